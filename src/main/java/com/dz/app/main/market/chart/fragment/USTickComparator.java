/*
 * Orders ViewTickItem objects by delegating to
 * AbstractChartFragment.USTickFilter.compareTickItems; any other element type throws
 * ClassCastException.
 */
package com.dz.app.main.market.chart.fragment;

import com.velvono.quote.entity.ViewTickItem;

import java.util.Comparator;

public final class USTickComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return AbstractChartFragment.USTickFilter.compareTickItems((ViewTickItem) lhs, (ViewTickItem) rhs);
    }
}
