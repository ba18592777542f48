/*
 * Draws a solid-colour divider under each row of a vertical RecyclerView. getItemOffsets reserves
 * mHeight pixels below every item, and onDraw fills that same strip, so the two must use the same
 * height.
 */
package com.velvono.app.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的纯色分割线，每个条目下方留出 height 像素并画上颜色。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;

    public DividerItemDecoration(int color, int height)
    {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        this.mHeight = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state)
    {
        // Only the bottom offset is set, and the last row gets it too: with height 2, every row
        // has 2 px of space beneath it.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        // Dividers span the width inside the RecyclerView's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are walked, so dividers are drawn just for laid-out rows.
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The reserved offset lies beyond the child's bottom margin, so the strip starts there
            // and not at the child's own bottom.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
