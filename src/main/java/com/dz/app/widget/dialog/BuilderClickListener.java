/*
 * Routes a view click to one of three handlers on a CommonDialog.Builder. It passes along the
 * AlertDialog captured at construction and the clicked view, and the type code picks the handler.
 */
package com.dz.app.widget.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class BuilderClickListener implements View.OnClickListener {

    public final  int type;
    public final CommonDialog.Builder builder;
    public final  AlertDialog dialog;

    public BuilderClickListener(CommonDialog.Builder builder, AlertDialog dialog, int type) {
        this.type = type;
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Type 0 cancels and 1 confirms. Any other value falls through to close.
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
