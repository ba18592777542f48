package dz.app.quote.bean;

import androidx.annotation.NonNull;

/**
 * Symbol with reference data added to DZSymbol's market id and code. The sym_flag bits are the
 * DZSymbolFlag masks; test one with (sym_flag & DZSymbolFlag.ECSFSuspension) != 0.
 */
public class DZSymbolEx extends DZSymbol {
    /**
     * 标记位
     * DZ_DERIVATIVE_AUTOMATCH = ( 1 << 0 ), // 是否支持自动匹配，对于指数是否能够作为 symbol的提供者（用于资金流白名单匹配等功能）
     * DZ_DERIVATIVE_SHORTSELL = ( 1 << 1 ), // 是否允许卖空
     * DZ_DERIVATIVE_SUSPENSION = ( 1 << 2 ), // 是否停牌
     * DZ_DERIVATIVE_TESTSTOCK = ( 1 << 3 ), // 是否是测试股票
     * DZ_DERIVATIVE_INTRADAYSHORTSELL = ( 1 << 4 ), // 日内卖空
     * DZ_DERIVATIVE_HAVEFUTURES = ( 1 << 5 ), // 是否存在衍生品
     * DZ_DERIVATIVE_HAVEOPTIONS = ( 1 << 6 ), // 是否存在期权
     * DZ_DERIVATIVE_INSETTLESYSTEM = ( 1 << 7 ), // 是否处于交割系统
     * DZ_DERIVATIVE_TELETEXT = ( 1 << 8 ), // 是否允许限价盘竞价功能
     * DZ_DERIVATIVE_VCMFLAG = ( 1 << 9 ), // 是否 VCM 产品
     * DZ_DERIVATIVE_CASFLAG = ( 1 << 10 ), // 是否 CAS 产品
     * DZ_DERIVATIVE_CREDITBUY = ( 1 << 11 ), // 是否允许信用买入
     * DZ_DERIVATIVE_ETF = ( 1 << 12 ), // 是否 ETF
     * DZ_DERIVATIVE_ISDELISTING = ( 1 << 14 ),
     */
    public int sym_flag; // 标记位
    public String short_name; // 简称
    public String en_short_name; // 英文简称
    public String name; // 标准名
    public String en_name; // 英文名
    public int dec; // 价格精度
    public String currency_code; // 币种英文
    public String trade_code;  // 交易代码
    public String tr_short_name; // 繁体简称
    public String tr_name;  // 繁体名称
    public double min_price_diff; // 最小变动价位
    public int trade_time_id;  // 交易时段id
    public String hkats; // HKATS代码
    public String spread_table_code; // 价差代码
    public int exchange_id; // 交易所id
    public int sub_type; // 产品子类型
    public long lot_size; // 每手股数
    public int other_type; // 产品其他类型
    public int basic_data_type; // 股本类型
    public String expire_date; // 到期日
    public String listing_date; // 上市日
    public String delisting_date; // 退市日
    public double strike_price; // 期权行权价
    public double strike_ratio; // 窝轮行权比例
    public int trade_time_type; // 交易时间类型

    public DZSymbolEx() {
    }

    /**
     * Only market id and code are set, through the parent; every other field keeps its Java
     * default (0, 0.0 or null).
     */
    public DZSymbolEx(int marketId, String code) {
        super(marketId, code);
    }

    @Override
    @NonNull
    public String toString() {
        // Prints only market id, code, the three names, dec and sym_flag; the other fields are
        // left out.
        return "[" + this.market_id + ", " + this.code + ", " + this.name + ", " + this.tr_name + ", " + this.en_name + ", " + this.dec + ", " + this.sym_flag + "]";
    }

}
