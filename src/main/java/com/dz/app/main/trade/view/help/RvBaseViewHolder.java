/*
 * A RecyclerView ViewHolder that finds child views of its item by id and caches them. Its setters
 * fetch the view through get, cast it to the widget type they need, apply one property and return
 * this so that calls can be chained.
 */
package com.dz.app.main.trade.view.help;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 通用 ViewHolder
 *
 */
public class RvBaseViewHolder extends RecyclerView.ViewHolder {

    // 缓存已查找过的控件
    private SparseArray<View> mViews = new SparseArray<>();

    public RvBaseViewHolder(View itemView) {
        super(itemView); // 每行的item布局
    }

    // 获取控件
    public <T extends View> T get(int id) {
        // On a cache miss, findViewById runs once and the result is stored. A stored null still
        // reads as a miss, so an absent id is searched again on every call. The cast to T is
        // unchecked, so a wrong type fails where the caller uses the result. Likewise, the setters
        // fail with ClassCastException when a view has the wrong widget type, or with
        // NullPointerException when the id is absent.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        //noinspection unchecked
        return (T) view;
    }

    // 设置图片
    public RvBaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) get(viewId)).setImageResource(resId);
        return this;
    }

    // 设置文本
    public RvBaseViewHolder setText(int viewId, String info) {
        ((TextView) get(viewId)).setText(info);
        return this;
    }

    /**
     * resId is a string resource id that TextView resolves.
     */
    public RvBaseViewHolder setText(int viewId, int resId) {
        ((TextView) get(viewId)).setText(resId);
        return this;
    }

    // 设置背景色
    public RvBaseViewHolder setBackgroundColor(int viewId, int color) {
        get(viewId).setBackgroundColor(color);
        return this;
    }

    // 设置字体颜色
    public RvBaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) get(viewId)).setTextColor(color);
        return this;
    }

    // 设置字体大小
    public RvBaseViewHolder setTextSize(int viewId, int dp) {
        ((TextView) get(viewId)).setTextSize(dp);
        // The one-argument TextView.setTextSize treats the value as sp units.
        return this;
    }

    // 设置背景
    public RvBaseViewHolder setBackgroundRes(int viewId, int res) {
        get(viewId).setBackgroundResource(res);
        return this;
    }

    // 设置显示
    public RvBaseViewHolder setVisible(int viewId, int visibility) {
        get(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden view takes no layout space. Use the int
     * overload for INVISIBLE.
     */
    public RvBaseViewHolder setVisible(int viewId, boolean visibility) {
        get(viewId).setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    // 设置图片
    public RvBaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) get(viewId)).setImageDrawable(drawable);
        return this;
    }

    public RvBaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) get(viewId)).setImageBitmap(bitmap);
        return this;
    }
}
