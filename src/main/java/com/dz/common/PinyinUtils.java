package com.dz.common;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of Chinese names, through ICU's Han-Latin transliteration.
 */
public class PinyinUtils {

    private static Transliterator sTransliterator;

    /**
     * Lower-case pinyin without tones or spaces: "中国" gives "zhongguo". Other letters and digits
     * pass through.
     */
    public static String getPingYin(String text) {
        if (text == null) return "";
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return sTransliterator.transliterate(text).replace(" ", "");
    }

    /**
     * The upper-case first letter of the pinyin, or "#" when it doesn't start with a letter.
     */
    public static String getAlpha(String text) {
        String pinyin = getPingYin(text);
        if (pinyin.isEmpty()) return "#";
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
