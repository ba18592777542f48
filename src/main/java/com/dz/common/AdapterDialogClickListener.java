/*
 * Click listener that forwards a dialog button click to one of two DzWigetExtKt handlers. It
 * passes along the adapter, view and dialog captured at construction, plus the clicked view. The
 * mode stored by the constructor decides which handler runs.
 */
package com.dz.common;

import android.app.AlertDialog;
import android.view.View;

import com.dz.app.main.index.adapter.CallbackDispatcher;

public final class AdapterDialogClickListener implements View.OnClickListener {

    public final CallbackDispatcher adapter;

    public final View view;

    public final AlertDialog dialog;

    public final int mode;

    @Override
    public final void onClick(View clicked) {
        // Mode 0 routes to onDialogConfirmClick; every other value, not only 1, routes to
        // onDialogCancelClick.
        if (mode != 0) {
            DzWigetExtKt.onDialogCancelClick(adapter, view, dialog, clicked);
        } else {
            DzWigetExtKt.onDialogConfirmClick(adapter, view, dialog, clicked);
        }

    }

    public AdapterDialogClickListener(CallbackDispatcher adapter, View view, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.view = view;
        this.dialog = dialog;
    }
}
