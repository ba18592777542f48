/*
 * Static helpers shared by chart code: resource and dp/px conversions, sign-based color choice,
 * time string shifting, and mapping between US trend title view ids and the positions -1 to -4.
 * The only state is the two chart type maps read when the class loads. Overloads that take a
 * Context use it, and the others fall back on BUtils.getApp().
 */
package com.dz.app.main.market.chart.helper;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.AttrRes;

import com.dz.app.R;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.common.BUtils;
import com.velvono.quote.chart.ChartType;
import com.velvono.quote.chart.Charts;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ChartUtils {
    /**
     * Both maps are taken from Charts.INSTANCE once, at class initialization, and later callers
     * reuse these references.
     */
    public static final HashMap<String, ChartType> SMALL_CHART_TYPES = Charts.INSTANCE.getSmallChartTypes();
    public static final HashMap<String, ChartType> BIG_CHART_TYPES = Charts.INSTANCE.getBigChartTypes();

    public static ChartType getDefaultChartType(int marketId) {
        // Only marketId 1 gets OTHERS; every other id, including 0 and negative values, gets
        // OTHERS_SMALL.
        if (marketId != 1) {
            return ChartType.OTHERS_SMALL;
        } else {
            return ChartType.OTHERS;
        }
    }

    public static int dp2px(int dp) {
        return dp2px(BUtils.getApp(), dp);
    }

    public static double getChang(double current, double preValue) {
        return QuoteUtils.getChange(current, preValue);
    }

    public static double getChangPercent(double current, double preValue) {
        return QuoteUtils.getChangePercent(current, preValue);
    }

    /**
     * An int argument, even a literal 0, resolves to this resource-id overload and not to
     * getColor(double), so cast to double to choose a color by sign.
     */
    public static int getColor(int resId) {
        return UIUtils.getColor(BUtils.getApp(), resId);
    }

    public static int getColorByAttr(Context context, @AttrRes int attr) {
        return BUtils.getColorByAttr(context, attr);
    }

    public static int getDimen(int resId) {
        return BUtils.getDimen(resId);
    }

    public static String getString(int resId) {
        return UIUtils.getString(BUtils.getApp(), resId);
    }

    // Parses timeStr (now if unparsable), moves it forward by multiple * base minutes and back by subtract hours.
    public static String getTime(String timeStr, long multiple, int base, int subtract) {
        // The same pattern both parses and formats, so the result keeps the input's layout. A new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);

        long time = 0;
        try {
            time = sdf.parse(timeStr).getTime();
        } catch (Exception e) {
            time = System.currentTimeMillis();
        }

        // Example: multiple 2, base 15 and subtract 1 give +30 minutes and -60 minutes, so the
        // result is 30 minutes earlier than the parsed time.
        return sdf.format(new Date((time - subtract * 3600000) + multiple * base * 60000));
    }

    // Maps a negative trend position to its US trend title id; other values follow the current trade state.
    public static int getUSTrendTitleId(int id) {
        int resId = 0;

        // This is the inverse of getUSTrendTitlePosition for the four US title ids: -2 gives
        // chart_one_day_us_in, which maps back to -2.
        switch (id) {
            case -4:
                resId = R.id.chart_one_day_us_all;
                break;
            case -3:
                resId = R.id.chart_one_day_us_post;
                break;
            case -2:
                resId = R.id.chart_one_day_us_in;
                break;
            case -1:
                resId = R.id.chart_one_day_us_prev;
                break;
            default:
                resId = getUSTrendTitleId();
                break;
        }

        return resId;
    }

    public static int getUSTrendTitlePosition(int id) {
        int position = 0;

        // Any id other than the prev, in or post title, including unrelated ids, yields -4, the
        // position of chart_one_day_us_all.
        if (id == R.id.chart_one_day_us_prev) {
            position = -1;
        } else if (id == R.id.chart_one_day_us_in) {
            position = -2;
        } else if (id == R.id.chart_one_day_us_post) {
            position = -3;
        } else {
            position = -4;
        }

        return position;
    }

    // 1 for forward weight, 2 for backward weight, 0 otherwise.
    public static int getWeightType(Context context, String weight) {
        int type = 0;
        Resources resources = context.getResources();

        // The weight is compared with the localized resource text, so it must match that text
        // exactly; a null weight yields 0.
        if (resources.getString(R.string.forward_weight).equals(weight)) {
            type = 1;
        } else if (resources.getString(R.string.backward_weight).equals(weight)) {
            type = 2;
        } else {
            type = 0;
        }

        return type;
    }

    public static boolean isUSAllTrend(int id) {
        return id == R.id.chart_one_day_us_all;
    }

    public static boolean isUSInTrend(int id) {
        return id == R.id.chart_one_day_us_in;
    }

    public static boolean isUSPostTrend(int id) {
        return id == R.id.chart_one_day_us_post;
    }

    public static boolean isUSPrevTrend(int id) {
        return id == R.id.chart_one_day_us_prev;
    }

    public static boolean isUSTrendTitle(int id) {
        return (id == R.id.chart_one_day_us_all)
                || (id == R.id.chart_one_day_us_prev)
                || (id == R.id.chart_one_day_us_post)
                || (id == R.id.chart_one_day_us_in);
    }

    public static int px2dp(int px) {
        final float density = BUtils.getApp().getResources().getDisplayMetrics().density;
        // Rounds to the nearest value by adding 0.5 before truncating: px 75 at density 2.0 gives
        // 37.5 + 0.5, which truncates to 38.
        return (int) (px / density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return UIUtils.dp2px(context, dp);
    }

    public static int getColor(double value) {
        // NaN must be checked first, because every comparison with NaN is false and it would
        // otherwise fall through to red. Example: -0.5 gives green and 0.5 gives red.
        if (Double.isNaN(value) || value == 0) {
            return UIUtils.getColor(BUtils.getApp(), R.color.stock_gray);
        } else if (value < 0) {
            return UIUtils.getColor(BUtils.getApp(), R.color.stock_green);
        }

        return UIUtils.getColor(BUtils.getApp(), R.color.stock_red);
    }

    public static int getDimen(Context context, int resId) {
        return BUtils.getDimen(context, resId);
    }

    public static String getString(Context context, int resId) {
        return UIUtils.getString(context, resId);
    }

    public static String getTime(String timeStr, int subtract) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);

        long time = 0;
        try {
            time = sdf.parse(timeStr).getTime();
        } catch (Exception e) {
            time = System.currentTimeMillis();
        }

        // Only shifts back by subtract hours: subtract 12 moves the parsed time, or the current
        // time if parsing failed, 12 hours earlier.
        return sdf.format(new Date(time - subtract * 3600000));
    }

    public static int getUSTrendTitleId() {
        // The trade state comes from the server time held by CleanTimer, not the device clock.
        // State 0 maps to prev, 1 to in, 2 to post, and any other value to all.
        final int state = DateTimeUtils.getUSTradeState(CleanTimer.getInstance().getServerTime());
        int resId = 0;

        if (state == 0) {
            resId = R.id.chart_one_day_us_prev;
        } else if (state == 1) {
            resId = R.id.chart_one_day_us_in;
        } else if (state == 2) {
            resId = R.id.chart_one_day_us_post;
        } else {
            resId = R.id.chart_one_day_us_all;
        }

        return resId;
    }
}
