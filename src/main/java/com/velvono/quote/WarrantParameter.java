/*
 * Holds the filter, paging and sort choices for a warrant and CBBC query and turns them into a
 * DZQueryWarrantCBBCReq in getNewData. setEndDate and setLeverageRatio translate selected list
 * positions into the class constants, and setPublisher clears a lone sentinel entry. The range
 * setters store NaN-default bounds, and getNewData sends a range only when both ends are set. The
 * two copy methods take over groups of conditions from another instance.
 */
package com.velvono.quote;

import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.ListUtils;

import dz.app.quote.DZRequest;
import dz.app.quote.model.DZQueryWarrantCBBCReq;

import java.io.Serializable;

public final class WarrantParameter implements Serializable {
    /**
     * getNewData's default set is TYPE_BUY through TYPE_AREA. TYPE_CALL_PUT and TYPE_BULL_BEAR
     * reach a request only when passed to setTypes.
     */
    public static final int TYPE_BUY = 1;                   // 认购
    public static final int TYPE_SELL = 2;                  // 认沽
    public static final int TYPE_BULL = 3;                  // 牛证
    public static final int TYPE_BEAR = 4;                  // 熊证
    public static final int TYPE_AREA = 5;                  // 界内证
    public static final int TYPE_CALL_PUT = 6;              // 购沽证
    public static final int TYPE_BULL_BEAR = 7;             // 牛熊证
    /**
     * Null or a lone 0 means no choice. The non-common getNewData branch then overwrites this
     * field with the five default types, so the default stays on this instance.
     */
    private int[] types;


    /**
     * setLeverageRatio maps list positions to these constants: position 0 gives LEVERAGE_RATIO_DEF
     * (5), and position n from 1 to 4 gives n.
     */
    public static final int LEVERAGE_RATIO_DEF = 5;
    public static final int LEVERAGE_RATIO_1B = 1;
    public static final int LEVERAGE_RATIO_1B_5B = 2;
    public static final int LEVERAGE_RATIO_5B_10B = 3;      // 501-1000%
    public static final int LEVERAGE_RATIO_10B = 4;         // 1000%以上
    private int[] leverageRatios;


    /**
     * Passed to ListUtils.toList for the request. copyOtherCondition shares this array with the
     * source rather than cloning it.
     */
    private String[] publisher;


    /**
     * setEndDate maps position n to constant n + 1, so position 2 becomes ENDDATE_3M_6M (3).
     */
    private int[] endDates;
    public static final int ENDDATE_ALL = 1;              // 全部
    public static final int ENDDATE_3M = 2;		          // 3个月内到期
    public static final int ENDDATE_3M_6M = 3;		      // 3-6个月到期
    public static final int ENDDATE_6M_12M = 4;		      // 6-12个月到期
    public static final int ENDDATE_12M = 5;		      // 12个月以上到期

    /**
     * Paging offset and page size, sent in both getNewData branches. The defaults ask for the
     * first 40 entries.
     */
    private int beginPos = 0;
    private int count = 40;


    private ViewSimpleStock stock = null;
    /**
     * sortType is turned into a sort field by Fields.helper.getSortFieldBy, and desc is sent
     * unchanged.
     */
    private int sortType = 2;
    private int desc = 1;

    /**
     * NaN marks an unset bound. getCondition drops a whole range when either bound is NaN, so
     * setting one end alone sends no filter.
     */
    private double strikePriceLow = Double.NaN;
    private double strikePriceHigh = Double.NaN;

    private double warrantInMarketPerLow = Double.NaN;
    private double warrantInMarketPerHigh = Double.NaN;

    private double subscriptionRateLow = Double.NaN;
    private double subscriptionRateHigh = Double.NaN;

    private double premiumLow = Double.NaN;
    private double premiumHigh = Double.NaN;

    private double recyclingLow = Double.NaN;
    private double recyclingHigh = Double.NaN;

    private double amplitudeExplicateLow = Double.NaN;
    private double amplitudeExplicateHigh = Double.NaN;


    private int sortType2 = 2;

    /**
     * Copies by reference, so both instances then share the same arrays. A null source is ignored.
     */
    public void copyOtherCondition(WarrantParameter wp) {
        if (wp != null) {
            types = wp.types;
            publisher = wp.publisher;
            endDates = wp.endDates;
        }
    }

    /**
     * Copies leverage ratios and all six ranges, but not types, publishers, end dates, stock,
     * paging or sort. A null source is ignored.
     */
    public void copyMoreCondition(WarrantParameter wp) {
        if (wp != null) {
            leverageRatios  =wp.leverageRatios;
            strikePriceLow = wp.strikePriceLow;
            strikePriceHigh = wp.strikePriceHigh;
            warrantInMarketPerLow = wp.warrantInMarketPerLow;
            warrantInMarketPerHigh = wp.warrantInMarketPerHigh;
            subscriptionRateLow = wp.subscriptionRateLow;
            subscriptionRateHigh = wp.subscriptionRateHigh;
            premiumLow = wp.premiumLow;
            premiumHigh = wp.premiumHigh;
            recyclingLow = wp.recyclingLow;
            recyclingHigh = wp.recyclingHigh;
            amplitudeExplicateLow = wp.amplitudeExplicateLow;
            amplitudeExplicateHigh = wp.amplitudeExplicateHigh;

        }
    }

    public int getSortType2() {
        return sortType2;
    }

    public void setSortType2(int sortType2) {
        this.sortType2 = sortType2;
    }

    /**
     * Returns null unless both bounds are numbers. With isCent, both are divided by 100, so low 5
     * and high 20 become 0.05 and 0.2.
     */
    private DZQueryWarrantCBBCReq.DZWarrantLowHighParams getCondition(double low, double high, boolean isCent) {
        if (Double.isNaN(low) || Double.isNaN(high)) {
            return null;
        }
        DZQueryWarrantCBBCReq.DZWarrantLowHighParams params = new DZQueryWarrantCBBCReq.DZWarrantLowHighParams();
        params.high = isCent ? high / 100 : high;
        params.low = isCent ? low / 100 : low;
        return params;
    }

    public DZQueryWarrantCBBCReq getNewData(String userName, String sessionId, boolean isCommon) {
        DZQueryWarrantCBBCReq.DZWarrantParams additionalParams = new DZQueryWarrantCBBCReq.DZWarrantParams();
        DZRequest.DZStockParams stock = null;
        // The common query leaves the stock null, clears the publisher and every range, and asks
        // for the five default types. leverage_ratio and end_date are not set in this branch.
        if (isCommon) {
            additionalParams.publisher_name = null;
            additionalParams.amplitude_explicate = null;
            additionalParams.premium = null;
            additionalParams.strike_price = null;
            additionalParams.recycling = null;
            additionalParams.subscription_rate = null;
            additionalParams.warrant_in_market_per = null;
            additionalParams.type = new int[] { TYPE_BUY, TYPE_SELL, TYPE_BULL, TYPE_BEAR, TYPE_AREA };
        } else {
            if (this.stock != null) {
                stock = new DZRequest.DZStockParams(
                        this.stock.getMarketId(), this.stock.getCode());
            }

            // Rewrites the field itself, not just the request, so later calls and
            // copyOtherCondition see the five defaults.
            if (types == null || (types.length == 1 && types[0] == 0)) {
                types = new int[] { TYPE_BUY, TYPE_SELL, TYPE_BULL, TYPE_BEAR, TYPE_AREA };
            }
            additionalParams.type = types;
            additionalParams.publisher_name = ListUtils.toList(this.publisher);
            additionalParams.leverage_ratio = leverageRatios;
            additionalParams.end_date = endDates;

            // Amplitude, premium and in-market percentage are divided by 100 in getCondition.
            // Strike price, recycling and subscription rate are sent as stored.
            additionalParams.amplitude_explicate = getCondition(amplitudeExplicateLow, amplitudeExplicateHigh, true);

            additionalParams.premium = getCondition(premiumLow, premiumHigh, true);
            additionalParams.strike_price = getCondition(strikePriceLow, strikePriceHigh, false);
            additionalParams.recycling = getCondition(recyclingLow, recyclingHigh, false);
            additionalParams.subscription_rate = getCondition(subscriptionRateLow, subscriptionRateHigh, false);
            additionalParams.warrant_in_market_per = getCondition(warrantInMarketPerLow, warrantInMarketPerHigh, true);
        }
        additionalParams.begin = beginPos;
        additionalParams.count = count;

        additionalParams.sort_field = Fields.helper.getSortFieldBy(sortType);
        additionalParams.desc = desc;

        return new DZQueryWarrantCBBCReq(userName, sessionId, Fields.helper.getSNAPSHOTS_WARRANT_CBBC(), stock, additionalParams);
    }

    public void setEndDate(int[] endDates) {
        // Example: [0, 2] becomes [ENDDATE_ALL, ENDDATE_3M_6M], that is [1, 3]. Null, empty or [0]
        // becomes [ENDDATE_ALL].
        this.endDates = fill(endDates, new int[]{ ENDDATE_ALL,ENDDATE_3M, ENDDATE_3M_6M, ENDDATE_6M_12M, ENDDATE_12M}, ENDDATE_ALL);
    }

    public void setTypes(int[] types) {
        // Stored without mapping. Null or a lone 0 is replaced with the defaults only when
        // getNewData runs.
        this.types =types;
    }

    public int getDesc() {
        return desc;
    }

    public int[] getLeverageRatio() {
        return leverageRatios;
    }

    public String[] getPublisher() {
        return publisher;
    }

    public int getSortType() {
        return sortType;
    }

    public ViewSimpleStock getStock() {
        return stock;
    }

    public void setAmplitudeExplicate(double low, double high) {
        this.amplitudeExplicateLow = low;
        this.amplitudeExplicateHigh = high;
    }

    public void setBeginPos(int beginPos) {
        this.beginPos = beginPos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public void setLeverageRatio(int[] leverageRatio) {
        // Example: [0, 4] becomes [5, 4]. Null, empty or [0] becomes [LEVERAGE_RATIO_DEF].
        this.leverageRatios = fill(leverageRatio, new int[]{ LEVERAGE_RATIO_DEF, LEVERAGE_RATIO_1B, LEVERAGE_RATIO_1B_5B, LEVERAGE_RATIO_5B_10B, LEVERAGE_RATIO_10B }, LEVERAGE_RATIO_DEF);
    }

    public void setPremium(double low, double high) {
        this.premiumLow = low;
        this.premiumHigh = high;
    }

    public void setPublisher(String[] publisher) {
        // A single entry equal to the compared literal is stored as null. Any other array,
        // including null, is kept as given.
        if (publisher != null && publisher.length == 1 && "全部".equals(publisher[0])) {
            this.publisher = null;
        } else {
            this.publisher = publisher;
        }
    }

    public void setRecycling(double min, double max) {
        this.recyclingLow = min;
        this.recyclingHigh = max;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setStock(ViewSimpleStock stock) {
        this.stock = stock;
    }

    public void setStrikePrice(double min, double max) {
        this.strikePriceLow = min;
        this.strikePriceHigh = max;
    }

    public void setSubscriptionRate(double min, double max) {
        this.subscriptionRateLow= min;
        this.subscriptionRateHigh = max;
    }

    public void setWarrantInMarketPer(double min, double max) {
        this.warrantInMarketPerLow = min;
        this.warrantInMarketPerHigh = max;
    }

    // Maps selected indices to their constants; no selection or a lone 0 yields the default value
    private int[] fill(int[] values, int[] constants, int defaultValue) {
        // A 0 means the default only when it is the sole entry; inside a longer array it maps to
        // constants[0]. Any value below 0 or at least constants.length throws
        // ArrayIndexOutOfBoundsException.
        if (values == null || values.length == 0 || (values.length == 1 && values[0] == 0)) {
            return new int[]{defaultValue};
        } else {
            int[] result = new int[values.length];
            int i = 0;
            for (int v : values) {
                result[i++] = constants[v];
            }
            return result;
        }
    }
}
