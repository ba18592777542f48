/*
 * Text view whose background is painted by an optional AbsCustomCanvas: setAbsCustomCanvas stores
 * it and schedules a redraw, and onDraw lets it paint with the shared paint before the text is
 * drawn on top. Unlike the LinearLayout variant, it forwards no touch events.
 */
package com.dz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CustomBgTextView extends AppCompatTextView {

    private Paint mPaint;
    private AbsCustomCanvas mAbsCustomCanvas;


    public CustomBgTextView(Context context) {

        super(context);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mAbsCustomCanvas != null) {
            // Any background is replaced with transparent each draw so it cannot cover the
            // painter's shapes.
            setBackgroundColor(Color.TRANSPARENT);
            mAbsCustomCanvas.draw(canvas, mPaint, this, mAbsCustomCanvas.get());
        }
        // Runs after the painter so the text lands on top.
        super.onDraw(canvas);
    }

    public <T> void setAbsCustomCanvas(AbsCustomCanvas<T> absCustomCanvas) {
        mAbsCustomCanvas = absCustomCanvas;
        postInvalidate();
    }

    public CustomBgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
