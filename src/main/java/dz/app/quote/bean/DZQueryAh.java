/*
 * Collects the result of an AH query: A-side and H-side snapshots, premium-rate rows, the
 * exchange-rate code and market, and a total count. It has no hasData override, so emptiness
 * checks fall back to DZBaseBean.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZQueryAh extends DZBaseBean {
    //AH所属市场请求的数据model
    public List<DZQuoteSnapshots> dataListA;//A市场请求数据
    public List<DZQuoteSnapshots> dataListHK;//H市场请求数据
    public List<DZAh> dataListAH;
    public int exchangeMarket;//AH所属市场 2/8
    public String exchangeCode;//兑换汇率code HKDCNY.HK
    public int totalCount;

    @NonNull
    @Override
    public String toString() {
        return "[" + exchangeMarket + ", " + exchangeCode + "," + totalCount + ", a=" + dataListA + ", hk=" + dataListHK + ", ah=" + dataListAH + "]";
    }

    public static class DZAh extends DZBaseBean {
        /**
         * The only field of each AH row.
         */
        public double ha_premium_rate;  // 兑税对比
    }
}
