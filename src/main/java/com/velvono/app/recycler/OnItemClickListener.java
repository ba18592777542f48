/*
 * Reports a clicked row with its holder, its bound item and its position.
 */
package com.velvono.app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T>
{
    void onItemClick(RecyclerView.ViewHolder holder, T data, int position);
}
