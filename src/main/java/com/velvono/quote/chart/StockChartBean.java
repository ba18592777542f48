/*
 * Holds chart points in a set that drops duplicates by equals and hashCode and keeps the order of
 * first insertion, together with reference prices. The previous close and settle start as NaN,
 * meaning not set, and yesterdayClose starts as the string "0".
 */
package com.velvono.quote.chart;

import com.velvono.common.TCallback;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class StockChartBean<T> {
    /**
     * Adding an element equal to one already present leaves the existing one in its original
     * position.
     */
    private final AbstractSet<T> dataSet = new LinkedHashSet<>();
    private String yesterdayClose = "0";
    private double prevClose = Double.NaN;
    private double prevSettle = Double.NaN;
    public boolean isAll = false;
    public boolean isPrev = false;
    public boolean isPost = false;
    public boolean isIn = false;

    public StockChartBean() {
    }

    public void addAll(AbstractSet<T> dataSet) {
        this.dataSet.addAll(dataSet);
    }

    public void addAll(List<T> dataSet) {
        // Duplicates within the list collapse to their first occurrence.
        this.dataSet.addAll(new LinkedHashSet<>(dataSet));
    }

    public void addAll(StockChartBean<T> bean) {
        if(bean != null){
            this.dataSet.addAll(bean.getDataSet());
        }
    }

    public void clear() {
        dataSet.clear();
    }

    /**
     * Returns the live set, so callers that change it change this bean.
     */
    public AbstractSet<T> getDataSet() {
        return dataSet;
    }

    public double getPrevClose() {
        return prevClose;
    }

    public double getPrevSettle() {
        return prevSettle;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public boolean isEmpty() {
        return dataSet.isEmpty();
    }

    /**
     * True only when no previous close has been set and there are no points.
     */
    public boolean isEmptyData(){return Double.isNaN(prevClose) && isEmpty();}

    public void iterator(TCallback<T> callback) {
        if (!isEmpty()) {
            if (callback != null) {
                Iterator<T> iterator = dataSet.iterator();
                while (iterator.hasNext()) {
                    // Each element is passed in set order with a fixed 0 and an empty string; an
                    // empty set or a null callback does nothing.
                    callback.nextStep(iterator.next(), 0, "");
                }
            }
        }
    }

    public void setDataSet(AbstractSet<T> dataSet) {
        // The set is cleared before copying, so passing this bean's own getDataSet() leaves it
        // empty.
        this.dataSet.clear();
        this.dataSet.addAll(dataSet);
    }

    public void setPrevClose(double prevClose) {
        this.prevClose = prevClose;
    }

    public void setPrevSettle(double prevSettle) {
        this.prevSettle = prevSettle;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public int size() {
        return dataSet.size();
    }
}
