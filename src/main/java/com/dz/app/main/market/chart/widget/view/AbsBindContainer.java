/*
 * Base for containers that mirror another chart container: setViewContainer stores it and copies
 * its data size, point counts, draw index and horizontal padding. These are one-time copies, so
 * later changes in the source are seen only after setViewContainer is called again.
 */
package com.dz.app.main.market.chart.widget.view;

import androidx.annotation.NonNull;

import com.velvono.quote.chart.canvas.BaseViewContainer;

public abstract class AbsBindContainer extends BaseViewContainer implements BindContainer {
    protected BaseViewContainer container;

    /**
     * Stays 0 until setViewContainer runs.
     */
    protected int dataSize = 0;

    @Override
    public int getDataSize() {
        return dataSize;
    }

    @Override
    public void setViewContainer(@NonNull BaseViewContainer container) {
        this.container = container;
        this.dataSize = container.getDataSize();
        setDefaultShowPointNumbers(container.getDefaultShowPointNumbers());
        setShowPointNumber(container.getShowPointNums());
        setDrawPointIndex(container.getDrawPointIndex());
        setMinPointNumbers(container.getMinPointNumbers());
        setPaddingStart(container.getPaddingStart());
        setPaddingEnd(container.getPaddingEnd());
    }
}
