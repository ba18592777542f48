/*
 * Builds axis labels for a candle chart. Bottom labels come from bar timestamps shifted by an hour
 * offset and formatted with a pattern that the kline type picks. Left labels come from a preset
 * list, or else from values computed by Charts, and right labels are always empty. The kline type
 * starts at 10, and setKlineType changes both the pattern and the offset.
 */
package com.velvono.quote.chart.canvas;

import com.velvono.quote.Fields;
import com.velvono.quote.chart.Charts;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BigChartKScaleAdapter extends Coordinates.CoordinateScaleAdapter<CandleLine.CandleLineBean> {

    private int mKlineType = 10;
    private List<String> mYScaleList;
    private int mDec;
    private final int mMarketId;

    public BigChartKScaleAdapter(int marketId, int dec) {
        mMarketId = marketId;
        mDec = dec;
    }

    /**
     * Types 10, 11, 20 and 21 get no hour offset; every other type uses the zone DateTimeUtils
     * gives for whether the market is a US market.
     */
    private int getTimeZone() {
        switch (mKlineType) {
            case 10:
            case 11:
            case 20:
            case 21:
                return 0;
            default:
                return DateTimeUtils.getTimeZone(Fields.helper.isUSMarket(mMarketId));
        }
    }

    public int getMarketId() {
        return mMarketId;
    }

    /**
     * Types 1 through 8 show month, day and time; all other types show the full date.
     */
    public String getPattern() {
        switch (mKlineType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return "MM-dd HH:mm";
            default:
                return "yyyy-MM-dd";
        }
    }

    @Override
    public String getXBottomScaleString(List<CandleLine.CandleLineBean> dataSets, int viewDataStartIndex,
                                        int viewDataNums, int scaleIndex, int viewScaleCount) {
        try {
            if (Charts.INSTANCE.isEmptyData(dataSets)) {
                return "";
            }
            // Converts the hour offset to milliseconds; an offset of 8 adds 28,800,000 to every
            // bar time.
            final long base = getTimeZone() * 3600 * 1000;// 时区
            ArrayList<Long> list = new ArrayList<>();
            for (CandleLine.CandleLineBean bean : dataSets) {
                list.add(bean.getTimeMills() + base);
            }
            int dataSize = list.size();
            // end is the last visible bar: with start 100 and 60 visible bars it is 159, which can
            // lie past the data.
            int end = viewDataStartIndex + viewDataNums - 1;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getPattern(),
                    Locale.CHINA);
            // Only the first, last and middle scales get labels; every other index falls through
            // to the empty string.
            if (scaleIndex == 0 && dataSize > viewDataStartIndex) {
                return simpleDateFormat.format(new Date(list
                        .get(viewDataStartIndex)));
            } else if (scaleIndex == viewScaleCount - 1) {
                int index = end;
                // The last label clamps to the final bar when the window extends past the data.
                if (end >= dataSize) {
                    index = dataSize - 1;
                }
                return simpleDateFormat.format(new Date(list.get(index)));
            } else if (scaleIndex == viewScaleCount / 2) {
                int index;
                if (end < dataSize) {
                    // With 60 visible bars, 5 scales and start 100, the middle scale 2 lands at 60
                    // / 4 * 2 + 100 = 130, and integer division drops any remainder. When the
                    // window passes the data end, the step uses only the bars left after start.
                    index = viewDataNums / (viewScaleCount - 1) * scaleIndex + viewDataStartIndex;
                } else {
                    index = (dataSize - viewDataStartIndex) / (viewScaleCount - 1) * scaleIndex + viewDataStartIndex;
                }
                // An index equal to start would repeat the first label, so it stays blank.
                if (index == viewDataStartIndex) {
                    return "";
                }
                // Reads the bar at the computed index. If that runs past the data, the catch
                // logs it and the label is empty.
                return simpleDateFormat.format(new Date(list.get(index)));
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e("KScaleAdapter", "getXBottomScaleString()>>" + e.toString());
        }
        return "";
    }

    @Override
    public String getYLeftScaleString(List<CandleLine.CandleLineBean> dataSets, int startX, int basePoints,
                                      int dataIndex, int axisPoints) {
        // A list given through setYScaleList takes priority; without one, the values are computed
        // on every call.
        List<String> yScaleList = mYScaleList;
        if (yScaleList == null) {
            yScaleList = Charts.INSTANCE.getYLeftValues(dataSets, startX, basePoints, axisPoints, mDec);
        }
        if (yScaleList != null && !yScaleList.isEmpty()) {
            return NumberUtils.format(yScaleList.get(dataIndex), mDec, true);
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List<CandleLine.CandleLineBean> dataSets, int startX, int basePoints,
                                       int dataIndex, int axisPoints) {
        return "";
    }

    public void setDec(int dec) {
        mDec = dec;
    }

    public void setKlineType(int klineType) {
        mKlineType = klineType;
    }

    public void setYScaleList(List<String> yScaleList) {
        mYScaleList = yScaleList;
    }
}
