/*
 * Single-column, canvas-drawn list of strike price strings that sits beside the option quote
 * tables and uses the same row height. setNewData loads the strings and the avg option row.
 * drawRow paints the background, an optional divider, the avg option line and the selection, and
 * drawItem adds an inset highlight behind the avg option row's text before drawing it.
 */
package com.dz.app.main.market.hkstock.hkoption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.velvono.quote.list.BivariateTableView;
import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 划价栏
 */

public class StrikePriceTableView extends BivariateTableView<String> {

    private int strokeWidth;
    private int padding;
    private int divideHeight;
    /**
     * Both lines are off until their setters are called, so a new view draws neither the divider
     * nor the avg option line.
     */
    private boolean hasAvgOptionLine = false;
    private boolean hasDivideLine = false;
    private int avgOptionColor;
    private int strikePriceBgColor;
    private int divideColor;
    private int avgOptionLineColor;
    private int selectedColor;
    private int selectedPosition;
    private int avgOptionPosition;

    public StrikePriceTableView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public StrikePriceTableView(Context context) {
        super(context);
    }

    public StrikePriceTableView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int calculateItemHeight() {
        return (int) UIUtils.getDimen(getContext(), R.dimen.hk_option_line_height);
    }

    @Override
    public int calculateItemWidth() {
        return (int) UIUtils.getDimen(getContext(), R.dimen.hk_option_strike_price_line_width);
    }

    @Override
    public int getTextSize() {
        return 12;
    }

    @Override
    public void initChild(Context context) {
        // Inset in pixels on every side of the highlight box drawn behind the avg option row's
        // text.
        padding = UIUtils.dp2px(mContext, 5.0F);
        strokeWidth = UIUtils.dp2px(getContext(), 2.0F);
        divideHeight = 1;
        avgOptionColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_strike_price_item_bg);
        mDefaultTextColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_list_item_title);
        avgOptionLineColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_avg_option_divide);
        strikePriceBgColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_strike_price_layout_bg);
        selectedColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_list_item_selected);
        divideColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_list_divide);
        selectedPosition = -1;
        avgOptionPosition = -1;
    }

    public void setHasAvgOptionLine(boolean hasAvgOptionLine) {
        this.hasAvgOptionLine = hasAvgOptionLine;
    }

    public void setHasDivideLine(boolean hasDivideLine) {
        this.hasDivideLine = hasDivideLine;
    }

    /**
     * Always one column, so row index equals item index and avgOptionPosition refers to the same
     * row index used when drawing.
     */
    public void setNewData(List<String> data, int avgOptionPosition) {
        this.avgOptionPosition = avgOptionPosition;
        setData(data, 1);
    }

    /**
     * The new position only takes effect on the next draw, which postInvalidate requests.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        postInvalidate();
    }

    @Override
    public void drawItem(Canvas canvas, int originX, int originY, int rowPosition, int columnPosition, Paint paint,
                         String data) {
        // The highlight uses mBackgroundPaint rather than the text paint passed in, so the text
        // paint keeps its own colour for the drawText call.
        if (avgOptionPosition != -1 && rowPosition == avgOptionPosition) {
            mBackgroundPaint.setColor(avgOptionColor);
            canvas.drawRect(originX + padding, originY + padding, getItemWidth() + originX - padding,
                    getItemHeight() + originY - padding, mBackgroundPaint);
        }

        paint.setColor(mDefaultTextColor);
        checkTextWidth(data, paint);
        PointF pointF = calculateItemTextXY(data, originX, originY);
        canvas.drawText(data, pointF.x, pointF.y, paint);
    }

    @Override
    public void drawRow(Canvas canvas, int y, int position, int width, Paint paint, String data) {
        // Each fill is widened by 1 dp past the given width, so the row background reaches
        // slightly beyond the column.
        int realWidth = UIUtils.dp2px(getContext(), 1.0F) + width;
        paint.setColor(strikePriceBgColor);
        canvas.drawRect(0, y, realWidth, getItemHeight() + y, paint);
        // Unlike the quote table, the divider here is drawn only when hasDivideLine is set.
        if (hasDivideLine) {
            paint.setColor(divideColor);
            canvas.drawRect(0, y + getItemHeight() - divideHeight, realWidth, getItemHeight() + y, paint);
        }

        // The line covers the bottom strokeWidth pixels of the avg option row, so it shows only
        // when hasAvgOptionLine is set and a position has been given.
        if (hasAvgOptionLine && avgOptionPosition != -1 && position == avgOptionPosition) {
            paint.setColor(avgOptionLineColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRect(0, y + getItemHeight() - strokeWidth, realWidth, getItemHeight() + y, paint);
        }
        // The selection fill is drawn last and covers the background, divider and line of the
        // selected row.
        if (selectedPosition != -1 && selectedPosition == position) {
            paint.setColor(selectedColor);
            canvas.drawRect(0, y, realWidth, getItemHeight() + y, paint);
        }
    }
}
