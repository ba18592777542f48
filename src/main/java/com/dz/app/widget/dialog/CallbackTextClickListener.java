/*
 * Forwards a DialogInterface click to DialogManager.onConfirmDialogClick, together with the title,
 * message and callback captured at construction. One listener instance therefore carries
 * everything the confirm handler needs.
 */
package com.dz.app.widget.dialog;

import android.content.DialogInterface;

import com.velvono.common.TCallback;

public final class CallbackTextClickListener implements DialogInterface.OnClickListener {

    public final TCallback callback;
    public final String title;
    public final String message;

    public CallbackTextClickListener(String title, String message, TCallback callback) {
        this.callback = callback;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        DialogManager.onConfirmDialogClick(this.callback, this.title, this.message, dialog, index);
    }
}
