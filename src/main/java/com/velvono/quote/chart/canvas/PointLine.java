/*
 * Draws the visible values of a BrokenLine series as filled dots, one per slot, instead of
 * connected segments. It reuses the parent's window (drawPointIndex, showPointNums), its data
 * strings and getCoordinatePoint.
 */
package com.velvono.quote.chart.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.velvono.util.NumberUtils;

public class PointLine extends BrokenLine {


    private float getRadius() {
        // A width of 300 with 60 slots gives pointWidth 5 and a radius of about 1.67 px.
        return pointWidth / 3f;
    }

    public PointLine() {
        // FILL makes drawCircle paint solid dots.
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();
                pointWidth = getNewCoordinateWidth() / showPointNums;
                int totalCount = dataList.size();
                // A strokeWidth of -1 means the stroke scales with the slot width instead of
                // taking a fixed value.
                if (strokeWidth != -1) {
                    linePaint.setStrokeWidth(strokeWidth);
                } else {
                    linePaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
                }
                for (int i = 0; i < showPointNums && i < totalCount; i++) {
                    int index = drawPointIndex + i;
                    if (index < totalCount) {
                        String value = dataList.get(index);
                        // Empty and literal "null" entries leave a gap, and the loop moves on.
                        if (TextUtils.isEmpty(value) || TextUtils.equals(dataList.get(index), "null")) {
                            continue;
                        }
                        float v = NumberUtils.toFloat(value);
                        PointF pointPF = getCoordinatePoint(index, i);
                        // A value of 0 or a point at the origin is also skipped, so zero values
                        // never get a dot.
                        if ((pointPF.x == 0 && pointPF.y == 0) || v == 0) {
                            continue;
                        }
                        canvas.drawCircle(pointPF.x, pointPF.y, getRadius(), linePaint);
                    }
                }
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            // Errors are printed, and whatever was already drawn in the frame stays.
            e.printStackTrace();
        }
    }
}
