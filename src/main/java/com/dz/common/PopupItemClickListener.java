/*
 * List item click listener for a popup. It forwards the stored Function1, the PopupWindow and
 * every onItemClick argument to a DzWigetExtKt handler.
 */
package com.dz.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import kotlin.jvm.functions.Function1;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final Function1 action;

    public final PopupWindow popupWindow;

    public final int mode;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mode 0 uses onPopupItemClick and any other value onPopupListItemClick.
        if (mode != 0) {
            DzWigetExtKt.onPopupListItemClick(action, popupWindow, parent, view, position, id);
        } else {
            DzWigetExtKt.onPopupItemClick(action, popupWindow, parent, view, position, id);
        }

    }

    /**
     * Parameters arrive as mode, popup, action, which is not the field order; each is stored
     * unchanged.
     */
    public PopupItemClickListener(int mode, PopupWindow popupWindow, Function1 action) {
        this.mode = mode;
        this.action = action;
        this.popupWindow = popupWindow;
    }
}
