/*
 * A vertical NestedScrollView for the quote list that hands drags that are steep enough off the
 * vertical (see onInterceptTouchEvent) to child views. It mirrors each scroll offset through its
 * LinkageAdapter. Every scroll change reposts this runnable 50 ms ahead, so run fires only once
 * scrolling has paused. run then reports a stop and, if the last child's bottom lines up with the
 * viewport's bottom, a scroll-to-bottom with the latest and previous offsets.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.velvono.util.LogUtils;

/**
 * <pre>
 *   可联动的垂直滚动组件，支持滚动停止和滚动到底部的监听
 * </pre>
 */
public class SyncScrollView extends NestedScrollView implements Runnable {

    private LinkageAdapter mAdapter;
    /**
     * handler
     */
    private Handler handler;
    /**
     * 滚动时的位置
     */
    private int lastY = 0;
    /**
     * 滚动停止及滚动到底部的监听
     */
    private OnScrollBottomListener mListener;
    // 触摸时按下的点
    private float firstX, firstY;
    /**
     * Latest and previous scroll offsets, reused on each change and passed to onScrollBottom.
     */
    private Point newLeftTop, oldLeftTop;

    public SyncScrollView(Context context) {
        super(context);
        init();
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mAdapter = new LinkageAdapter(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Over-scroll and fading edges are disabled.
        setFadingEdgeLength(0);

        handler = new Handler(Looper.getMainLooper());

        newLeftTop = new Point();
        oldLeftTop = new Point();
    }

    public LinkageAdapter getLinkage() {
        return mAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                firstX = ev.getX();
                firstY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the ACTION_DOWN point; tan(30°) is about 0.577 and
                // stan is horizontal over vertical distance.
                float sumX = Math.abs(ev.getX() - firstX);
                float sumY = Math.abs(ev.getY() - firstY);
                double radians = Math.toRadians(30); //滑动决定的范围，可自定义
                double tan = Math.tan(radians);
                double stan;
                if (sumY == 0) {
                    stan = 0;
                } else {
                    stan = sumX / sumY;
                }
                int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                //横纵位移都超过阈值 && （宽度大于高度 || 高度大于宽度且斜率大于tan）时交给子view处理
                if (sumX >= mTouchSlop && sumY >= mTouchSlop && ((sumX > sumY) || (sumX < sumY && stan > tan))) {
                    // Asks this view and its ancestors not to intercept for the rest of the
                    // gesture, and returns false so the child keeps the events.
                    requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                break;
            default:
                break;
        }
        // In every other case the request is cleared, and NestedScrollView decides normally.
        requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        newLeftTop.set(l, t);
        oldLeftTop.set(oldl, oldt);
        this.lastY = t;
        // 延迟检测滚动是否停止
        handler.removeCallbacks(this);
        handler.postDelayed(this, 50);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
        // Unlike SyncHorizontalScrollView, the listener is told before linked views are moved.
        mAdapter.linkage(l, t);
    }

    @Override
    public void run() {
        // With no listener set, stop and bottom checks are skipped entirely.
        if (mListener != null) {
            // 滑动停止
            mListener.onScrollStopped(this, lastY);
            View view = getChildAt(getChildCount() - 1);
            // diff is 0 only at the exact bottom, e.g. child bottom 2000, scrollY 1200, height
            // 800.
            int diff = (view.getBottom() - (getScrollY() + getHeight()));
            // 滑动到底
            if (diff == 0) {
                LogUtils.DEBUG.d("SyncScrollView", "触发滚动到底部操作");
                mListener.onScrollBottom(SyncScrollView.this, newLeftTop.x, newLeftTop.y, oldLeftTop.x, oldLeftTop.y);
            }
        }
    }

    public void setOnScrollBottomListener(OnScrollBottomListener l) {
        mListener = l;
    }

    /**
     * Adds stop and bottom events to the plain scroll change callback; a single listener receives
     * all three.
     */
    public interface OnScrollBottomListener extends OnScrollChangeListener2 {
        void onScrollBottom(View view, int l, int t, int oldl, int oldt);

        void onScrollStopped(View view, int y);
    }
}
