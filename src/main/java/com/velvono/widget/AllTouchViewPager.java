/*
 * A WrapContentHeightViewPager that passes itself to
 * UIUtils.requestDisallowInterceptTouchEventAllViewParent from either constructor.
 */
package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velvono.util.UIUtils;

public class AllTouchViewPager extends WrapContentHeightViewPager{
    public AllTouchViewPager(Context context) {
        super(context);
        init();
    }

    private void init(){
        UIUtils.requestDisallowInterceptTouchEventAllViewParent(this);
    }

    public AllTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only delegates, so interception is exactly the superclass's.
        return super.onInterceptTouchEvent(ev);
    }
}
