package com.velvono.quote;

/**
 * k线周期类型
 */
public interface KlineCycleType {
    /**
     * 1分钟线 */
    int enEKLTMinute = 1;
    /**
     * 5分钟线 */
    int enEKLT5Minute = 2;
    /**
     * 60分钟线 */
    int enEKLT60Minute = 3;
    /**
     * 3分钟线 */
    int enEKLT3Minute = 4;
    /**
     * 15分钟线 */
    int enEKLT15Minute = 5;
    /**
     * 30分钟线 */
    int enEKLT30Minute = 6;
    /**
     * 120分钟线 */
    int enEKLT120Minute = 7;
    /**
     * 90分钟线 */
    int enEKLT90Minute = 8;
    /**
     * 日线 */
    int enEKLTDay = 10;
    /**
     * 周线 */
    int enEKLTWeek = 11;
    /**
     * 月线 */
    int enEKLTMonth = 20;
    /**
     * 季线 */
    int enEKLTSeason = 21;
    /**
     * 年线 */
    int enEKLTYear = 30;
}
