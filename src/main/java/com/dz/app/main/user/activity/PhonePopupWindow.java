/*
 * Area code picker popup that takes its text, selected text, background and divider colours from
 * theme attributes, pads its content, and computes the start x of its angle from the selected text
 * width.
 */
package com.dz.app.main.user.activity;

import android.content.Context;
import android.graphics.Point;

import com.dz.app.R;
import com.dz.app.widget.CustomBgLinearLayout;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.velvono.util.UIUtils;

public class PhonePopupWindow extends ElementPopupWindow {

    public PhonePopupWindow(Context context) {
        super(context);
        setDefaultTextColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_text));
        setSelectedTextColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_text_checked));
        setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_bg));
        setDivideColor(UIUtils.getColorByAttr(context, R.attr.phone_area_popup_divide));
    }

    @Override
    public Point calculateXY(Context context) {
        return new Point(0, 0);
    }

    @Override
    public void customizeContentLayout(CustomBgLinearLayout contentLayout) {
        // 5dp on the sides and 10dp top and bottom, converted to pixels for the current density.
        int tenDp = UIUtils.dp2px(getContext(), 10);
        int fiveDp = UIUtils.dp2px(getContext(), 5);
        contentLayout.setPadding(fiveDp, tenDp, fiveDp, tenDp);
    }

    @Override
    public int getAngleStartX(int angleWidth, int halfSelectedTextWidth) {
        // Uses integer math: angleWidth 20 and halfSelectedTextWidth 30 give 20 - 16 + 30 = 34,
        // one fifth of angleWidth past half the selected text width.
        return angleWidth - angleWidth * 4 / 5 + halfSelectedTextWidth;
    }
}
