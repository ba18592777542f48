/*
 * Flashes a view's background to mark an upward, downward or even change, and brings back a
 * default color after a delay on the main thread. handleMessage sets the flash and posts
 * recoverTask. Each new flash cancels the pending task first, so the default returns delayTime
 * after the latest flash. cancelFlash ends the flash at once and forgets the view.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dz.app.main.trade.guide.GuideTaskRunnable;

public class RefreshQuoteHandler {

    public static final long DEF_DELAY_TIME = 500;
    private int mEvenResId;
    private int mUpResId;
    private int mDownResId;
    private boolean isShowing = false;
    private long delayTime = DEF_DELAY_TIME;
    private View mView;
    private int defColor;

    private Runnable recoverTask = new GuideTaskRunnable(this, 12 /*标识*/);

    public RefreshQuoteHandler(Context context, int defColor) {
        this.defColor = defColor;
    }

    /**
     * Bound to the main looper, so the delayed restore touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static entry point that restores the default color for the given handler.
     */
    public static void runRecoverTask(RefreshQuoteHandler quoteHandler) {
        quoteHandler.restoreDefaultColor();
    }

    private int getDrawableResId(int indexFlag) {
        int resId = -1;
        // 1 is up, -1 is down and 0 is even; any other flag yields -1, which makes handleMessage
        // use the plain default color.
        switch (indexFlag) {
            case 1:
                resId = mUpResId;
                break;
            case -1:
                resId = mDownResId;
                break;
            case 0:
                resId = mEvenResId;
                break;
        }
        return resId;
    }

    public boolean handleMessage(View view, int indexFlag) {
        isShowing = true;
        mView = view;
        int backgroundResId = getDrawableResId(indexFlag);
        if (backgroundResId != -1) {
            view.setBackgroundResource(backgroundResId);
        } else {
            view.setBackgroundColor(defColor);
        }
        //延时后恢复默认背景
        handler.removeCallbacks(recoverTask);
        handler.postDelayed(recoverTask, delayTime);
        return true;
    }

    public final void setDelayTime(long delay) {
        // Values below 500 ms are raised to 500: 200 becomes 500, while 800 stays 800.
        if (delay < DEF_DELAY_TIME) {
            delayTime = DEF_DELAY_TIME;//延时不能比默认值更短
        } else {
            this.delayTime = delay;
        }
    }

    public final void setDrawableResId(int upResId, int downResId, int evenResId) {
        this.mUpResId = upResId;
        this.mDownResId = downResId;
        this.mEvenResId = evenResId;
    }

    private void restoreDefaultColor() {
        if (mView != null) {
            mView.setBackgroundColor(defColor);
        }
        isShowing = false;
    }

    public final void setRecoverColor(int defColor) {
        this.defColor = defColor;
    }

    public final boolean isShowing() {
        return isShowing;
    }

    public void cancelFlash() {
        handler.removeCallbacks(recoverTask);
        if (mView != null) {
            mView.setBackgroundColor(defColor);
        }
        isShowing = false;
        // Dropping the view means a later restore cannot touch it.
        mView = null;
    }
}
