/*
 * Draws each right-hand quote row as one QuoteRowTableView instead of one view per cell, and
 * flashes rows when pushed prices arrive. createViewHold, createConvertView and handleConvertView
 * form the row path: the holder keeps the row view, the view is sized to column width times column
 * count, and it is then given a one-item list to draw. The per-cell item-view methods throw
 * because this adapter never builds cell views. The adapter is the row view's data provider, so
 * drawRow, drawCell and afterDrawingRow are called back while each row draws.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.common.Callback;
import com.velvono.quote.entity.ICopyPushState;
import com.velvono.quote.entity.ViewQuotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧行情适配器，每行数据由一个QuoteRowTableView整行绘制。
 *
 * @param <T>
 */
public abstract class AbsNewSimpleRightAdapter<T> extends RightAdapter<T> implements QuoteRowTableView.IDataProvider<T> {

    public AbsNewSimpleRightAdapter(Context context, IConvert<T> iConvert) {
        super(context, iConvert);
    }

    @Override
    public final void clearCopyPushState(T item) {
        super.clearCopyPushState(item);
    }

    /**
     * 行表格封装
     */
    public static class NewRightViewHold<T> extends ContentAdapter.ViewHold {
        public QuoteRowTableView<T> mRowView;
    }

    public QuoteRowTableView<T> createQuoteRowTableView() {
        return new QuoteRowTableView<>(mContext, this, itemBackgroundColor);
    }

    @Override
    public final View createConvertItemView(LayoutInflater inflater) {
        // Cell views are replaced by the single row view, so this path throws if it is ever
        // reached.
        throw new NullPointerException("本方法未实现，不必手动调用。");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View createConvertView(ContentAdapter.ViewHold viewHold, T data) {
        // The holder comes from createViewHold, so the cast to NewRightViewHold holds.
        final NewRightViewHold<T> rightViewHold = (NewRightViewHold<T>) viewHold;
        rightViewHold.mRowView = createQuoteRowTableView();
        // For example, 5 right columns of 200px give a row 1000px wide, as tall as getRowHeight.
        int rightWidth = getColItemWidth() * getRightTitleCount();
        int height = getRowHeight();
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(rightWidth, height);
        rightViewHold.mRowView.setLayoutParams(params);
        rightViewHold.mRowView.setTextSize((int) mIConvert.getItemTextSizeSp());
        return rightViewHold.mRowView;
    }

    /**
     * 优化点：将childView合并为表格，简单的描述就是，化N行View为一行View。
     */
    @Override
    public final void handleConvertView(ContentAdapter.ViewHold viewHold, T data) {
        final NewRightViewHold<T> rightViewHold = (NewRightViewHold<T>) viewHold;
        // The row view takes a list, so a one-element list draws exactly this row.
        final List<T> objects = new ArrayList<>(1);
        objects.add(data);
        rightViewHold.mRowView.setData(objects, getRightTitleCount());
    }

    @Override
    public final boolean handleConvertItemView(View convertView, int position, T data, String value, View contentView) {
        throw new NullPointerException("本方法未实现，不必手动调用。");
    }

    /**
     * Empty by default; afterDrawingRow calls it once each row has been drawn.
     */
    public void clearCopyPushStateImpl(T priceBillReference) {}

    @Override
    public ContentAdapter.ViewHold createViewHold() {
        return new NewRightViewHold<T>();
    }

    @Override
    public int getItemGravity() {
        return mIConvert.getTitleGravity();
    }

    @Override
    public int getColItemWidth() {
        return getItemWidth();
    }

    @Override
    public int getRowHeight() {
        return getItemHeight();
    }

    @Override
    public void drawCell(Canvas canvas, int count, int totalTitleCount, int row, int column, Paint paint, T t) {}

    @Override
    public void drawRow(QuoteRowTableView<T> quoteRowTableView, Canvas canvas, int width, int rowTop, int rowCount, Paint paint, T t) {
        // With needFlashRow false, the default, each row is filled with itemBackgroundColor; a
        // subclass returning true gets no background paint here.
        if (!needFlashRow()) {
            canvas.drawColor(itemBackgroundColor);
        }
    }

    @Override
    public void afterDrawingRow(T priceBillReference) {
        clearCopyPushStateImpl(priceBillReference);
    }

    public void flashingRowWhilePushing(QuoteRowTableView<?> rowTableView, ViewQuotation viewQuotation, Callback callback) {
        if (viewQuotation != null) {
            // The quotation's change value is the number compared between pushes.
            flashingRowWhilePushing(rowTableView, viewQuotation.getChange(),
                    viewQuotation, callback);
        } else if (callback != null) {
            // With no quotation, the callback is told to continue at once.
            callback.nextStep(0, "");
        }
    }

    public void flashingRowWhilePushing(QuoteRowTableView<?> rowTableView, double change, ICopyPushState pushState, Callback callback) {
        // Without a callback nothing happens, and the push state is not cleared either.
        if (callback == null) {
            return;
        }
        if (pushState == null) {
            callback.nextStep(0, "");
            return;
        }
        try {
            // Each row view has its own handler, looked up by the view's hash code.
            RefreshQuoteHandler handler = getRefreshQuoteHandler(rowTableView.hashCode());
            // A flash starts only for a copied push, and only while that row's handler is not
            // already showing one.
            if (pushState.isCopyPush() && !handler.isShowing()) {
                final int position = rowTableView.getId();
                double delta = 0;
                // The previous change is kept as a tag keyed by the view id. For example, an old
                // 0.5 and a new 0.8 give a delta of 0.3; the first push has a delta of 0.
                if (rowTableView.getTag(position) != null) {
                    double oldChanged = (double) rowTableView.getTag(position);
                    delta = change - oldChanged;
                }
                rowTableView.setCanvasColor(Color.TRANSPARENT);
                handler.handleMessage(rowTableView, getModeBy(delta));
                // Stores the current change so the next push can compute its delta.
                rowTableView.setTag(position, change);
            } else if (!handler.isShowing()) {
                // When there is no copied push and no running flash, the default colour is
                // restored and the caller is told to continue.
                rowTableView.setDefaultCanvasColor();
                callback.nextStep(0, "");
            }
        } finally {
            // Clears the copy flag on every exit past the null checks, even if flashing throws, so
            // isCopyPush is false for this push next time.
            pushState.clearCopyPushState();
        }
    }

    public boolean needFlashRow() {
        return false;
    }
}
