/*
 * A HorizontalScrollView that can be told not to take over touch gestures, so its children get
 * them instead. Each scroll position change is passed first to its LinkageAdapter and then to an
 * optional OnScrollChangeListener2.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * <pre>
 *   水平滚动组件，允许接管滚动动作
 * </pre>
 */

public class SyncHorizontalScrollView extends HorizontalScrollView {

    private LinkageAdapter mAdapter;

    private OnScrollChangeListener2 mListener;

    private boolean isCanScrollSelf = true;

    public SyncHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mAdapter = new LinkageAdapter(this);
        // Over-scroll glow and bounce are turned off.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public LinkageAdapter getLinkage() {
        return mAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When self-scrolling is off this always returns false, so the base class is never asked
        // and touches go to the children.
        return isCanScrollSelf && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Linked views are moved before the listener hears about the change.
        mAdapter.linkage(l, t);

        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setCanScrollSelf(boolean canScrollSelf) {
        isCanScrollSelf = canScrollSelf;
    }

    public void setOnScrollChangeListener2(OnScrollChangeListener2 mListener) {
        this.mListener = mListener;
    }
}
