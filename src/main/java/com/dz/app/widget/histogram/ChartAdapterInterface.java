/*
 * Data source for a chart. It supplies an item count, per-index values, labels and colours, a
 * shared text size and maximum value, and Observer registration for change notifications.
 */
package com.dz.app.widget.histogram;

import java.util.Observer;

public interface ChartAdapterInterface{
    void addObserver(Observer observer);

    int getCount();

    int getGraphColor(int index);

    String getItemTitle(int index);

    int getItemTitleColor(int index);

    long getMaxValue();

    int getTextColor(int index);

    float getTextSize();

    String getTitleX(int index);

    int getTitleXColor(int index);

    long getValue(int index);
}
