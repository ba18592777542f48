/*
 * Base for pluggable background painters: a host view calls draw with its own Paint, itself and
 * the stored value, and may forward touch events to the empty hooks, which subclasses override as
 * needed.
 */
package com.dz.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 用来绘制自定义背景
 *
 * @param <T> 绘制需要的数据类型
 */
public abstract class AbsCustomCanvas<T> {

    protected T value;
    protected int mColor;

    public AbsCustomCanvas(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * Ascent is negative, so bottom minus ascent gives the full text height; for example ascent
     * -30 and bottom 8 give 38.
     */
    public final float getPaintHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.ascent;
    }

    public void onActionDown(MotionEvent event) {
    }

    public void onActionMove(MotionEvent event) {
    }

    public void onActionUp(MotionEvent event) {
    }

    public void set(T value) {
        this.value = value;
    }

    public abstract void draw(Canvas canvas, Paint paint, View view, T value);

    public void setColor(int color) {
        this.mColor = color;
    }

}
