/*
 * Sets up a themed popup list of three weighting choices: forward, backward and none. show builds
 * the subtitles in the same order as getIds, so position pairs each label with its id before
 * ElementPopupWindow takes over.
 */
package com.dz.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;

import com.dz.app.R;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.velvono.util.UIUtils;

public class IndexKlinePopupWindow extends ElementPopupWindow {
    public IndexKlinePopupWindow(Context context) {
        super(context);
        setBackgroundColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_bg));
        setDefaultTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_normal));
        setSelectedTextColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_checked));
        setDivideColor(ChartUtils.getColorByAttr(context, R.attr.popup_list_divide));
        // The width is 100 dp times the font scale, truncated: a scale of 1.15 gives 114 dp.
        setPopupWidthDp((int) (100f * GlobalConfig.INSTANCE.getFontScale(context)));
        // This later call replaces the attribute colour set above, so the final background colour
        // is 0 and backgroundResId is assigned the drawable.
        setBackgroundColor(0);
        backgroundResId = R.drawable.layer_popup_bg;
    }

    @Override
    public int[] getIds() {
        // The order must match the subtitles built in show; item i of each array describes the
        // same choice.
        return new int[]{R.id.chart_weight_forward, R.id.chart_weight_backward, R.id.chart_weight_none};
    }

    @Override
    public void show(View anchor, String title, OnItemSelectedCallback callback) {
        String[] subTitles = new String[]{UIUtils.getString(getContext(), R.string.forward_weight)
                , UIUtils.getString(getContext(), R.string.backward_weight),
                UIUtils.getString(getContext(), R.string.none_weight)};
        super.show(anchor, subTitles, title, callback);
    }

    @Override
    public int getMaxHeight() {
        return 150;
    }

    @Override
    public int getTextSizeBy() {
        return 11;
    }
}
