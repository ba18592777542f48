/*
 * Item decoration that leaves a fixed gap after each item of a linear list and paints it with a
 * solid color resolved from a theme attribute. getItemOffsets reserves the gap on the right for
 * horizontal lists or at the bottom otherwise, and onDraw fills a strip of the same size just past
 * each child's margin. Any orientation other than LinearLayout.HORIZONTAL is treated as vertical.
 */
package com.velvono.app.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import com.velvono.util.UIUtils;

public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;
    private final int mOrientation;

    public LinearLayoutColorDivider(Context context, @AttrRes int resColor, @DimenRes int resSize,
                                    int orientation) {
        // resColor is an attribute id, resolved to a color through UIUtils.getColorByAttr; resSize
        // is read as whole pixels.
        mDivider = new ColorDrawable(UIUtils.getColorByAttr(context, resColor));
        mSize = context.getResources().getDimensionPixelSize(resSize);
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
        state) {
        // Space is reserved after every item, including the last, so the end of the list also
        // gains mSize of blank.
        if (mOrientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayout.HORIZONTAL) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            // Stopping at childCount - 1 skips the last attached child, so no strip is painted
            // after it even though its gap remains.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: child right 200, rightMargin 4 and size 2 give a strip from 204 to 206,
                // spanning the parent's padded height.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: child bottom 100, bottomMargin 4 and size 2 give a strip from 104 to
                // 106, spanning the parent's padded width.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
