package com.dz.app.widget;

import android.view.View;

/**
 * One listener class for several buttons: kind 0 routes to dismissOnClose, 1 to dismissOnCancel,
 * and any other value shows the popup.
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
            case 0: window.dismissOnClose(v); break;
            case 1: window.dismissOnCancel(v); break;
            default: window.show(); break;
        }
    }
}
