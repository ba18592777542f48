/*
 * Produces axis labels for a one-day trend chart. Left prices and right percentages come from
 * lists set by the caller, with the string NaN shown as 0. The per-point bottom label is always
 * empty. The whole bottom axis is instead built from session boundary times, taken from the
 * market's MarketInfo and the selected ViewUSTrendRange. All times are shifted by an hour offset
 * fixed at construction from whether the market is a US market, and flagging empty data makes the
 * bottom axis null.
 */
package com.velvono.quote.chart.canvas;

import android.content.Context;
import android.util.Pair;

import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.entity.ViewUSTrendRange;
import com.velvono.quote.entity2.CallAuctionStr;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BigChartOneDayScaleAdapter extends Coordinates.CoordinateScaleAdapter<String> {

    private List<String> mLeftPrice = null;
    private List<String> mRightPercent = null;
    private List<Long> mTimeMills = null;
    private boolean isEmptyData = false;
    private ViewUSTrendRange mUSTrendRange;
    private final Context mContext;
    private final int mMarketId;
    private int mDec;
    private final int mTimeZone;

    public BigChartOneDayScaleAdapter(Context context, int marketId, int dec) {
        mMarketId = marketId;
        mDec = dec;
        // Only the application context is kept; it is used later to look up MarketInfo.
        mContext = context.getApplicationContext();
        boolean isUSMarket = Fields.helper.isUSMarket(marketId);
        mTimeZone = DateTimeUtils.getTimeZone(isUSMarket);
    }

    private String checkValue(String value) {
        return "NaN".equals(value) ? "0" : value;
    }

    /**
     * Picks labels by range. The pre-market and post-market ranges show that session's open and
     * close, and the in-market range shows the first section's open and close. The all range joins
     * the pre-market open, the section opens, the post-market open and the post-market close. Any
     * other case, including a range whose session is missing, falls back to the full section
     * scales, while a missing MarketInfo or range gives fixed labels 09:30 and 16:00.
     */
    private List<String> getScales() {
        final MarketInfo marketInfo = MarketUtils.get(mContext, mMarketId);
        List<String> items = new ArrayList<>();
        if (marketInfo != null && mUSTrendRange != null) {
            if (mUSTrendRange.isPrev() && marketInfo.prevMarket != null) {
                Pair<String, String> timePair = getTime(marketInfo.prevMarket);
                items.add(timePair.first);
                items.add(timePair.second);
            } else if (mUSTrendRange.isPost() && marketInfo.postMarket != null) {
                Pair<String, String> timePair = getTime(marketInfo.postMarket);
                items.add(timePair.first);
                items.add(timePair.second);
            } else if (mUSTrendRange.isIn() && marketInfo.sections != null && marketInfo.sections.size() > 0 && marketInfo.sections.get(0) != null) {
                Pair<String, String> timePair = getTime(marketInfo.sections.get(0));
                items.add(timePair.first);
                items.add(timePair.second);
            } else if (mUSTrendRange.isAll() && marketInfo.prevMarket != null && marketInfo.postMarket != null) {
                Pair<String, String> prevTime = getTime(marketInfo.prevMarket);
                Pair<String, String> postTime = getTime(marketInfo.postMarket);
                List<String> inItems = getSectionScales(marketInfo);
                // The last section label is a close; dropping it lets the post-market open follow.
                // With sections 09:30-11:30 and 13:00-15:00 the labels become pre open, 09:30,
                // 13:00, post open and post close.
                if (inItems.size() > 0) {
                    inItems.remove(inItems.size() - 1);
                }
                items.add(prevTime.first);
                items.addAll(inItems);
                items.add(postTime.first);
                items.add(postTime.second);
            } else {
                items.addAll(getSectionScales(marketInfo));
            }
        } else {
            Pair<String, String> timePair = new Pair<>("09:30", "16:00");
            items.add(timePair.first);
            items.add(timePair.second);
        }
        return items;
    }

    private List<String> getSectionScales(MarketInfo marketInfo) {
        List<String> items;
        // A section lacking a bound is stored as null; it is skipped, as MarketInfo.isTradeTime skips it.
        List<CallAuctionStr> sections = marketInfo.sections != null ? new ArrayList<>(marketInfo.sections) : new ArrayList<>();
        sections.removeAll(Collections.singleton(null));
        if (sections.size() > 0) {
            // Each section adds its open time and the last also adds its close, so n sections give
            // n + 1 labels; two sections give three.
            items = new ArrayList<>(sections.size() + 1);
            for (int i = 0, len = sections.size(); i < len; i++) {
                Pair<String, String> timePair = getTime(sections.get(i));
                items.add(timePair.first);
                if (i == len - 1) {
                    items.add(timePair.second);
                }
            }
        } else {
            // With no usable sections, the labels come from the first and last timestamps instead.
            Pair<String, String> timePair = getTimeByTimeMills();
            items = new ArrayList<>(2);
            items.add(timePair.first);
            items.add(timePair.second);
        }
        return items;
    }

    private Pair<String, String> getTime(CallAuctionStr str) {
        final int timeZone = mTimeZone;
        final long open = DateTimeUtils.getTime(str.getOpen(), "yyyy-MM-dd HH:mm:ss");
        final long close = DateTimeUtils.getTime(str.getClose(), "yyyy-MM-dd HH:mm:ss");
        // The hour offset becomes milliseconds before formatting as HH:mm; an offset of -5
        // subtracts 18,000,000.
        long timezoneMsec = timeZone * 60 * 60 * 1000;
        String openTime = DateTimeUtils.getTime(open + timezoneMsec, "HH:mm");
        String closeTime = DateTimeUtils.getTime(close + timezoneMsec, "HH:mm");
        return new Pair<>(openTime, closeTime);
    }

    private Pair<String, String> getTimeByTimeMills() {
        if (mTimeMills != null) {
            int size = mTimeMills.size();
            // A single timestamp yields an open label with an empty close; a null or empty list
            // yields two empty labels.
            if (size == 1) {
                long timezoneMsec = mTimeZone * 60 * 60 * 1000;
                String time = DateTimeUtils.getTime(mTimeMills.get(0) + timezoneMsec, "HH:mm");
                return new Pair<>(time, "");
            } else if (size > 1) {
                long timezoneMsec = mTimeZone * 60 * 60 * 1000;
                String openTime = DateTimeUtils.getTime(mTimeMills.get(0) + timezoneMsec, "HH:mm");
                String closeTime = DateTimeUtils.getTime(mTimeMills.get(size - 1) + timezoneMsec, "HH:mm");
                return new Pair<>(openTime, closeTime);
            }
        }
        return new Pair<>("", "");
    }

    public List<String> getLeft() {
        return mLeftPrice;
    }

    public List<String> getRight() {
        return mRightPercent;
    }

    @Override
    public String getXBottomScaleString(List<String> dataSets, int viewDataStartIndex, int viewDataNums,
                                        int scaleIndex, int viewScaleCount) {
        return "";
    }

    @Override
    public int getYLeftScaleColor(List<String> dataSets, int startX, int basePoints, int dataIndex, int axisPoints) {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getYLeftScaleString(List<String> dataSets, int viewDataStartIndex, int viewDataNums,
                                      int scaleIndex, int viewScaleCount) {
        if (mLeftPrice != null && mLeftPrice.size() > scaleIndex) {
            return NumberUtils.format(checkValue(mLeftPrice.get(scaleIndex)), mDec, true);
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List<String> dataSets, int viewDataStartIndex, int viewDataNums,
                                       int scaleIndex, int viewScaleCount) {
        if (mRightPercent != null && mRightPercent.size() > scaleIndex) {
            String value;
            // Reads the percent list in reverse. Scale 0 takes the entry at the left list's last
            // index, the last scale takes entry 0, and the others take viewScaleCount - scaleIndex
            // - 1; with 5 scales, scale 1 reads entry 3.
            if (scaleIndex == 0) {
                value = checkValue(mRightPercent.get(mLeftPrice.size() - 1));
            } else if (scaleIndex == viewScaleCount - 1) {
                value = checkValue(mRightPercent.get(0));
            } else {
                value = checkValue(mRightPercent.get(viewScaleCount - scaleIndex - 1));
            }
            return NumberUtils.format(value, 2, true) + "%";
        }
        return "";
    }

    @Override
    public String[] getXBottomScaleString(List<String> dataSets) {
        // With empty data flagged, no label array is returned; otherwise the scales are rebuilt
        // from MarketInfo on each call.
        if (isEmptyData) {
            return null;
        }
        List<String> values = getScales();
        return values.toArray(new String[values.size()]);
    }

    public void setDec(int dec) {
        mDec = dec;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setLeft(List<String> left) {
        mLeftPrice = left;
    }

    public void setRight(List<String> right) {
        mRightPercent = right;
    }

    public void setTimeMills(List<Long> timeMills) {
        mTimeMills = timeMills;
    }

    public void setUSTrendRange(ViewUSTrendRange ViewUSTrendRange) {
        mUSTrendRange = ViewUSTrendRange;
    }

}
