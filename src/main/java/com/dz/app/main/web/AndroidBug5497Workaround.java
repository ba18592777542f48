/*
 * Resizes the activity's content view itself when the soft keyboard opens or closes, because the
 * window does not shrink for it. assistActivity builds an instance that hooks a global layout
 * listener on the first child of the content frame. On each layout pass the listener measures the
 * visible window area; when it has changed, it sets that child's height to the visible height plus
 * mTabHeight while the keyboard looks open, or back to MATCH_PARENT when it looks closed.
 * usableHeightPrevious carries the last applied height between passes, so a pass with no change
 * does nothing.
 */
package com.dz.app.main.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dz.app.R;
import com.dz.common.Constant;
import com.velvono.util.UIUtils;

public class AndroidBug5497Workaround {
    /**
     * Extra height added on top of the visible area. It starts at 250, but each new instance
     * overwrites this shared static with the larger of the status_height dimension and the notch
     * height, so the most recently assisted activity sets it for all readers.
     */
    public static int mTabHeight = 250;
    private View mChildOfContent;
    /**
     * Last visible height plus mTabHeight. It starts at 0, so the first comparison never matches
     * and the first layout pass always resizes.
     */
    private int usableHeightPrevious;
    private android.widget.FrameLayout.LayoutParams frameLayoutParams;
    private Activity activity;

    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.setBackgroundColor(UIUtils.getColorByAttr(activity, R.attr.webview_bg));
        mTabHeight = (int) activity.getResources().getDimension(R.dimen.status_height);
        mTabHeight = Math.max(Constant.iNotchHeight, mTabHeight);//兼容刘海屏
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The content frame is a FrameLayout, so its child carries FrameLayout.LayoutParams;
        // changing this object and then requesting layout is how the height is applied.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    @SuppressLint("PrivateApi")
    public static int getBottomBarHeight(Context mContext) {
        //获取是否存在NavigationBar
        int showNavId = mContext.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing config_showNavigationBar resource (id 0) counts as no navigation bar, giving
        // 0.
        boolean hasNavigationBar = showNavId != 0 && mContext.getResources().getBoolean(showNavId);
        if (hasNavigationBar) {
            //获取NavigationBar的高度
            @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
            int resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return mContext.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    public static int getPhoneH(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Real metrics include the system bars, and the status bar height is 0 if its resource is
        // not found; for example 2400 - 72 = 2328.
        return dm.heightPixels - result;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Because the stored value already includes mTabHeight, this checks whether the visible
        // height moved since the last resize.
        if (usableHeightNow != (usableHeightPrevious - mTabHeight)) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root height counts as an open keyboard. With
            // a root of 2000 and a visible height of 1200, the difference is 800 > 500, so the
            // height becomes 1200 + mTabHeight.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightNow + mTabHeight;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = (usableHeightNow + mTabHeight);
        }
    }
}
