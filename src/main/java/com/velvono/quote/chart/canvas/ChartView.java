package com.velvono.quote.chart.canvas;

import java.util.List;

/**
 * chart view interface, for draw canvas
 */
public interface ChartView {

    List<ViewContainer> getChildren();

    /**
     * Only a BaseViewContainer can be added, while removal accepts any ViewContainer.
     */
    void addChild(BaseViewContainer chart);

    void removeChild(ViewContainer chart);

    void removeAllChildren();

    /**
     * 设置数据最大值
     *
     * @param max y max
     */
    void setYMax(float max);

    /**
     * 设置数据最小值
     *
     * @param min y min
     */
    void setYMin(float min);

    boolean isSnapshootOpen();
}
