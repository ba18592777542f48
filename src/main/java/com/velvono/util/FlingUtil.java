/*
 * Converts between fling velocity and travel distance with the spline-deceleration formula of
 * Android's OverScroller. It uses that class's inflexion and deceleration constants, the screen
 * density and the system scroll friction. The two public methods are inverses of each other.
 */
package com.velvono.util;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 按 OverScroller 的减速模型在 fling 速度与滑动距离之间换算。
 */
public class FlingUtil
{
    private static final float INFLEXION = 0.35f;
    /**
     * ln 0.78 / ln 0.9 is about 2.358, so the exponent D/(D-1) used below is about 1.736.
     */
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private static double physicalCoeff(Context context)
    {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // Gravity in m/s², times inches per metre, times pixels per inch, times 0.84, gives a
        // deceleration in pixels per second squared for this screen's density.
        return 9.80665f * 39.37f * ppi * 0.84f;
    }

    private static double flingFriction()
    {
        return ViewConfiguration.getScrollFriction();
    }

    /**
     * 以 velocity 开始 fling 能滑动的距离（像素）。
     */
    public static double getDistanceByVelocity(Context context, int velocity)
    {
        // The sign of velocity is dropped, so the distance is always zero or positive.
        double coeff = flingFriction() * physicalCoeff(context);
        double l = Math.log(INFLEXION * Math.abs(velocity) / coeff);
        // This is coeff * exp(1.736 * ln(0.35 * |v| / coeff)). Doubling the velocity multiplies
        // the distance by about 2^1.736, roughly 3.33.
        return coeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }

    /**
     * 滑动 distance 像素所需的初速度。
     */
    public static int getVelocityByDistance(Context context, double distance)
    {
        double coeff = flingFriction() * physicalCoeff(context);
        // This inverts the distance formula by scaling the log by (D-1)/D, about 0.576. A distance
        // of 0 makes the log negative infinity, and the result becomes 0.
        double l = Math.log(Math.abs(distance) / coeff) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE;
        // The cast truncates toward zero, and abs keeps the returned velocity non-negative
        // whatever the sign of distance.
        return Math.abs((int) (Math.exp(l) * coeff / INFLEXION));
    }
}
