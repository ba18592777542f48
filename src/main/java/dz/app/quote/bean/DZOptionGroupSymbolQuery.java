/*
 * Holds the quotes for one option group: group code and market, expiry date, underlying price, and
 * call and put lists. The list items are empty subclasses of DZQuoteSnapshots. hasData is true
 * when either list is non-empty.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

/**
 * 期權組行情
 */
public class DZOptionGroupSymbolQuery extends DZBaseBean {
    public String code;//期权组code用这个 market+code查询其他行情
    public String optionCode;  // 期权code/期货code "BABA231204P00090000.US"
    /**
     * Stored as a string, so numeric use needs parsing.
     */
    public String zg_price;  // 正股 最新价
    public String expire_date;//到期日/交割日 yyyy-MM-dd
    public int market;
    public int keep_line;//最后一条要保持的数据
    public List<DZOptionGroupSymbolEx> call;  //认购/涨
    public List<DZOptionGroupSymbolEx> put;   //认沽/跌

    @Override
    public boolean hasData() {
        return (null != call && call.size() > 0) || (null != put && put.size() > 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + zg_price + "," + keep_line + ", call=" + call + ", put=" + put + "]";
    }

    public static class DZOptionGroupSymbolEx extends DZQuoteSnapshots {

    }
}
