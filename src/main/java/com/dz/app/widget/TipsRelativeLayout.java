/*
 * A top banner that slides in, hides itself after a delay, and can be swiped away upward. showTips
 * clears the hidden flag, optionally animates in from one height above its resting place, and
 * reschedules mHideAction. hideTips checks mHidden first, so after a show the end callback is
 * reached only once, whether the hide comes from the timer or from a swipe. Every touch passes
 * through handleTouchEvent, which drags the banner upward only and, on release, either hides it or
 * snaps it back. Detaching from the window drops the pending hide.
 */
package com.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dz.app.main.trade.guide.GuideTaskRunnable;

/**
 * Notice banner at the top of the screen. showTips slides it in (when animation is enabled),
 * keeps it for the show time and then slides it out; a swipe up of more than the title height
 * hides it at once. The callback hears when it has gone.
 */
public class TipsRelativeLayout extends RelativeLayout {

    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    private static final long ANIMATION_DURATION = 300L;

    private boolean mAnimationEnabled = true;
    private int mTitleHeight;
    private long mShowTime;
    private AnimationEndCallback mAnimationEnd;
    private float mDownY;
    private boolean mHidden;
    private final Runnable mHideAction = new GuideTaskRunnable(this, 3);

    public TipsRelativeLayout(Context context) {
        super(context);
    }

    public TipsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    public void setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    public void setAnimationEnd(AnimationEndCallback callback) {
        mAnimationEnd = callback;
    }

    public void setShowTime(long showTime) {
        mShowTime = showTime;
    }

    public void showTips() {
        mHidden = false;
        if (mAnimationEnabled) {
            // Posted so that getHeight is read after layout; on a view not yet measured the height
            // would be 0 and the slide would start from the resting place.
            post(() -> {
                setTranslationY(-getHeight());
                animate().translationY(0).setDuration(ANIMATION_DURATION).start();
            });
        }
        // Cancelling first makes a repeated showTips restart the timer instead of stacking hides:
        // with mShowTime 3000, showing again at 2000 ms moves the hide to 5000 ms.
        removeCallbacks(mHideAction);
        // mShowTime stays 0 until setShowTime is called, in which case the hide is posted with no
        // delay.
        postDelayed(mHideAction, mShowTime);
    }

    /**
     * The delayed hide that showTips posts.
     */
    public static void runPostedAction(TipsRelativeLayout layout) {
        layout.hideTips();
    }

    /**
     * Tracks a vertical swipe; returns false so clicks still reach the views.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - mDownY;
                // dy is negative when the finger moves up, and min(0, dy) keeps the banner from
                // moving below its resting place: a drag up of 40 px gives -40, a drag down of 40
                // px gives 0.
                setTranslationY(Math.min(0, dy));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Upward travel is mDownY minus the current raw y. With mTitleHeight 100, a swipe
                // up of 120 px hides the banner and one of 80 px snaps it back; with mTitleHeight
                // left at 0, any upward travel hides it.
                if (mDownY - event.getRawY() > mTitleHeight) {
                    hideTips();
                } else {
                    setTranslationY(0);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        // handleTouchEvent only observes the event, so the superclass still does its normal touch
        // handling and clicks keep working.
        return super.onTouchEvent(event);
    }

    private void hideTips() {
        // Makes repeated calls harmless, for example a swipe-hide followed by the timed hide.
        if (mHidden) return;
        mHidden = true;
        // Drops the timed hide, which would otherwise run later only to stop at the guard above.
        removeCallbacks(mHideAction);
        if (mAnimationEnabled) {
            // notifyEnd runs only after the slide-out finishes, so the callback fires once the
            // banner is fully off screen.
            animate().translationY(-getHeight()).setDuration(ANIMATION_DURATION)
                    .withEndAction(this::notifyEnd).start();
        } else {
            notifyEnd();
        }
    }

    private void notifyEnd() {
        if (mAnimationEnd != null) {
            mAnimationEnd.onAnimationEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the delayed hide from running against a view that has left the window.
        removeCallbacks(mHideAction);
        super.onDetachedFromWindow();
    }
}
