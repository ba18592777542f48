/*
 * Reads and writes theme, language and font-size preferences in the "theme_data" store and turns
 * them into effects on the app: locales on Resources, activity styles, and strings for HTML pages
 * and requests. Theme ids 1 to 6 combine a background (black, white, rose) with whether rises show
 * red or green. Language ids 5 to 8 are simplified, traditional, follow system and US English.
 * Getters read the preference on each call, so a put shows on the next read, but locale and style
 * only change when setLanguageConfig or setThemeType runs.
 */
package com.dz.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dz.app.R;
import com.dz.app.main.user.bean.AppConfigBean;
import com.velvono.quote.Fields;
import com.velvono.quote.Transfers;
import com.velvono.util.JsonUtil;
import com.velvono.util.LanguageTransfer;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.PreferencesUtils;

import java.util.Locale;

public class ThemeUtil {
    public static final int THEME_BLACK_RED = 1; // 黑底主题
    public static final int THEME_BLACK_GREEN = 2; // 黑底绿涨红跌
    public static final int THEME_WHITE_RED = 3; // 默认白底主题
    public static final int THEME_WHITE_GREEN = 4; // 白底绿涨红跌
    public static final int THEME_ROSE_RED = 5;
    public static final int THEME_ROSE_GREEN = 6;

    /**
     * Language ids reuse values 5 and 6 from the rose theme ids but are stored under a separate
     * key, language_config, so the two sets are not compared with each other.
     */
    public static final int LANGUAGE_SIMPLE = 5; // 中文简体
    public static final int LANGUAGE_TRADITIONAL = 6; // 中文繁体
    public static final int LANGUAGE_AUTO = 7; // 自动
    public static final int LANGUAGE_US = 8; // 英文

    /**
     * Reads the code_login string; returns null when it is empty or exactly "{}", otherwise parses
     * it into an AppConfigBean.
     */
    public static AppConfigBean getAppConfig(Context context) {
        String persistedRequest = PreferencesUtils.getString(context, "theme_data", "code_login");
        if (TextUtils.isEmpty(persistedRequest) || "{}".equals(persistedRequest)) {
            return null;
        }

        return JsonUtil.jsonToBean(persistedRequest, AppConfigBean.class);
    }

    public static void fitLanguageConfig(Context context) {
        boolean isTW = ThemeUtil.isTW(context);
        boolean isLocaleCN = ThemeUtil.isLocaleChina(context);
        boolean isLocaleTW = ThemeUtil.isLocaleChinaTw(context);
        // Reapplies the locale when Resources are neither simplified nor traditional Chinese, or
        // when the app's traditional choice disagrees with them. For example, isTW true while
        // Resources are zh_CN triggers it. With an English locale both locale checks are false, so
        // every call reapplies.
        if (!isLocaleCN && !isLocaleTW || isTW && isLocaleCN || !isTW && isLocaleTW) {
            LogUtils.DEBUG.d("ThemeUtil","fitLanguageConfig() >>系统语言与App设定不一致，重新设置语言！");
            // 当语言不一致时,重新应用一下
            ThemeUtil.setLanguageConfig(context);
        }
    }

    /**
     * Locale tags used as the tw, cn and us arguments of getLanguageNameFor; the private
     * constructor prevents instances.
     */
    public static class Language {
        public static final String TW = "zh-TW";
        public static final String CN = "zh-CN";
        public static final String US = "en-US";

        private Language() {
        }
    }

    public static Fields.Language getLanguage(Context context){
        // The chosen tag, one of zh-TW, zh-CN or en-US, is mapped to a Fields.Language by
        // Transfers.
        String languageName = getLanguageNameFor(context,Language.TW,Language.CN,Language.US);
        return Transfers.INSTANCE.transfer(languageName);
    }

    public static String getRaiseForHtml(Context context) {
        int config = ThemeUtil.getThemeConfig(context);
        // Returns "green" for the three green-up themes and "red" for every other value, including
        // unknown ids.
        if (config == THEME_BLACK_GREEN || config == THEME_WHITE_GREEN || config == THEME_ROSE_GREEN) {
            return "green";
        }

        return "red";
    }

    public static String getLanguageForParams(Context context) {
        return getLanguageNameFor(context,Language.TW,Language.CN,Language.US);
    }

    public static LanguageTransfer getLanguageTransfer(Context context){
        // Only traditional is singled out, so English and simplified both get TRANSFER_TOCN.
        if(isTW(context)){
            //繁体
            return LanguageTransfer.TRANSFER_TOTW;
        }
        return LanguageTransfer.TRANSFER_TOCN;
    }

    public static String getThemeForHtml(Context context) {
        int config = ThemeUtil.getThemeConfig(context);
        // Black themes give "dark", rose themes "red", and white themes or unknown ids "light".
        if (config == THEME_BLACK_GREEN || config == THEME_BLACK_RED) {
            return "dark";
        }

        if (config == THEME_ROSE_GREEN || config == THEME_ROSE_RED) {
            return "red";
        }

        return "light";
    }

    /**
     * 字符串获取 语言配置信息
     */
    public static String getLanguageNameFor(Context context, String tw, String cn, String us){
        // Explicit simplified or traditional settings win outright. Auto, US and any unknown id
        // take the default branch, which checks US first, then traditional, and otherwise returns
        // cn. For example, config 7 with a default locale of zh_TW fails isLocaleUS, passes isTW
        // and returns tw.
        int config = ThemeUtil.getLanguageConfig(context);
        switch (config){
            case LANGUAGE_SIMPLE: {
                return cn;
            }
            case LANGUAGE_TRADITIONAL: {
                return tw;
            }
            default: {
                if(isLocaleUS(context)){
                    return us;
                }

                if(isTW(context)){
                    return tw;
                }
                if(isLocaleChina(context)){
                    return cn;
                }
                return cn;
            }
        }
    }

    public static int getLanguageForRequest(Context context) {
        // Uses "1", "0" and "2" as the tw, cn and us values, so the request code is 1 for
        // traditional, 0 for simplified and 2 for English.
        String request = getLanguageNameFor(context,"1","0","2");
        return NumberUtils.toInt(request);
    }

    public static void putGlobalFontSizeConfig(Context mContext, float v) {
        // The global font scale is a float factor; its getter defaults to 1, meaning unscaled.
        PreferencesUtils.putFloat(mContext, "theme_data", "global_font_size", v);
    }

    public static float getGlobalFontSize(Context mContext) {
        return PreferencesUtils.getFloat(mContext, "theme_data", "global_font_size", 1f);
    }

    public static int getFontSize(Context mContext) {
        // font_size defaults to 2 when nothing is stored.
        return PreferencesUtils.getInt(mContext, "theme_data", "font_size", 2);
    }

    public static void putFontSizeConfig(Context mContext, int v) {
        PreferencesUtils.putInt(mContext, "theme_data", "font_size", v);
    }

    public static int getGlobalFontInt(Context mContext) {
        // global_font_size_int is a separate key from the float scale and also defaults to 2; the
        // two are not kept in step here.
        return PreferencesUtils.getInt(mContext, "theme_data", "global_font_size_int", 2);
    }

    public static void putGlobalFontIntConfig(Context mContext, int v) {
        PreferencesUtils.putInt(mContext, "theme_data", "global_font_size_int", v);
    }

    public static boolean isBlackTheme(Context context) {
        int config = getThemeConfig(context);
        // Rose themes count as neither black nor white.
        return THEME_BLACK_RED == config || THEME_BLACK_GREEN == config;
    }

    public static boolean isWhiteTheme(Context context) {
        int config = getThemeConfig(context);
        return THEME_WHITE_GREEN == config || THEME_WHITE_RED == config;
    }

    public static boolean isRedColorUp(Context context) {
        int config = getThemeConfig(context);
        // True for every id that is not a green-up theme, so unknown values also report red-up.
        return THEME_WHITE_GREEN != config && THEME_BLACK_GREEN != config && THEME_ROSE_GREEN != config;
    }

    /**
     * 状态栏字体颜色 - 是否为深色
     *
     * @return 是否为深色
     */
    public static boolean isStatusDarkFont(Context context) {
        int config = getThemeConfig(context);
        // True only for the two black themes.
        return THEME_BLACK_GREEN == config || THEME_BLACK_RED == config;
    }

    public static int getThemeConfig(Context mContext) {
        // Defaults to THEME_WHITE_RED when no theme has been saved.
        return PreferencesUtils.getInt(mContext, "theme_data", "theme_config", THEME_WHITE_RED);
    }

    public static void putThemeConfig(Context mContext, int v) {
        PreferencesUtils.putInt(mContext, "theme_data", "theme_config", v);

    }

    public static int getLanguageConfig(Context mContext) {
        // Any exception from the preference read falls back to LANGUAGE_AUTO, the same as the
        // missing-key default.
        try {
            return PreferencesUtils.getInt(mContext, "theme_data", "language_config", LANGUAGE_AUTO);
        } catch (Exception e) {

        }

        return LANGUAGE_AUTO;
    }

    public static void putLanguageConfig(Context mContext, int v) {
        PreferencesUtils.putInt(mContext, "theme_data", "language_config", v);
    }

    public static void setLanguageConfig(Context context) {
        int language = ThemeUtil.getLanguageConfig(context);
        // Applies the stored language to the given context and then the application context, so
        // resources from either resolve the same locale.
        ThemeUtil.setLanguageConfig(context, language);
        ThemeUtil.setLanguageConfig(context.getApplicationContext(), language);
    }

    // language
    public static void setLanguageConfig(Context context, int language) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // An id outside 5 to 8 leaves the locale in config as it was, but updateConfiguration
        // still runs.
        if (language == LANGUAGE_SIMPLE) {
            config.setLocale(Locale.SIMPLIFIED_CHINESE);
        } else if (language == LANGUAGE_TRADITIONAL) {
            config.setLocale(Locale.TRADITIONAL_CHINESE);
        } else if (language == LANGUAGE_AUTO) {
            // Auto takes the JVM default locale rather than reading it from Resources.
            config.setLocale(Locale.getDefault());
        } else if(language == LANGUAGE_US){
            config.setLocale(Locale.US);
        }

        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean isLocaleChina(Context context) {
        // Reads the Resources locale, not Locale.getDefault(). It matches SIMPLIFIED_CHINESE or
        // CHINA by identity, or by string, such as "zh_cn" or a script tag containing "hans" as in
        // zh_CN_#Hans.
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;

        try {
            String localeStr = locale.toString().toLowerCase();
            return locale == Locale.SIMPLIFIED_CHINESE || localeStr.startsWith("zh_cn") || localeStr.contains("hans") ||
                    locale == Locale.CHINA;
        } catch (Exception e) {
            // If the string test throws, for example on a null locale, only the identity
            // comparison is used.
            e.printStackTrace();
        }

        return locale == Locale.SIMPLIFIED_CHINESE || locale == Locale.CHINA;
    }

    public static boolean isLocaleChinaTw(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;

        try {
            String localeStr = locale.toString().toLowerCase();
            // Matches zh_TW by prefix and any locale with a Hant script by substring, such as
            // zh_HK_#Hant.
            return locale == Locale.TRADITIONAL_CHINESE || localeStr.startsWith("zh_tw") || localeStr.contains("hant");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return locale == Locale.TRADITIONAL_CHINESE;
    }

    public static boolean isLocaleUS(Context context){
        // In auto mode, any default locale starting with "en" counts as US, for example en_GB. Any
        // other default counts as simplified. Explicit settings other than 8 return false.
        int config = ThemeUtil.getLanguageConfig(context);

        String localeStr = Locale.getDefault().toString().toLowerCase();
        // 自动、跟随系统
        if (LANGUAGE_AUTO == config) {
            if(localeStr.startsWith("en")){
                config = LANGUAGE_US;
            }else{
                config = LANGUAGE_SIMPLE;
            }
        }

        return config == LANGUAGE_US;
    }

    public static void setThemeForActivityDialog(Context context) {
        int config = getThemeConfig(context);
        // Rose themes and unknown ids get the white dialog style.
        if (THEME_BLACK_GREEN == config || THEME_BLACK_RED == config) {
            context.setTheme(R.style.AppTheme_Black_OfflineDialog);
        } else {
            context.setTheme(R.style.AppTheme_White_OfflineDialog);
        }
    }

    /**
     * 切换主题
     */
    public static void setThemeType(Context context, int themeType) {
        // Shortcut for the non-full-screen variant.
        setThemeType(context, themeType, false);
    }

    /**
     * 切换主题
     */
    public static void setThemeType(Context context, int themeType, boolean isFullScreen) {
        // Only the four black and white ids have styles here; rose ids and unknown values leave
        // the context's theme unchanged.
        switch (themeType) {
            case THEME_BLACK_RED:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_Black_Red_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_Black_Red);
                }

                break;
            case THEME_BLACK_GREEN:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_Black_Green_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_Black_Green);
                }
                break;
            case THEME_WHITE_RED:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_White_Red_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_White_Red);
                }

                break;
            case THEME_WHITE_GREEN:
                if (isFullScreen) {
                    context.setTheme(R.style.AppTheme_White_Green_FullScreen);
                } else {
                    context.setTheme(R.style.AppTheme_White_Green);
                }

                break;
        }

    }

    public static String getLanguageString(Context mContext, int language) {
        // Only 5, 6 and 7 have their own labels; 8 and any other id return the auto label.
        if(language == LANGUAGE_SIMPLE) {
            return mContext.getResources().getString(R.string.set_language_simple);
        } else if (language == LANGUAGE_TRADITIONAL) {
            return mContext.getResources().getString(R.string.set_language_traditional);
        } else if (language == LANGUAGE_AUTO) {
            return mContext.getResources().getString(R.string.set_language_auto);
        }

        return mContext.getResources().getString(R.string.set_language_auto);
    }

    public static boolean isTW(Context context){
        // In auto mode the default locale counts as traditional only if it contains "zh" and
        // either "tw" or "hant". For example, zh_TW and zh_HK_#Hant qualify, while zh_HK without a
        // script tag counts as simplified. Explicit settings return true only for 6.
        int config = getLanguageConfig(context);
        String localeStr = Locale.getDefault().toString().toLowerCase();

        // 自动、跟随系统
        if (LANGUAGE_AUTO == config) {
            if(localeStr.contains("zh") && (localeStr.contains("tw") || localeStr.contains("hant"))){
                config = LANGUAGE_TRADITIONAL;
            }else{
                config = LANGUAGE_SIMPLE;
            }
        }

        return config == LANGUAGE_TRADITIONAL;
    }

    // 按底色（0 白底、1 黑底、2 玫瑰）转换主题，保持红涨或绿涨不变
    public static int switchType(int style, int themeType) {
        // Keeps the red or green choice and swaps only the background. For example, switchType(1,
        // THEME_ROSE_GREEN) returns THEME_BLACK_GREEN. A theme already on the target background,
        // or an unknown id, is returned unchanged.
        if (style == 0) {
            switch (themeType) {
                case THEME_BLACK_RED:
                case THEME_ROSE_RED:
                    return THEME_WHITE_RED;
                case THEME_BLACK_GREEN:
                case THEME_ROSE_GREEN:
                    return THEME_WHITE_GREEN;
            }

            return themeType;
        } else if (style == 1) {
            switch (themeType) {
                case THEME_WHITE_RED:
                case THEME_ROSE_RED:
                    return THEME_BLACK_RED;
                case THEME_WHITE_GREEN:
                case THEME_ROSE_GREEN:
                    return THEME_BLACK_GREEN;
            }

            return themeType;
        } else if (style == 2) {
            switch (themeType) {
                case THEME_BLACK_RED:
                case THEME_WHITE_RED:
                    return THEME_ROSE_RED;
                case THEME_BLACK_GREEN:
                case THEME_WHITE_GREEN:
                    return THEME_ROSE_GREEN;
            }

            return themeType;
        }

        // Styles other than 0, 1 and 2 return the input theme as is.
        return themeType;
    }
}
