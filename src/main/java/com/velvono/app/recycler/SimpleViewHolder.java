/*
 * A general ViewHolder that remembers its view type and caches child views by id, so repeated
 * getView calls on a recycled row skip findViewById.
 */
package com.velvono.app.recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder，缓存按 id 查找过的子 view。
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder
{
    private final SparseArray<View> mViews = new SparseArray<>();
    private final int mViewType;

    public SimpleViewHolder(@NonNull View itemView, int viewType)
    {
        super(itemView);
        this.mViewType = viewType;
    }

    public int getViewType()
    {
        return mViewType;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id)
    {
        View view = mViews.get(id);
        if (view == null)
        {
            // A missing id is stored as null, so it is looked up again on the next call. The cast
            // to V is unchecked, so a wrong type fails only where the caller uses the result.
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }
}
