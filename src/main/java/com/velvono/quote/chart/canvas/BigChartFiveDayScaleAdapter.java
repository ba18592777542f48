/*
 * Supplies axis labels for a five-day trend chart from lists set beforehand: prices on the left,
 * percentages on the right, and one bottom label per distinct string that DateTimeUtils.formatMD
 * produces. Each getter returns an empty string when its list is missing or the index falls
 * outside it. The lists must therefore be set before the chart draws.
 */
package com.velvono.quote.chart.canvas;

import com.velvono.util.DateTimeUtils;
import com.velvono.util.NumberUtils;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BigChartFiveDayScaleAdapter extends Coordinates.CoordinateScaleAdapter<String> {

    private List<String> left = null;
    private List<String> right = null;
    private List<Long> timeMills = null;
    private String[] times = null;
    private boolean isEmptyData = false;
    private int dec;

    public BigChartFiveDayScaleAdapter(int dec) {
        this.dec = dec;
    }

    public List<String> getLeft() {
        return left;
    }

    public List<String> getRight() {
        return right;
    }

    public List<Long> getTimeMills() {
        return timeMills;
    }

    @Override
    public String getXBottomScaleString(List<String> dataSets, int viewDataStartIndex, int viewDataNums, int scaleIndex, int viewScaleCount) {
        return times != null && scaleIndex >= 0 && scaleIndex < times.length ? times[scaleIndex] : "";
    }

    @Override
    public String getYLeftScaleString(List<String> dataSets, int startX, int basePoints, int dataIndex, int axisPoints) {
        try {
            return NumberUtils.format(left.get(dataIndex), dec, true);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getYRightScaleString(List<String> dataSets, int viewDataStartIndex, int viewDataNums, int scaleIndex, int viewScaleCount) {
        try {
            // Reads the right list from its end, so scale 0 takes the last entry; with five
            // entries, scale 1 reads entry 3. The value gets two decimals and a percent sign.
            return NumberUtils.format(right.get(right.size() - 1 - scaleIndex), 2, true) + "%";
        } catch (Exception e) {
            return "";
        }
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    public void setTimeMills(List<Long> timeMills) {
        this.timeMills = timeMills;
        // A null or empty list leaves the previous bottom labels in place.
        if (timeMills != null && timeMills.size() > 0) {
            // The LinkedHashSet keeps first-seen order and merges timestamps that format to the
            // same string, so ten readings over five days give five labels.
            Set<String> _t = new LinkedHashSet<String>();
            for (long increment : timeMills) {
                _t.add(DateTimeUtils.formatMD.format(new Date(increment)));
            }
            this.times = new String[_t.size()];
            _t.toArray(times);
        }
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

}
