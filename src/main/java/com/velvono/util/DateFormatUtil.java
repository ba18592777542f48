/*
 * Re-formats a date string from one SimpleDateFormat pattern to another, and falls back to a given
 * default.
 */
package com.velvono.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil
{
    /**
     * 把 fromPattern 格式的日期转为 toPattern 格式，为空或无法解析时返回 def。
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern, String def)
    {
        // null and "" go straight to def without building any formatter.
        if (date == null || date.isEmpty()) return def;
        try
        {
            // New formatters on each call avoid sharing SimpleDateFormat, which is not
            // thread-safe. The default locale affects month and day names in both patterns.
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.getDefault());
            SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.getDefault());
            // parse reads from the start and ignores trailing text, and default leniency lets
            // out-of-range fields roll over instead of failing.
            return to.format(from.parse(date));
        }
        catch (ParseException e)
        {
            return def;
        }
    }
}
