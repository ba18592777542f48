/*
 * Supplies left Y-axis labels for a one-day volume chart: the top label is the max volume, the
 * bottom one is the min, and the middle one is their average. Each is formatted by
 * QuoteUtils.formatVolume with dec, and bottom and right labels are always empty. Max and min are
 * kept as raw strings set by the caller and formatted only when a label is requested.
 */
package com.velvono.quote.chart.canvas;

import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;

import java.util.List;

public class OneDayVolumeScaleAdapter extends Coordinates.CoordinateScaleAdapter<Histogram.HistogramBean> {
    private final int dec;
    private String maxVolume;
    private String minVolume;
    /**
     * When true, every left label is empty.
     */
    private final boolean isEmptyData;

    public OneDayVolumeScaleAdapter(int dec, boolean isEmptyData) {
        this.dec = dec;
        this.isEmptyData = isEmptyData;
    }

    @Override
    public String getXBottomScaleString(List<Histogram.HistogramBean> values, int realHeight, int topMargin, int index, int count) {
        return "";
    }

    @Override
    public int getYLeftScaleColor(List<Histogram.HistogramBean> values, int realWidth, int rightMargin, int index, int count) {
        return Integer.MAX_VALUE;
    }

    @Override
    public String getYLeftScaleString(List<Histogram.HistogramBean> values, int realWidth, int rightMargin, int index, int count) {
        try{
            if(isEmptyData){
                return "";
            }
            // Order matters: with count 2, index 1 is both count - 1 and count / 2 and gets the
            // min. With count 3, indexes 0, 1 and 2 give max, average and min; other indexes get
            // an empty label.
            if (index == 0) {
                return getMaxVolume();
            }
            if (index == count - 1) {
                return getMinVolume();
            }
            if (index == count / 2) {
                // Unparsable strings count as 0, so max "300" and min "100" give 200.0, passed on
                // in its string form.
                double e = (NumberUtils.toDouble(maxVolume, 0.0) + NumberUtils.toDouble(minVolume, 0.0)) / 2;
                return QuoteUtils.formatVolume(dec, e+"");
            }
        }catch (Exception e){
            // Any failure is printed and yields an empty label.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getYRightScaleString(List<Histogram.HistogramBean> values, int realWidth, int rightMargin, int index, int count) {
        return "";
    }

    private String getMaxVolume() {
        return QuoteUtils.formatVolume(dec, maxVolume);
    }

    private String getMinVolume() {
        return QuoteUtils.formatVolume(dec, minVolume);
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setMinVolume(String minVolume) {
        this.minVolume = minVolume;
    }
}
