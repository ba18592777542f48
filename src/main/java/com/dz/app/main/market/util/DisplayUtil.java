/*
 * Each method reads the context's current DisplayMetrics; dp conversions use density, while sp
 * conversions use scaledDensity, which also follows the user's font-size setting.
 */
package com.dz.app.main.market.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions by the display's density; results rounded to the nearest pixel or unit.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        // Unlike the other conversions, this returns the unrounded float.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Width and height follow the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
