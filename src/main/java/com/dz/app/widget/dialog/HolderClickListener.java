/*
 * Turns a click on a list item inside a dialog into a call to the static handleItemClick of one of
 * two dialog adapters. It passes the holder, the dialog, the item position and the clicked view.
 */
package com.dz.app.widget.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velvono.app.recycler.IViewHolder;

public final class HolderClickListener implements View.OnClickListener {

    public final int type;
    public final IViewHolder holder;
    public final AlertDialog dialog;
    public final int position;

    public HolderClickListener(IViewHolder holder, AlertDialog dialog, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Type 0 casts the holder to CommonDialog's adapter and any other type casts it to
        // CommonDialogV2's. The holder must be an instance of the matching class, or the cast
        // throws ClassCastException.
        switch (this.type){
            case 0:
                CommonDialog.Builder.MyAdapter.handleItemClick((CommonDialog.Builder.MyAdapter)this.holder, this.dialog, this.position, view);
                break;
            default:
                CommonDialogV2.Builder.MyAdapter.handleItemClick((CommonDialogV2.Builder.MyAdapter)this.holder, this.dialog, this.position, view);
        }
    }
}
