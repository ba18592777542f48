/*
 * A ViewPager whose swipe paging can be turned off at run time, and whose touch interception must
 * also be allowed by a TouchInterceptHelper. The helper is built in each constructor and
 * unregistered when the view leaves the window. Both touch handlers catch any exception from
 * ViewPager, print it and report the event as unhandled.
 */
package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NewViewPager extends ViewPager {
	private TouchInterceptHelper mHelper;

	/**
	 * When false, neither touch handler passes events to ViewPager, so the user cannot swipe
	 * between pages.
	 */
	private boolean canLeftRightScroll = true;

	public void setCanLeftRightScroll(boolean canLeftRightScroll) {
		this.canLeftRightScroll = canLeftRightScroll;
	}

	public NewViewPager(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public NewViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mHelper = new TouchInterceptHelper(context, 0);
	}

	public final TouchInterceptHelper getTouchInterceptHelper() {
		return mHelper;
	}


	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHelper.unregister();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// The order matters: ViewPager's own interception logic runs only after the flag and
			// the helper both allow it.
			return canLeftRightScroll
					&& mHelper.needIntercept()
					&& super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return canLeftRightScroll && super.onTouchEvent(ev);
		} catch (Exception e) {
            e.printStackTrace();
        }
		return false;
	}
}
