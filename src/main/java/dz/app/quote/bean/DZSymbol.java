/*
 * Pairs a market id with a code to identify one instrument.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

public class DZSymbol extends DZBaseBean {

    public int market_id;
    public String code;

    /**
     * Marks an unset symbol with market_id -1 and an empty code rather than 0 and null.
     */
    public DZSymbol() {
        this(-1, "");
    }

    public DZSymbol(int _id, String _code) {
        market_id = _id;
        code = _code;
    }

    @Override
    @NonNull
    public String toString() {
        return "[" + market_id + "," + code + "]";
    }
}
