package com.velvono.quote.list.nq;

import android.view.Gravity;

/**
 * What one {@link ViewCell} shows: text and code with their sizes (sp) and colors, the mark,
 * gravity, padding and auto-fit of the text.
 */
public class DataCell {
    public String text;
    public float textSize;
    public int textColor;
    public String code;
    public float codeTextSize;
    public int codeColor;
    public String mark;
    public int gravity = Gravity.CENTER;
    public PaddingEx paddingEx;
    public AutoFit autoFit;
    public boolean isHtmlText;
}
