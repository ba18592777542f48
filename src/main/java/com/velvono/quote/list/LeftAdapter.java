/*
 * Adapter for the fixed first column of a quote list. Row views come from the subclass and are
 * sized to the first-column width and the row height. The subclass binds each row, and the shared
 * IConvert binds it when the subclass declines.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.velvono.quote.Settings;

public abstract class LeftAdapter<K> extends ContentAdapter<K> {

    /**
     * mIConvert is assigned before setItemSize because getDefaultItemHeight reads it; without an
     * IConvert the size falls back to the defaults.
     */
    public LeftAdapter(Context context, IConvert<K> iconvert) {
        super(context);
        this.mIConvert = iconvert;
        if (iconvert != null) {
            setItemSize(iconvert.getFirstColumnWidth(), iconvert.getItemHeight());
        } else {
            setItemSize(getDefaultItemWidth(), getDefaultItemHeight());
        }
    }

    protected final IConvert<K> mIConvert;

    @Override
    public final View createConvertView(ViewHold viewHold, K data) {
        View view = null;
        final int itemWidth = getItemWidth();
        final int itemHeight = getItemHeight();

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        view = createConvertItemView(layoutInflater);
        if (view != null) {
            // A zero size keeps MATCH_PARENT on that axis.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            if (0 != itemWidth) {
                param.width = itemWidth;
            }
            if (0 != itemHeight) {
                param.height = itemHeight;
            }
            view.setLayoutParams(param);
            LeftAdapter.LeftViewHold holder = ((LeftAdapter.LeftViewHold) viewHold);
            holder.itemView = view;
            view.setTag(holder);
        }
        return view;
    }

    public abstract View createConvertItemView(LayoutInflater layoutInflater);

    @Override
    public int getDefaultItemHeight() {
        int height = 0;
        if (mIConvert != null) {
            height = mIConvert.getItemHeight();
        } else {
            // Scales the 45 dp base by the font scale: 135 px at density 3 with a scale of 1.2
            // gives 162.
            height = (int) (super.getDefaultItemHeight() * Settings.INSTANCE.getFontScale());
        }
        return height;
    }

    @Override
    public final ViewHold createViewHold() {
        return new LeftViewHold();
    }

    @Override
    public final void handleConvertView(ViewHold viewHold, K data) {
        LeftViewHold holder = ((LeftViewHold) viewHold);
        // The subclass binds first; only when it returns false does IConvert bind the row, as
        // column 0 with an empty title.
        if (!handleConvertItemView(holder, data)) {
            if (mIConvert != null)
                mIConvert.handleConvertItemView(holder.itemView, 0, data, "", false);
        }
    }

    public abstract boolean handleConvertItemView(LeftViewHold viewHold, K data);

    public static class LeftViewHold extends ViewHold {
        public View itemView;
    }
}
