/*
 * Holds one linked quote set across A-share, H-share and ADR forms, with reqType naming which form
 * was asked for. HK extends A with an ADR rate, an ADR price and a USD-to-HKD rate. ADR extends HK
 * unchanged. All three therefore share the base fields, and HK and ADR print both parts.
 */
package dz.app.quote.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

/**
 * a：[A（a,H股）,0,089070,2.42,3.18,31.40,0.388388],
 * hk：[H（H股，A,adr）,125,80089070,1.512,2.2,38.44,0.32088],
 * adr：[ADR（adr，H，A）,125,AUGH,0.316,1.008,2.3,0.3270222]
 */
public class DZQueryAhAdr extends DZBaseBean {

    public static final String REQ_TYPE_A = "a";
    public static final String REQ_TYPE_HK = "hk";
    public static final String REQ_TYPE_ADR = "adr";

    public String reqType;//请求数据的类型 a hk adr
    public A a;//对应的a股
    public HK hk;//对应的hk股
    public ADR adr;//对应的ADR股

    @Override
    public boolean hasData() {
        // True as soon as reqType is non-empty, even when a, hk and adr are all null.
        return !TextUtils.isEmpty(reqType) || null != a || null != hk || null != adr;
    }

    @NonNull
    @Override
    public String toString() {
        return "reqType=" + reqType + ", a=" + a + ", hk=" + hk + ", adr=" + adr;
    }

    /**
     * Unlike the outer class, A does not extend DZBaseBean. Its toString prints market, code, both
     * prices, the premium rate and the CNY-to-HKD rate, but not dec.
     */
    public static class A {
        // 最新价，股票的价格需要用东八区换算收盘价，如果有小数点，依据交易所规则来。
        public double now;
        // 昨收。参考价：如果开盘有小数点,依据交易所规则来
        public double prev_close;
        // 股票行情用设置好的汇率返回一个参数，例如1.1，期权需要用huobi的兑换汇率给一个参数
        // 计算出港币价格显示在行情 ,1.1222
        public double cnyToHKD;

        public double haPremiumRate;//对比溢价
        public int market_id;//市场ID
        public String code;//交割日期，期权合约代码，证券代码
        public int dec;//小数点位

        @NonNull
        @Override
        public String toString() {
            return "[" + market_id + "," + code + "," + now + "," + prev_close + "," + haPremiumRate + "," + cnyToHKD + "]";
        }
    }

    public static class HK extends A {
        public double adrExchangeRate;//汇率 美股A股(ADR股票专用) 0.177666
        public double adrExchangePrice;//价格美股A股(ADR股票专用) 价格，保留小数
        public double usdToHKD;//港股中通道

        @NonNull
        @Override
        public String toString() {
            // Appends the three ADR and USD fields after the A output, separated by a slash.
            return super.toString() + "/[" + adrExchangeRate + "," + adrExchangePrice + "," + usdToHKD + "]";
        }
    }

    public static class ADR extends HK {

    }
}
