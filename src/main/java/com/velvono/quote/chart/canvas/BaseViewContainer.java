/*
 * Base class for chart containers that hold a Coordinates instance, an optional CanvasRenderHelper
 * and a right-margin scale, leaving data size, point counts and the draw index to subclasses.
 * Render calls do nothing while no helper is set, and coordinate updates are dropped while no
 * Coordinates is set. An injected InjectionObject overrides the right-margin scale after the
 * parent class has stored it.
 */
package com.velvono.quote.chart.canvas;

import android.graphics.Canvas;

import com.velvono.quote.chart.layer.CanvasRenderHelper;

public abstract class BaseViewContainer extends ViewContainer {

    public static final int MIN_MOVE_DISTANCE = 5;
    public static final int MARGIN_RIGHT_SCALE = 10;
    public static final int MIN_FINGER_DISTANCE = 10;//双指滑动时最小的距离.
    public static final float DEFAULT_STROKE_WIDTH = 2.2f;
    private CanvasRenderHelper canvasRenderHelper;

    protected Coordinates coordinates = null;
    protected int marginRightScale = MARGIN_RIGHT_SCALE;

    public final void clearCanvasRenders() {
        if (canvasRenderHelper != null) {
            canvasRenderHelper.removeAll();
        }
    }

    public final void drawCanvasRenders(Canvas canvas) {
        if (canvasRenderHelper != null) {
            canvasRenderHelper.draw(canvas);
        }
    }

    public final CanvasRenderHelper getCanvasRenderHelper() {
        return canvasRenderHelper;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public abstract int getDataSize();

    public abstract int getDefaultShowPointNumbers();

    public float getDefaultStrokeWidth() {
        return DEFAULT_STROKE_WIDTH;
    }

    /**
     * 主要是根据显示的K线条数调整蜡烛线的粗细和分时图的画笔的粗细.
     *
     * @param pointWidth K线图的间隔大小
     * @return 画笔大小
     */
    public float getStrokeWidthScale(float pointWidth) {
        // The stroke follows one tenth of the point spacing but never goes below the default or
        // above 3. With the default 2.2, a spacing of 15 gives 2.2, 25 gives 2.5 and 40 gives 3.
        final float defaultStrokeWidth = getDefaultStrokeWidth();
        float pointScale = pointWidth / 10;
        if (pointScale <= defaultStrokeWidth) {
            return defaultStrokeWidth;
        } else {
            return Math.min(pointScale, 3f);//最大粗细为3f
        }
    }

    public abstract int getDrawPointIndex();


    public int getMarginRightScale() {
        return marginRightScale;
    }

    public int getMinPointNumbers() {
        return 0;
    }

    public abstract int getShowPointNums();

    /**
     * Pushes the new draw index and visible point count into the current Coordinates.
     */
    public void notifyCoordinateChange(Canvas canvas, int drawPointNum, int showPointNums) {
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawPointNum);
            coordinates.setShowPointNums(showPointNums);
        }

    }

    /**
     * Triples the draw index, so 7 becomes 21; scaleShowNumber applies the same factor to counts.
     */
    public int scaleDrawIndex(int drawPointIndex) {
        return drawPointIndex * 3;
    }

    public int scaleShowNumber(int minShow) {
        return minShow * 3;
    }

    public final void setCanvasRenderHelper(CanvasRenderHelper canvasRenderHelper) {
        this.canvasRenderHelper = canvasRenderHelper;
    }

    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public abstract void setDefaultShowPointNumbers(int initShowPointNumbers);

    public abstract void setDrawPointIndex(int drawPointIndex);

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        // The parent stores the object first; a null object leaves the current margin unchanged.
        if (injectionObject != null) {
            setMarginRightScale(injectionObject.getMarginRightScale());
        }
    }

    public void setMarginRightScale(int marginRightScale) {
        this.marginRightScale = marginRightScale;
    }
}
