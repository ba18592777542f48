/*
 * Table row view that hands sizing and drawing to a pluggable IDataProvider. The row height and
 * column width come from the provider. Each row background is drawn by the provider or filled with
 * a stored color. Each cell gets the provider's drawing followed by its text and an optional
 * bitmap. Without a provider, sizes fall back to the superclass and cells draw nothing.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.velvono.util.UIUtils;

public class QuoteRowTableView<T> extends BivariateTableView<T> {
    public QuoteRowTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // No provider is given here, so sizes come from the superclass.
        setDataProvider(null);
    }

    public QuoteRowTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDataProvider(null);
    }

    public QuoteRowTableView(Context context, IDataProvider<T> provider, int rowBackgroundColor) {
        super(context);
        this.mCanvasColor = rowBackgroundColor;
        this.mDefaultCanvasColor = rowBackgroundColor;
        setDataProvider(provider);
    }

    @Override
    public void initChild(Context context) {

    }

    public void setDataProvider(IDataProvider<T> dataProvider) {
        // Assigned before the size calls because both calculate methods read mProvider.
        this.mProvider = dataProvider;
        setItemHeight(calculateItemHeight());
        setItemWidth(calculateItemWidth());
    }

    @Override
    public int calculateItemHeight() {
        if (mProvider != null) {
            return mProvider.getRowHeight();
        }
        return super.calculateItemHeight();
    }

    @Override
    public int calculateItemWidth() {
        if (mProvider != null) {
            return mProvider.getColItemWidth();
        }
        return super.calculateItemWidth();
    }

    /**
     * 每行画完之后的回调
     */
    @Override
    public void afterDrawingRow(T data) {
        if (mProvider != null) {
            mProvider.afterDrawingRow(data);
        }
    }

    /**
     * 自定义Item
     */
    @Override
    public void drawItem(Canvas canvas, int startX, int endX, int y, int xIndex, Paint paint, T data) {
        if (mProvider != null) {
            mProvider.drawCell(canvas, startX, endX, y, xIndex, paint, data);

            // The text starts as "--" and is replaced only by non-empty cell data; with a null
            // cell the paint keeps its previous color.
            ColCell cell = mProvider.getData(data, xIndex);
            String text = "--";
            Bitmap bitmap = null;
            if (cell != null) {
                if (!TextUtils.isEmpty(cell.data)) {
                    text = cell.data;
                }
                paint.setColor(cell.color);
                bitmap = cell.bitmap;
            }

            String[] textSplit = text.split("\r\n");
            if (textSplit.length > 1) {//如果有换行，则将值分成多行画出来
                // Lines stack downward from the cell's text point: with a point y of 60 and a text
                // height of 20, the first baseline is 60 - 10 + 10 = 60 and the next is 80. This
                // branch draws no bitmap.
                float textHeight = UIUtils.getPaintHeight(paint);
                float ty = 0f;
                float txt;
                for (int j = 0; j < textSplit.length; j++) {
                    String eachTxt = textSplit[j];
                    PointF itemPointF = calculateItemXY(eachTxt, startX, y);
                    txt = itemPointF.x;

                    if (j == 0) {
                        ty = itemPointF.y - textHeight / 2 + 10;
                    } else {
                        ty += textHeight;
                    }

                    checkTextWidth(eachTxt, paint);
                    canvas.drawText(eachTxt, txt, ty, paint);
                }
            } else {

                // A bare placeholder that comes with an icon is blanked, so only the icon shows.
                if (text.equals("--") && bitmap != null) {
                    text = "";
                }
                checkTextWidth(text, paint);
                PointF itemPointF = calculateItemXY(text, startX, y);
                canvas.drawText(text, itemPointF.x, itemPointF.y, paint);

                if (bitmap != null) {
                    int height = bitmap.getHeight();
                    // Places the bitmap so its bottom sits a fifth of its height below the
                    // baseline: a height of 40 with a baseline of 60 gives a top of 28.
                    float top = itemPointF.y - height + height / 5f;
                    if (TextUtils.isEmpty(text)) {
                        // With no text the bitmap is centred on the text x; otherwise it sits left
                        // of the text with a 5 dp gap.
                        canvas.drawBitmap(bitmap, itemPointF.x - bitmap.getWidth() / 2f, top, paint);
                    } else {
                        canvas.drawBitmap(bitmap, itemPointF.x - bitmap.getWidth() - UIUtils.dp2px(getContext(), 5.0F), top, paint);
                    }
                }

            }
        }
    }

    @Override
    public void drawRow(Canvas canvas, int startX, int endX, int y, Paint paint, T data) {
        if (mProvider != null) {
            mProvider.drawRow(this, canvas, startX, endX, y, paint, data);
        } else {
            // Without a provider, the whole canvas is filled with the stored color.
            canvas.drawColor(mCanvasColor);
        }
    }

    /**
     * Resets the color to the construction value first, so any color set through setCanvasColor is
     * dropped.
     */
    public void drawDefaultCanvasColor(Canvas canvas) {
        setDefaultCanvasColor();
        canvas.drawColor(mCanvasColor);
    }


    protected IDataProvider<T> mProvider;
    private int mCanvasColor;
    private int mDefaultCanvasColor;

    public final void setCanvasColor(int color) {
        this.mCanvasColor = color;
    }

    public final void setDefaultCanvasColor() {
        setCanvasColor(mDefaultCanvasColor);
    }

    @Override
    public int getCanvasColor() {
        return mCanvasColor;
    }

    public interface IDataProvider<T> {

        int getItemGravity();

        /**
         * 获取当前行的高
         */
        int getRowHeight();

        /**
         * 获取当前列的宽
         */
        int getColItemWidth();

        ColCell getData(T data, int xIndex);

        /**
         * 画单元格，在单元格文字之前调用
         *
         * @param xIndex  第几列
         */
        void drawCell(Canvas canvas, int startX, int endX, int y, int xIndex, Paint paint, T data);

        /**
         * 画行，但不画每个Item的数据
         */
        void drawRow(QuoteRowTableView<T> tableView, Canvas canvas, int startX, int endX, int y, Paint paint, T data);

        void afterDrawingRow(T data);
    }

    private PointF calculateItemXY(String text, int startX, int y) {
        PointF point;
        // Only the exact END | CENTER_VERTICAL combination gets right alignment; any other gravity
        // uses the inherited placement.
        if (mProvider.getItemGravity() == (Gravity.END | Gravity.CENTER_VERTICAL)) {
            point = calculateItemTextXYForRightCenter(text, startX, y);
        } else {
            point = calculateItemTextXY(text, startX, y);
        }
        return point;
    }

    private PointF calculateItemTextXYForRightCenter(String text, int startX, int y) {
        // Right-aligns the text 15 dp in from the cell's right edge and centres it vertically,
        // with the baseline three quarters down the text height. Width 200, startX 400, text 60
        // and 15 dp = 45 px give x 495. Height 100, text height 20 and y 300 give a baseline of
        // 355.
        float textRight = getItemWidth() + startX - mTextPaint.measureText(text) - UIUtils.dp2px(getContext(), 15.0F);
        float textX = textRight;
        float textY = (getItemHeight() - getTextHeight()) / 2.0F + y;
        float yy = getTextHeight() * 3.0F / 4.0F + textY;
        // The same point object is returned on every call, so callers must read x and y before
        // calling again.
        mItemTextPoint.set(textX, yy);
        return mItemTextPoint;
    }

    /**
     * One cell's display text, paint color and optional icon.
     */
    public static class ColCell {
        public int color;
        public String data;
        public Bitmap bitmap;
    }
}
