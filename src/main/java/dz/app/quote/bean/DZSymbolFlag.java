/*
 * Holds int bit masks for a symbol's status and capabilities, one bit per flag. A flag is set in a
 * flag word when the word AND the mask is non-zero, so several flags can share one int such as
 * DZSymbolEx.sym_flag.
 */
package dz.app.quote.bean;

/**
 * All members are static constants. The bit positions match the ones listed for
 * DZSymbolEx.sym_flag; for example ECSFShortSell is 1 << 1 = 2, the same value as
 * DZ_DERIVATIVE_SHORTSELL there.
 */
public class DZSymbolFlag {
    /**
     * 是否支持自动匹配，对于指数是否能够作为 symbol的提供者（用于资金流白名单匹配等功能）
     */
    public static final int ECSFAutomatch = 1;
    /**
     * 是否允许卖空
     */
    public static final int ECSFShortSell = 1 << 1;
    /**
     * 是否停牌
     */
    public static final int ECSFSuspension = 1 << 2;
    /**
     * 是否是测试股票
     */
    public static final int ECSFTestStock = 1 << 3;
    /**
     * 日内卖空
     */
    public static final int ECSFIntraDayShortSell = 1 << 4;
    /**
     * 是否存在衍生品
     */
    public static final int ECSFHaveFutures = 1 << 5;
    /**
     * 是否存在期权
     */
    public static final int ECSFHaveOptions = 1 << 6;
    /**
     * 是否处于交割系统
     */
    public static final int ECSFInSettleSystem = 1 << 7;
    /**
     * 是否允许限价盘竞价功能
     */
    public static final int ECSFTeletext = 1 << 8;

    /**
     * 是否 VCM 产品
     */
    public static final int ECSFVCMFlag = 1 << 9;

    /**
     * 是否 CAS 产品
     */
    public static final int ECSFCASFlag = 1 << 10;

    /**
     * 是否允许信用买入
     */
    public static final int ECSFCreditBuy = 1 << 11;

    /**
     * 是否 ETF
     */
    public static final int ECSFETF = 1 << 12;

    /**
     * (只对权证、界内证)权证、界内证到期状态
     */
    public static final int ECSFExpireStateEx = 327680;

    /**
     * 是否进入摘牌期
     */
    public static final int ECSFIsDelisting = 1 << 14;
}
