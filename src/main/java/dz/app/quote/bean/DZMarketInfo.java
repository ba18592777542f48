package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

/**
 * (market_id, market_name, sym_desc, sym_type, big_market_id, show_volume_unit, use_settle, trade_time_id)
 * (0, ”SH", "", 1, 0, 0, 0, 6)
 */
public class DZMarketInfo extends DZBaseBean {
    // 市场id。Id 小于2000的: 1 香港 2 上海 3 深圳 8 朝鲜
    // 2000-2100日本、2100-2600美国股市(nasdaq,nyse,amex,otc,etfex,usdarkpool,usopt,usopt_lite)
    public int market_id;
    public String market_name;  // 市场名称。
    public int sym_type;  // 证券类型：1 股票 2 期权/期货 3 外国期货
    public int big_market_id;  // 大的市场id（例如：美股/港股...）
    /**
     * show_volume_unit is a 0/1 flag like use_settle, but it has no boolean helper here.
     */
    public int show_volume_unit;  // 是否显示成交量万单位 0不显示 1显示
    public int use_settle;  // 是否使用结算价 0不使用 1使用
    public int trade_time_id;  // 交易时间表id

    /**
     * Only the value 1 reads as true; 0 and any other value read as false.
     */
    public boolean isUsingSettle() {
        return use_settle == 1;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows ids, name and trade_time_id; sym_type and the two flags are left out.
        return "[" + big_market_id + ", " + market_id + ", " + market_name + ", " + trade_time_id + "]";
    }
}
