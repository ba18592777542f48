/*
 * Forwards a view click to the negative or positive button handler of a NewCommonDialog.Builder,
 * with the AlertDialog captured at construction.
 */
package com.dz.app.widget.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NewCommonDialogClickListener implements View.OnClickListener {

    public final  int type;
    public final NewCommonDialog.Builder builder;
    public final AlertDialog dialog;

    public NewCommonDialogClickListener(NewCommonDialog.Builder builder, AlertDialog dialog, int type) {
        this.type = type;
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Type 0 is the negative button. Any other value is treated as the positive button.
        switch (this.type) {
            case 0:
                this.builder.onNegativeButtonClick(this.dialog, view);
                break;
            default:
                this.builder.onPositiveButtonClick(this.dialog, view);
        }
    }
}
