/*
 * Draws a chart's grid and its axis labels onto an Android Canvas. draw() strokes the vertical
 * (longitude) and horizontal (latitude) lines, and drawText() writes the bottom x labels, the left
 * and right y labels, and extra left labels placed by value. Both passes read the same state: the
 * line counts, the data window (dataList, drawPointIndex, showPointNums), and the size, padding
 * and YMin/YMax inherited from ViewContainer. Setters must therefore run before drawing for lines
 * and labels to line up. Label text and colours come from a CoordinateScaleAdapter, which is asked
 * once per label position with that index and the total count; without an adapter every label is
 * an empty string.
 */
package com.velvono.quote.chart.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.velvono.quote.chart.Charts;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 画图 --- 坐标系
 */
public final class Coordinates extends ViewContainer {

    private Paint leftTextPaint = null;       // y轴左侧文字的画笔
    private Paint rightTextPaint = null;      // y轴右侧文字的画笔
    private Paint bottomTextPaint = null;     // x轴底部文字的画笔
    private Paint longitudeLinePaint = null;  // 经线的画笔
    private Paint latitudeLinePaint = null;   // 纬线的画笔

    // 补充坐标标注的个数
    private int longitudeNums = 0;
    /**
     * Number of horizontal lines drawn by drawLatitude. drawLatitudeText raises it to at least 3,
     * for labels only.
     */
    private int latitudeNums = 0;

    private static final float TEXT_SIZE_SP = 11F;   // 坐标线的文字大小: sp

    private final Context context;  // 上下文
    /**
     * When true, the y labels ignore adapter colours. Top rows use the up colour, bottom rows the
     * down colour, and the exact middle index the default colour.
     */
    private boolean needChangeYLeftScaleColor;

    /**
     * Last colour applied to the side labels in drawLatitudeText. It starts as the global default
     * coordinate colour.
     */
    private int leftRightTextColor;

    private CoordinateScaleAdapter<?> coordinateScaleAdapter = null;   // 坐标的线的信息填写
    /**
     * Kept as a raw List so it can be handed to adapter methods typed List<T>, whatever the
     * adapter's T. Element types are not checked here.
     */
    private List dataList = null;
    private int drawPointIndex = 0;   // 从哪个索引点绘制
    private int showPointNums = 0;    // 显示多少个点
    private float space = 0f;   // y轴文字的距离边缘的距离

    // 是否绘制边缘最右部的经线
    private boolean drawRightestLongitude = true;

    /**
     * 获取逐行文字信息. 抽象类
     */
    public static abstract class CoordinateScaleAdapter<T> {

        /**
         * 获取Y左侧的刻度文字
         */
        public abstract String getYLeftScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int textPositionIndex, int allTextNums);

        /**
         * 获取Y左侧的刻度文字颜色.
         */
        public int getYLeftScaleColor(List<T> dataList, int drawPointIndex, int showPointNums, int textPositionIndex, int allTextNums) {
            // Integer.MAX_VALUE is the sentinel for no specific colour. drawLatitudeText then
            // falls back to the default coordinate colour.
            return Integer.MAX_VALUE;
        }

        /**
         * 获取Y右侧的刻度文字
         */
        public abstract String getYRightScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int textPositionIndex, int allTextNums);

        /**
         * 获取X底部的刻度文字
         */
        public abstract String getXBottomScaleString(List<T> dataList, int drawPointIndex, int showPointNums, int textPositionIndex, int allTextNums);

        /**
         * 获取X底部的刻度文字. 合并从集合中获取所有数据
         */
        public String[] getXBottomScaleString(List<T> dataList) {
            // A null or empty array makes drawLongitudeText ask the per-index overload for each
            // label instead. A non-empty array fixes the number of bottom labels to its length.
            return null;
        }

        /**
         * 获取keY值集合
         */
        public List<String> getYLeftScaleValueList() {
            // Null or empty means drawLatitudeTextByValue draws nothing. Otherwise each string is
            // parsed as a number and placed at its height between YMin and YMax.
            return null;
        }
    }

    /**
     * The adapter is supplied up front, and y label colours follow the adapter rather than the
     * up/down scheme.
     */
    public Coordinates(Context context, CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        this.context = context;
        this.coordinateScaleAdapter = coordinateScaleAdapter;
        this.needChangeYLeftScaleColor = false;
        initPaint();
    }

    public Coordinates(Context context) {
        this(context, false);
    }

    /**
     * Leaves the adapter null, so every label is an empty string until setCoordinateScaleAdapter
     * is called.
     */
    public Coordinates(Context context, boolean needChangeYLeftScaleColor) {
        this.context = context;
        this.needChangeYLeftScaleColor = needChangeYLeftScaleColor;
        initPaint();
    }

    /**
     * 初始化画笔对象
     */
    private void initPaint() {
        longitudeLinePaint = new Paint();
        longitudeLinePaint.setStyle(Paint.Style.STROKE);
        longitudeLinePaint.setColor(Color.BLACK);
        longitudeLinePaint.setStrokeWidth(2f);

        latitudeLinePaint = new Paint();
        latitudeLinePaint.setStyle(Paint.Style.STROKE);
        latitudeLinePaint.setColor(Color.BLACK);
        latitudeLinePaint.setStrokeWidth(2f);

        // The three text paints share the default coordinate colour from the global Charts colour
        // adapter. The 11sp text size and the 2dp edge gap are converted to pixels with this
        // context.
        Charts.ColorAdapter colorAdapter = Charts.INSTANCE.getColorAdapter();
        int defTextColor = colorAdapter.getDefCoordinateColor();
        leftRightTextColor = defTextColor;

        leftTextPaint = new Paint();
        leftTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(defTextColor);

        rightTextPaint = new Paint();
        rightTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(defTextColor);

        bottomTextPaint = new Paint();
        bottomTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(defTextColor);

        space = UIUtils.dp2px(context, 2f);
    }

    /**
     * Label pass, kept apart from draw(), which strokes only the lines. Any exception is printed
     * and swallowed, so a throwing adapter leaves the labels unfinished without reaching the
     * caller.
     */
    public void drawText(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();
                drawLongitudeText(canvas);
                drawLatitudeText(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base drawing first, then strokes the grid lines. Exceptions are printed and
     * swallowed as in drawText.
     */
    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                checkParameter();
                drawLongitude(canvas);
                drawLatitude(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绘制经线
     */
    private void drawLongitude(Canvas canvas) {
        // Vertical lines are spaced evenly from paddingStart to coordinateWidth. With width 400,
        // paddingStart 40 and 5 lines, smallSpace is 360 / 4 = 90, giving x of 40, 130, 220, 310
        // and 400 before the stroke-width shift.
        float drawLength = coordinateWidth - paddingStart;
        float smallSpace = drawLength / ((float) longitudeNums - 1);
        Path path = new Path();

        for (int i = 0; i < longitudeNums; i++) {
            if (i == 0) {
                float start = paddingStart;
                float stop = 0;
                // Each line is shifted by the stroke width (2px by default) so the edge lines stay
                // inside the area. The first line moves right and all others move left.
                path.moveTo(start + longitudeLinePaint.getStrokeWidth(), stop);
                path.lineTo(start + longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
                canvas.drawPath(path, longitudeLinePaint);
                path.reset();
            } else if (i == longitudeNums - 1) {
                // Only the last line can be suppressed; the left edge and the inner lines are
                // always drawn.
                if (drawRightestLongitude) {
                    float x = coordinateWidth;
                    float y1 = 0;
                    float y2 = coordinateHeight - paddingBottom;
                    path.moveTo(x - longitudeLinePaint.getStrokeWidth(), y1);
                    path.lineTo(x - longitudeLinePaint.getStrokeWidth(), y2);
                    canvas.drawPath(path, longitudeLinePaint);
                }
                path.reset();
            } else {
                float x = smallSpace * i + paddingStart;
                float y1 = 0;
                // Lines run from the top down to coordinateHeight - paddingBottom, leaving the
                // bottom padding band free for the x labels.
                float y2 = coordinateHeight - paddingBottom;
                path.moveTo(x - longitudeLinePaint.getStrokeWidth(), y1);
                path.lineTo(x - longitudeLinePaint.getStrokeWidth(), y2);
                canvas.drawPath(path, longitudeLinePaint);
                path.reset();
            }
        }
    }

    /**
     * 绘制纬线
     */
    private void drawLatitude(Canvas canvas) {
        // The division is in float because drawHeight is float. With height 300, paddingBottom 20
        // and 5 lines, smallSpace is 280 / 4 = 70, putting lines at y 0, 70, 140, 210 and 279; the
        // bottom line sits 1px above the plot edge.
        float drawHeight = coordinateHeight - paddingBottom;
        float smallSpace = drawHeight / (latitudeNums - 1);
        Path path = new Path();

        for (int i = 0; i < latitudeNums; i++) {
            if (i == 0) { // 顶部一条
                float x1 = paddingStart;
                float x2 = coordinateWidth;
                float y = 0;
                path.moveTo(x1, y);
                path.lineTo(x2, y);
                canvas.drawPath(path, latitudeLinePaint);
                path.reset();
            } else if (i == latitudeNums - 1) { // 底部
                float x1 = paddingStart;
                float x2 = coordinateWidth;
                float y = coordinateHeight - 1 - paddingBottom;
                path.moveTo(x1, y);
                path.lineTo(x2, y);
                canvas.drawPath(path, latitudeLinePaint);
                path.reset();
            } else {  // 中间部分
                float x1 = paddingStart;
                float x2 = coordinateWidth;
                float y = i * smallSpace;
                path.moveTo(x1, y);
                path.lineTo(x2, y);
                canvas.drawPath(path, latitudeLinePaint);
                path.reset();
            }
        }
    }

    /**
     * 绘制经线文字
     */
    private void drawLongitudeText(Canvas canvas) {
        String[] labelNames = coordinateScaleAdapter != null ? coordinateScaleAdapter.getXBottomScaleString(dataList) : null;
        boolean hasLabelNames = (labelNames != null && labelNames.length > 0);

        // -1 marks that no fixed names were given. The count then comes from longitudeNums, raised
        // by one when it is 2 or less: 2 lines give 3 labels, and 5 lines give 5.
        int labelNums = hasLabelNames ? labelNames.length : -1;

        if (labelNums == -1) {
            labelNums = longitudeNums > 2 ? longitudeNums : longitudeNums + 1;
        }

        // Spacing uses getRealCoordinateWidth() over labelNums - 1 gaps, not coordinateWidth -
        // paddingStart as in drawLongitude. For example, 5 labels over 360 give 90 each.
        float drawLength = getRealCoordinateWidth();
        float smallSpace = drawLength / ((float) labelNums - 1L);
        Paint.FontMetrics metrics = new Paint.FontMetrics();

        for (int i = 0; i < labelNums; i++) {
            float x = paddingStart;
            // The baseline sits in the middle of the bottom padding band, lowered by two fifths of
            // the font ascent so the glyphs look centred in that band.
            float y = coordinateHeight - (paddingBottom / 2f);
            String labelName = hasLabelNames ? labelNames[i]
                    : (coordinateScaleAdapter != null ? coordinateScaleAdapter.getXBottomScaleString(dataList, drawPointIndex, showPointNums, i,
                            labelNums) : "");
            float labelNameWidth = bottomTextPaint.measureText(labelName);
            float labelNameHeight;

            bottomTextPaint.getFontMetrics(metrics);

            labelNameHeight = (Math.abs(metrics.ascent) * 2f) / 5f;

            // The five-day adapter centres each label in its own slot starting at x 0. With slot
            // 90 and text width 30, offsetX is 30, so label 2 lands at 180 + 30 = 210.
            if (coordinateScaleAdapter != null && coordinateScaleAdapter instanceof BigChartFiveDayScaleAdapter) {
                float offsetX = (smallSpace - labelNameWidth) / 2f;
                x = i * smallSpace + offsetX;
                canvas.drawText(labelName, x, y + labelNameHeight, bottomTextPaint);
            } else {
                // Other adapters: the first label is left-aligned just inside paddingStart, the
                // last is right-aligned at the right edge, and inner labels are centred on their
                // grid position.
                if (i == 0) { // 开始
                    x = space + paddingStart;
                    canvas.drawText(labelName, x, y + labelNameHeight, bottomTextPaint);
                } else if (i == labelNums - 1) {  // 结束
                    x = coordinateWidth - labelNameWidth - space;
                    canvas.drawText(labelName, x, y + labelNameHeight, bottomTextPaint);
                } else {  // 中间部分
                    x = smallSpace * i + paddingStart - labelNameWidth / 2f;
                    canvas.drawText(labelName, x, y + labelNameHeight, bottomTextPaint);
                }
            }
        }
    }

    /**
     * 绘制纬线文字
     */
    private void drawLatitudeText(Canvas canvas) {
        //补充纬度标注, 如果正常情况下设定的纬度数量比最小纬度数量还小, 则按纬度最小数量来
        int latitudeNums = Math.max(3, this.latitudeNums);

        // 纵向分布的绘制边界
        float drawHeight = coordinateHeight - paddingBottom;
        // The local count shadows the field, so at least top, middle and bottom rows are labelled.
        // A field value of 2 gives rows at 0, drawHeight / 2 and drawHeight.
        float smallSpace = drawHeight / ((float) latitudeNums - 1L);
        Paint.FontMetrics metrics = new Paint.FontMetrics();
        for (int i = 0; i < latitudeNums; i++) {
            String labelNameLeft = "";
            String labelNameRight = "";
            int scaleLabelColor = Integer.MAX_VALUE;

            if (coordinateScaleAdapter != null) {
                // The adapter is called per row with index i and the row count, top row first.
                labelNameLeft = coordinateScaleAdapter.getYLeftScaleString(dataList, drawPointIndex, showPointNums, i, latitudeNums);
                scaleLabelColor = coordinateScaleAdapter.getYLeftScaleColor(dataList, drawPointIndex, showPointNums, i, latitudeNums);
                labelNameRight = coordinateScaleAdapter.getYRightScaleString(dataList, drawPointIndex, showPointNums, i, latitudeNums);
            }

            float x;
            float y;

            float labelNameHeightLeft;
            leftTextPaint.getFontMetrics(metrics);
            // The full ascent of the left font sets the baseline for both sides, so the left and
            // right labels on one row line up.
            labelNameHeightLeft = Math.abs(metrics.ascent);

            float labelNameWidthRight;
            rightTextPaint.getFontMetrics(metrics);
            labelNameWidthRight = rightTextPaint.measureText(labelNameRight);

            if (scaleLabelColor != Integer.MAX_VALUE) {
                // 如果有特定的颜色, 则按特定的颜色来, 如果没有, 则按默认的颜色
                leftRightTextColor = scaleLabelColor;
                leftTextPaint.setColor(scaleLabelColor);
                rightTextPaint.setColor(scaleLabelColor);
            } else {
                Charts.ColorAdapter colorAdapter = Charts.INSTANCE.getColorAdapter();
                int defTextColor = colorAdapter.getDefCoordinateColor();
                leftRightTextColor = defTextColor;
                leftTextPaint.setColor(defTextColor);
                rightTextPaint.setColor(leftRightTextColor);
            }

            if (i == 0) { // 提示注意一定要与 drawLatitude 方法一致, 不然标注会与线对不齐
                // y值, 从顶部开始
                y = 0;
                x = space;
                // The up/down colours override the adapter colour only for this row; the next row
                // resets both paints first.
                if (needChangeYLeftScaleColor) {
                    int upColor = Charts.INSTANCE.getColorAdapter().getUpColor();
                    leftTextPaint.setColor(upColor);
                    rightTextPaint.setColor(upColor);
                }
                // The baseline sits one ascent below the top edge, so the text hangs just beneath
                // the top line. The right label is right-aligned at coordinateWidth - space.
                canvas.drawText(labelNameLeft, x, y + labelNameHeightLeft, leftTextPaint);
                x = coordinateWidth - labelNameWidthRight - space;
                canvas.drawText(labelNameRight, x, y + labelNameHeightLeft, rightTextPaint);
            } else if (i == latitudeNums - 1) {
                // y值, 底部开始
                y = coordinateHeight - paddingBottom;
                x = space;
                if (needChangeYLeftScaleColor) {
                    int downColor = Charts.INSTANCE.getColorAdapter().getDownColor();
                    leftTextPaint.setColor(downColor);
                    rightTextPaint.setColor(downColor);
                }
                // The bottom row's baseline sits space above the plot bottom, keeping the text
                // above the bottom line.
                canvas.drawText(labelNameLeft, x, y - space, leftTextPaint);
                x = coordinateWidth - labelNameWidthRight - space;
                canvas.drawText(labelNameRight, x, y - space, rightTextPaint);
            } else {
                // Middle rows before the centre index use the up colour, those after it use the
                // down colour, and the centre index uses the default. With 5 rows normalValueCount
                // is 2, so row 1 is up, row 2 default and row 3 down. With 4 rows, row 1 is up and
                // row 2 default.
                int normalValueCount = latitudeNums / 2;

                // y值, 中间
                y = i * smallSpace;
                x = space;
                if (needChangeYLeftScaleColor) {
                    Charts.ColorAdapter colorAdapter = Charts.INSTANCE.getColorAdapter();
                    int color;
                    if (i < normalValueCount) {
                        color = colorAdapter.getUpColor();
                    } else if (i > normalValueCount) {
                        color = colorAdapter.getDownColor();
                    } else {
                        color = colorAdapter.getDefCoordinateColor();
                    }
                    leftTextPaint.setColor(color);
                    rightTextPaint.setColor(color);
                }
                // The baseline sits half an ascent below the line, so the text is roughly centred
                // on it.
                canvas.drawText(labelNameLeft, x, y + labelNameHeightLeft / 2, leftTextPaint);
                x = coordinateWidth - labelNameWidthRight - space;
                canvas.drawText(labelNameRight, x, y + labelNameHeightLeft / 2, rightTextPaint);
            }
        }

        // This runs after the row loop, so these labels use whatever colour the bottom row left on
        // leftTextPaint.
        drawLatitudeTextByValue(canvas);
    }

    /**
     * 根据具体的值来绘制左侧keY的小标
     */
    private void drawLatitudeTextByValue(Canvas canvas) {
        if (coordinateScaleAdapter != null) {
            List<String> yLeftScaleValueList = coordinateScaleAdapter.getYLeftScaleValueList();

            // 纵向分布的绘制边界
            float diffValue = YMax - YMin;

            // A non-positive YMax - YMin skips the pass, which keeps the division below from
            // dividing by zero.
            if (yLeftScaleValueList != null && yLeftScaleValueList.size() > 0 && diffValue > 0) {
                Paint.FontMetrics metrics = new Paint.FontMetrics();
                final float drawHeight = coordinateHeight - paddingBottom;
                for (final String labelNameLeft : yLeftScaleValueList) {
                    final float labelNameValue = NumberUtils.toFloat(labelNameLeft);
                    // Linear mapping with YMax at the top. YMin 10, YMax 20, value 15 and
                    // drawHeight 280 give diff 0.5 and y 140.
                    final float diff = (labelNameValue - YMin) / diffValue;
                    float y = (1 - diff) * drawHeight;
                    float labelNameHeightLeft;
                    leftTextPaint.getFontMetrics(metrics);
                    labelNameHeightLeft = Math.abs(metrics.ascent);
                    // 先按对齐
                    float offsetY = labelNameHeightLeft / 2 + y - UIUtils.dp2px(context, 1F);
                    // The baseline is clamped between one ascent and drawHeight, so a value at or
                    // beyond YMax or YMin still draws fully inside the plot.
                    if (offsetY <= labelNameHeightLeft) {
                        offsetY = labelNameHeightLeft;
                    } else if (offsetY >= drawHeight) {
                        offsetY = drawHeight;
                    }
                    final float x = space;
                    final float fy = offsetY;
                    canvas.drawText(labelNameLeft, x, fy, leftTextPaint);
                }
            }
        }
    }


    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    public Paint getLeftTextPaint() {
        return leftTextPaint;
    }

    /**
     * The shown-point count arrives through the ViewContainer override and is stored for the
     * adapter calls.
     */
    @Override public void setShowPointNumber(int showPointNumber) {
        setShowPointNums(showPointNumber);
    }

    @Override public void setMinPointNumbers(int minPointNumbers) {

    }

    public int getShowPointNums() {
        return showPointNums;
    }

    public int getLongitudeNums() {
        return longitudeNums;
    }

    /**
     * Stored by reference and only passed on to the adapter; nothing here reads its elements.
     */
    public void setDataList(List<?> dataList) {
        this.dataList = dataList;
    }

    /**
     * The count includes both edge lines, so 5 gives 4 equal gaps. It takes effect on the next
     * draw.
     */
    public void setLongitudeNums(int longitudeNums) {
        this.longitudeNums = longitudeNums;
    }

    /**
     * Also the row count passed to the adapter for y labels, where it is raised to at least 3.
     */
    public void setLatitudeNums(int latitudeNums) {
        this.latitudeNums = latitudeNums;
    }

    public void setShowPointNums(int showPointNums) {
        this.showPointNums = showPointNums;
    }

    public CoordinateScaleAdapter<?> getCoordinateScaleAdapter() {
        return coordinateScaleAdapter;
    }

    public int getLatitudeNums() {
        return latitudeNums;
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    public void setCoordinateScaleAdapter(CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        this.coordinateScaleAdapter = coordinateScaleAdapter;
    }

    /**
     * For example, a DashPathEffect gives dashed lines. The same Paint draws every vertical line.
     */
    public void setLongitudeLineEffect(PathEffect pathEffect) {
        longitudeLinePaint.setPathEffect(pathEffect);
    }

    public void setLatitudeLineEffect(PathEffect pathEffect) {
        latitudeLinePaint.setPathEffect(pathEffect);
    }

    public void setLongitudeLineColor(int color) {
        longitudeLinePaint.setColor(color);
    }

    public void setLatitudeLineColor(int color) {
        latitudeLinePaint.setColor(color);
    }


    /**
     * Only the rightmost vertical line is affected; the last bottom label is still placed at the
     * right edge.
     */
    public void setDrawRightestLongitude(boolean draw) {
        this.drawRightestLongitude = draw;
    }

    public void setBottomTextColor(int color) {
        bottomTextPaint.setColor(color);
    }

    /**
     * Paint.setTextSize takes pixels, unlike the 11sp default, which initPaint converted.
     */
    public void setBottomTextSize(float textSize) {
        bottomTextPaint.setTextSize(textSize);
    }

    /**
     * Read on each label pass, so it can be toggled between draws.
     */
    public void setNeedChangeYLeftScaleColor(boolean needChangeYLeftScaleColor) {
        this.needChangeYLeftScaleColor = needChangeYLeftScaleColor;
    }
}
