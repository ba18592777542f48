/*
 * A HorizontalScrollView that reports when scrolling settles and, for non-header rows, passes
 * touches on only when they land on a clickable descendant. On UP or CANCEL, onTouchEvent may
 * start mRunnable, which polls scrollX every 50 ms: scrollType is 2 while the value changes and 0
 * once two reads match, and each poll is reported to the ScrollViewListener. dispatchTouchEvent
 * records the clickable view hit on DOWN and drops it once the finger moves past the touch slop.
 * setIsHead and setSupportChildClick decide which of these touch paths applies.
 */
package com.dz.app.main.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

public class AHorizontalScrollView extends HorizontalScrollView {
    /**
     * Shared by every instance and overwritten by each getCurrentTouchView call, including
     * recursive ones, so each fill is read before recursing.
     */
    static int[] locationTmp = new int[]{0, 0};
    /**
     * A sentinel no real offset reaches, so the first poll always sees a change and reports 2
     * before it can settle.
     */
    private double currentX = -9999999d;
    /**
     * mRunnable sets 0 when settled and 2 while moving; no other value is assigned.
     */
    private int scrollType = 0;
    private boolean isHead;
    private boolean supportChildClick;
    private float[] touchDownLocation = {0, 0};
    private View currentTouchedView;
    private float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * Set when a drag passes the slop; while true, onTouchEvent consumes events without scrolling.
     * It is cleared only in the UP or CANCEL branch that runs while a touched child is recorded.
     */
    private boolean abandonEvent = false;
    @Nullable
    private ScrollViewListener scrollViewListener;
    @Nullable
    private ScrollChangeListener onScrollChangeListener;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Settled means scrollX did not change over one 50 ms interval. Example: reads of 240
            // and then 240 report 0 and end the polling.
            if (getScrollX() == currentX) {
                scrollType = 0;
                if (scrollViewListener != null)
                    scrollViewListener.onScrollChanged(scrollType);
                removeCallbacks(this);
                return;
            } else {
                scrollType = 2;
                if (scrollViewListener != null)
                    scrollViewListener.onScrollChanged(scrollType);
                currentX = getScrollX();
            }
            // Keeps polling while the offset is still changing.
            postDelayed(this, 50);
        }
    };

    public AHorizontalScrollView(Context context) {
        this(context, null);
    }

    public AHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Depth-first hit test in raw screen coordinates with inclusive edges. It returns the view
     * itself if it has a click listener, otherwise the first child, in index order, whose subtree
     * has one under the point, or null.
     */
    private static View getCurrentTouchView(View view, MotionEvent event) {
        view.getLocationOnScreen(locationTmp);
        float x = event.getRawX();
        float y = event.getRawY();
        if (x >= locationTmp[0] && x <= locationTmp[0] + view.getWidth() && y >= locationTmp[1] && y <= locationTmp[1] + view.getHeight()) {
            if (view.hasOnClickListeners()) {
                return view;
            } else if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                if (parent.getChildCount() > 0) {
                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = parent.getChildAt(i);
                        View topView = getCurrentTouchView(childView, event);
                        if (topView != null) {
                            return topView;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentTouchedView != null) {
            try {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    float offsetX = ev.getX() - touchDownLocation[0];
                    float offsetY = ev.getY() - touchDownLocation[1];
                    // Movement past the slop on either axis drops the child and consumes this move
                    // without dispatching it; later events take the path at the bottom of the
                    // method.
                    if (Math.abs(offsetX) >= touchSlop || Math.abs(offsetY) >= touchSlop) {
                        currentTouchedView = null;
                        abandonEvent = true;
                        return true;
                    }

                } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    currentTouchedView = null;
                    abandonEvent = false;
                }
                // Any Throwable from the platform dispatch is swallowed and reported as unhandled.
                return super.dispatchTouchEvent(ev);
            } catch (Throwable throwable) {
                return false;
            }

        } else if (!isHead) {
            // A non-header row without child-click support refuses every event, so its parents get
            // the whole gesture.
            if (!supportChildClick) {
                return false;
            }
            // Dispatching a DOWN only when it hits a clickable descendant; returning false on DOWN
            // makes the platform skip this view for the rest of that gesture.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownLocation[0] = ev.getX();
                touchDownLocation[1] = ev.getY();
                final View temp = getCurrentTouchView(this, ev);
                if (temp != null) {
                    currentTouchedView = temp;
                    try {
                        return super.dispatchTouchEvent(ev);
                    } catch (Throwable throwable) {
                        return false;
                    }

                } else {
                    return false;
                }
            }
        }

        // Header rows, and non-DOWN events of non-header rows with no recorded child, go straight
        // to the platform.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable throwable) {
            return false;
        }

    }

    /**
     * Without an attached handler no polling starts; removing the callback first leaves only one
     * polling chain running.
     */
    public void fixScrollPosition() {
        if (getHandler() == null) {
            return;
        }
        getHandler().removeCallbacks(mRunnable);
        getHandler().post(mRunnable);
    }

    public int getScrollType() {
        return scrollType;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Settle polling starts only when a ScrollChangeListener is set, even though its results
        // go to the ScrollViewListener.
        if (onScrollChangeListener != null && ((ev.getAction() == MotionEvent.ACTION_CANCEL) || (ev.getAction() == MotionEvent.ACTION_UP))) {
            fixScrollPosition();
        }
        if (abandonEvent) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setIsHead(boolean isHead) {
        this.isHead = isHead;
    }

    public void setOnScrollChangeListener(@Nullable ScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public void setScrollViewListener(@Nullable ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setSupportChildClick(boolean supportChildClick) {
        this.supportChildClick = supportChildClick;
    }

    /**
     * Receives scrollType values from mRunnable: 2 while moving, 0 once settled.
     */
    public interface ScrollViewListener {
        void onScrollChanged(int scrollType);
    }

    public interface ScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
