/*
 * Number helpers for quote display. The calculation methods return doubles, and they give NaN or a
 * supplied fallback when an input fails the illegal check. The formatting methods turn NaN or
 * infinite input into "--" and pass everything else to NumberUtils, so a NaN produced by a
 * calculation shows as "--" once formatted.
 */
package com.velvono.util;

/**
 * 行情数值的计算与格式化：价格、涨跌、涨跌幅、成交量、成交额。
 * 无效值（NaN、无穷）显示为 "--"。
 */
public class QuoteUtils
{
    public static final String EMPTY = "--";

    /**
     * This check catches only NaN and infinity. illegal defers to NumberUtils and is the one used
     * to guard divisors, so the two checks are not interchangeable.
     */
    private static boolean invalid(double value)
    {
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    /**
     * NaN、0 和 -999999.99 视为无效。
     */
    public static boolean illegal(double value)
    {
        return NumberUtils.illegalValue(value);
    }

    public static String getKey(int marketId, String code)
    {
        return UIUtils.getKey(marketId, code);
    }

    public static String getPrice(double price, int dec)
    {
        return getPrice(price, dec, true);
    }

    /**
     * round 为 false 时多余的小数直接舍去。
     */
    public static String getPrice(double price, int dec, boolean round)
    {
        // This layer only replaces NaN and infinity with EMPTY; rounding and truncation are left
        // to NumberUtils.
        if (invalid(price)) return EMPTY;
        return NumberUtils.format(price, dec, round);
    }

    /**
     * 带正负号，正数前加 "+"。
     */
    public static String getWithSign(double value, int dec)
    {
        if (invalid(value)) return EMPTY;
        return NumberUtils.formatWithSign(value, dec);
    }

    public static double getChange(double price, double lastClose)
    {
        return price - lastClose;
    }

    /**
     * 现价与昨收都有效时按两者计算，否则用行情给出的涨跌额 change。
     */
    public static double getChange(double price, double lastClose, double change)
    {
        // When either price fails illegal, the supplied change is returned as given. Otherwise
        // price 10.5 and lastClose 10 give 0.5.
        if (illegal(price) || illegal(lastClose)) return change;
        return price - lastClose;
    }

    /**
     * 涨跌幅（小数，0.01 即 1%）。昨收无效时为 NaN。
     */
    public static double getChangePercent(double price, double lastClose)
    {
        // lastClose is the divisor, so it gets the stricter illegal check, while price only has to
        // be finite. Example: 10.5 against 10 gives 0.05, which is 5%.
        if (illegal(lastClose) || invalid(price)) return Double.NaN;
        return (price - lastClose) / lastClose;
    }

    public static double getChangePercent(double price, double lastClose, double changePercent)
    {
        // Unlike the two-argument form, an illegal price here falls back to the supplied
        // changePercent instead of being used in the division.
        if (illegal(price) || illegal(lastClose)) return changePercent;
        return (price - lastClose) / lastClose;
    }

    /**
     * 振幅：(最高 - 最低) / 昨收。
     */
    public static double getAmplitude(double high, double low, double prevClose)
    {
        if (illegal(prevClose)) return Double.NaN;
        // Only the divisor is checked, and NaN in high or low passes through as NaN. Example: high
        // 11, low 9 and prevClose 10 give 0.2.
        return (high - low) / prevClose;
    }

    /**
     * 小数形式的比例格式化为带号百分数，0.0123 为 "+1.23%"。
     */
    public static String getPercentWithSign(double percent, int dec)
    {
        if (invalid(percent)) return EMPTY;
        return NumberUtils.formatPercentWithSign(percent, dec);
    }

    public static String getPercentWithoutSign(double percent, int dec)
    {
        if (invalid(percent)) return EMPTY;
        return NumberUtils.formatPercentWithoutSign(percent, dec);
    }

    /**
     * 成交量换算为显示单位（股、手、张）。
     */
    public static double getVolume(double volume, long unit)
    {
        // A unit of 1 or less leaves volume unchanged, which also avoids dividing by zero.
        // Example: 12345 with unit 100 gives 123.45.
        if (unit <= 1) return volume;
        return volume / unit;
    }

    public static String getVolume(double volume, int dec, boolean isHKUnit, String[] units)
    {
        return getVolume(volume, dec, isHKUnit, units, false);
    }

    /**
     * 大数加单位：港式单位为 K/M/B，否则为 units（万、亿、万亿）。keepZero 时保留末尾的 0。
     */
    public static String getVolume(double volume, int dec, boolean isHKUnit, String[] units, boolean keepZero)
    {
        return formatWithUnit(volume, dec, isHKUnit, units, keepZero);
    }

    public static String getAmount(double amount, int dec, boolean isHKUnit, String[] units)
    {
        return getAmount(amount, dec, isHKUnit, units, false);
    }

    public static String getAmount(double amount, int dec, boolean isHKUnit, String[] units, boolean keepZero)
    {
        return formatWithUnit(amount, dec, isHKUnit, units, keepZero);
    }

    private static String formatWithUnit(double value, int dec, boolean isHKUnit, String[] units, boolean keepZero)
    {
        // Both getVolume and getAmount end up here. The flags pick HK or Chinese units and choose
        // between the keep-zero and trimming variants.
        if (invalid(value)) return EMPTY;
        if (isHKUnit)
        {
            return keepZero ? NumberUtils.format2ChinaHKKeepZero(value, dec, true)
                : NumberUtils.format2ChinaHK(value, dec, true);
        }
        return keepZero ? NumberUtils.format2ChineseKeepZero(value, dec, true, units)
            : NumberUtils.format2Chinese(value, dec, true, units);
    }

    /**
     * 图表纵轴的成交量文字，带中文单位。
     */
    public static String formatVolume(int dec, String volume)
    {
        // The input is already text, so only null maps to EMPTY; parsing is left to NumberUtils.
        if (volume == null) return EMPTY;
        return NumberUtils.formatToChinese(volume, dec, true);
    }

    /**
     * 总市值：价格乘总股本。
     */
    public static double getMv(double price, double allCapital)
    {
        // There is no validity check here, so a NaN input gives NaN, which the formatting methods
        // later show as "--".
        return price * allCapital;
    }

    /**
     * 市盈率：价格除以每股收益，每股收益无效时为 NaN。
     */
    public static double getPe(double price, double perIncome)
    {
        // Example: price 20 and earnings per share 2 give 20. An illegal earnings value gives NaN
        // instead of being divided by.
        if (illegal(perIncome)) return Double.NaN;
        return price / perIncome;
    }

    /**
     * 成交量占持仓量的百分比。
     */
    public static String getHoldRatePercent(double curVolume, double hold, int dec)
    {
        // Only hold is checked before dividing. The ratio then goes through getPercentWithoutSign,
        // so a NaN or infinite result becomes "--".
        if (illegal(hold)) return EMPTY;
        return getPercentWithoutSign(curVolume / hold, dec);
    }
}
