package com.dz.app.widget;

import android.view.View;

import com.dz.common.DzUtilsKt;

/**
 * One listener class for several buttons: kind 0 routes to dismissOnClose, 1 to dismissOnCancel,
 * and any other value to showBottomPopupWindow.
 */
public final class BottomPopupClickListener implements View.OnClickListener {

    public final int kind;
    public final BottomPopupWindow window;

    public BottomPopupClickListener(BottomPopupWindow window, int kind) {
        this.kind = kind;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: BottomPopupWindow.dismissOnClose(window, v); break;
            case 1: BottomPopupWindow.dismissOnCancel(window, v); break;
            default: DzUtilsKt.showBottomPopupWindow(window, v); break;
        }
    }
}
