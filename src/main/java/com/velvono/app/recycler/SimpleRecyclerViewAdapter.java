/*
 * Adapter that leaves view creation and binding to an IViewHolder callback instead of a subclass,
 * wrapping each created view in a SimpleViewHolder tagged with its view type. The footer and click
 * handling come from the base adapter.
 */
package com.velvono.app.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 使用回调的方法创建 recyclerView 的 adapter
 */
public class SimpleRecyclerViewAdapter<T> extends AbsRecyclerViewAdapter<T, SimpleViewHolder> {

    private final IViewHolder<T> mCallback;

    public SimpleRecyclerViewAdapter(Context context, List<T> data, IViewHolder<T> callback) {
        super(context, data);
        this.mCallback = callback;
    }

    @Override
    public final void onBindViewHolderImpl(@NonNull SimpleViewHolder holder, int position) {
        // With no callback, binding does nothing; the callback receives the item from getItem,
        // which is null for an out-of-range position.
        if (mCallback != null) {
            mCallback.onBindViewHolder(holder, getItem(position), position);
        }
    }

    @Override
    public final SimpleViewHolder onCreateViewHolderImpl(@NonNull ViewGroup parent, int viewType) {
        if (null != mCallback) {
            final View inflate = mCallback.onCreateView(parent, viewType);
            return new SimpleViewHolder(inflate, viewType);
        }

        return null;
    }
}
