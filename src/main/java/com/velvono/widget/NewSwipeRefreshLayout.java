/*
 * A SwipeRefreshLayout whose pull-to-refresh interception is gated by a TouchInterceptHelper, with
 * a flag that forces interception. The helper is released when the view is detached.
 */
package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NewSwipeRefreshLayout extends SwipeRefreshLayout {
    private TouchInterceptHelper mHelper;
    private boolean needIntercept = false;

    public NewSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mHelper = new TouchInterceptHelper(context, 2);
    }

    public final TouchInterceptHelper getTouchInterceptHelper() {
        return mHelper;
    }

    public void needIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHelper.unregister();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The forced flag intercepts without consulting anything; otherwise SwipeRefreshLayout's
        // own check runs only when the helper allows, so on declined events it never sees the
        // touch.
        boolean intercept = needIntercept ||
                (mHelper.needIntercept() && super.onInterceptTouchEvent(ev));
        return intercept;
    }
}
