/*
 * Item decoration that gives every item the same inset on each side, except in a
 * GridLayoutManager, where the outer side of the first and last column is dropped. The column is
 * derived as adapter position modulo span count.
 */
package com.velvono.app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect rect;

    public SpaceItemDecoration() {
        this(0, 0, 0, 0);
    }

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        rect = new Rect(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // All four sides are copied every call, because outRect may carry values from an earlier
        // item.
        outRect.left = rect.left;
        outRect.top = rect.top;
        outRect.right = rect.right;
        outRect.bottom = rect.bottom;

        //GridLayout时的特殊处理
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManagerCompat = (GridLayoutManager) parent.getLayoutManager();
            int childPosition = parent.getChildAdapterPosition(view);
            int spanCount = layoutManagerCompat.getSpanCount();
            // Example: spanCount 3, position 5 gives 2, the last column, so right becomes 0;
            // position 3 gives 0 and left becomes 0. With spanCount 1 the first test matches, so
            // only right is cleared.
            int indexPerRow = childPosition % spanCount;
            if (indexPerRow == spanCount - 1) {
                outRect.right = 0;//每一行的最后一列
            } else if (indexPerRow == 0) {
                outRect.left = 0;//每一行的第一列
            }
        }
    }
}
