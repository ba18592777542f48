/*
 * Draws signal icons for an index line whose values mark the points that carry a signal. It reuses
 * BrokenLine's data list, window and coordinate mapping, but its draw paints only the icons and
 * optional dots, never a line. CurveSet supplies the bitmap and drawUp through getBitmapResource
 * before the first draw.
 */
package com.velvono.quote.chart.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.velvono.util.NumberUtils;

/**
 * Draws a signal icon at every point with a non-zero value: below the point when it draws up,
 * above it otherwise, with an optional dot on the point itself.
 */
public class IconLine extends BrokenLine {

    private Bitmap bitmap;
    /**
     * When true, the icon's top edge sits on the point, so the icon hangs below it.
     */
    private boolean drawUp = true;
    private boolean needDrawCircle = false;
    private int circleColor = Color.RED;
    private final Paint circlePaint = new Paint();
    private final RectF iconRect = new RectF();

    public IconLine() {
        super("icon line");
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDrawUp(boolean drawUp) {
        this.drawUp = drawUp;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setNeedDrawCircle(boolean needDrawCircle) {
        this.needDrawCircle = needDrawCircle;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();
                // Recomputed on every draw. It sizes both the dot and the icon.
                pointWidth = getNewCoordinateWidth() / showPointNums;
                circlePaint.setColor(circleColor);
                int totalCount = dataList.size();
                for (int i = 0; i < showPointNums && drawPointIndex + i < totalCount; i++) {
                    int index = drawPointIndex + i;
                    String value = dataList.get(index);
                    // Empty, "null" and zero values carry no signal.
                    if (TextUtils.isEmpty(value) || "null".equals(value) || NumberUtils.toFloat(value) == 0) {
                        continue;
                    }
                    // getCoordinatePoint takes both the data index and the slot on screen.
                    PointF point = getCoordinatePoint(index, i);
                    if (needDrawCircle) {
                        // The dot's radius is a third of a slot, so its diameter is two thirds of
                        // the slot width.
                        canvas.drawCircle(point.x, point.y, pointWidth / 3f, circlePaint);
                    }
                    if (bitmap != null) {
                        // The icon keeps its aspect ratio and is at most two slots wide.
                        float width = Math.min(bitmap.getWidth(), pointWidth * 2);
                        // For example, a 40 by 20 bitmap with a pointWidth of 12 is drawn 24 wide
                        // and 12 high.
                        float height = width * bitmap.getHeight() / bitmap.getWidth();
                        float top = drawUp ? point.y : point.y - height;
                        iconRect.set(point.x - width / 2, top, point.x + width / 2, top + height);
                        // A null source rectangle draws the whole bitmap, scaled into iconRect.
                        canvas.drawBitmap(bitmap, null, iconRect, null);
                    }
                }
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            // Any exception is printed, and the remaining icons of this frame are skipped.
            e.printStackTrace();
        }
    }
}
