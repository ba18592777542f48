/*
 * Draws a bar chart on a view that draws in the background: bars rise from a baseline near the
 * bottom, with an item title above each bar and an x-axis title below it. Bar heights animate from
 * their previous values to the adapter's current values. setAdapter registers the view as an
 * observer, so each adapter notification calls render, which starts a 300 ms linear animator. Each
 * animator tick stores its fraction in diffProgress and calls notifyChange. beforeChange lays the
 * bars out through initParameter when the measured width changes, and asyncDraw clears the canvas
 * and then draws the baseline, the x titles and the bars.
 */
package com.dz.app.widget.histogram;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.velvono.util.UIUtils;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

/**
 * 类说明：上下对比柱状图表
 */

public class HsUpDownHistogramView extends AsyncDrawnView implements Observer {
    /**
     * 适配器
     */
    protected ChartAdapterInterface adapter;
    /**
     * 控件宽度
     */
    protected int measureWidth = 0;
    /**
     * 柱子数量
     */
    protected int itemCount = 0;
    /**
     * 间隔数量
     */
    protected int splitCount = 0;
    /**
     * 柱子宽
     */
    protected float itemWidth = 0;
    /**
     * 间隙宽
     */
    protected float splitWidth = 0;
    /**
     * 分割线颜色
     */
    protected int horizontalLineColor;
    /**
     * 画笔
     */
    protected SparseArray<Paint> paints;
    /**
     * 文字高度
     */
    protected float titleHeight = 0;
    /**
     * 文字基线
     */
    protected float titleBaseline = 0;
    /**
     * 柱子坐标
     */
    protected float[] histogramItemX;
    /**
     * 当前进度
     */
    protected float diffProgress;
    /**
     * 当前进度
     */
    protected long[] currentProgress;
    /**
     * 当前动画
     */
    private ValueAnimator valueAnimator;

    public HsUpDownHistogramView(Context context) {
        super(context);
    }

    public HsUpDownHistogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HsUpDownHistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 画出柱子
     */
    private void drawHistogram(Canvas canvas, float progress) {
        if (adapter != null) {
            long maxvalue = adapter.getMaxValue();
            // min is the baseline y, 1.5 text heights above the bottom edge, the same as in
            // drawHorizontalLine; height leaves a further 1.5 text heights above the tallest bar
            // for its label.
            float min = (float) getMeasuredHeight() - titleHeight * 1.5f;
            float height = (float) getMeasuredHeight() - titleHeight * 3f;
            Paint paint;
            for (int i = 0; i < itemCount; i++) {
                // Linear blend from the stored start value to the adapter value, e.g. start 20,
                // target 80, progress 0.5 gives 50.
                float value = currentProgress[i] + (adapter.getValue(i) - currentProgress[i]) * progress;
                float x = histogramItemX[i];
                paint = getPaintByColor(adapter.getGraphColor(i));
                // Scales the value against the adapter maximum, e.g. value 50, max 100, height 200
                // and min 300 give a top of 200.
                float tempy = min - value / maxvalue * height;
                RectF rect = new RectF(x, tempy, x + itemWidth, min);
                float radius = UIUtils.dp2px(getContext(), 4f);
                canvas.drawRoundRect(rect, radius, radius, paint);
                float diff = min - tempy;

                // drawRoundRect rounds all four corners, so a plain rectangle is drawn over the
                // lower part to square off the bottom corners and leave only the top rounded;
                // short bars are covered from their midpoint down, and the radius is capped at
                // half the bar height.
                if (diff < radius) {
                    if (diff > 0) {
                        canvas.drawRect(x, tempy + diff / 2, x + itemWidth, min, paint);
                    }
                } else {
                    if (radius > diff / 2) {
                        radius = diff / 2;
                    }
                    canvas.drawRect(x, tempy + radius, x + itemWidth, min, paint);
                }
                paint = getPaintByColor(adapter.getTextColor(i));
                // Centred on the bar, with the text baseline half a text height above the bar top.
                canvas.drawText(adapter.getItemTitle(i), x + itemWidth / 2, tempy - titleBaseline, paint);
            }
            // When the animation ends, the targets become the start values for the next animation.
            if (itemCount > 0 && progress >= 1) {
                for (int i = 0; i < itemCount; i++) {
                    currentProgress[i] = adapter.getValue(i);
                }
            }
        }
    }

    /**
     * 水平分隔线
     */
    private void drawHorizontalLine(Canvas canvas) {
        float bottomDistance = 1.5f;
        float ly = (float) getMeasuredHeight() - titleHeight * bottomDistance;
        Paint paint = getPaintByColor(horizontalLineColor);
        // Runs from half the left padding to the width minus half the right padding.
        canvas.drawLine(getPaddingLeft() / 2f, ly, getMeasuredWidth() - getPaddingRight() / 2f, ly + 1, paint);
    }

    /**
     * 初始化参数
     *
     * @param totalWidth     总宽度
     * @param horizontalMove 平移量
     * @param count          元素数量
     */
    private void initParameter(float totalWidth, float horizontalMove, int count) {
        itemCount = count;
        splitCount = itemCount - 1;
        // Each bar is 1.2 paces and each gap is 1 pace, e.g. width 1000 and count 4 give a pace of
        // 125, bars of 150 and a total of 975, slightly less than the width.
        float pace = totalWidth / (itemCount * 2.25f - 1);
        itemWidth = pace * 1.2f;
        splitWidth = pace;
        // Both arrays are reused and grow only when the count exceeds their current size.
        if (histogramItemX == null || histogramItemX.length < count) {
            histogramItemX = new float[count];
        }
        for (int i = 0; i < count; i++) {
            // x starts at the left padding and steps by one bar plus one gap.
            histogramItemX[i] = horizontalMove + (itemWidth + splitWidth) * i;
        }
        // Every paint gets the adapter text size, so the colour-0 paint gives the same metrics as
        // the others.
        Paint paint = getPaintByColor(0);
        titleHeight = Math.abs(paint.getFontMetrics().bottom - paint.getFontMetrics().top);
        titleBaseline = titleHeight / 2;
        // copyOf keeps the old start values and fills new entries with 0, so new bars grow from
        // the baseline.
        if (currentProgress == null) {
            currentProgress = new long[count];
        } else if (currentProgress.length < count) {
            currentProgress = Arrays.copyOf(currentProgress, count);
        }
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        diffProgress = (float) animator.getAnimatedValue();
        if (diffProgress >= 1) {
            for (int i = 0; i < itemCount; i++) {
                currentProgress[i] = adapter.getValue(i);
            }
        }
        notifyChange();
    }

    @Override
    public synchronized void asyncDraw(Canvas canvas) {
        super.asyncDraw(canvas);
        // Erases what the canvas already holds to full transparency before the new frame is drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawHorizontalLine(canvas);
        drawTitle(canvas);
        drawHistogram(canvas, diffProgress);
    }

    @Override
    public boolean beforeChange() {
        super.beforeChange();
        int w = getMeasuredWidth();
        // Layout runs again only when the width changes, so a change in adapter.getCount() alone
        // leaves itemCount as it was; a zero width returns false.
        if (measureWidth <= 0 || measureWidth != w) {
            measureWidth = getMeasuredWidth();
            if (measureWidth <= 0) {
                return false;
            }
            initParameter(measureWidth - getPaddingLeft() - getPaddingRight(), getPaddingLeft(), adapter.getCount());
        }
        return true;
    }

    public void drawTitle(Canvas canvas) {
        for (int i = 0; i < itemCount; i++) {
            // X titles sit with their baseline half a text height above the bottom edge.
            String titleX = adapter.getTitleX(i);
            Paint paint = getPaintByColor(adapter.getTitleXColor(i));
            float x = histogramItemX[i];
            canvas.drawText(titleX, x + itemWidth / 2, (float) getMeasuredHeight() - titleBaseline, paint);
        }
    }

    /**
     * Paints are cached by colour, and text size and alignment are fixed when a paint is first
     * made, so the adapter must already be set.
     */
    public synchronized Paint getPaintByColor(int color) {
        if (paints == null) {
            paints = new SparseArray<>();
        }
        Paint temp = paints.get(color);
        if (temp == null) {
            temp = new Paint();
            temp.setAntiAlias(true);
            temp.setColor(color);
            // 绘制填充
            temp.setStyle(Paint.Style.FILL);
            temp.setTextSize(adapter.getTextSize());
            temp.setTextAlign(Paint.Align.CENTER);
            paints.put(color, temp);
        }
        return temp;
    }

    @Override
    public void init(Context context, @Nullable AttributeSet attr) {
        super.init(context, attr);
        horizontalLineColor = context.getResources().getColor(R.color.transparent);
    }

    public void render() {
        // Nothing animates without an adapter or when it has no items.
        if (adapter != null && adapter.getCount() != 0) {
            startAnimation();
        }
    }

    public void setAdapter(ChartAdapterInterface adapter) {
        this.adapter = adapter;
        adapter.addObserver(this);
    }

    public void startAnimation() {
        // A cancelled animation leaves currentProgress at its old start values, so the new one
        // starts from those, not from the heights that were mid-animation.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> onAnimationUpdate(animation));
        valueAnimator.start();
    }

    @Override
    public void update(Observable o, Object arg) {
        render();
    }
}
