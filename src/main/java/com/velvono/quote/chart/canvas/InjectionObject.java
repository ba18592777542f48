package com.velvono.quote.chart.canvas;

/**
 * Settings handed to every chart element at once: the number of empty slots kept right of the
 * last point.
 */
public class InjectionObject {
    private int marginRightScale;

    public int getMarginRightScale() {
        return marginRightScale;
    }

    public void setMarginRightScale(int marginRightScale) {
        this.marginRightScale = marginRightScale;
    }
}
