/*
 * One search result: market, block, code, names in three languages plus a short name, and a
 * delisting flag.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

public class DZSearch extends DZBaseBean {
    public int market;
    public int block;
    public String code;
    public String sc_name;
    public String tc_name;
    public String en_name;
    public String shortname;
    public int is_delisting; //是否退市,0:正常,1:退市

    @Override
    @NonNull
    public String toString() {
        // The extra ", " after tc_name prints an empty slot, so the output shows two commas in a
        // row there.
        return "[" + market + ", "+ block +", " + code + ", "
                + sc_name + ", " + tc_name + ", " + ", "
                + en_name + ", " + shortname + ", "
                + is_delisting + "]";
    }
}
