/*
 * Feeds a RecyclerView with the indexes an IndexProvider lists for a key, using one of two layouts
 * chosen once by mode. In mode 1 each row shows a checkbox whose state comes from the provider,
 * and tapping either the title or the checkbox area toggles it. In any other mode rows show a more
 * button instead. Row clicks are wired with HolderItemClickListener instances built with kinds 0,
 * 1 and 2. The static onCheckBoxClick, onTitleClick and onMoreClick entry points forward to
 * private handlers, which report the index and its position to the OnItemSelectedListener given at
 * construction.
 */
package com.dz.app.main.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.index.IndexProvider;
import com.velvono.quote.index.entity.Index;

import java.util.ArrayList;
import java.util.List;

public class IndexShownAdapter extends RecyclerView.Adapter<IndexShownAdapter.IndexViewHolder> {
    private final List<Index> mDataList;
    private final OnItemSelectedListener<Index> mCallback;
    private final Context mContext;
    private final IndexProvider mIndexProvider;
    /**
     * Fixed at construction. A value of 1 selects the checkbox layout, and any other value selects
     * the more-button layout.
     */
    private final int mMode;

    /**
     * key is passed to getIndexList. A null provider or a null result gives an empty list;
     * otherwise the entries are copied.
     */
    public IndexShownAdapter(Context context, String key, int mode, IndexProvider indexProvider, OnItemSelectedListener<Index> onItemSelectedListener) {
        this.mContext = context;
        this.mCallback = onItemSelectedListener;
        this.mIndexProvider = indexProvider;
        List<Index> indexList = indexProvider != null ? indexProvider.getIndexList(key) : null;
        if (indexList != null) {
            ArrayList arrayList = new ArrayList(indexList.size());
            this.mDataList = arrayList;
            arrayList.addAll(indexList);
        } else {
            this.mDataList = new ArrayList();
        }
        this.mMode = mode;
    }

    /**
     * Static bridges to the private handlers. They accept the clicked view, but the handlers
     * report holder views instead.
     */
    public static void onMoreClick(IndexShownAdapter indexShownAdapter, IndexViewHolder indexViewHolder, Index index, int position, View view) {
        indexShownAdapter.handleMoreClick(indexViewHolder, index, position, view);
    }

    public static void onTitleClick(IndexShownAdapter indexShownAdapter, IndexViewHolder indexViewHolder, Index index, int position, View view) {
        indexShownAdapter.handleTitleClick(indexViewHolder, index, position, view);
    }

    public static void onCheckBoxClick(IndexShownAdapter indexShownAdapter, IndexViewHolder indexViewHolder, Index index, int position, View view) {
        indexShownAdapter.handleCheckBoxClick(indexViewHolder, index, position, view);
    }

    /**
     * Toggles the checkbox itself because the click may come from the title or the checkbox area.
     * It then reports the CheckBox as the view, so the listener can read the new checked state.
     * The toggle happens even when no callback is set.
     */
    private void handleCheckBoxClick(IndexViewHolder indexViewHolder, Index index, int position, View view) {
        indexViewHolder.mCheckBox.setChecked(!indexViewHolder.mCheckBox.isChecked());
        OnItemSelectedListener<Index> onItemSelectedListener = this.mCallback;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(indexViewHolder.mCheckBox, index, position);
        }
    }

    /**
     * Title and more clicks both report itemView with the same index and position, so the listener
     * cannot tell them apart by these arguments.
     */
    private void handleMoreClick(IndexViewHolder indexViewHolder, Index index, int position, View view) {
        OnItemSelectedListener<Index> onItemSelectedListener = this.mCallback;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(indexViewHolder.itemView, index, position);
        }
    }

    private void handleTitleClick(IndexViewHolder indexViewHolder, Index index, int position, View view) {
        OnItemSelectedListener<Index> onItemSelectedListener = this.mCallback;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(indexViewHolder.itemView, index, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IndexViewHolder indexViewHolder, int position) {
        // Uses the holder's adapter position, not the position argument. The listeners below keep
        // the value read here at bind time.
        int adapterPosition = indexViewHolder.getAdapterPosition();
        Index index = this.mDataList.get(adapterPosition);
        int mode = this.mMode;
        // Visibility of both controls is set on every bind, so a recycled holder never shows the
        // other mode's control.
        if (mode == 1) {
            indexViewHolder.mMoreView.setVisibility(View.GONE);
            indexViewHolder.mCheckBox.setVisibility(View.VISIBLE);
            // One listener instance with kind 0 serves both the title and the checkbox areas, so
            // either tap toggles the box.
            HolderItemClickListener checkListener = new HolderItemClickListener(this, indexViewHolder, index, adapterPosition, 0);
            indexViewHolder.mTitleLayout.setOnClickListener(checkListener);
            indexViewHolder.mCheckBoxLayout.setOnClickListener(checkListener);
            IndexProvider indexProvider = this.mIndexProvider;
            if (indexProvider != null) {
                // The checked state is read from the provider on each bind, overwriting whatever
                // the holder showed before.
                indexViewHolder.mCheckBox.setChecked(indexProvider.isChecked(index));
            }
        } else {
            indexViewHolder.mMoreView.setVisibility(View.VISIBLE);
            indexViewHolder.mCheckBox.setVisibility(View.GONE);
            // Kinds 1 and 2 get separate listeners for the title and the more view. In this mode
            // the checkbox area gets no listener from this bind.
            indexViewHolder.mTitleLayout.setOnClickListener(new HolderItemClickListener(this, indexViewHolder, index, adapterPosition, 1));
            indexViewHolder.mMoreView.setOnClickListener(new HolderItemClickListener(this, indexViewHolder, index, adapterPosition, 2));
        }
        // The title is always idTW. The subtitle is one of two string resources, chosen by
        // isMainSkillType.
        indexViewHolder.mTitleView.setText(index.idTW);
        indexViewHolder.mSubtitleView.setText(index.isMainSkillType() ? R.string.index_main_skill2 : R.string.index_sub_skill2);
    }

    @Override
    @NonNull
    public IndexViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent so it gets layout params, but not attached; RecyclerView
        // attaches the row itself.
        return new IndexViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.activity_index_add_right_item, viewGroup, false));
    }

    public static class IndexViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCheckBox;
        View mCheckBoxLayout;
        View mMoreView;
        TextView mSubtitleView;
        View mTitleLayout;
        TextView mTitleView;

        /**
         * Looks up each child view once per holder, so binds avoid repeated findViewById calls.
         */
        public IndexViewHolder(@NonNull View view) {
            super(view);
            this.mTitleView = (TextView) view.findViewById(R.id.index_addition_title_id);
            this.mSubtitleView = (TextView) view.findViewById(R.id.index_addition_subtitle_id);
            this.mCheckBox = (CheckBox) view.findViewById(R.id.index_addition_cb_id);
            this.mCheckBoxLayout = view.findViewById(R.id.index_addition_cb_layout_id);
            this.mMoreView = view.findViewById(R.id.index_addition_more_layout_id);
            this.mTitleLayout = view.findViewById(R.id.index_addition_title_layout_id);
        }
    }
}
