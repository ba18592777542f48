/*
 * Decides whether the current display counts as a large screen, based on a dp width of at least
 * 580. The width is the configuration's width in portrait and its height in landscape. A static
 * override flag, set by updateFlagWithNewConfiguration, can replace that decision when
 * multi-window mode forces it to false. The stored smallest width is loaded from SPUtils once, and
 * ScreenSizeChangeEvent carries a copy of the configuration together with the large/small result.
 */
package com.dz.app.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class LargeScreenUtils {

    /**
     * Loaded from shared preferences by initSmallestScreenWidth; stays -1 when nothing is stored
     * under the key.
     */
    private static int smallestScreenWidth = -1;

    private static boolean hasInit = false;

    /**
     * dp width used for the last computed decision; -1 until one is made.
     */
    private static int currentScreenWidth = -1;

    public static final int DEFAULT_SMALLEST_SCREEN_WIDTH = 320;
    /**
     * Threshold in dp: 580 or more counts as large, so 579 does not.
     */
    public static final int LARGE_SCREEN_SMALLEST_SCREEN_WIDTH = 580;

    public static void initSmallestScreenWidth() {
        // Only the first call reads preferences, and a value already set is not overwritten.
        if (!hasInit) {
            if (smallestScreenWidth == -1) {
                smallestScreenWidth = SPUtils.getInstance().getInt(LOCAL_LARGE_SCREEN_SMALLEST_WIDTH_7_4, -1);
            }
            hasInit = true;
        }
    }


    private static boolean isInMultiWindowMode(Context mContext) {
        boolean isInMultiWindowMode = false;
        try {
            // Non-Activity contexts report false, and any exception from the call is also treated
            // as not multi-window.
            isInMultiWindowMode = mContext instanceof Activity && ((Activity) mContext).isInMultiWindowMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInMultiWindowMode;
    }

    public static boolean isLargeScreen(Context mContext, Resources resources) {
        if (resources == null || resources.getConfiguration() == null) {
            return false;
        }
        return isLargeScreen(mContext, resources.getConfiguration());
    }

    public static void updateFlagWithNewConfiguration(Context mContext, Configuration newConfig, boolean reset) {
        // Stores the decision for later isLargeScreen calls instead of returning it; multi-window
        // mode forces false whatever the size.
        if (isInMultiWindowMode(mContext)) {
            // 多窗口模式下始终不按大屏处理
            newConfigurationIsLargeScreen = false;
        } else {
            newConfigurationIsLargeScreen = isLargeScreen(mContext, newConfig, reset);
        }
    }

    public static boolean isLargeScreen(Context mContext, Configuration mConfiguration) {
        return isLargeScreen(mContext, mConfiguration, false);
    }

    /**
     * Null until the first update call, so the cached-answer branch cannot run before then.
     */
    private static Boolean newConfigurationIsLargeScreen;

    public static boolean isLargeScreen(Context mContext, Configuration mConfiguration, boolean isRestart) {
        boolean isLargeScreen = false;
        // -2 marks a null or undefined orientation; it is below the threshold and differs from the
        // initial -1 of currentScreenWidth.
        int mScreenWidth = -2;
        if (mConfiguration != null) {
            if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mScreenWidth = mConfiguration.screenWidthDp;
            } else if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mScreenWidth = mConfiguration.screenHeightDp;
            }
        }
        // Returns the stored flag when not restarting and the width differs from the last computed
        // one, e.g. last 360 and now 600, without updating currentScreenWidth.
        if (!isRestart
                && newConfigurationIsLargeScreen != null
                && currentScreenWidth != mScreenWidth) {
            return newConfigurationIsLargeScreen;
        }

        if (mConfiguration == null) {
            isLargeScreen = false;
        } else {
            // Records the width so that a later call with the same width recomputes instead of
            // using the stored flag.
            currentScreenWidth = mScreenWidth;
            isLargeScreen = mScreenWidth >= LARGE_SCREEN_SMALLEST_SCREEN_WIDTH;
        }
        return isLargeScreen;
    }

    public static final String LOCAL_LARGE_SCREEN_SMALLEST_WIDTH_7_4
            = "local_large_screen_smallest_width_7_4";

    public static class ScreenSizeChangeEvent {

        public boolean toLarge;
        Configuration configuration;

        public ScreenSizeChangeEvent(Configuration paramConfiguration, boolean toLarge) {
            this.toLarge = toLarge;
            if (paramConfiguration != null) {
                // Copies the configuration so later changes by the caller do not alter the event;
                // a null stays null.
                this.configuration = new Configuration(paramConfiguration);
            }
        }

        public Configuration getConfiguration() {
            return configuration;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("ScreenSizeChangeEvent{");
            sb.append("toLarge=").append(toLarge);
            sb.append(", configuration=").append(configuration);
            sb.append('}');
            return sb.toString();
        }
    }
}
