/*
 * Static helpers that parse loosely typed numeric strings with fallbacks and render numbers as
 * display text: comma-grouped amounts, signed values, percentages, and values scaled to K/M/B or
 * to the three UNIT suffixes. The parsing helpers catch failures and return a caller default, so
 * the formatters built on them fall back to zero, an empty string or "--" instead of throwing.
 * Rounding is chosen per call: a true round or carry flag selects HALF_UP, and false selects
 * FLOOR. The fmtMilli family groups thousands, while format and format2 do not group; format keeps
 * trailing zeros and format2 strips them.
 */
package com.velvono.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class NumberUtils {
    /**
     * Suffixes used by format2Chinese: index 0 for 10^4, index 1 for 10^8 and index 2 for 10^12;
     * it is also the fallback when a caller passes fewer than three suffixes.
     */
    public static final String[] UNIT = {"万", "亿", "万亿"};

    /**
     * Unboxes each element in order; a null list gives an empty array, but a null element throws
     * NullPointerException during unboxing.
     */
    public static int[] toIntArray(List<Integer> input) {
        if (input == null) {
            return new int[0];
        }
        int[] result = new int[input.size()];
        for (int i = 0; i < input.size(); i++) {
            result[i] = input.get(i);
        }
        return result;
    }

    /**
     * Turns a start offset and a count into {begin, end}, with end capped at total; a start
     * outside 0..total-1 resets to 0. Example: (2, 3, 10) gives {2, 5}, and (5, 10, 12) gives {5,
     * 12} because 15 reaches total.
     */
    public static int[] checkBeginEndIndex(int beignIn, int countIn, int total) {
        if (total <= 0) {
            return new int[]{0, 0};
        }
        int begin = beignIn;
        int end = countIn;
        if (begin < 0 || begin >= total) {
            begin = 0;
        }
        // The second test catches a count of zero or less and int overflow of the sum, and both
        // cases run to total.
        if (begin + end >= total || begin + end <= begin) {
            end = total;
        } else {
            end += begin;
        }
        return new int[]{begin, end};
    }

    /**
     * Returns value unless it is NaN; then returns def, or 0 when def is NaN too, so the result is
     * never NaN.
     */
    public static double checkNaN(double value, double def) {
        double num = value;
        if (Double.isNaN(num)) {
            if (Double.isNaN(def)) {
                return 0;
            } else {
                return def;
            }
        }
        return num;
    }

    /**
     * Four grouped decimals with FLOOR rounding; unparseable or null input gives "--".
     */
    public static String formatFundShare(String value) {
        return fmtMilli(value, 4, "--");
    }

    /**
     * Same output as formatMilliPrice: three grouped decimals, FLOOR rounding, and "--" on bad
     * input.
     */
    public static String formatStockPrice(String value) {
        return fmtMilli(value, 3, "--");
    }

    public static String formatMilliPrice(String value) {
        return fmtMilli(value, 3, "--");
    }

    public static String formatAsset(String value) {
        double v = 0.0;
        try {
            v = toDouble(value, v);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formatAsset(v);
    }

    /**
     * Two fixed decimals with no grouping and DecimalFormat's default HALF_EVEN rounding, e.g.
     * 1234.5 becomes "1234.50".
     */
    public static String formatAsset(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * Two grouped decimals with FLOOR rounding: "1234.567" gives "1,234.56".
     */
    public static String formatMilli(String value) {
        return fmtMilli(value, 2, "--");
    }

    /**
     * Adds "+" for positive values and rounds HALF_UP, e.g. "1234.565" gives "+1,234.57" and "-3"
     * gives "-3.00".
     */
    public static String formatMilliIncome(String value) {
        return fmtMilli(value, 2, "--", true, false);
    }

    /**
     * Parses as a double and truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3. Bad or
     * null input throws, and values outside int range saturate at the int limits.
     */
    public static Integer formatDecimalStringToInt(String value) {
        double number = Double.parseDouble(value);
        return (int) number;
    }

    /**
     * Rounds HALF_UP to the given scale through BigDecimal, e.g. (1.236, 2) gives 1.24. A negative
     * scale rounds to tens or hundreds instead.
     */
    public static double formatDouble(double value, int decimal) {
        BigDecimal bg = new BigDecimal(value);
        return bg.setScale(decimal, RoundingMode.HALF_UP).doubleValue();
    }

    public static String fmtMilli(String source, int decimalNum, String defValue) {
        return fmtMilli(source, decimalNum, defValue, false, false);
    }

    /**
     * Parses source exactly as a BigDecimal, picks a grouped pattern with decimalNum fixed
     * decimals, and formats it. Bad or null source returns defValue, or counts as zero when
     * defValue is empty. A decimalNum above 5 returns defValue, and a negative one formats with no
     * decimals. Example: ("1234.5678", 2, "--", true, true) gives "+1,234.57", and with carry
     * false it gives "+1,234.56".
     */
    public static String fmtMilli(String source, int decimalNum, String defValue, boolean showSign, boolean carry) {
        BigDecimal zero = new BigDecimal(0);
        BigDecimal bd;
        try {
            bd = new BigDecimal(source);
        } catch (Exception e) {
            if (!defValue.isEmpty()) {
                return defValue;
            }
            bd = zero;
        }
        // Only strictly positive values get "+"; zero gets no sign, and negatives already carry
        // the formatter's minus.
        String symbol = bd.compareTo(zero) > 0 ? "+" : "";
        DecimalFormat df;
        if (decimalNum >= 0) {
            if (decimalNum == 0) {
                df = new DecimalFormat("###,##0");
            } else if (decimalNum == 1) {
                df = new DecimalFormat("###,##0.0");
            } else if (decimalNum == 2) {
                df = new DecimalFormat("###,##0.00");
            } else if (decimalNum == 3) {
                df = new DecimalFormat("###,##0.000");
            } else if (decimalNum == 4) {
                df = new DecimalFormat("###,##0.0000");
            } else if (decimalNum == 5) {
                df = new DecimalFormat("###,##0.00000");
            } else {
                df = null;
            }
        } else {
            df = new DecimalFormat("###,##0");
        }
        if (df == null) {
            return defValue;
        }
        // FLOOR rounds toward negative infinity, so without carry -1.235 at two decimals becomes
        // -1.24, not -1.23.
        if (carry) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        if (showSign) {
            return symbol + df.format(bd);
        }
        return df.format(bd);
    }

    /**
     * BigDecimal variant with no sign and no default: same patterns and rounding choice, but a
     * decimalNum above 5 yields "0".
     */
    public static String fmtMilli(BigDecimal bd, int decimalNum, boolean carry) {
        DecimalFormat df;
        if (decimalNum >= 0) {
            if (decimalNum == 0) {
                df = new DecimalFormat("###,##0");
            } else if (decimalNum == 1) {
                df = new DecimalFormat("###,##0.0");
            } else if (decimalNum == 2) {
                df = new DecimalFormat("###,##0.00");
            } else if (decimalNum == 3) {
                df = new DecimalFormat("###,##0.000");
            } else if (decimalNum == 4) {
                df = new DecimalFormat("###,##0.0000");
            } else if (decimalNum == 5) {
                df = new DecimalFormat("###,##0.00000");
            } else {
                df = null;
            }
        } else {
            df = new DecimalFormat("###,##0");
        }
        BigDecimal zero = BigDecimal.ZERO;
        if (df == null) {
            return zero.toString();
        }
        if (carry) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        return df.format(bd);
    }

    /**
     * Returns the largest argument; null or empty input throws NullPointerException. Math.max
     * propagates NaN, so any NaN argument makes the result NaN.
     */
    public static float max(float... values) {
        if (values == null || values.length <= 0) {
            throw new NullPointerException("values参数为空");
        }
        float value = values[0];
        for (float tmp : values) {
            value = Math.max(value, tmp);
        }
        return value;
    }

    /**
     * Returns the smallest argument, with the same empty-input exception and NaN propagation as
     * max.
     */
    public static float min(float... values) {
        if (values == null || values.length <= 0) {
            throw new NullPointerException("values参数为空");
        }
        float value = values[0];
        for (float tmp : values) {
            value = Math.min(value, tmp);
        }
        return value;
    }

    /**
     * Whole numbers, grouped, with FLOOR rounding: "1234567.9" gives "1,234,567".
     */
    public static String formatMicrometerNum(String val) {
        return fmtMilli(val, 0, "--");
    }

    /**
     * Unparseable text gives "". Input must be non-null, because parseDouble throws
     * NullPointerException for null and only NumberFormatException is caught.
     */
    public static String formatWithSign(String value) {
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "";
        }
        return formatWithSign(v);
    }

    public static String formatWithSign(double value) {
        return formatWithSign(value, 2);
    }

    /**
     * format already writes the minus for negatives, so only positives get a prefix. Output is
     * HALF_UP and ungrouped: (12.3, 2) gives "+12.30", and 0 gives "0.00".
     */
    public static String formatWithSign(double value, int digits) {
        return new StringBuilder(value > 0 ? "+" : "").append(format(value, digits, true)).toString();
    }

    /**
     * Same parsing rules as formatWithSign(String): "" when unparseable, and null is not caught.
     */
    public static String formatPercentWithSign(String value) {
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "";
        }
        return formatPercentWithSign(v);
    }

    public static String formatPercentWithSign(double value) {
        return formatPercentWithSign(value, 2);
    }

    /**
     * Scales by 100 through formatPercent with HALF_UP, then prefixes "+" for positives: 0.1234
     * gives "+12.34%".
     */
    public static String formatPercentWithSign(double value, int digits) {
        return new StringBuilder(value > 0 ? "+" : "").append(formatPercent(value, digits, true)).toString();
    }

    public static String formatPercentWithoutSign(double value, int digits) {
        return formatPercent(value, digits, true);
    }

    /**
     * Multiplies by 100 in double arithmetic before formatting, then appends "%"; 0.5 with two
     * digits gives "50.00%".
     */
    public static String formatPercent(double value, int digits, boolean carry) {
        StringBuilder sb = new StringBuilder();
        return sb.append(format(value * 100, digits, carry)).append("%").toString();
    }

    /**
     * Treats val as a ratio: scales it by 100, formats two grouped decimals with HALF_UP, and
     * gives "--" when unparseable.
     */
    public static String formatWithSignPercent(String val) {
        return formatWithSignPercent(val, "--", true);
    }

    /**
     * Scales exactly in BigDecimal and groups thousands: "0.01234" with multiply gives "+1.23%",
     * and "12.5" gives "+1,250.00%". With multiply false, val is taken as already in percent.
     */
    public static String formatWithSignPercent(String val, String defVal, boolean multiply) {
        BigDecimal zero = new BigDecimal(0);
        BigDecimal bd;
        try {
            bd = new BigDecimal(val);
        } catch (Exception e) {
            return defVal;
        }
        if (multiply) {
            bd = bd.multiply(new BigDecimal(100));
        }
        String symbol = bd.compareTo(zero) > 0 ? "+" : "";
        return new StringBuilder(symbol).append(fmtMilli(bd, 2, true)).append("%").toString();
    }

    /**
     * Returns "" when the value cannot be parsed, null included; otherwise delegates to
     * format(double).
     */
    public static String format(String value, int bits, boolean round) {
        double v = 0;
        try {
            v = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return format(v, bits, round);
    }

    /**
     * Gives "--" on failure. It calls format, not format2, so trailing zeros are kept.
     */
    public static String format2(String value, int bits, boolean round) {
        double v = 0;
        try {
            v = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
        return format(v, bits, round);
    }

    /**
     * Unparseable text becomes 0 and prints as "0"; otherwise format2 trims zeros after the point.
     */
    public static String format2Double(String value, int bits, boolean round) {
        return format2(toDouble(value), bits, round);
    }

    /**
     * Fixed bits decimals, no grouping, HALF_UP or FLOOR; negative bits act as 0. Symbols follow
     * the default locale because the formatter is built without a pattern or locale.
     */
    public static String format(double value, int bits, boolean round) {
        DecimalFormat df = new DecimalFormat();
        if (bits < 0) {
            bits = 0;
        }
        df.setMaximumFractionDigits(bits);
        df.setMinimumFractionDigits(bits);
        df.setGroupingUsed(false);
        if (round) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }

        // Zero is written by hand as "0", or as "0." plus bits zeros (bits 3 gives "0.000"). -0.0
        // also compares equal to 0, so it never prints with a minus.
        if (value == 0) {
            String dValue = "0";
            if (bits > 0) {
                StringBuilder sb = new StringBuilder("0.");
                for (int i = 0; i < bits; i++) {
                    sb.append("0");
                }
                dValue = sb.toString();
            }
            return dValue;
        }
        return df.format(value);
    }

    /**
     * Rounds a double to bits decimals by formatting with format2 and parsing the text back, with
     * 0.0 as the fallback.
     */
    public static double toDouble(double value, int bits, boolean round) {
        return toDouble(value, bits, round, 0.0);
    }

    /**
     * Example: (1.2345, 2, true, 0) formats to "1.23" and returns 1.23. The catch returns def when
     * the formatted text does not parse, such as when the locale's decimal separator is not a
     * period.
     */
    public static double toDouble(double value, int bits, boolean round, double def) {
        double v;
        try {
            v = Double.parseDouble(format2(value, bits, round));
        } catch (Exception e) {
            return def;
        }
        return v;
    }

    public static String format2ChinaHKKeepZero(double value, int bits, boolean round) {
        return format2ChinaHK(value, bits, round, true);
    }

    public static String format2ChinaHK(double value, int bits, boolean round) {
        return format2ChinaHK(value, bits, round, false);
    }

    /**
     * Picks the largest scale whose quotient has magnitude 1 or more: 10^9 adds "B", 10^6 "M" and
     * 10^3 "K", and smaller values get no suffix. formatZero selects format (fixed zeros) over
     * format2 (trimmed): 2,500,000 with bits 2 gives "2.50M" or "2.5M".
     */
    private static String format2ChinaHK(double value, int bits, boolean round, boolean formatZero) {
        String[] UNIT1 = {"K", "M", "B"};
        double b = value / 1000000_000l;
        try {
            if (Math.abs(b) >= 1) {
                if (formatZero) {
                    return format(b, bits, round) + UNIT1[2];
                } else {
                    return format2(b, bits, round) + UNIT1[2];
                }
            }
            double m = value / 1000_000l;
            if (Math.abs(m) >= 1) {
                if (formatZero) {
                    return format(m, bits, round) + UNIT1[1];
                } else {
                    return format2(m, bits, round) + UNIT1[1];
                }
            }
            double w = value / 1000l;
            if (Math.abs(w) >= 1) {
                if (formatZero) {
                    return format(w, bits, round) + UNIT1[0];
                } else {
                    return format2(w, bits, round) + UNIT1[0];
                }
            }
            if (formatZero) {
                return format(value, bits, round);
            }
            return format2(value, bits, round);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Fixed-decimal output using the UNIT suffixes.
     */
    public static String formatToChinese(double value, int bits, boolean round) {
        return format2ChineseKeepZero(value, bits, round, UNIT);
    }

    /**
     * Returns "--" unchanged, and unparseable text is formatted as 0. str must not be null,
     * because equals is called on it first.
     */
    public static String formatToChinese(String str, int bits, boolean round) {
        if (str.equals("--")) {
            return str;
        }
        double value = 0;
        try {
            value = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formatToChinese(value, bits, round);
    }

    public static String format2ChineseKeepZero(double value, int bits, boolean round, String[] unit) {
        return format2Chinese(value, bits, round, unit, true);
    }

    public static String format2Chinese(double value, int bits, boolean round, String[] unit) {
        return format2Chinese(value, bits, round, unit, false);
    }

    /**
     * Same ladder as format2ChinaHK, but 10^12, 10^8 and 10^4 map to unit[2], unit[1] and unit[0],
     * and fewer than three suffixes falls back to UNIT. Example: 150,000,000 with bits 2 gives
     * "1.50" plus unit[1] when formatZero is set, else "1.5" plus unit[1].
     */
    private static String format2Chinese(double value, int bits, boolean round, String[] unit, boolean formatZero) {
        if (unit == null || unit.length <= 2) {
            unit = UNIT;
        }
        double b = value / 1_0000_0000_0000l;
        try {
            if (Math.abs(b) >= 1) {
                if (formatZero) {
                    return format(b, bits, round) + unit[2];
                } else {
                    return format2(b, bits, round) + unit[2];
                }
            }
            double m = value / 1_0000_0000l;
            if (Math.abs(m) >= 1) {
                if (formatZero) {
                    return format(m, bits, round) + unit[1];
                } else {
                    return format2(m, bits, round) + unit[1];
                }
            }
            double w = value / 1_0000l;
            if (Math.abs(w) >= 1) {
                if (formatZero) {
                    return format(w, bits, round) + unit[0];
                } else {
                    return format2(w, bits, round) + unit[0];
                }
            }
            if (formatZero) {
                return format(value, bits, round);
            }
            return format2(value, bits, round);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Builds the pattern "0", or "0." followed by bits zeros, formats without grouping, then
     * strips trailing zeros and a dangling point. Example: 2.0 with bits 2 formats to "2.00", then
     * the loop cuts it to "2.0", then "2.", and stops at "2"; 1.50 ends as "1.5".
     */
    public static String format2(double value, int bits, boolean round) {
        String convert = bits > 0 ? "0." : "0";
        for (int i = 0; i < Math.max(bits, 0); i++) {
            convert = convert + "0";
        }
        DecimalFormat df = new DecimalFormat(convert);
        df.setGroupingUsed(false);
        if (round) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        String value2 = df.format(value);
        // Trimming runs only when a point exists, so integer output such as "100" keeps its zeros.
        int dot = value2.indexOf('.');
        if (dot != -1) {
            for (int i = value2.length() - 1; i >= 0; i--) {
                char a = value2.charAt(i);
                if (a == '0') {
                    value2 = value2.substring(0, i);
                    if (i == 0) {
                        break;
                    }
                } else {
                    if (a == '.') {
                        value2 = value2.substring(0, i);
                    }
                    break;
                }
            }
        }
        return value2;
    }


    /**
     * Euclid's algorithm by recursion: gcd(12, 18) calls gcd(18, 12), then gcd(12, 6), then gcd(6,
     * 0), and returns 6. With negative inputs, the result's sign follows Java's % operator.
     */
    public static int gcd(int m, int n) {
        if (n == 0) {
            return m;
        } else {
            int rem = m % n;
            return gcd(n, rem);
        }
    }

    /**
     * Values below 1000, negatives included, skip the formatter; larger ones group as "1,234,567".
     */
    public static String addCommas(int number) {
        if (number < 1000) {
            return String.valueOf(number);
        } else {
            DecimalFormat df = new DecimalFormat("###,###");
            return df.format(number);
        }
    }

    /**
     * Text that cannot be parsed counts as 0 and is returned unchanged. From 1000 up, the text is
     * reparsed and printed with two decimals ("1234.5" gives "1,234.50") using DecimalFormat's
     * default HALF_EVEN rounding.
     */
    public static String addCommas(String number) {
        if (toDouble(number) < 1000) {
            return String.valueOf(number);
        } else {
            DecimalFormat df = new DecimalFormat("###,###.00");
            return df.format(toDouble(number));
        }
    }

    /**
     * Below 1000 this uses Double.toString, so 5 gives "5.0" rather than two fixed decimals.
     */
    public static String addCommas(double number) {
        if (number < 1000) {
            return String.valueOf(number);
        } else {
            DecimalFormat df = new DecimalFormat("###,###.00");
            return df.format(number);
        }
    }

    /**
     * Compares the magnitude, so negatives of 1000 or more are grouped too: "-1234.5" gives
     * "-1,234.50".
     */
    public static String add2Commas(String number) {
        if (Math.abs(toDouble(number)) < 1000) {
            return String.valueOf(number);
        } else {
            DecimalFormat df = new DecimalFormat("###,###.00");
            return df.format(toDouble(number));
        }
    }

    /**
     * Multiplies by 100 and shows up to two decimals, dropping trailing zeros: 0.5 gives "50%",
     * and 0.1234 gives "12.34%".
     */
    public static String percentFormat(double value) {
        DecimalFormat df = new DecimalFormat("##.##%");
        return df.format(value);
    }

    /**
     * True only if every character is a digit, so an empty string passes and signs or points fail.
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Integer parsing only: "3.5", null or out-of-range text gives 0.
     */
    public static int toInt(String src) {
        int result;
        try {
            result = Integer.parseInt(src);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static int toInt(String src, int defValue) {
        int result;
        try {
            result = Integer.parseInt(src);
        } catch (Exception e) {
            result = defValue;
        }
        return result;
    }

    public static long toLong(String src) {
        return toLong(src, 0L);
    }

    /**
     * Parses as a double and truncates, so unlike toInt, "3.9" gives 3 and "1e3" gives 1000.
     * Precision beyond 2^53 is lost.
     */
    public static long toLong(String src, long defValue) {
        long res;
        try {
            res = (long) Double.parseDouble(src);
        } catch (Exception e) {
            res = defValue;
        }
        return res;
    }

    public static Float toFloat(String src) {
        return toFloat(src, 0f);
    }

    /**
     * Returns a boxed Float holding either the parsed value or defValue, so it is never null.
     */
    public static Float toFloat(String src, float defValue) {
        Float res;
        try {
            res = Float.parseFloat(src);
        } catch (Exception e) {
            res = defValue;
        }
        return res;
    }

    /**
     * Accepts anything Double.parseDouble does, such as "NaN" or "Infinity"; null or bad text
     * yields defValue.
     */
    public static double toDouble(String src, double defValue) {
        double res;
        try {
            res = Double.parseDouble(src);
        } catch (Exception e) {
            res = defValue;
        }
        return res;
    }

    /**
     * Treats NaN, zero (including -0.0) and exactly -999999.99 as illegal.
     */
    public static boolean illegalValue(double value) {
        if (Double.isNaN(value) || value == 0.0 || value == -999999.99) {
            return true;
        }
        return false;
    }

    public static double toDouble(String src) {
        return toDouble(src, 0.0);
    }

}
