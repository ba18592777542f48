package net.valvarex.chart;

public final class R {

	private R() {
	}

	public static final class array {
		public static int number_unit = 0x7f030026;

		private array() {
		}
	}

	public static final class attr {

		public static int klineDefaultMarginRight = 0x7f04043b;

		private attr() {
		}
	}

	public static final class string {
		/**
		 * 后复权
		 */
		public static int backward_weight = 0x7f110041;
		public static int chart_max_main_skill_tips = 0x7f110080;
		public static int chart_max_sub_skill_tips = 0x7f110081;
		/**
		 * 前复权
		 */
		public static int forward_weight = 0x7f11014f;

		/**
		 * 暗盘待开盘
		 */
		public static int hk_dark_quote_state_to_be_open = 0x7f110184;

		/**
		 * 暗盘交易
		 */
		public static int hk_dark_quote_state_trade = 0x7f110185;

		/**
		 * 暗盘收盘
		 */
		public static int hk_dark_quote_state_trade_end = 0x7f110186;
		/**
		 * 港股详情
		 */
		public static int hk_detail = 0x7f110187;
		/**
		 * 港股数据
		 */
		public static int hk_statistics = 0x7f110192;

		public static int index_asi_line_desc = 0x7f1101bd;

		/**
		 * BOLL布林通道
		 */
		public static int index_boll_line_desc = 0x7f1101be;

		public static int index_brar_line_desc = 0x7f1101bf;

		/**
		 * 带状能量线
		 */
		public static int index_cr_line_desc = 0x7f1101c0;

		/**
		 * 指数平均线
		 */
		public static int index_ema_line_desc = 0x7f1101c2;

		public static int index_janx_line = 0x7f1101c4;

		public static int index_janx_line_desc = 0x7f1101c5;
		/**
		 * KD 随机指标
		 */
		public static int index_kd_line_desc = 0x7f1101c6;

		/**
		 * 麦克指标
		 */
		public static int index_mike_line_desc = 0x7f1101ca;

		/**
		 * PBX瀑布线
		 */
		public static int index_pbx_line_desc = 0x7f1101ce;

		/**
		 * 心理线
		 */
		public static int index_psy_line_desc = 0x7f1101cf;

		/**
		 * 抛物线指标
		 */
		public static int index_sar_line_desc = 0x7f1101d3;
		/**
		 * SMA简单移动平均
		 */
		public static int index_sma_line_desc = 0x7f1101d6;

		/**
		 * 成交量
		 */
		public static int index_volume = 0x7f1101db;

		/**
		 * VR成交量比率
		 */
		public static int index_vr_line_desc = 0x7f1101dc;

		public static int index_ymjh_line = 0x7f1101dd;

		public static int index_ymjh_line_desc = 0x7f1101de;
		public static int loss = 0x7f110253;
		public static int ma_line_desc = 0x7f110267;
		public static int ma_type = 0x7f110268;
		/**
		 * 不复权
		 */
		public static int none_weight = 0x7f1102f6;

		public static int quote_state_a_begin = 0x7f110383;
		/**
		 * A股收盘
		 */
		public static int quote_state_a_close = 0x7f110384;
		/**
		 * A股收盘集合竞价
		 */
		public static int quote_state_a_close_auction = 0x7f110385;
		/**
		 * A股已收盘
		 */
		public static int quote_state_a_end = 0x7f110386;
		/**
		 * A股午间休市
		 */
		public static int quote_state_a_mid_day = 0x7f110387;
		/**
		 * A股开盘集合竞价
		 */
		public static int quote_state_a_open_auction = 0x7f110388;
		/**
		 * A股暂停交易
		 */
		public static int quote_state_a_pause = 0x7f110389;
		/**
		 * A股盘后交易
		 */
		public static int quote_state_a_post_market = 0x7f11038a;
		/**
		 * A股盘前交易
		 */
		public static int quote_state_a_pre_market = 0x7f11038b;
		/**
		 * A股正在交易
		 */
		public static int quote_state_a_trading = 0x7f11038c;

		/**
		 * A股待开盘
		 */
		public static int quote_state_a_wait_open = 0x7f11038d;

		public static int quote_state_hk_begin = 0x7f11038e;
		/**
		 * 港股收盘
		 */
		public static int quote_state_hk_close = 0x7f11038f;
		/**
		 * 港股收盘集合竞价
		 */
		public static int quote_state_hk_close_auction = 0x7f110390;
		/**
		 * 港股已收盘
		 */
		public static int quote_state_hk_end = 0x7f110391;
		/**
		 * 港股午间休市
		 */
		public static int quote_state_hk_mid_day = 0x7f110392;
		/**
		 * 港股开盘集合竞价
		 */
		public static int quote_state_hk_open_auction = 0x7f110393;
		/**
		 * 港股暂停交易
		 */
		public static int quote_state_hk_pause = 0x7f110394;
		/**
		 * 港股盘后交易
		 */
		public static int quote_state_hk_post_market = 0x7f110395;
		/**
		 * 港股盘前交易
		 */
		public static int quote_state_hk_pre_market = 0x7f110396;
		/**
		 * 港股正在交易
		 */
		public static int quote_state_hk_trading = 0x7f110397;
		/**
		 * 港股待开盘
		 */
		public static int quote_state_hk_wait_open = 0x7f110398;
		public static int quote_state_us_begin = 0x7f110399;
		/**
		 * 美股收盘
		 */
		public static int quote_state_us_close = 0x7f11039a;

		/**
		 * 美股收盘集合竞价
		 */
		public static int quote_state_us_close_auction = 0x7f11039b;

		/**
		 * 美股已收盘
		 */
		public static int quote_state_us_end = 0x7f11039c;
		/**
		 * 美股午间休市
		 */
		public static int quote_state_us_mid_day = 0x7f11039d;
		/**
		 * 美股开盘集合竞价
		 */
		public static int quote_state_us_open_auction = 0x7f11039e;
		/**
		 * 美股暂停交易
		 */
		public static int quote_state_us_pause = 0x7f11039f;
		/**
		 * 美股盘后交易
		 */
		public static int quote_state_us_post_market = 0x7f1103a0;
		/**
		 * 美股盘前交易
		 */
		public static int quote_state_us_pre_market = 0x7f1103a1;
		/**
		 * 美股正在交易
		 */
		public static int quote_state_us_trading = 0x7f1103a2;
		/**
		 * 美股待开盘
		 */
		public static int quote_state_us_wait_open = 0x7f1103a3;

		// 退市
		public static int stock_state_delisting = 0x7f110455;

		private string() {
		}
	}

	public static final class styleable {

		public static int[] SimpleQuotationChartView = { 0x7f04043b };

		public static int SimpleQuotationChartView_klineDefaultMarginRight = 0;

		private styleable() {
		}
	}

}
