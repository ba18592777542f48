/*
 * Decides from a motion event whether to take the touch, returning true to intercept it.
 */
package com.velvono.common;

import android.view.MotionEvent;

public interface TouchEventInterceptor
{
    boolean onInterceptTouchEvent(MotionEvent ev);
}
