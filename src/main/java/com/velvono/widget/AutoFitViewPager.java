package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velvono.common.TouchEventInterceptor;

import java.lang.reflect.Field;

public class AutoFitViewPager extends ViewPager {
    private TouchEventInterceptor mInterceptor;

    public AutoFitViewPager(Context context) {
        this(context, null);
    }

    public AutoFitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Triggers a fresh measure, so the height follows the newly selected page.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setTouchEventInterceptor(TouchEventInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * EXACTLY returns the spec size. Otherwise the child's height is used, capped in AT_MOST (e.g.
     * spec 500, child 800 → 500) and uncapped in UNSPECIFIED. A null child gives 0.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Set the height from the scrolling view
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the child that shows the current item and measures it with this pager's own specs.
        // Children are in the order their pages were added, not in page order.
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (!lp.isDecor && pageOf(lp) == getCurrentItem()) {
                child = getChildAt(i);
            }
        }
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }

    /** Found once, on the first measure. */
    private static Field sPagePosition;

    /**
     * The page a child shows, which ViewPager keeps in the child's layout params without an
     * accessor. NestedViewPager reads it here too.
     */
    static int pageOf(LayoutParams lp) {
        try {
            if (sPagePosition == null) {
                sPagePosition = LayoutParams.class.getDeclaredField("position");
                sPagePosition.setAccessible(true);
            }
            return sPagePosition.getInt(lp);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mInterceptor != null) {
            // A true from the interceptor short-circuits, so super does not see that event.
            return mInterceptor.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
