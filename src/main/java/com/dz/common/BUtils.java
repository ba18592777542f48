/*
 * Static helpers for a market display: they format prices, changes and percentages for TextViews
 * and color them by sign, map values to up, down and even colors read from theme attributes, and
 * wrap UIUtils calls against the application context. Coloring is centered on getColor(Context,
 * double, int), which the TextView setters reach through getColor(Context, double) and isNaN. The
 * stored stock_color_setting preference decides whether positive values take the up or the down
 * color. The image helpers hand downloaded bitmaps on to a BitmapCacheMap.
 */
package com.dz.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.dz.app.R;
import com.dz.app.base.SimpleApplication;
import com.dz.app.main.market.util.Stocks;
import com.velvono.util.ArithmeticUtil;
import com.velvono.util.BitmapLoader;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.UIUtils;

import java.text.DecimalFormat;

public class BUtils {

    public static void saveBitmapToCache(Activity activity, BitmapCacheMap bitmapCacheMap, String url, Bitmap bitmap, int width, String format) {
        saveBitmapIfValid(activity, bitmapCacheMap, url, bitmap, width, format);
    }

    /**
     * The text comes from price but the color comes from the sign of close, so callers pass the
     * value whose direction should tint the text; a NaN price shows "--" instead.
     */
    public static void changePrice(TextView textView, double price, double close, int dec) {
        if (isNaN(textView, price)) return;
        textView.setText(NumberUtils.format(price, dec, true));
        textView.setTextColor(getColor(textView.getContext(), close));
    }

    public static void checkChange(TextView textView, double d, int dec) {
        if (isNaN(textView, d)) return;
        textView.setText(NumberUtils.formatWithSign(d, dec));
        textView.setTextColor(getColor(textView.getContext(), d));
    }

    /**
     * Shared guard for the setters: on NaN it writes "--" in the color getColor picks for 0, which
     * is the even color, and returns true so the caller stops before formatting.
     */
    public static boolean isNaN(TextView textView, double d) {
        if (Double.isNaN(d)) {
            textView.setText("--");
            textView.setTextColor(getColor(textView.getContext(), 0d));
            return true;
        }

        return false;
    }

    public static void checkChangePct(TextView textView, double pct, int dec) {
        if (isNaN(textView, pct)) return;
        textView.setText(NumberUtils.formatPercentWithSign(pct, dec));
        textView.setTextColor(getColor(textView.getContext(), pct));
    }

    /**
     * When the loader reports a bitmap, the callback's code and message are passed on as width and
     * format, and the bitmap is stored under the same url in the given cache.
     */
    public static void downloadImage(Activity activity, String url, ImageView imageView, int defaultRes, BitmapCacheMap bitmapCacheMap) {
        BitmapLoader.downloadImage(url, imageView, defaultRes,
                (bitmap, code, msg) -> saveBitmapToCache(activity, bitmapCacheMap, url, bitmap, code, msg));
    }

    /**
     * Text that Double.parseDouble rejects with NumberFormatException yields "--"; otherwise the
     * parsed value goes to NumberUtils.format with dec decimals.
     */
    public static String format(String d, int dec) {
        double v = 0;
        try {
            v = Double.parseDouble(d);
        } catch (NumberFormatException e) {
            return "--";
        }
        return NumberUtils.format(v, dec, true);
    }

    /**
     * Here the second argument is a market id, not a decimal count; Stocks.getDecByMarket turns it
     * into the number of decimals.
     */
    public static String format(double d, int market) {
        return NumberUtils.format(d, Stocks.getDecByMarket(market), true);
    }

    /**
     * Returns d unless it is null or of length 0; a blank but non-empty string is kept as is.
     */
    public static String formatNull(String d, String localDefault) {
        if (!TextUtils.isEmpty(d)) {
            return d;
        }
        return localDefault;
    }

    /**
     * Values of 10000 and above go through NumberUtils.formatToChinese and smaller ones through
     * the plain format, so 9999 and 10000 take different paths.
     */
    public static String formatVolume(int dec, String v) {
        double d = NumberUtils.toDouble(v);
        if (d >= 10000) {
            return NumberUtils.formatToChinese(d, dec, true);
        }
        return NumberUtils.format(d, dec, true);
    }

    /**
     * NaN and exactly 0 get the gray background, positive values the red one and negative values
     * the green one; unlike getColor, this does not read the stock_color_setting preference.
     */
    public static int getDrawable(double value) {
        if (Double.isNaN(value) || value == 0) {
            return R.drawable.bg_rect_corner_gray;
        } else if (value > 0) {
            return R.drawable.bg_rect_corner_red;
        } else {
            return R.drawable.bg_rect_corner_green;
        }
    }

    public static String getString(@StringRes int resId) {
        return UIUtils.getString(getApp(), resId);
    }

    /**
     * 颜色计算，和配置等都做了处理
     *
     * @param value 值
     * @return color
     */
    public static int getColor(Context context, double value) {
        return getColor(context, value, -1);
    }

    /**
     * Any parse failure, including a null string, falls back to 0, which getColor maps to the
     * balance color.
     */
    public static int getColor(Context context, String value, @AttrRes int attr) {
        double d = 0;
        try {
            d = Double.parseDouble(value);
        } catch (Exception e) {
            // 解析失败时按0处理
        }
        return getColor(context, d, attr);
    }

    public static int getColorByAttr(Context context, @AttrRes int attr) {
        return UIUtils.getColorByAttr(context, attr);
    }

    public static int[] getColorsByAttr(Context context, @ArrayRes int[] attrs) {
        return UIUtils.getColorsByAttr(context, attrs);
    }

    /**
     * Resolves four theme attributes in one call: up, down, even and the caller's attr. The
     * balance color is ac[3] when attr is not -1, else even_color. NaN, 0 and -999999.99 get the
     * balance color. Otherwise, with the preference at 0, a value that ArithmeticUtil.isPositive
     * accepts gets upColor and any other gets downColor; with any other preference value the two
     * are swapped. Example: value -1.5 with the preference at 0 gives downColor.
     */
    public static int getColor(Context context, double value, @AttrRes int attr) {
        int upColor;
        int downColor;
        int balanceColor;

        int[] ac = getColorsByAttr(context, new int[]{R.attr.up_color, R.attr.down_color,
                R.attr.even_color, attr});
        upColor = ac[0];
        downColor = ac[1];
        balanceColor = attr != -1 ? ac[3] : ac[2];

        if (isPositive()) {
            // 设置里面红色代表上涨
            if (!illegalValue(value)) {
                return ArithmeticUtil.isPositive(value) ? upColor : downColor;
            } else {
                return balanceColor;
            }
        } else {
            // 设置里面绿色代表上涨
            if (!illegalValue(value)) {
                // 为正变绿，为负变红
                return ArithmeticUtil.isPositive(value) ? downColor : upColor;
            } else {
                return balanceColor;
            }
        }
    }

    /**
     * These three values count as no change; getSignDoubleValueString also prints -999999.99 as
     * "--".
     */
    private static boolean illegalValue(double value) {
        return Double.isNaN(value) || value == 0 || value == -999999.99;
    }

    public static int dp2px(int dp) {
        return UIUtils.dp2px(getApp(), dp);
    }

    public static int sp2px(int sp) {
        return UIUtils.sp2px(getApp(), sp);
    }

    public static int getDimen(@DimenRes int dimen) {
        return getDimen(getApp(), dimen);
    }

    public static int getDimen(Context context, @DimenRes int dimen) {
        return (int) UIUtils.getDimen(context, dimen);
    }

    public static int getColor(@ColorRes int color) {
        return UIUtils.getColor(getApp(), color);
    }

    public static SimpleApplication getApp() {
        return (SimpleApplication) com.velvono.app.SimpleApplication.getApp();
    }

    /**
     * True when stock_color_setting in the sp_data preferences is 0, which is also the default
     * when nothing is stored; getColor then keeps its normal up/down mapping.
     */
    public static boolean isPositive() {
        return PreferencesUtils.getInt(com.velvono.app.SimpleApplication.getApp(), "sp_data", "stock_color_setting", 0) == 0;
    }

    /**
     * sparse array key to arrasy
     */
    public static int[] keys(SparseArray s) {
        // A null array gives an empty result rather than null, so callers can loop without a
        // check.
        if (s == null) return new int[0];

        int size = s.size();
        int[] arrs = new int[size];

        // keyAt follows SparseArray's internal order, which is ascending by key, so the result is
        // sorted.
        for (int i = 0; i < size; i++) {
            arrs[i] = s.keyAt(i);
        }
        return arrs;
    }

    public static int getWidth() {
        return UIUtils.getDisplayMetrics(getApp()).widthPixels;
    }

    public static int getHeight() {
        return UIUtils.getDisplayMetrics(getApp()).heightPixels;
    }

    public static String getSignDoubleValueString(double value, boolean isPercent, int decimal) {
        // The value is scaled by 100 below, so it is expected as a fraction; NaN and -999999.99
        // print as "--".
        if (Double.isNaN(value) || ArithmeticUtil.isEqual(value, -999999.99))
            return "--";
        String percent = isPercent ? "%" : "";
        String regex = "0";
        // Builds the DecimalFormat pattern: decimal 0 keeps "0", 1 gives "0.0" and 3 gives
        // "0.000", since each pass after the first adds one more zero.
        for (int i = 0; i < decimal; i++) {
            regex = new StringBuilder(regex).append(i == 0 ? ".0" : "0").toString();
        }

        DecimalFormat format = new DecimalFormat(regex);
        // Example: value 0.01234 with decimal 2 and isPercent true gives x = 1.234 and "+1.23%"; a
        // negative value keeps DecimalFormat's own minus sign and gets no "+".
        double x = ArithmeticUtil.mul(value, 100.0);
        if (ArithmeticUtil.isPositive(x)) {
            return "+" + format.format(x) + percent;
        } else {
            return format.format(x) + percent;
        }
    }

    /**
     * 设置涨跌颜色
     */
    public static void setUpDownColor(TextView tvPriceLink, TextView tvPreOpenLink) {
        // Both views get the stock_red and stock_green colors in swapped roles: the first view's
        // leading two characters in red, the second view's in green.
        String upColor = UIUtils.toStringColor(BUtils.getColor(R.color.stock_red));
        String downColor = UIUtils.toStringColor(BUtils.getColor(R.color.stock_green));
        setUpDownColor(tvPriceLink, upColor, downColor);
        setUpDownColor(tvPreOpenLink, downColor, upColor);
    }

    public static void log(Context ctx, String logStr) {
        // Logs only when both arguments are non-null; ctx is used for nothing else.
        if (ctx != null && logStr != null) {
            LogUtils.DEBUG.i("BUtils", "log(" + logStr + ")");
        }
    }

    /**
     * 设置涨跌颜色
     *
     * @param upColor   涨的颜色
     * @param downColor 跌的颜色
     */
    public static void setUpDownColor(TextView view, String upColor, String downColor) {
        // Splits the current text after its second character and wraps each part in a font tag,
        // the first part with upColor and the rest with downColor, then sets the parsed HTML; e.g.
        // "+1.25" becomes "+1" in upColor and ".25" in downColor.
        if (view != null) {
            String s = view.getText().toString();
            // Texts shorter than four characters are left unchanged.
            if (s.length() >= 4) {
                s = new StringBuilder("<font color=").append(upColor).append(">").append(s.substring(0, 2))
                        .append("</font><font color=").append(downColor).append(">")
                        .append(s.substring(2)).append("</font>").toString();
                view.setText(UIUtils.fromHtml(s));
            }
        }
    }

    private static void saveBitmapIfValid(Activity activity, BitmapCacheMap bitmapCacheMap, String url, Bitmap bitmap, int width, String format) {
        // Passes "png" as the file extension and no callback to BitmapCacheMap.put; nothing is
        // stored when activity or the cache is null.
        if (activity != null && bitmapCacheMap != null) {
            bitmapCacheMap.put(activity, url, bitmap, "png", null);
        }
    }
}
