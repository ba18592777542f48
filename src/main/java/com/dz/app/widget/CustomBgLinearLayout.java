/*
 * LinearLayout that lets an AbsCustomCanvas paint behind its children and routes touch actions to
 * it. setAbsCustomCanvas stores the painter and schedules a redraw; onDraw then hands it the
 * shared stroke-style paint, this view and the painter's own value before the normal drawing runs.
 * Touch events reach the painter's down, move and up hooks, with cancel treated as up.
 */
package com.dz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CustomBgLinearLayout extends LinearLayout {
    private Paint mPaint;
    private AbsCustomCanvas mAbsCustomCanvas;

    public CustomBgLinearLayout(Context context) {

        super(context);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        // A ViewGroup skips onDraw by default, so without this call the painter would never run.
        setWillNotDraw(false);
    }

    /**
     * The same Paint instance is passed to every draw call, so style or color changes a painter
     * makes stay for later draws and for callers of this getter.
     */
    public final Paint getPaint() {
        return mPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mAbsCustomCanvas != null) {
            // Replaces any background with transparent so only the painter's shapes show behind
            // the children; it runs on every draw while a painter is set.
            setBackgroundColor(Color.TRANSPARENT);
            mAbsCustomCanvas.draw(canvas, mPaint, this, mAbsCustomCanvas.get());
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAbsCustomCanvas != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mAbsCustomCanvas.onActionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mAbsCustomCanvas.onActionMove(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mAbsCustomCanvas.onActionUp(event);
                    break;
                default:
            }
        }
        // Events are consumed while a custom canvas is set, so it receives the whole gesture.
        // Otherwise consumption is left to LinearLayout's own handling.
        return super.onTouchEvent(event) || mAbsCustomCanvas != null;
    }

    /**
     * A null argument removes the painter; onDraw and onTouchEvent then fall back to plain
     * LinearLayout behaviour.
     */
    public <T> void setAbsCustomCanvas(AbsCustomCanvas<T> absCustomCanvas) {
        mAbsCustomCanvas = absCustomCanvas;
        postInvalidate();
    }

    public CustomBgLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBgLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
