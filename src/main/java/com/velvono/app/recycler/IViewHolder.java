/*
 * Callbacks an adapter uses to build a row view for a view type and then fill it with one item at
 * its position.
 */
package com.velvono.app.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * SimpleRecyclerViewAdapter 创建和绑定条目的回调。
 */
public interface IViewHolder<T>
{
    View onCreateView(@NonNull ViewGroup parent, int viewType);

    void onBindViewHolder(SimpleViewHolder holder, T data, int position);
}
