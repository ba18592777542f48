/*
 * Integer codes for K-line cycles and weight modes, plus getKlineTypeByIndex, which maps an
 * incoming index number to a cycle code.
 */
package com.velvono.quote.index;

import com.velvono.quote.KlineCycleType;

public class KlineType implements KlineCycleType {
    public static final int KLTMinute = 1;
    // 5分钟线
    public static final int KLT5Minute = 2;
    // 60分钟线
    public static final int KLT60Minute = 3;

    /**
     * The codes are not in time order: the three-minute cycle is 4, between the 60-minute cycle
     * (3) and the 15-minute cycle (5).
     */
    public static final int KLT3Minute = 4;
    // 15分钟线
    public static final int KLT15Minute = 5;
    // 30分钟线
    public static final int KLT30Minute = 6;
    // 日线
    public static final int KLTDay = 7;
    // 周线
    public static final int KLTWeek = 8;
    // 月线
    public static final int KLTMonth = 9;
    // 多分钟线
    public static final int KLTMoreMinutes = 10;

    public static final int WEIGHT_TYPE_NO = 0;
    public static final int WEIGHT_TYPE_FORWARD = 1;
    public static final int WEIGHT_TYPE_BACKWARD = 2;

    /**
     * Indexes 1 to 6 return themselves, 8 returns 11 and 9 returns 20. Every other value,
     * including 7, 0 and negatives, falls to the default 10, which is also the value of
     * KLTMoreMinutes.
     */
    public static int getKlineTypeByIndex(int parseInt) {
        switch (parseInt) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 8:
                return 11;
            case 9:
                return 20;
            default:
                return 10;
        }
    }
}
