/*
 * Keeps two groups of views in step horizontally. Views added as positive scroll to the given x,
 * and views added as negative scroll to the mirrored offset, measured from the far end of the
 * content.
 */
package com.velvono.quote.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LinkageAdapter implements LinkageHelper.Linkage {

    private final LinkageHelper mPositiveHelper;
    private final LinkageHelper mNegativeHelper;

    private final FrameLayout mLayout;
    private int mItemWidth;
    private int mVisibleCount;

    public LinkageAdapter(FrameLayout content) {
        this.mLayout = content;
        mPositiveHelper = new LinkageHelper();
        mNegativeHelper = new LinkageHelper();
    }


    @Override
    public void addPositiveLinkageView(View view) {
        mPositiveHelper.addLinkageView(view);
    }

    @Override
    public void addNegativeLinkageView(View view) {
        mNegativeHelper.addLinkageView(view);
    }


    /**
     * 向右<b>positive</b>联动;
     * 向左<b>negative</b>联动;
     */
    @Override
    public void linkage(int positive, int y) {
        //正向右联动
        mPositiveHelper.linkage(positive, y);
        //负向左联动
        if (mLayout != null && mLayout.getChildCount() == 1) {
            // Mirrored offset: a maximum of 400 with x 150 gives 250. This step runs only when the
            // frame holds exactly one child.
            int maxScrollX = getMaxScrollX();
            int negative = maxScrollX - positive;
            mNegativeHelper.linkage(negative, y);
        }
    }


    @Override
    public int getMaxScrollX() {
        int maxScrollX = 0;
        if (mLayout != null) {
            if (mLayout.getChildCount() == 0) {
                return maxScrollX;
            }
            View child = mLayout.getChildAt(0);
            // Content width minus the visible part: a 1000 px child with 200 px items and 3
            // visible gives 400.
            maxScrollX = child.getWidth() - mItemWidth * mVisibleCount;
        }
        return maxScrollX;
    }


    @Override
    public void setItemWidth(int width) {
        this.mItemWidth = width;
    }

    @Override
    public void setVisibleCount(int visibleCount) {
        // Zero or negative values become 1.
        this.mVisibleCount = visibleCount > 0 ? visibleCount : 1;
    }
}
