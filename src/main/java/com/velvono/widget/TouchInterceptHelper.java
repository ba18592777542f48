/*
 * Tracks whether a touch-handling view should intercept scroll events, using a flag that starts
 * true and is switched by local broadcasts. Each instance is bound to one target (ViewPager,
 * ScrollView or SwipeRefresh) chosen by its mode, and only listens for that target's allow and
 * disallow actions. Views read the flag through needIntercept, and owners call unregister to stop
 * listening.
 */
package com.velvono.widget;

import android.content.Context;
import android.content.Intent;

import com.velvono.common.BroadcastRegister;

public class TouchInterceptHelper {


    public final static String ALLOW_VIEW_PAGER_INTERCEPT = "Allow ViewPager Intercept";

    public final static String DISALLOW_VIEW_PAGER_INTERCEPT = "Disallow ViewPager Intercept";


    public final static String ALLOW_SCROLL_VIEW_INTERCEPT = "Allow ScrollView Intercept";

    public final static String DISALLOW_SCROLL_VIEW_INTERCEPT = "Disallow ScrollView Intercept";
    /**
     * 默认，过滤ViewPager 滚动事件
     */
    public final static int VIEW_PAGER = 0;
    /**
     * 过滤ScrollView滚动事件
     */
    public final static int SCROLL_VIEW = 1;

    /**
     * 过滤SwipeRefresh滚动事件
     */
    public final static int SWIPE_REFRESH = 2;

    public final static String ALLOW_SWIPE_REFRESH_INTERCEPT = "Allow SwipeRefresh Intercept";

    public final static String DISALLOW_SWIPE_REFRESH_INTERCEPT = "Disallow SwipeRefresh Intercept";
    /**
     * Volatile, so a value written by the broadcast callback is seen by the thread that later
     * reads needIntercept.
     */
    private volatile boolean needIntercept = true;
    private final BroadcastRegister mRegister;
    private final int interceptMode;

    public TouchInterceptHelper(Context context, int mode) {
        this.interceptMode = mode;
        // The receiver sets the flag only for actions of this instance's own mode; disallow clears
        // it and allow sets it.
        mRegister = BroadcastRegister.registerLocal(context, new BroadcastRegister.Callback() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (interceptMode == VIEW_PAGER) {
                    if (DISALLOW_VIEW_PAGER_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (ALLOW_VIEW_PAGER_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = true;
                    }
                } else if (SCROLL_VIEW == interceptMode) {
                    if (DISALLOW_SCROLL_VIEW_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (ALLOW_SCROLL_VIEW_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = true;
                    }
                } else if (SWIPE_REFRESH == interceptMode) {
                    if (DISALLOW_SWIPE_REFRESH_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (ALLOW_SWIPE_REFRESH_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = true;
                    }
                }
            }
        }, getActions(mode));

    }

    /**
     * Unknown modes fall back to the ViewPager actions. Because onReceive matches none of its
     * branches for such a mode, broadcasts never change the flag in that case.
     */
    private String[] getActions(int mode) {
        if (mode == VIEW_PAGER) {
            return new String[]{ALLOW_VIEW_PAGER_INTERCEPT, DISALLOW_VIEW_PAGER_INTERCEPT};
        } else if (SCROLL_VIEW == mode) {
            return new String[]{ALLOW_SCROLL_VIEW_INTERCEPT, DISALLOW_SCROLL_VIEW_INTERCEPT};
        } else if (SWIPE_REFRESH == mode) {
            return new String[]{ALLOW_SWIPE_REFRESH_INTERCEPT, DISALLOW_SWIPE_REFRESH_INTERCEPT};
        }
        return new String[]{ALLOW_VIEW_PAGER_INTERCEPT, DISALLOW_VIEW_PAGER_INTERCEPT};
    }

    public boolean needIntercept() {
        return needIntercept;
    }

    public void setNeedIntercept(boolean arg) {
        needIntercept = arg;
    }

    /**
     * After this, only setNeedIntercept changes the flag.
     */
    public void unregister() {
        mRegister.unregisterLocal();
    }
}
