/*
 * Click listener that holds a DzKeyboardUtil and an action index fixed at construction, and on
 * each click passes the clicked view to one of two methods on it.
 */
package com.dz.app.widget;

import android.view.View;

public final class KeyboardClickListener implements View.OnClickListener {

    public final int actionIndex;
    public final DzKeyboardUtil keyboardUtil;

    public KeyboardClickListener(DzKeyboardUtil keyboardUtil, int actionIndex) {
        this.actionIndex = actionIndex;
        this.keyboardUtil = keyboardUtil;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 calls onCloseClick; any other value, including negative ones, calls
        // onSwitchSystemClick.
        switch (actionIndex) {
            case 0:
                keyboardUtil.onCloseClick(view);
                break;
            default:
                keyboardUtil.onSwitchSystemClick(view);
                break;
        }
    }
}
