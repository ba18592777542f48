/*
 * Horizontal container for the right-hand columns that scrolls with a Scroller animation.
 * startScroll arms a scroll and invalidates; drawing then calls computeScroll each frame, which
 * moves the view with x clamped between 0 and the total column width minus the layout's own width.
 * Progress goes to one OnScrollStopListener as onScrollChanged followed by
 * onScrollLeftRightChanged. When an edge is hit or the scroller finishes, the end is reported,
 * followed by onScrollStop at once for a finger-release scroll, or otherwise by
 * onScrollFinalFinished from run() 500ms after the last such report.
 */
package com.velvono.quote.list.nq;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 右侧可横向滚动的容器，包含多个其他列的ViewCell，通过Scroller实现平滑滚动
 */
public class QuoteRowOtherCellLayout extends LinearLayout implements ViewCell, Runnable {


    /**
     * 滑动结束回调方法
     */
    private OnScrollStopListener mOnScrollStopListener;
    /**
     * 滑动距离 >0 -->向x正方向滑动
     */
    private int lastScrollDistance = 0;
    /**
     * 滚动器，配合computeScroll()方法实现平滑滚动，通过startScroll()开始一段滚动。
     */
    private Scroller mScroller;
    /**
     * 是否开始滑动
     */
    private boolean isStartingScroll = false;
    /**
     * 滑动是否是Action_Up 引起的
     */
    private boolean isActionUp = false;

    /**
     * Size of one column; its width times the child count gives the content width used in every
     * edge check, so each child is assumed to be this wide.
     */
    private Rect mRect;

    public QuoteRowOtherCellLayout(Context context, Rect rect) {
        super(context);
        mRect = rect;
        // The rect is stored first so that createCellView keeps it instead of applying the
        // default.
        createCellView(context);
    }

    public QuoteRowOtherCellLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createCellView(context);
    }

    public QuoteRowOtherCellLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createCellView(context);
    }

    /**
     * @return 查看滑动是否停止，停止就执行回调
     */
    private boolean checkScrollStop() {
        // startScroll sets the flag and this method clears it, so each scroll reports its end at
        // most once from here.
        if (isStartingScroll) {
            isStartingScroll = false;
            doCallScrollListener(mScroller.getFinalX(), mScroller.getFinalY());
            return true;
        }
        return false;
    }

    private void doCallScrollListener(int l, int t) {
        if (mOnScrollStopListener != null) {
            int scrollX = getNewScrollX(l);
            mOnScrollStopListener.onScrollChanged(QuoteRowOtherCellLayout.this, scrollX, t);
            // scrollEnd is true when the clamped final x sits on either edge; scrollRight follows
            // the sign of the last dx.
            mOnScrollStopListener.onScrollLeftRightChanged(QuoteRowOtherCellLayout.this, lastScrollDistance > 0, scrollX == 0 || scrollX == getMaxScroll());
            doCallScrollStopListener(scrollX, t);
        }
    }

    private void doCallScrollStopListener(int l, int t) {
        // A finger-release scroll reports its stop at once. Otherwise any pending run is removed
        // and reposted, so a burst of reports within 500ms ends in a single onScrollFinalFinished
        // after the last one.
        if (isActionUp && mOnScrollStopListener != null) {
            mOnScrollStopListener.onScrollStop(QuoteRowOtherCellLayout.this, l, t);
        } else {
            //延迟500ms回调最终的滚动结束
            this.removeCallbacks(this);
            this.postDelayed(this, 500);
        }
    }

    private int getMaxScroll() {
        int selfWidth = getMeasuredWidth();
        int childCount = getChildCount();
        // With 5 columns 200px wide in a 600px-wide layout, this gives 1000 - 600 = 400. Columns
        // narrower in total than the layout make it negative.
        int maxWidth = mRect.width() * childCount;
        return maxWidth - selfWidth;
    }

    private int getNewScrollX(int l) {
        int maxWidth = getMaxScroll();
        // Clamps to 0..getMaxScroll(): with a maximum of 400, -30 gives 0, 450 gives 400, and 120
        // stays 120.
        int newScrollX = Math.max(l, 0);

        if (newScrollX >= maxWidth) {
            newScrollX = Math.min(newScrollX, maxWidth);
        }

        return newScrollX;
    }

    @Override
    public void computeScroll() {
        boolean scrollEndTask = false;
        // True while the scroller is still animating; invalidate in the middle branch asks for the
        // next frame.
        if (mScroller.computeScrollOffset()) {
            int selfWidth = getMeasuredWidth();
            int childCount = getChildCount();
            int maxWidth = mRect.width() * childCount;
            if (mScroller.getCurrX() <= 0) {
                //滚动到左边界
                scrollTo(0, mScroller.getCurrY());
                // Pinned at the left edge; checkScrollStop reports the end if this scroll has not
                // reported it yet.
                scrollEndTask = checkScrollStop();
            } else if (mScroller.getCurrX() + selfWidth >= maxWidth) {
                //限制左右边界点
                scrollTo(maxWidth - selfWidth, mScroller.getCurrY());
                scrollEndTask = checkScrollStop();
            } else {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                //scrollX/scrollY 改变的时候会回调onScrollChanged
                invalidate();
            }
            int scrollX = getNewScrollX(mScroller.getCurrX());
            // Plain progress is sent only on frames that did not just report the end.
            if (!scrollEndTask) {
                //if not stop
                if (mOnScrollStopListener != null) {
                    mOnScrollStopListener.onScrollChanged(QuoteRowOtherCellLayout.this, scrollX, mScroller.getCurrY());
                    mOnScrollStopListener.onScrollLeftRightChanged(QuoteRowOtherCellLayout.this, lastScrollDistance > 0, scrollX == 0 || scrollX == getMaxScroll());
                }
            }

            // Reached only at an edge after the end was already reported, so while the scroller
            // keeps running against an edge, each frame repeats the edge state and the stop
            // report.
            if (!scrollEndTask && (mScroller.getCurrX() <= 0 || mScroller.getCurrX() + selfWidth >= maxWidth)) {
                if (mOnScrollStopListener != null) {
                    mOnScrollStopListener.onScrollLeftRightChanged(QuoteRowOtherCellLayout.this, lastScrollDistance > 0, true);
                }
                //到达边界，回调滑动停止
                doCallScrollStopListener(scrollX, mScroller.getCurrY());
            }
        } else {
            // After the scroller finishes, the final position is reported once if it has not
            // been reported yet.
            checkScrollStop();
        }
    }

    @Override
    public void createCellView(Context context) {
        if (mScroller == null) {
            mScroller = new Scroller(context);
        }
        //重置滚动终点
        mScroller.setFinalX(0);
        mScroller.setFinalY(0);
        if (mRect == null) {
            mRect = getDefaultSize();
        }
    }

    @Override
    public QuoteRowOtherCellLayout getCellView() {
        return this;
    }

    /**
     * 设置一个默认值
     *
     * @return Rect
     */
    public Rect getDefaultSize() {
        int width = UIUtils.dp2px(getContext(), 90);
        int height = UIUtils.dp2px(getContext(), 55);

        return new Rect(0, 0, width, height);
    }

    public int getNewScrollY() {
        return mScroller.getFinalY();
    }

    public int getNewScrollX() {
        return getNewScrollX(mScroller.getFinalX());
    }

    public Rect getRect() {
        return mRect == null ? getDefaultSize() : mRect;
    }

    @Override
    public void handlerCell(List<? extends DataCell> data) {
        // Each child tagged with a ViewCell receives the same whole list; untagged children are
        // skipped.
        if (getChildCount() > 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view == null || view.getTag() == null) continue;
                if (view.getTag() instanceof ViewCell) {
                    ((ViewCell) view.getTag()).handlerCell(data);
                }
            }
        }
    }

    public boolean isScrollLeftEnd() {
        // Uses the scroller's current x, so during an animation this reflects where the scroll is
        // now rather than its target.
        return getNewScrollX(mScroller.getCurrX()) == 0;
    }

    public boolean isScrollRightEnd() {
        return getNewScrollX(mScroller.getCurrX()) == getMaxScroll();
    }

    @Override
    public void run() {
        if (mOnScrollStopListener != null) {
            // Posted by doCallScrollStopListener; reports the clamped final target.
            int scrollX = getNewScrollX(mScroller.getFinalX());
            mOnScrollStopListener.onScrollFinalFinished(QuoteRowOtherCellLayout.this, scrollX, mScroller.getFinalY());
        }
    }

    public void scrollToX(int x) {
        // Moves directly, without the scroller and without clamping; the next startScroll begins
        // from here because it reads getScrollX.
        scrollTo(x, this.getScrollY());
    }

    public void setOnScrollStopListener(OnScrollStopListener callback) {
        mOnScrollStopListener = callback;
    }


    /**
     * 开始滑动，记录偏移量
     *
     * @param dx        x轴偏移量
     * @param duration  滚动时间
     * @param isActionUp 是否是手指离开拖动的事件
     */
    public void startScroll(int dx, int duration, boolean isActionUp) {
        this.isActionUp = isActionUp;
        lastScrollDistance = dx;
        isStartingScroll = true;

        // Horizontal only. For example, from scrollX 100 with dx -150 the target is -50, which
        // computeScroll pins at 0 and reports as the left edge.
        mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, duration);
        invalidate();
    }

    public interface OnScrollStopListener {

        /**
         * 滑动监听
         *
         * @param quoteRowLayoutCell this QuoteRowOtherCellLayout
         * @param l                  scrollX
         * @param t                  scrollY
         */
        void onScrollChanged(QuoteRowOtherCellLayout quoteRowLayoutCell, int l, int t);


        /**
         * 延迟回调，确保最后一次滚动结束时执行刷新操作
         *
         * @param quoteRowLayoutCell this QuoteRowOtherCellLayout
         * @param l                  final scrollX
         * @param t                  final scrollY
         */
        void onScrollFinalFinished(QuoteRowOtherCellLayout quoteRowLayoutCell, int l, int t);

        /**
         * 滑动方向及是否到达边界
         *
         * @param quoteRowLayoutCell this QuoteRowOtherCellLayout
         * @param scrollRight        true -> 向x正方向滑动
         * @param scrollEnd          是否到达左边界或右边界
         */
        void onScrollLeftRightChanged(QuoteRowOtherCellLayout quoteRowLayoutCell, boolean scrollRight, boolean scrollEnd);

        /**
         * 滑动停止
         *
         * @param quoteRowOtherCellLayout this QuoteRowOtherCellLayout
         * @param l                       final x
         * @param t                       final y
         */
        void onScrollStop(QuoteRowOtherCellLayout quoteRowOtherCellLayout, int l, int t);
    }
}
