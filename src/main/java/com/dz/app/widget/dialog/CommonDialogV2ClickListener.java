/*
 * Routes a view click to the cancel, confirm or close handler of a CommonDialogV2.Builder. It
 * passes the AlertDialog stored at construction and the clicked view.
 */
package com.dz.app.widget.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CommonDialogV2ClickListener implements View.OnClickListener {

    public final int type;
    public final CommonDialogV2.Builder builder;
    public final AlertDialog dialog;


    public CommonDialogV2ClickListener(CommonDialogV2.Builder builder, AlertDialog dialog, int type) {
        this.builder = builder;
        this.dialog = dialog;
        this.type = type;
    }
    @Override
    public void onClick(View view) {
        // Type 0 cancels and 1 confirms. Every other value, including unexpected ones, is handled
        // as close.
        switch (this.type){
            case 0:
                this.builder.onCancelClick(this.dialog, view);
                break;
            case 1:
                this.builder.onConfirmClick(this.dialog, view);
                break;
            default:
                this.builder.onCloseClick(this.dialog, view);
        }
    }
}
