/*
 * Base for quote panels exposing parallel arrays of title and value TextViews. Subclasses supply
 * the arrays; the final setters here fill them by index and clamp each loop to the shorter of
 * input and view count, so extra inputs are ignored. A static density, set once, lets setValues
 * shrink long values on lower-density screens.
 */
package com.dz.app.main.market.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvono.util.UIUtils;

public abstract class Handicap {
    /**
     * Static, so one value is shared by every Handicap instance.
     */
    private static float density;
    private static final int SMALL_SIZE = 10;
    private static final int DEFAULT_SIZE = 12;

    public void setDensity(float density) {
        // The first nonzero call wins and later calls are ignored; passing 0 leaves it unset.
        if (Handicap.density == 0) {
            Handicap.density = density;
        }
    }

    public final void setTitles(final String... titles) {
        if (titles == null) return;
        final TextView[] titleViews = getTitleViews();
        final TextView[] valueViews = getValueViews();
        int i, size;
        // Example: with 4 titles and 6 views, indices 0 to 3 are filled and 4 to 5 hidden below.
        // An empty title blanks the title and hides its value; a non-empty one resets the value to
        // the "--" placeholder.
        for (i = 0, size = titles.length < titleViews.length ? titles.length : titleViews.length; i < size; i++) {
            if (!TextUtils.isEmpty(titles[i])) {
                titleViews[i].setText(titles[i]);
                valueViews[i].setText("--");
            } else {
                titleViews[i].setText("");
                valueViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // Nothing in this class makes these views visible again.
        for (; i < titleViews.length; i++) {
            titleViews[i].setVisibility(View.INVISIBLE);
            valueViews[i].setVisibility(View.INVISIBLE);
        }
    }

    public final void setValue(int index, String value) {
        // A null value or an out-of-range index is ignored silently.
        if (value == null) return;
        final TextView[] valueViews = getValueViews();
        if (index >= 0 && index < valueViews.length) {
            valueViews[index].setText(value);
        }
    }

    public final void setValueColor(int index, int color) {
        final TextView[] valueViews = getValueViews();
        if (index >= 0 && index < valueViews.length) {
            valueViews[index].setTextColor(color);
        }
    }

    public final void setValueColors(int... colors) {
        if (colors == null) return;
        final TextView[] valueViews = getValueViews();
        for (int i = 0, size = colors.length < valueViews.length ? colors.length : valueViews.length; i < size; i++) {
            valueViews[i].setTextColor(colors[i]);
        }
    }

    public final void setValues(String... values) {
        if (values == null) return;
        final TextView[] valueViews = getValueViews();
        for (int i = 0, size = values.length < valueViews.length ? values.length : valueViews.length; i < size; i++) {
            final String value = values[i];
            // A null entry skips its index and keeps that cell's previous text.
            if (value == null) continue;
            // For density in (0, 1.5], a value of 6 or more characters such as "123.45" gets size
            // 10, otherwise 12. With density unset or above 1.5, sizes are left alone.
            if (density > 0 && density <= 1.5) {
                if (value.length() >= 6) {
                    valueViews[i].setTextSize(SMALL_SIZE);
                } else {
                    valueViews[i].setTextSize(DEFAULT_SIZE);
                }
            }
            // Text containing both '<' and '>' is rendered as HTML through UIUtils.fromHtml.
            if (value.contains("<") && value.contains(">")) {
                valueViews[i].setText(UIUtils.fromHtml(value));
            } else {
                valueViews[i].setText(value);
            }
        }
    }

    //获取主标题组
    public abstract TextView[] getTitleViews();

    //获取数值组
    public abstract TextView[] getValueViews();

}
