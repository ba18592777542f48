/*
 * Canvas-drawn table of rows and equal-width columns that draws a whole list inside one view and
 * maps touches to cells. init sets the sizes and paints, then calls initChild. onDraw walks the
 * rows: for each one it calls drawRow, then drawItem for every column, then afterDrawingRow.
 * Clicks use the last ACTION_DOWN position to find the row and column, which are then passed to
 * whichever listeners are set.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BivariateTableView<T> extends View {

    protected Context mContext;

    protected Paint mTextPaint, mBackgroundPaint;

    protected int mDefaultTextColor;

    /**
     * One point reused by calculateItemTextXY; each call overwrites it, so read it before calling
     * again.
     */
    protected final PointF mItemTextPoint = new PointF();

    protected int mTextSize = 14;

    private int mItemWidth;

    /**
     * moveX and moveY stay -1 until the first touch down.
     */
    private float mTextHeight, moveY = -1, moveX = -1;

    private int mItemHeight;

    private List<T> mList;

    /**
     * Columns per row, set by setData; onDraw uses it for the row width and the column loop.
     */
    private int mTitleCount;

    private OnItemCellSelectedListener<T> mOnItemCellSelectedListener;
    private OnItemSelectedListener<T> mOnItemSelectedListener;

    public BivariateTableView(Context context) {
        super(context);
        init(context);
    }

    public BivariateTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BivariateTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // These overridable methods run from the constructor, before subclass field initializers,
        // so overrides cannot rely on subclass fields.
        mItemWidth = calculateItemWidth();
        mItemHeight = calculateItemHeight();
        mDefaultTextColor = Color.parseColor("#333333");

        mTextSize = getTextSize();

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mDefaultTextColor);
        mTextPaint.setStrokeWidth(UIUtils.dp2px(context, 1.5F));
        mTextPaint.setTextSize(UIUtils.sp2px(context, mTextSize));
        // Text height is measured after the size is set; calculateItemTextXY centres text with it.
        mTextHeight = UIUtils.getPaintHeight(mTextPaint);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.WHITE);

        // Runs last, so subclasses see finished paints and sizes.
        initChild(context);
    }

    /**
     * 子类初始化，在画笔与尺寸初始化完成后调用
     *
     * @param context 上下文
     */
    public abstract void initChild(Context context);

    public int calculateItemWidth() {
        // For example, a screen 1080px wide gives 270px per column.
        return getContext().getResources().getDisplayMetrics().widthPixels / 4;
    }

    public int calculateItemHeight() {
        return UIUtils.dp2px(mContext, 50);
    }

    public final PointF calculateItemTextXY(String text, int x, int y) {
        float textWidth = mTextPaint.measureText(text);
        // Centres the text in the cell: with width 270, text 70 and x 540, textX is 640; the
        // baseline sits at 3/4 of the text height, so with height 150 and text 40, textY is y +
        // 85.
        float textX = (mItemWidth - textWidth) / 2 + x;
        float textY = (mItemHeight - mTextHeight) / 2 + y + mTextHeight * 3 / 4;
        mItemTextPoint.set(textX, textY);
        return mItemTextPoint;
    }

    public final float getTextHeight() {
        return mTextHeight;
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public final T getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return (position < 0 || position >= getCount()) ? null : mList.get(position);
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * 绘制Item内容
     *
     * @param canvas           画布
     * @param x                ItemX
     * @param y                ItemY
     * @param rowIndex         Item在第几行
     * @param columnInRowIndex Item在这行的第几列
     * @param textPaint        画笔
     * @param item             该行数据
     */
    public abstract void drawItem(Canvas canvas, int x, int y, int rowIndex, int columnInRowIndex, Paint textPaint, T item);

    public abstract void drawRow(Canvas canvas, int y, int rowIndex, int rowWidth, Paint paint, T item);

    public void afterDrawingRow(T item){}

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
        // Text height is measured again so centring follows the new size; item sizes stay
        // unchanged.
        mTextPaint.setTextSize(UIUtils.sp2px(getContext(), mTextSize));
        mTextHeight = UIUtils.getPaintHeight(mTextPaint);
    }

    public int getTextSize() {
        return mTextSize;
    }

    /**
     * Does not invalidate; the new size takes effect at the next draw.
     */
    public void setItemHeight(int itemHeight) {
        this.mItemHeight = itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    /**
     * Only stores the colour; mTextPaint keeps its current colour.
     */
    public void setDefaultTextColor(int defaultTextColor) {
        mDefaultTextColor = defaultTextColor;
    }

    public void setData(List<T> list, int titleCount) {
        mTitleCount = titleCount;
        // A null list keeps the current rows but still updates the column count and requests a
        // redraw; otherwise rows are copied into this view's own list.
        if (list != null) {
            if (mList == null) {
                mList = new ArrayList<>(list.size());
            }
            mList.clear();
            mList.addAll(list);
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is filled before the rows, so overriding getCanvasColor changes the
        // background.
        canvas.drawColor(getCanvasColor());

        final int count = getCount();
        final int rowWidth = mTitleCount * mItemWidth;
        for (int i = 0; i < count; i++) {
            // Row i starts at i times the item height and column j at j times the item width; for
            // example, with height 150, row 2 starts at 300.
            int rowY = i * mItemHeight;
            final T item = mList.get(i);
            drawRow(canvas, rowY, i, rowWidth, mBackgroundPaint, item);
            for (int j = 0; j < mTitleCount; j++) {
                drawItem(canvas, j * mItemWidth, rowY, i, j, mTextPaint, item);
            }
            afterDrawingRow(item);
        }
    }

    public int getCanvasColor() {
        return Color.WHITE;
    }

    public int getItemCellSelectedPosition() {
        if (moveX != -1) {
            // For example, x 600 with width 270 gives column 2.
            return (int) (moveX / getItemWidth());
        }
        return -1;
    }

    private void doOnItemSelectedListener(View view) {
        // Row is y divided by the item height and column is x divided by the item width, both from
        // the last touch down; for example, y 320 with height 150 gives row 2.
        if (mOnItemCellSelectedListener != null && moveY != -1 && moveX != -1) {
            final int position = (int) (moveY / getItemHeight());
            final int itemPosition = (int) (moveX / getItemWidth());
            mOnItemCellSelectedListener.onItemCellSelected(this, mList.get(position), position, itemPosition);
        }
        if (mOnItemSelectedListener != null && moveY != -1) {
            final int position = (int) (moveY / getItemHeight());
            mOnItemSelectedListener.onItemSelected(view, mList.get(position), position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down coordinates are kept, so a click maps to where the touch started.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveY = event.getY();
            moveX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    public void setOnItemCellSelectedListener(OnItemCellSelectedListener<T> onItemCellSelectedListener) {
        mOnItemCellSelectedListener = onItemCellSelectedListener;
        // Both setters install the same click handler, which serves both listeners; passing null
        // leaves any click listener already set in place.
        if (onItemCellSelectedListener != null) {
            setOnClickListener(this::doOnItemSelectedListener);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
        if (mOnItemSelectedListener != null) {
            setOnClickListener(this::doOnItemSelectedListener);
        }
    }

    public final void checkTextWidth(String text, Paint paint) {
        paint.setTextSize(UIUtils.sp2px(mContext, mTextSize));
        int textSize = mTextSize;
        // Shrinks the size one sp at a time until the text fits a column. The paint keeps the
        // reduced size while mTextSize is unchanged; for example, if 14sp is too wide and 12sp
        // fits, the paint ends at 12sp.
        if (paint.measureText(text) > getItemWidth()) {
            do {
                textSize--;
                paint.setTextSize(UIUtils.sp2px(mContext, textSize));
            } while (paint.measureText(text) > getItemWidth());
        }
    }

    /**
     * Static bridge that runs click dispatch, passing the given view on to OnItemSelectedListener.
     */
    public static void dispatchOnItemSelected(BivariateTableView view, View observer) {
        view.doOnItemSelectedListener(observer);
    }

    /**
     * Receives the row item together with the row and column indexes taken from the last touch
     * down.
     */
    public interface OnItemCellSelectedListener<T> {
        void onItemCellSelected(View view, T t, int row, int column);
    }
}
