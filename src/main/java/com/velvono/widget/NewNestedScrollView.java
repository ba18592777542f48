/*
 * A NestedScrollView that reports scroll changes, reaching the bottom and stopping to a single
 * listener, and that gates touch interception on a TouchInterceptHelper. Each scroll change marks
 * the view as scrolling and re-posts the view itself as a 50 ms Runnable, so run fires only once
 * changes pause and then reports the stop. While marked as scrolling it intercepts every touch;
 * otherwise it intercepts only when the helper allows, and leaves moves that are sideways or
 * slanted enough to its children. Touch scrolling can be switched off with setScrollEnable.
 */
package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.velvono.quote.list.SyncScrollView;

public class NewNestedScrollView extends NestedScrollView implements Runnable {
    private TouchInterceptHelper mHelper;

    private float firstX, firstY;

    public interface OnScrollBottomListener
            extends SyncScrollView.OnScrollBottomListener {
        //看父类方法
    }

    /**
     * Callbacks that do nothing, for callers that need only some of them.
     */
    public static final class DefaultScrollBottomListener implements OnScrollBottomListener {

        @Override
        public void onScrollBottom(View view, int x, int y, int oldX, int oldY) {
        }

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
        }

        @Override
        public void onScrollStopped(View view, int lastY) {
        }
    }

    /**
     * Forwards each callback to the wrapped listener and tracks whether the view is scrolling
     * between onScrollChanged and onScrollStopped; the constructor registers it on the view,
     * replacing any listener set there before.
     */
    public static class DefaultNewNestedScrollHandler implements OnScrollBottomListener {
        private final OnScrollBottomListener mListener;
        private boolean isScrolling = false;

        public DefaultNewNestedScrollHandler(NewNestedScrollView view, OnScrollBottomListener listener) {
            this.mListener = listener;
            if (null != view)
                view.setOnScrollBottomListener(this);
        }

        public boolean isScrolling() {
            return isScrolling;
        }

        @Override
        public void onScrollBottom(View view, int x, int y, int oldX, int oldY) {
            if (mListener != null) {
                mListener.onScrollBottom(view, x, y, oldX, oldY);
            }
        }

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
            isScrolling = true;

            if (mListener != null) {
                mListener.onScrollChanged(x, y, oldX, oldY);
            }
        }

        @Override
        public void onScrollStopped(View view, int lastY) {
            isScrolling = false;

            if (mListener != null) {
                mListener.onScrollStopped(view, lastY);
            }
        }
    }

    private OnScrollBottomListener mListener;

    /**
     * Latest top scroll offset, handed to onScrollStopped by run.
     */
    private int lastY = 0;

    private boolean isScrollEnable = true;

    /**
     * Set by onScrollChanged and cleared by run once scrolling has paused for 50 ms.
     */
    private boolean isScrolling = false;

    public NewNestedScrollView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mHelper = new TouchInterceptHelper(context, 1);
    }

    public OnScrollBottomListener getOnScrollBottomListener() {
        return mListener;
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper is released with the view, so it must not be used after detach.
        mHelper.unregister();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a scroll or fling every touch is kept here, so a tap stops the scroll instead of
        // reaching a child.
        if (isScrolling) {
            return true;
        }
        boolean intercept = mHelper.needIntercept();
        if (intercept) {
            int eventType = ev.getAction();
            // The down position is the reference for the move deltas below.
            if (eventType == MotionEvent.ACTION_DOWN) {
                firstX = ev.getX();
                firstY = ev.getY();
            } else if (eventType == MotionEvent.ACTION_MOVE) {
                float deltaX = Math.abs(ev.getX() - firstX);
                float deltaY = Math.abs(ev.getY() - firstY);
                double val;
                // A purely horizontal move has deltaY 0; val becomes 0 instead of dividing by
                // zero.
                if (deltaY != 0) {
                    val = deltaX / deltaY;
                } else {
                    val = 0.0;
                }
                // tan 30 degrees, about 0.577: a ratio above it means the move is more than 30
                // degrees off vertical.
                double tanAngle = Math.tan(Math.toRadians(30.0));
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (deltaX >= slop && deltaY >= slop) {
                    // Both deltas must pass the touch slop. With dx 30 and dy 40 the ratio is
                    // 0.75, above 0.577, so the gesture is handed to the child; with dx 10 and dy
                    // 40 the ratio is 0.25 and the scroll view keeps its normal handling. Equal
                    // deltas match neither clause and also fall through.
                    if (deltaX > deltaY || (deltaY > deltaX && val > tanAngle)) {
                        requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                }
            }
            // Re-allows interception before the default NestedScrollView decision.
            requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        isScrolling = true;

        // The last child's bottom minus the visible bottom: a child bottom of 2000, height 800 and
        // scrollY 1200 give 0, which means the end is reached. A child is required here.
        View view = getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        lastY = t;
        // Removing the earlier post before re-posting makes run fire only 50 ms after the last
        // change.
        removeCallbacks(this);
        postDelayed(this, 50);

        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }

        // At the bottom with a listener set, the base onScrollChanged is skipped for that change.
        if (diff == 0 && mListener != null) {
            mListener.onScrollBottom(this, l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled view still consumes the touch, so it neither scrolls nor passes the event
        // back up.
        if (!isScrollEnable) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void run() {
        // Runs on the main thread 50 ms after the last scroll change; it clears the flag that
        // makes onInterceptTouchEvent take every touch.
        isScrolling = false;
        if (mListener != null) {
            mListener.onScrollStopped(this, lastY);
        }
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        mListener = listener;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.isScrollEnable = scrollEnable;
    }

}
