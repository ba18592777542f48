/*
 * Static double helpers for decimal-exact multiplication and comparisons within a 1e-9 tolerance.
 */
package com.velvono.util;

import java.math.BigDecimal;

/**
 * 浮点数的精确运算与比较。
 */
public class ArithmeticUtil
{
    private static final double EPSILON = 1e-9;

    public static double mul(double v1, double v2)
    {
        // Going through Double.toString keeps short decimals, so mul(0.1, 3) gives 0.3, not
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static boolean isEqual(double v1, double v2)
    {
        return Math.abs(v1 - v2) < EPSILON;
    }

    /**
     * 大于 0（忽略精度误差）时为 true。
     */
    public static boolean isPositive(double value)
    {
        // A value of 1e-9 or less, such as 5e-10, counts as not positive.
        return value > EPSILON;
    }
}
