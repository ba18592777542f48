/*
 * Creates and binds the rows of CommonDialogV2's list mode. The builder and the dialog it created
 * are passed in. Each row is a plain TextView styled from the builder's text size and a theme
 * color. A tap reports the row's position to the builder's listener and then always dismisses the
 * dialog.
 */
package com.dz.app.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dz.app.R;
import com.velvono.app.recycler.IViewHolder;
import com.velvono.app.recycler.SimpleViewHolder;
import com.velvono.util.UIUtils;

class DialogItemViewHolder implements IViewHolder<String> {
    final CommonDialogV2.Builder builder;
    final AlertDialog dialog;

    public DialogItemViewHolder(CommonDialogV2.Builder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public View onCreateView(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(builder.getContext());
        // A content text size of 0 means it was never set, so rows use 16sp.
        textView.setTextSize(builder.getContentTextSize() != 0 ? builder.getContentTextSize() : 16);
        textView.setTextColor(UIUtils.getColorByAttr(builder.getContext(), R.attr.dialog_list_item_text));
        final int padding = UIUtils.dp2px(builder.getContext(), 10);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Rows have 20dp left padding, 10dp right padding and a fixed height of 45dp, with text
        // centered vertically.
        textView.setPadding(padding * 2, 0, padding, 0);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(builder.getContext(), 45)));

        return textView;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, String item, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(item);
        // The position is captured when the row is bound and passed later to onItemClick.
        tv.setOnClickListener(v -> onItemClick(dialog, position, v));
    }

    /**
     * The builder's listener gets the item position as its which argument, and the dialog is
     * dismissed whether or not a listener is set.
     */
    void onItemClick(AlertDialog dialog, int position, View v) {
        if (builder.getListener() != null) {
            builder.getListener().onClick(dialog, position);
        }
        dialog.dismiss();
    }
}
