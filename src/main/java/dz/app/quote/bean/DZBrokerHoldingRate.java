/*
 * Carries per-broker holding rows together with the day they were calculated. hasData is true only
 * for a non-null, non-empty list. Each row's toString shows the broker id, name and holding ratio,
 * but leaves out the stock code and share count.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerHoldingRate extends DZBaseBean {
    /**
     * Kept as text, so any date comparison or arithmetic must parse it first.
     */
    public String calcDay;  // epoch milliseconds, as text
    public List<DZHoldingRate> dataList;

    @Override
    public boolean hasData() {
        return null != dataList && dataList.size() > 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + calcDay + ", list=" + dataList + "]";
    }

    public static class DZHoldingRate extends DZBaseBean {
        public int bid;  // broker_id
        public String name;  // "名字"
        public String stk_code;  // "股份证券编号",
        public double share_holding;//持仓数
        public double share_holding_ratio;//持仓百分比

        @NonNull
        @Override
        public String toString() {
            return "[" + bid + "," + name + "," + share_holding_ratio + "]";
        }
    }
}
