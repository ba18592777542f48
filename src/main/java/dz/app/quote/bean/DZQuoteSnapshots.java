package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZUtils;

/**
 * One quote snapshot for a symbol; market_id and code come from DZSymbolEx. Double and float
 * fields start as NaN so an unreceived value can be told from a real zero. Int, long and boolean
 * fields start at 0 or false, so for them a missing value and zero look the same.
 */
public class DZQuoteSnapshots extends DZSymbolEx {

    public String sretch_band;//涨跌幅限制(A08有效), " ?~?"

    //盘前数据---------------------------------------------------------------------------
    public String prev_time;
    /**
     * The pre-market block below repeats the regular-session fields with a prev_ prefix. Each
     * stays NaN until a pre-market value arrives.
     */
    public String prev_trade_day;
    public double prev_now = Double.NaN;//盘前竞价价格或行情成交价格
    public double prev_high = Double.NaN;//盘前高
    public double prev_low = Double.NaN;//盘前低
    public double prev_cur_volume = Double.NaN;//盘前当前总成交量
    public double prev_volume = Double.NaN;//盘前总成交量
    public double prev_amount = Double.NaN;//盘前总成交额
    /**
     * Only level 0 of the pre-market queue is kept. The broker is held as a double here, while the
     * regular-session broker fields below are ints.
     */
    public double prev_buy_price_0 = Double.NaN;//买入竞价价格
    public double prev_buy_volume_0 = Double.NaN;//买入竞价量
    public double prev_buy_broker_0 = Double.NaN;//买入竞价券商
    public double prev_sell_price_0 = Double.NaN;//卖出竞价价格
    public double prev_sell_volume_0 = Double.NaN;//卖出竞价量
    public double prev_sell_broker_0 = Double.NaN;//卖出竞价券商

    //盘后数据---------------------------------------------------------------------------
    public String post_time;
    /**
     * The post-market block mirrors the pre-market one field for field, with a post_ prefix.
     */
    public String post_trade_day;
    public double post_buy_price_0 = Double.NaN;//买入竞价价格
    public double post_buy_volume_0 = Double.NaN;//买入竞价量
    public double post_buy_broker_0 = Double.NaN;//买入竞价券商
    public double post_sell_price_0 = Double.NaN;//卖出竞价价格
    public double post_sell_volume_0 = Double.NaN;//卖出竞价量
    public double post_sell_broker_0 = Double.NaN;//卖出竞价券商
    public double post_now = Double.NaN;//盘后竞价价格或行情成交价格
    public double post_high = Double.NaN;//盘后高
    public double post_low = Double.NaN;//盘后低
    public double post_cur_volume = Double.NaN;//盘后当前总成交量
    public double post_volume = Double.NaN;//盘后总成交量
    public double post_amount = Double.NaN;//盘后总成交额

    //正股数据---------------------------------------------------------------------------
    public double price_rise = Double.NaN;//正股涨跌
    public double price_rise_rate = Double.NaN;//正股涨跌幅

    //FOF数据---------------------------------------------------------------------------
    public String year_yield;//近一年总回报率
    public String year_high_yield;//近一年历史最大回报
    public String year_low_yield;//近一年历史最小回报
    public String year_high_pe;//近一年历史pe
    public String year_low_pe;//近一年历史pe

    public double inline_warrant_up_value = Double.NaN;//上限价格
    public double inline_warrant_down_value = Double.NaN;//下限价格
    /**
     * Defaults to false, so an absent value reads as out of bounds.
     */
    public boolean inline_warrant_is_in_bound = false;//是否在出界范围内

    public int exchange_id;
    public String f_assets_class;//资产类型;A:股票;B:股票组合;C:现金;D:债券;E:其它;F:衍生品;G:货币市场
    public String f_assets_class_tr;//资产类型;A:股票;B:股票组合;C:现金;D:债券;E:其它;F:衍生品;G:货币市场
    public String trade_day;
    public String time;//时间 hh:mm:ss
    public double now = Double.NaN;//当前价
    public double open = Double.NaN;//开
    public double high = Double.NaN;//高
    public double low = Double.NaN;//低
    public double guide_price = Double.NaN;
    public double prev_close = Double.NaN;//昨收盘(或昨结算)
    public double amount = Double.NaN;//总成交金额
    /**
     * A long with default 0, unlike the NaN doubles around it, so a snapshot with no volume
     * reports 0.
     */
    public long volume;//总成交量
    public String turnover;
    public int trade_count;
    public double avg = Double.NaN;//均价(分时)
    /**
     * Decoded to text by getQuoteStateBy(); 0, the default, has no label there.
     */
    public int quote_state;//品种状态
    public int quote_state_index;
    /**
     * Decoded to text by getTradeStateBy(); any code outside 1 to 3, including the default 0,
     * reads as normal.
     */
    public int trade_state;//交易状态
    /**
     * Float fields use Float.NaN as their unset marker, not Double.NaN.
     */
    public float volume_rate = Float.NaN;//量比
    public float strong_rate = Float.NaN;//委比(分时)
    public String currency_code;
    public double buy_volume = Double.NaN;//委买数量
    public double sell_volume = Double.NaN;//委卖数量
    public float pe = Float.NaN;//市盈率
    public float trade_rate = Float.NaN;//换手率
    public double money_in = Double.NaN;//资金净流入
    public String market_cap;//总市值
    public float rise_rate = Float.NaN;//涨幅
    public int index_up_count;//指数涨家数
    public int index_equ_count;//指数平盘家数
    public int index_down_count;//指数跌家数
    public String index_name;
    public String index_sp;
    public String index_weight;
    /**
     * Defaults to 0 like the other long fields, so "no trade yet" and "not received" cannot be
     * told apart.
     */
    public long cur_volume;//当前/最新成交量
    public String inventory;//合约未平仓数量
    public long hold;//持仓数量
    public long net_hold;//净持仓量
    public long prev_hold;//期货合约前收盘持仓量
    public String circ_capital;//流通股本

    public double sell_amount = Double.NaN;//总卖量
    public double buy_amount = Double.NaN;//总买量

    /**
     * Book depth runs from level 0 to 11 on each side. Levels the feed does not fill stay NaN, so
     * count filled levels rather than assuming all twelve.
     */
    public double buy_price_0 = Double.NaN;//买价0
    public double buy_price_1 = Double.NaN;//买价1
    public double buy_price_2 = Double.NaN;//买价2
    public double buy_price_3 = Double.NaN;//买价3
    public double buy_price_4 = Double.NaN;//买价4
    public double buy_price_5 = Double.NaN;//买价5
    public double buy_price_6 = Double.NaN;//买价6
    public double buy_price_7 = Double.NaN;//买价7
    public double buy_price_8 = Double.NaN;//买价8
    public double buy_price_9 = Double.NaN;//买价9
    public double buy_price_10 = Double.NaN;//买价10
    public double buy_price_11 = Double.NaN;//买价11
    public double buy_volume_0 = Double.NaN;//买量0
    public double buy_volume_1 = Double.NaN;//买量1
    public double buy_volume_2 = Double.NaN;//买量2
    public double buy_volume_3 = Double.NaN;//买量3
    public double buy_volume_4 = Double.NaN;//买量4
    public double buy_volume_5 = Double.NaN;//买量5
    public double buy_volume_6 = Double.NaN;//买量6
    public double buy_volume_7 = Double.NaN;//买量7
    public double buy_volume_8 = Double.NaN;//买量8
    public double buy_volume_9 = Double.NaN;//买量9
    public double buy_volume_10 = Double.NaN;//买量10
    public double buy_volume_11 = Double.NaN;//买量11

    public double sell_price_0 = Double.NaN;//卖价0
    public double sell_price_1 = Double.NaN;//卖价1
    public double sell_price_2 = Double.NaN;//卖价2
    public double sell_price_3 = Double.NaN;//卖价3
    public double sell_price_4 = Double.NaN;//卖价4
    public double sell_price_5 = Double.NaN;//卖价5
    public double sell_price_6 = Double.NaN;//卖价6
    public double sell_price_7 = Double.NaN;//卖价7
    public double sell_price_8 = Double.NaN;//卖价8
    public double sell_price_9 = Double.NaN;//卖价9
    public double sell_price_10 = Double.NaN;//卖价10
    public double sell_price_11 = Double.NaN;//卖价11
    public double sell_volume_0 = Double.NaN;//卖量0
    public double sell_volume_1 = Double.NaN;//卖量1
    public double sell_volume_2 = Double.NaN;//卖量2
    public double sell_volume_3 = Double.NaN;//卖量3
    public double sell_volume_4 = Double.NaN;//卖量4
    public double sell_volume_5 = Double.NaN;//卖量5
    public double sell_volume_6 = Double.NaN;//卖量6
    public double sell_volume_7 = Double.NaN;//卖量7
    public double sell_volume_8 = Double.NaN;//卖量8
    public double sell_volume_9 = Double.NaN;//卖量9
    public double sell_volume_10 = Double.NaN;//卖量10
    public double sell_volume_11 = Double.NaN;//卖量11

    /**
     * Broker ids are ints defaulting to 0, so an empty slot reads as broker 0.
     */
    public int buy_broker_0;//买经纪0
    public int buy_broker_1;//买经纪1
    public int buy_broker_2;//买经纪2
    public int buy_broker_3;//买经纪3
    public int buy_broker_4;//买经纪4
    public int buy_broker_5;//买经纪5
    public int buy_broker_6;//买经纪6
    public int buy_broker_7;//买经纪7
    public int buy_broker_8;//买经纪8
    public int buy_broker_9;//买经纪9
    public int buy_broker_10;//买经纪10
    public int buy_broker_11;//买经纪11
    public int sell_broker_0;//卖经纪0
    public int sell_broker_1;//卖经纪1
    public int sell_broker_2;//卖经纪2
    public int sell_broker_3;//卖经纪3
    public int sell_broker_4;//卖经纪4
    public int sell_broker_5;//卖经纪5
    public int sell_broker_6;//卖经纪6
    public int sell_broker_7;//卖经纪7
    public int sell_broker_8;//卖经纪8
    public int sell_broker_9;//卖经纪9
    public int sell_broker_10;//卖经纪10
    public int sell_broker_11;//卖经纪11

    public String fuse_begin_time;//熔断开始时间
    public String fuse_end_time;//熔断结束时间
    public double rise_limit = Double.NaN;//涨停限制价
    public double fall_limit = Double.NaN;//跌停限制价
    public double auction_price = Double.NaN;//盘中静态参考价
    public double week52_high = Double.NaN;//52周最高
    public double week52_low = Double.NaN;//52周最低

    public double auction_ref_price = Double.NaN;//竞价参考价
    public double auction_low_price = Double.NaN;//竞价下限价
    public double auction_up_price = Double.NaN;//竞价上限价
    public double fuse_ref_price = Double.NaN;//熔断参考价
    public double fuse_low_price = Double.NaN;//熔断下限价
    public double fuse_up_price = Double.NaN;//熔断上限价

    public double history_high = Double.NaN;//历史最高
    public double history_low = Double.NaN;//历史最低

    public String avg_volume;//平均成交量
    public String avg_turnover;//平均资金
    public String contract_size;//每份合约的股数
    public String warrant_in_market;//在市窝轮数量
    public double prev_settle = Double.NaN;//昨日结算价
    public double settle = Double.NaN;//结算价
    public String year_end;//到期日
    public double market_value = Double.NaN;//股权总价值
    public double prev_refer_price = Double.NaN;//昨日参考价

    public String last_trade_day;//股票交易日
    public String last_eps_growth;//每股盈余增减
    public String last_pe;//市盈率
    public String dividend_ps;//每股派股息
    public String report_date;//最近一份股东报告
    public String short_debt;//短债
    public String long_debt;//长债
    public float per_fund = Float.NaN;//每基金市值
    public float per_income = Float.NaN;//每报酬市值
    public float per_pure_asset = Float.NaN;//体现净资产
    public float dor_right_rate = Float.NaN;//除权后股本增减
    public String leverage;//杠杆倍数
    public double year_high = Double.NaN;//今年至今最高价
    public double year_low = Double.NaN;//今年至今最低价
    public String depreciation;//折旧
    public float subscription_rate = Float.NaN;//认购认沽比率
    public String last_price_2_debt_ps;//比价/负债
    public String last_price_2_cash_ps;//比价/现金
    public float year_price_change = Float.NaN;//股价年度涨跌
    public float year_market_change = Float.NaN;//大市年度涨跌
    public String last_price_2_pa;//比价/帐面
    public double cash_ps = Double.NaN;//每股股现
    public double debt_ps = Double.NaN;//每股负债
    public double cash_flow_ps = Double.NaN;//每股现金流
    public float current_ratio = Float.NaN;//流动比率
    public float quick_ratio = Float.NaN;//速动比率
    public String per_no_distribute;//无股息保证
    public double premium = Double.NaN;//溢价
    public float warrant_in_market_per = Float.NaN;//每百份在价外的认购权证

    public float return_on_equity = Float.NaN;//股本回报率
    public float return_on_total_asset = Float.NaN;//资产总值回报率
    public float operating_margin = Float.NaN;//营运边际
    public float profit_margin = Float.NaN;//纯利边际
    public float inventory_turnover_rate = Float.NaN;//存货周转率
    public float dividend_payout_ratio = Float.NaN;//股息支付率
    public String income_season;//收入季节性变动
    public float capital_adequacy_ratio = Float.NaN;//资本充足比率

    public float pe_ttm = Float.NaN;//PE(TTM)，市盈率
    public float pe_static = Float.NaN;//PE(静)，静态市盈率

    public double c_pe_ttm = Double.NaN;//	码表	ra	机欧	PE(TTM)，	市盈率(亿或倍)(TTM)
    public double c_pe_static = Double.NaN;//	码表	rb	机欧	PE(静)，	市盈率(亿或倍)(静)
    public double c_pb = Double.NaN;//	码表	rc	机欧	PB，	市净率(亿或倍)
    public double c_div_ttm = Double.NaN;//	码表	rd	机欧	股息(TTM)，	派息(亿或倍)，最近一次分红派息
    public double c_div_lfy = Double.NaN;//	码表	re	机欧	股息(LFY)，	派息(亿或倍)，最近完整财年的分红派息
    public double c_div_y_ttm = Double.NaN;//	码表	rf	机欧	股息率(TTM)，	百分数下显示，最近一次分红的股息率
    public double c_div_y_lfy = Double.NaN;//	码表	rg	机欧	股息率(LFY)，	百分数下显示，最近完整财年的分红的股息率

    public double c_adr_exch_rate = Double.NaN;//	码表	rh	机欧	ADR兑换比率
    public double c_premium = Double.NaN;//	码表	ri	机欧	溢价
    public double c_exch_price = Double.NaN;//	码表	rj	机欧	交换价
    public double c_break_even_price = Double.NaN;//	码表	rk	机欧	打和价
    public double c_ud_stk_p_rate = Double.NaN;//	码表	rl	机欧	正股比价
    public double c_leverage_ratio = Double.NaN;//	码表	rm	机欧	杠杆比率

    public double c_diff_r_p_rate = Double.NaN;//	码表	rn	机欧	差额正股比价
    public double c_delta = Double.NaN;//	码表	ro	机欧	对冲值
    public double c_eff_leverage_ratio = Double.NaN;//	码表	rp	机欧	引伸槓桿比率
    public double c_high_low_water = Double.NaN;//	码表	rq	机欧	高/低水平
    public double c_mid_price = Double.NaN;//	码表	rr	机欧	中位价
    public double c_opt_iv = Double.NaN;//	码表	rs	机欧	期权隐含波幅（新）
    public double c_time_value = Double.NaN;//	码表	rt	机欧	时间值
    public double c_intrinsic_value = Double.NaN;//	码表	ru	机欧	内涵值
    /**
     * Default 0 matches neither code, so 0 means the style was not received.
     */
    public int c_opt_us_eu;//	码表	rv	机欧	美式期权/欧洲期权的标识（"1"=>美式/"2"=>欧洲）

    public double f_asset_size = Double.NaN;//	码表	u0	基金	基金资产值(亿)
    public double f_issue_size = Double.NaN;//	码表	u1	基金	基金发行规模(亿)
    public double f_div_y = Double.NaN;//	码表	u2	基金	股息率
    public double f_nav = Double.NaN;//	码表	u3	基金	基金净值
    public double f_regular_pay = Double.NaN;//   u4 定投金额(元)
    public String deposits;//存款
    public String loans;//贷款
    public String cost_2_income;//成本收入比
    public String ro_avg_deposits;//存款回报
    public String ro_avg_loans;//贷款回报

    //A股特有数据
    public long auction_vol;//A08 集合竞标匹配量
    public long auction_no_match_vol;//A08 集合竞标非匹配量
    public String net_debt_2_equity;//净负债比率(倍数)
    public String cur_asset_2_deposit;//流动资产/存款
    /**
     * Boxed Double, unlike the primitives elsewhere. The field can hold null as well as NaN, and
     * unboxing a null throws, so check both before arithmetic.
     */
    public Double order_rate = Double.NaN, order_diff = Double.NaN;//量比,委比

    public String show_unit;
    /**
     * Boxed like order_rate, so it may be null as well as NaN.
     */
    public Double circ_value = Double.NaN;//流通市值
    public String fix_asset;//固定资产
    public String all_capital;//总股本
    public String all_debt_2_capex;//总债务/股本净额(倍数)
    public String current_asset;//流动资产
    public String all_asset;//总资产
    public String business_profit;//营业利润
    public String ch_per_pure_asset;//每股净资产计算值：净资产/总股本

    //线内证 港版权证
    public String delta;
    public float leverage_ratio = Float.NaN;

    //线内证 港版牛熊证
    public String interest_cap;

    public double main_buy = Double.NaN;//主力买入

    //港股牛熊证字段
    public String break_even;//打和价

    //技术指标
    public String ma10;
    public String ma20;
    public String ma50;
    public String ma90;
    public String ma250;
    public String osc10;
    public String rsi10;

    //线上美股FOF
    public double manage_assets_amount = Double.NaN;//	管理资产总额
    public double week_rise = Double.NaN;//一周涨幅
    public double month_rise = Double.NaN;//一月涨幅
    public double year_rise = Double.NaN;//一年涨幅
    public double last_year_rise = Double.NaN;//去年涨幅
    public double last_month_rise = Double.NaN;//上月涨幅
	public double last_week_rise = Double.NaN;//上周涨幅
	public double last_3day_rise = Double.NaN;//近三日涨幅
	public double last_5day_rise = Double.NaN;//近五日涨跌
	public double last_20day_rise = Double.NaN;//近二十日涨跌
	public double last_60day_rise = Double.NaN;//近六十日涨跌

    public double day_chg_hold = Double.NaN;//持仓量日变动
    public double price_amplitude = Double.NaN;//振幅

    public String other_asset;//	其它资产
    public String long_debt_2_equity;//	债务总额/净值
    public String flow_debt;//	流动债务
    public String cash;//	现金
    public String cash_and_short_term_fund;//	现金及短期资金

    public String c_diff_ed_count;//差额转牛熊证的满足条件值

    public String loan_2_deposit;							//贷存比
    public String loan_2_equity;
    public String loan_growth;
    public String deposit_growth;
    public String deposit_2_equity;							//存资比
    public String interest_income;							//利息收入
    public String tax;										//税项
    public String deposit_2_total_asset;					//存款/资产总额
    public String shareholder_equity;						//股东权益
    public String other_liab;								//其它负债
    public String interest_on_loans;						//存款之利息开支
    public String provision_for_bad_debt;					//呆帐准备
    public String loan_2_total_asset;						//贷款/资产总额
    public String derivative_asset;							//衍生工具
    public String profit_before_tax;						//除税前溢利
    public String shareholder_to_profit;					//持有人应占溢利
    public String other_income;								//其他收入
    public String invest;									//投资
    public String all_debt_2_equity;						//总债务/总股本权益
    public String operat_expense;							//营运开支
    public String pecial_item;								//特殊项目

    /**
     * A null push is ignored and this snapshot is left unchanged. Otherwise the push is turned
     * into JSON by DZUtils.toJsonByClassBaseType and read back through parseSkipNullValue. The
     * transfer therefore goes through JSON rather than direct field assignment.
     */
    public void copy(DZQuotePushSnapshots android) {
        if (android != null) {
            parseSkipNullValue(DZUtils.toJsonByClassBaseType(android));
        }
    }

    /**
     * Returns the Chinese label for quote_state. It gives an empty string for any unmapped code,
     * so callers can concatenate it without a null check.
     */
    public String getQuoteStateBy() {
        return getQuoteStateByImpl();
    }

    public String getTradeStateBy() {
        return getTradeStateByImpl();
    }

    /**
     * Only codes 1 to 11 have labels. 0 and anything above 11 fall to the default and give "".
     */
    private String getQuoteStateByImpl() {
        switch (quote_state) {
            case 1:
                return "开盘竞价";
            case 2:
                return "盘中停牌";
            case 3:
                return "交易中";
            case 4:
                return "午间休市";
            case 5:
                return "已收盘";
            case 6:
                return "盘前交易";
            case 7:
                return "盘后交易";
            case 8:
                return "开市集合竞价";
            case 9:
                return "收市集合竞价";
            case 10:
                return "等待开盘";
            case 11:
                return "午休时间";
            default:
                return "";
        }
    }

    /**
     * Unlike the quote state, the fallback here is "正常" rather than "". An unknown or unset
     * trade_state therefore displays as normal trading.
     */
    private String getTradeStateByImpl() {
        switch (trade_state) {
            case 1:
                return "熔断";
            case 2:
                return "熔断到闭市";
            case 3:
                return "其它原因的临时停牌";
            default:
                return "正常";
        }
    }

    @Override
    @NonNull
    public String toString() {
        // now prints as NaN when no price has arrived. The two state labels can be empty or "正常"
        // for unset codes.
        return "[" + market_id + ", " + code + ", " + now + ", " + time + "," + getQuoteStateBy() + "," + getTradeStateBy() + "]";
    }
}
