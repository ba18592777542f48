/*
 * Canvas-drawn quote table for one side of the HK option chain, with one row per ViewQuotation and
 * one column per quote field. Column width comes from the screen width left after the strike price
 * column, divided by 6 in portrait or 14 in landscape. setData fixes which side's column order and
 * row shading apply, and drawRow then layers row shading, the divider, the avg option line and the
 * selection highlight in that order. Colours are read from theme attributes in initChild.
 */
package com.dz.app.main.market.hkstock.hkoption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.common.ThemeUtil;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.BivariateTableView;
import com.velvono.util.UIUtils;

import java.util.List;

public class OptionTableView extends BivariateTableView<ViewQuotation> {

    private int divideColor;
    private int avgOptionLineColor;
    private int divideHeight;
    private int selectedColor;
    /**
     * Row index to highlight, or -1 when no row is selected.
     */
    private int selectedPosition;
    private boolean isCallData;
    /**
     * Row index marking the avg option boundary, or -1 when there is none; it drives both the
     * shading and the thicker line.
     */
    private int avgOptionPosition = -1;
    /**
     * Shading colours for call-side and put-side rows; initChild swaps them when the theme shows
     * rising prices in red.
     */
    private int mAvgOptionColor ;
    private int mAvgOptionColor2 ;
    private boolean isCallColor;
    private boolean isLandscape = false;
    private boolean hasAvgOptionLine = false;
    private SimpleStock mStock;
    private int strokeWidth;
    private int optionBg;


    public OptionTableView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public OptionTableView(Context context) {
        super(context);
    }

    public OptionTableView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The count is 6 unless the context implements GettingLandscapeCallback and reports landscape,
     * in which case it is 14; any exception, such as a failed cast, leaves it at 6.
     */
    private int getColumnCount() {
        int count = 6;
        try {
            boolean landscape = ((GettingLandscapeCallback) getContext()).isLandscape();
            if (landscape) {
                count = 14;
            }
        } catch (Exception e) {

        }
        //竖屏显示6个

        return count;
    }

    @Override
    public int calculateItemHeight() {
        return (int) UIUtils.getDimen(getContext(), R.dimen.hk_option_line_height);
    }

    @Override
    public int calculateItemWidth() {
        Context context = getContext();
        int strikePriceWidth = (int) (UIUtils.getDimen(context, R.dimen.hk_option_strike_price_line_width));
        // Integer division, for example a 1080 px wide screen with a 200 px strike price column in
        // portrait gives (1080 - 200) / 6 = 146 px per column.
        return (context.getResources().getDisplayMetrics().widthPixels - strikePriceWidth) / getColumnCount();
    }

    @Override
    public int getCanvasColor() {
        return optionBg;
    }

    /**
     * Half the column count, so 3 in portrait and 7 in landscape.
     */
    public int getMinColumnCount() {
        return getColumnCount() / 2;
    }


    @Override
    public int getTextSize() {
        return 12;
    }


    @Override
    public void initChild(Context context) {

        boolean colorRed = ThemeUtil.isRedColorUp(context);

        int callBgColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_avg_option_bg);
        int putBgColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_avg_option_bg2);
        mAvgOptionColor = colorRed ? callBgColor : putBgColor;
        mAvgOptionColor2 = colorRed ? putBgColor : callBgColor;
        mDefaultTextColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_list_item_title);
        avgOptionLineColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_avg_option_divide);
        selectedColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_list_item_selected);
        divideColor = UIUtils.getColorByAttr(context, R.attr.market_hk_option_list_divide);
        optionBg = UIUtils.getColorByAttr(context, R.attr.market_hk_option_bg);
        strokeWidth = UIUtils.dp2px(getContext(), 2.0F);
        divideHeight = 1;
        // Both positions start at -1, so nothing is highlighted or shaded until
        // setSelectedPosition or setData sets them.
        selectedPosition = -1;
        avgOptionPosition = -1;
    }

    /**
     * The flags and avgOptionPosition are stored before the base setData is called, so any redraw
     * that call triggers already uses the new layout and shading.
     */
    public void setData(List<ViewQuotation> data, int numColumns, boolean isCallColor, boolean isCallData, int avgOptionPosition) {
        this.isCallData = isCallData;
        this.isCallColor = isCallColor;
        this.avgOptionPosition = avgOptionPosition;
        setData(data, numColumns);
    }


    public void setHasAvgOptionLine(boolean hasAvgOptionLine) {
        this.hasAvgOptionLine = hasAvgOptionLine;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setSimpleStock(SimpleStock simpleStock) {
        mStock = simpleStock;
    }

    /**
     * Picks the field for a cell from its column, with call data in ascending column order and put
     * data in mirrored order. Cells whose column matches no branch keep the "--" placeholder. The
     * low, high and three price-based columns are coloured by comparing a value with the previous
     * close through Stocks.getColor, and all others use the default text colour.
     */
    @Override
    public void drawItem(Canvas canvas, int x, int y, int rowPosition, int columnPosition, Paint paint,
                         ViewQuotation viewQuotation) {

        Context context = getContext();
        int textColor = mDefaultTextColor;
        String text = "--";
        // Put columns are laid out mirrored to call columns
        if (isCallData && columnPosition == 0 || !isCallData && columnPosition == 14) {
            text = Stocks.getValueBy(context, viewQuotation, 76, null);
        } else if (isCallData && columnPosition == 1 || !isCallData && columnPosition == 13) {
            text = Stocks.getValueBy(context, viewQuotation, 75, null);
        } else if (isCallData && columnPosition == 2 || !isCallData && columnPosition == 12) {
            text = Stocks.getValueBy(context, viewQuotation, 58, null);
        } else if (isCallData && columnPosition == 3 || !isCallData && columnPosition == 11) {
            text = Stocks.getValueBy(context, viewQuotation, 77, null);

        } else if (isCallData && columnPosition == 4 || !isCallData && columnPosition == 10) {
            textColor = Stocks.getColor(context, viewQuotation.getLow(), viewQuotation.getPrevClose(), mDefaultTextColor);
            text = Stocks.getValueBy(context, viewQuotation, 57, null);

        } else if (isCallData && columnPosition == 5 || !isCallData && columnPosition == 9) {
            textColor = Stocks.getColor(context, viewQuotation.getHigh(), viewQuotation.getPrevClose(), mDefaultTextColor);
            text = Stocks.getValueBy(context, viewQuotation, 56, null);

        } else if (isCallData && columnPosition == 6 || !isCallData && columnPosition == 8) {
            text = Stocks.getValueBy(context, viewQuotation, 33, null);
        } else if (isCallData && columnPosition == 7 || !isCallData && columnPosition == 7) {
            text = Stocks.getValueBy(context, viewQuotation, 91, null);
        } else if (isCallData && columnPosition == 8 || !isCallData && columnPosition == 6) {
            text = Stocks.getValueBy(context, viewQuotation, 4, null);
        } else if (isCallData && columnPosition == 9 || !isCallData && columnPosition == 5) {
            text = Stocks.getValueBy(context, viewQuotation, 5, null);
        } else if (isCallData && columnPosition == 10 || !isCallData && columnPosition == 4) {
            text = Stocks.getValueBy(context, viewQuotation, 74, null);
        } else if (isCallData && columnPosition == 11 || !isCallData && columnPosition == 3) {
            text = Stocks.getValueBy(context, viewQuotation, 73, null);

        } else if (isCallData && columnPosition == 12 || !isCallData && columnPosition == 2) {
            textColor = Stocks.getColor(context, viewQuotation.getPrice(), viewQuotation.getPrevClose(), mDefaultTextColor);
            text = Stocks.getValueBy(context, viewQuotation, 2, null);
        } else if (isCallData && columnPosition == 13|| !isCallData && columnPosition == 1) {
            textColor = Stocks.getColor(context, viewQuotation.getPrice(), viewQuotation.getPrevClose(), mDefaultTextColor);
            text = Stocks.getValueBy(context, viewQuotation, 3, null);
        } else if (isCallData && columnPosition == 14|| !isCallData && columnPosition == 0) {
            textColor = Stocks.getColor(context, viewQuotation.getPrice(), viewQuotation.getPrevClose(), mDefaultTextColor);
            text = Stocks.getValueBy(context, viewQuotation, 1, null);
        }

        // checkTextWidth is called before the text position is computed, so the centred position
        // is based on the text as it will be drawn.
        checkTextWidth(text, paint);
        PointF pointF = calculateItemTextXY(text, x, y);
        paint.setColor(textColor);
        canvas.drawText(text, pointF.x, pointF.y, paint);

    }

    @Override
    public void drawRow(Canvas canvas, int y, int position, int width, Paint paint, ViewQuotation data) {

        // Alpha is reset to fully opaque each row, so a change made to the shared paint elsewhere
        // does not fade the fills.
        paint.setAlpha(0xff);
        if (avgOptionPosition != -1) {

            // For example, with avgOptionPosition 3, call colouring shades rows 0 to 3 and put
            // colouring shades rows 4 onward; the other rows are filled with the plain background.
            if (isCallColor && position <= avgOptionPosition || !isCallColor && position > avgOptionPosition) {
                paint.setColor(isCallColor ? mAvgOptionColor : mAvgOptionColor2);
            } else {
                paint.setColor(optionBg);
            }

            canvas.drawRect(0, y, width, getItemHeight() + y, paint);
        }

        // The divider is drawn after the shading so the fill does not cover it, and it sits in the
        // bottom divideHeight pixels of the row.
        paint.setColor(divideColor);
        canvas.drawRect(0, y + getItemHeight() - divideHeight, width, getItemHeight() + y, paint);
        if (hasAvgOptionLine && position == avgOptionPosition && avgOptionPosition != -1) {
            paint.setColor(avgOptionLineColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRect(0, y + getItemHeight() - strokeWidth, width, getItemHeight() + y, paint);
        }
        // The selection fill is drawn last, so it lies over the shading, the divider and the avg
        // option line of that row.
        if (selectedPosition != -1 && selectedPosition == position) {
            paint.setColor(selectedColor);
            canvas.drawRect(0, y, width, getItemHeight() + y, paint);
        }
    }


}
