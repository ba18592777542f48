/*
 * Holds the call and put volumes for one option code on a market; toString prints them in field
 * order. No hasData override is given.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

public class DZOptionDealVolume extends DZBaseBean {
    public int market;  // 市场id
    public String code;
    public String optionCode;  // 期权代码
    public long callVolume;  // >=0 认购比例
    public long putVolume;  // >=0 认沽比例

    @NonNull
    @Override
    public String toString() {
        return "[" + market + "," + code + "," + optionCode + "," + callVolume + "," + putVolume + "]";
    }
}
