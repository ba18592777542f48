/*
 * Sets up a themed popup list whose entries come from the minute_titles string array, shown
 * through ElementPopupWindow.
 */
package com.dz.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;

import com.dz.app.R;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.dialog.ElementPopupWindow;

public class IndexMinutePopupWindow extends ElementPopupWindow {
    public IndexMinutePopupWindow(Context context) {
        super(context);
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
        // The width is 80 dp times the font scale, truncated: a scale of 1.15 gives 92 dp.
        setPopupWidthDp((int) (80f * GlobalConfig.INSTANCE.getFontScale(context)));
        // The background colour is 0, and backgroundResId is assigned the drawable.
        setBackgroundColor(0);
        backgroundResId = R.drawable.layer_popup_bg;
    }

    @Override
    public void show(View anchor, String title, OnItemSelectedCallback callback) {
        String[] subTitles = getContext().getResources().getStringArray(R.array.minute_titles);
        super.show(anchor, subTitles, title, callback);
    }

    @Override
    public int getTextSizeBy() {
        return 11;
    }

}
