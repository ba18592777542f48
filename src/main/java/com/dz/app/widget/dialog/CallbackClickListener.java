/*
 * Turns a DialogInterface click into a static DialogManager call carrying the stored callback, the
 * dialog and the clicked index. The type code fixed at construction picks the receiving method.
 */
package com.dz.app.widget.dialog;

import android.content.DialogInterface;

import com.velvono.common.TCallback;

public final class CallbackClickListener implements DialogInterface.OnClickListener {

    public final  int type;
    public final TCallback callback;

    public CallbackClickListener(int type, TCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Type 0 goes to the button handler, and every other value goes to the general click
        // handler.
        switch (this.type){
            case 0:
                DialogManager.onCommonDialogButtonClick(this.callback, dialog, index);
                break;
            default:
                DialogManager.onCommonDialogClick(this.callback, dialog, index);
        }
    }
}
