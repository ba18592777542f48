/*
 * Supplies histogram bars from a nine-slot int array, with x-axis labels from a string resource
 * and colours from theme attributes. Index 4 is the middle bar: lower indexes take the fall colour
 * and higher ones the rise colour. setData fills the reused array, and notifyDataChanged
 * separately informs observers through java.util.Observable, so setData alone notifies nobody.
 */
package com.dz.app.widget.histogram;

import android.content.Context;

import com.dz.app.R;
import com.velvono.quote.entity.UpDownEventBean;
import com.velvono.util.UIUtils;

import java.util.Observable;

public class HistogramAdapter extends Observable implements ChartAdapterInterface {
    int[] data;
    String[] titles;
    int riseColor;
    int fallColor;
    int textColor;
    int pingColor;
    int pingGrapColor;
    float textSize;

    public HistogramAdapter(Context context) {
        riseColor = UIUtils.getColorByAttr(context, R.attr.market_hk_proportion_view_up);
        fallColor = UIUtils.getColorByAttr(context, R.attr.market_hk_proportion_view_down);
        pingColor = UIUtils.getColorByAttr(context, R.attr.market_hk_proportion_view_even);
        textColor = UIUtils.getColorByAttr(context, R.attr.text_third_color);
        pingGrapColor = UIUtils.getColorByAttr(context, R.attr.market_hk_proportion_view_even);
        textSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_11);
        String[] texts = context.getResources().getStringArray(R.array.hq_zhangdie_x);
        // Drop the first and last labels of the resource array
        titles = new String[texts.length - 2];
        // A resource with 11 labels yields 9 titles, texts[1] through texts[9]. A resource with
        // fewer than two entries gives a negative length and throws NegativeArraySizeException.
        for (int i = 0; i < titles.length; i++) {
            titles[i] = texts[i + 1];
        }
    }

    /**
     * Example: index 2 gives fallColor, 6 gives riseColor and 4 gives pingColor.
     */
    private int getDefaultColor(int index) {
        if (index < 4) {
            return fallColor;
        } else if (index > 4) {
            return riseColor;
        }
        return pingColor;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getGraphColor(int index) {
        // The middle bar uses pingGrapColor, which is loaded from the same attribute as pingColor.
        if (index == 4) {
            return pingGrapColor;
        }
        return getDefaultColor(index);
    }

    @Override
    public String getItemTitle(int index) {
        // With no data, or past its end, the label is index % 7, matching getValue so the
        // placeholder label equals the placeholder height. For example, index 8 shows 1.
        if (data != null && data.length > index) {
            return String.valueOf(data[index]);
        }
        return String.valueOf(index % 7);
    }

    @Override
    public int getItemTitleColor(int index) {
        return getDefaultColor(index);
    }

    @Override
    public long getMaxValue() {
        // The result never drops below 9, so all-zero counts still get a nonzero scale. Counts 3,
        // 12 and 5 give 12.
        if (data == null || data.length == 0) {
            return 9L;
        }
        int max = 9;
        for (int i : data) {
            if (max < i) {
                max = i;
            }
        }
        return max;
    }

    @Override
    public int getTextColor(int index) {
        if (index == 4) {
            return textColor;
        }
        return getDefaultColor(index);
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public String getTitleX(int index) {
        return titles[index];
    }

    @Override
    public int getTitleXColor(int index) {
        return textColor;
    }

    @Override
    public long getValue(int index) {
        if (data == null || data.length <= index) {
            return index % 7;
        }
        return data[index];
    }

    public void notifyDataChanged() {
        // setChanged must come first, or Observable.notifyObservers notifies nobody.
        setChanged();
        notifyObservers();
    }

    public void setData(UpDownEventBean data) {
        // The array is allocated once and reused. Once it exists, even after a null bean, getValue
        // and getItemTitle show its zeros instead of the index % 7 placeholders.
        if (this.data == null) {
            this.data = new int[9];
        }
        if (data == null) {
            return;
        }
        data.toArray(this.data);
    }
}
