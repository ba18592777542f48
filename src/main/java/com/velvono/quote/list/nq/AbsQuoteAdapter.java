/*
 * Builds and fills quote list rows made of one fixed first cell plus one scrollable cell for each
 * remaining title. createConvertView builds a QuoteRow with one fewer other cell than there are
 * titles, and handleConvertView then fills the row, the first cell and each other cell in turn. At
 * each stage the subclass's abstract handler runs first, and the NewConvert method is used as a
 * fallback when that handler returns false. Cell sizes and text sizes come from the NewConvert
 * when one is given, otherwise from the adapter's item width and height or fixed defaults.
 */
package com.velvono.quote.list.nq;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.velvono.quote.list.ContentAdapter;
import com.velvono.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsQuoteAdapter<T> extends ContentAdapter<T> implements QuoteRow.QuoteRowFactory {

    /**
     * Keeps the row built in createConvertView so that handleConvertView can reach its cells; both
     * methods cast the incoming holder to this type.
     */
    public static class QuoteViewHolder extends ViewHold {
        public QuoteRow row;
    }

    /**
     * Supplies sizes, text sizes, the title-to-index lookup and the fallback cell handlers; it may
     * be null.
     */
    protected NewConvert<T> mIConvert;

    public DataCell createFirstDataCell() {
        return new DataCell();
    }

    public DataCell createDataCell() {
        return new DataCell();
    }

    /**
     * A null convert, or a null item size from it, leaves the adapter's own item size untouched.
     */
    public AbsQuoteAdapter(Context context, NewConvert<T> iConvert) {
        super(context);
        // 设置自定义设置
        mIConvert = iConvert;
        // 通过适配器设置单元格宽高
        if (mIConvert != null) {
            Rect size = mIConvert.getItemSize();
            if (size != null) {
                setItemSize(size.width(), size.height());
            }
        }
    }

    /**
     * Builds nothing and returns null; rows are built by the overload that also takes the
     * position.
     */
    @Override
    public View createConvertView(ViewHold holder, T bean) {
        return null;
    }

    /**
     * 创建特殊视图。
     *
     * @param holder   实现了ViewHold的容器类。
     * @param bean     数据类。
     * @param position 列表数据的索引。
     * @return 返回构造好的视图。
     */
    @Override
    public View createConvertView(ViewHold holder, T bean, int position) {
        QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
        QuoteRow quoteRow = new QuoteRow(mContext, this);
        quoteViewHolder.row = quoteRow;
        // 创建视图（去除第一个cell）
        int titleSize = getTitleList().size();
        for (int i = 1; i < titleSize; i++) {
            ViewCell viewCell = createOtherColumnQuoteCell();
            quoteRow.addOtherQuoteCell(viewCell);
        }
        return quoteRow;
    }

    @Override
    public Rect getCellSize() {
        if (mIConvert != null) {
            return mIConvert.getItemSize();
        } else {
            return new Rect(0, 0, getItemWidth(), getItemHeight());
        }
    }

    @Override
    public Rect getFirstCellSize() {
        if (mIConvert != null) {
            return mIConvert.getFirstItemSize();
        } else {
            return new Rect(0, 0, getItemWidth(), getItemHeight());
        }
    }

    /**
     * 创建第一列item
     */
    @Override
    public ViewCell createFirstColumn(Context context) {
        // Sized from getFirstCellSize, so the first column can differ in size from the other cells
        // when a convert gives a separate first-item size.
        Rect firstItemSize = getFirstCellSize();
        ViewCell viewCell = new QuoteRowFirstCell();
        viewCell.createCellView(context);
        viewCell.getCellView().setLayoutParams(new ViewGroup.LayoutParams(firstItemSize.width(),
                firstItemSize.height()));
        return viewCell;
    }

    /**
     * 创建其他列item。
     */
    public ViewCell createOtherColumnQuoteCell() {
        // Uses the adapter's stored context rather than a parameter, and takes its size from
        // getCellSize.
        Rect firstItemSize = getCellSize();
        ViewCell viewCell = new QuoteRowOtherCell();
        viewCell.createCellView(mContext);
        viewCell.getCellView().setLayoutParams(new ViewGroup.LayoutParams(firstItemSize.width(),
                firstItemSize.height()));
        return viewCell;
    }

    /**
     * Each handler returns true when it has handled the step itself; false makes handleConvertView
     * fall back to the matching NewConvert method.
     */
    public abstract boolean handleRowConvertQuoteCell(QuoteRow quoteRow, T data, int position);

    public abstract boolean handleFirstConvertQuoteCell(ViewCell viewCell, T data, String title, int position, DataCell cell, int index);

    public abstract boolean handleConvertQuoteCell(ViewCell viewCell, T data, int column, String title, int position, DataCell cell, int index);

    @Override
    public final QuoteViewHolder createViewHold() {
        return new QuoteViewHolder();
    }

    /**
     * Left empty; cells are filled in the overload that takes the position.
     */
    @Override
    public void handleConvertView(ViewHold holder, T o) {
    }


    @Override
    public void handleConvertView(ViewHold holder, T T, int position) {
        QuoteViewHolder h = (QuoteViewHolder) holder;
        List<String> titleList = getTitleList();
        int count = titleList.size();
        // Each stage has its own try block, so a failure in the row, the first cell or any one
        // column is logged and the remaining cells are still filled.
        try {
            if (!handleRowConvertQuoteCell(h.row, T, position)) {
                mIConvert.handleRowConvertQuoteCell(h.row, T, position);
            }
        } catch (Exception e) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "操作第一行失败！", e);
        }

        try {
            String title = titleList.get(0);
            // With no convert the index is -1, and it is passed on unchanged to both handlers.
            int index = mIConvert != null ? mIConvert.getIndexByTitle(title) : -1;
            DataCell cell = createFirstDataCell();
            ViewCell viewCell = h.row.getFirstQuoteCell();
            if (!handleFirstConvertQuoteCell(viewCell, T, title, position, cell, index)) {
                if (mIConvert != null) {
                    mIConvert.handleFirstConvertQuoteCell(viewCell, T, title, cell, index);
                }
            }
            // 赋值一列
            List list = new ArrayList(1);
            list.add(cell);
            // A size of 0 means no handler set it, so it is taken from the convert, or defaults to
            // 15 for the title text and 12 for the code text.
            if (cell.textSize == 0) {
                cell.textSize = mIConvert != null ? mIConvert.getTitleTextSize() : 15;
            }
            if (cell.codeTextSize == 0) {
                cell.codeTextSize = mIConvert != null ? mIConvert.getCodeTextSizeSp() : 12;
            }
            viewCell.handlerCell(list);
        } catch (Exception e) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "（第一列）设值失败。", e);
        }
        // 赋值数据
        for (int i = 0, size = count - 1; i < size; i++) {
            try {
                String title = titleList.get(i + 1);
                int index = mIConvert != null ? mIConvert.getIndexByTitle(title) : -1;
                ViewCell viewCell = h.row.getOtherQuoteCellByIndex(i);
                DataCell cell = createDataCell();
                if (!handleConvertQuoteCell(viewCell, T, i, title, position, cell, index)) {
                    if (mIConvert != null) {
                        mIConvert.handleConvertQuoteCell(viewCell, T, i, title, cell, index);
                    }
                }
                // 赋值一列
                List list = new ArrayList(1);
                list.add(cell);
                viewCell.handlerCell(list);
            } catch (Exception e) {
                // The logged number counts from 1 and includes the first column, so i = 0 is
                // reported as column 2.
                LogUtils.DEBUG.d(getClass().getSimpleName(), "第" + (i + 2) + "列 设值失败。", e);
            }
        }
    }
}
