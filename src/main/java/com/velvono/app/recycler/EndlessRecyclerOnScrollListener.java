/*
 * Scroll listener that records the first and last visible adapter positions on each scroll and
 * calls onLoadMore once scrolling stops with the last item in view. The idle check in
 * onScrollStateChanged reads the lastVisibleItemPosition stored by the most recent onScrolled, so
 * positions are only current after a scroll has been reported. The kind of layout manager is
 * detected on the first onScrolled and cached, so swapping the manager later keeps the first
 * detected type.
 */
package com.velvono.app.recycler;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 支持 LinearLayout, GridLayout 和 Staggered Grid Layout
 * 布局
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;
    private LayoutManagerType layoutManagerType;

    private int[] lastPositions;

    public enum LayoutManagerType {
        LinearLayout, StaggeredGridLayout, GridLayout
    }

    public EndlessRecyclerOnScrollListener() {
    }

    /**
     * Largest entry of a non-empty array; the first element seeds the comparison.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Smallest entry of a non-empty array, seeded the same way as findMax.
     */
    private int findMin(int[] lastPositions) {
        int min = lastPositions[0];
        for (int value : lastPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public abstract void onLoadMore(View currentView);

    public int getFirstVisibleItemPosition() {
        return firstVisibleItemPosition;
    }

    public int getLastVisibleItemPosition() {
        return lastVisibleItemPosition;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Fires only when children are laid out, the list is idle and the last visible position
        // reaches the final index: with 20 items, a last visible position of 19 triggers and 18
        // does not. A footer row added by the adapter counts in totalItemCount.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1) {
            onLoadMore(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManagerType == null) {
            // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of
            // it; the reverse order would classify grids as LinearLayout.
            if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.StaggeredGridLayout;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LinearLayout: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                break;
            }

            case GridLayout: {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                break;
            }

            case StaggeredGridLayout: {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Allocated once with the span count at first use and reused on later scrolls.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // A staggered grid reports one position per span; the largest last and smallest
                // first stand for the whole list, so spans reporting 14 and 15 give 15.
                lastVisibleItemPosition = findMax(lastPositions);
                int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
                firstVisibleItemPosition = findMin(firstVisibleItemPositions);
                break;
            }
            default:
                break;
        }
    }
}
