/*
 * Replaces the typeface of each given TextView or Paint with the system font family named
 * fontName, keeping the style (bold, italic) of its current typeface. Null entries in either list
 * are skipped.
 */
package com.velvono.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.List;

/**
 * 按字体族名设置系统字体。
 */
public class FontUtil
{
    public static void setNewFonts(Context context, String fontName, List<TextView> views)
    {
        for (TextView tv : views)
        {
            if (tv == null) continue;
            Typeface old = tv.getTypeface();
            // A view with no typeface yet gets NORMAL, so Typeface.create always receives a valid
            // style.
            int style = old != null ? old.getStyle() : Typeface.NORMAL;
            tv.setTypeface(Typeface.create(fontName, style));
        }
    }

    public static void setPaintFonts(Context context, String fontName, List<Paint> paints)
    {
        for (Paint paint : paints)
        {
            if (paint == null) continue;
            Typeface old = paint.getTypeface();
            int style = old != null ? old.getStyle() : Typeface.NORMAL;
            paint.setTypeface(Typeface.create(fontName, style));
        }
    }
}
