/*
 * Footer row holder that inflates its layout, applies background, text color, text size and the
 * no-more text from a FooterColorAdapter once at construction, then swaps its text by load state.
 * A null color adapter is replaced by a default one, so styling always comes from one instance.
 */
package com.velvono.app.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvono.R;

/**
 * footer 的 viewHolder
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public static final int LOADING = 1;
    public static final int COMPLETE = 2;

    private final TextView footerView;
    private int noMoreTextId = 0;

    public FooterViewHolder(Context context, FooterColorAdapter colorAdapter) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        super(LayoutInflater.from(context)
            .inflate(R.layout.dz_item_foot_list_no_more, null));
        if (colorAdapter == null) {
            colorAdapter = new FooterColorAdapter();
        }
        footerView = itemView.findViewById(R.id.recycler_footer_id);
        View footerRootView = itemView
            .findViewById(R.id.recycler_foot_root_layout_id);
        footerRootView.setBackgroundColor(colorAdapter.mFooterBackground);
        footerView.setTextColor(colorAdapter.mFooterTextColor);
        // -1 keeps the layout's size; any other value goes to setTextSize(float), which reads it
        // as sp.
        if (colorAdapter.mFooterTextSize != -1) {
            footerView.setTextSize(colorAdapter.mFooterTextSize);
        }
        if (colorAdapter.mNoMoreTextId != 0) {
            noMoreTextId = colorAdapter.mNoMoreTextId;
        } else {
            noMoreTextId = R.string.loading_no_more;
        }
    }

    /**
     * LOADING and COMPLETE map to their own texts; any other value, such as the adapter's initial
     * 0, shows the continue text.
     */
    public void setLoadState(int loadState) {
        if (LOADING == loadState) {
            footerView.setText(R.string.loading_more);
        } else if (COMPLETE == loadState) {
            footerView.setText(noMoreTextId);
        } else {
            footerView.setText(R.string.loading_more_continue);
        }
    }

    /**
     * 外部修改加载更多 的显示
     */
    public static class FooterColorAdapter {

        public int mFooterTextColor = Color.parseColor("#A3A3A3");
        public int mFooterTextSize = -1;
        /**
         * -1 as a color int is opaque white.
         */
        public int mFooterBackground = -1;
        /**
         * 0 means the default no-more string is used.
         */
        public int mNoMoreTextId = 0;
    }
}
