/*
 * Lists chart kinds, each with the number of points it plots; indicator panels also carry a label
 * such as "KDJ", and the others have a null label. Some counts are computed: FIVE_DAY is 100 * 12
 * = 1200 and US_ALL_ONE_DAY is 330 + 390 + 240 = 960. The K and indicator entries copy the point
 * count of SMALL (90) or BIG (120) when the enum is initialized, so a later setPointNum on SMALL
 * or BIG does not change them. Because the setters change enum constants, any change is seen by
 * every user of that constant.
 */
package com.velvono.quote.chart;

public enum ChartType {

    SMALL(90),      // 小界面的点数,
    BIG(120),
    MIN_NUMBER(30),
    ONE_DAY(240),    // 分时
    FIVE_DAY(100 * 12),   // 5日分时
    HK_ONE_DAY(330),//分时
    HK_FIVE_DAY(330 * 5),//分时

    US_ONE_DAY(390), // 美股分时

    US_FIVE_DAY(390 * 5), // 美股五日分时

    US_PREV_ONE_DAY(330),  //美股前一盘

    US_IN_ONE_DAY(390),  //美股盘中

    US_POST_ONE_DAY(240), //美股盘后

    US_ALL_ONE_DAY(330 + 390 + 240), //美股前一盘，美股盘中，美股盘后

    FOREIGN_EXCHANGE_DAY(1440), //外汇分时

    HK_FUTURE_DAY(960), //港期图

    EXCHANGE_FUTURE_DAY(1380), //交易所

    NOBLE_METAL_DAY(375), //贵金属

    K_DAY_SMALL(SMALL.getPointNum()),
    K_MONTH_SMALL(SMALL.getPointNum()),
    K_WEEK_SMALL(SMALL.getPointNum()),

    //分钟k线
    K_MINUTES_SMALL(SMALL.getPointNum()),
    KDJ_SMALL("KDJ", SMALL.getPointNum()),
    VOL_SMALL("VOL", SMALL.getPointNum()),
    RSI_SMALL("RSI", SMALL.getPointNum()),
    MACD_SMALL("MACD", SMALL.getPointNum()),
    TREND_SMALL("TREND", SMALL.getPointNum()),
    METHOD_SMALL("战法", SMALL.getPointNum()),
    OTHERS_SMALL(SMALL.getPointNum()),

    K_DAY_BIG(BIG.getPointNum()),
    K_MONTH_BIG(BIG.getPointNum()),
    K_WEEK_BIG(BIG.getPointNum()),

    //分钟K线大图表
    K_MINUTES_BIG(BIG.getPointNum()),
    KDJ("KDJ", BIG.getPointNum()),
    VOL("VOL", BIG.getPointNum()),
    RSI("RSI", BIG.getPointNum()),
    MACD("MACD", BIG.getPointNum()),
    TREND("TREND", BIG.getPointNum()),
    METHOD("战法", BIG.getPointNum()),
    OTHERS(BIG.getPointNum()),
    ;


    private int pointNum;
    private String skill;

    ChartType(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }

    ChartType(String skill, int pointNum) {
        this.skill = skill;
        this.pointNum = pointNum;
    }

    public String getSkill() {
        return skill;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
