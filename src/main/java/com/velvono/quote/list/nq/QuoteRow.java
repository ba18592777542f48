/*
 * Builds one horizontal quote-list row: a first-column view on the left and a
 * QuoteRowOtherCellLayout after it, whose column cells are appended later through
 * addOtherQuoteCell. Every constructor runs init, which clears the children and lays out both
 * parts. Sizes come from the QuoteRowFactory or, without one, from screen-based defaults. Each
 * added view carries its ViewCell in its tag, which is how the getters find cells again. The row
 * registers itself as the inner layout's scroll listener and forwards each event to the listener
 * set from outside, while scroll commands and position queries go to the inner layout.
 */
package com.velvono.quote.list.nq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.velvono.util.UIUtils;

/**
 * 行情列表中的一行：
 * <p>
 * 1.左侧第一列是一个ViewCell，默认是QuoteRowFirstCell，也可以由QuoteRowFactory创建；
 * 2.右侧是一个可横向滚动的QuoteRowOtherCellLayout，其中可以通过addOtherQuoteCell添加多个ViewCell（如QuoteRowOtherCell）；
 * 3.右侧的滚动事件转发给外部设置的OnScrollStopListener。
 */
public class QuoteRow extends LinearLayout implements QuoteRowOtherCellLayout.OnScrollStopListener {


    /**
     * 左侧第一列的视图
     */
    private View mFirstCell;
    /**
     * 初始化的根元素，决定了QuoteRow右侧内容的显示
     */
    private QuoteRowOtherCellLayout mOtherCell;

    /**
     * Null when the row is inflated from XML; addRow then uses QuoteRowFirstCell and default
     * sizes.
     */
    private final QuoteRowFactory mFactory;
    /**
     * 右侧每一列的宽度
     */
    private int itemWidth;
    private QuoteRowOtherCellLayout.OnScrollStopListener mOnScrollStopListener;


    /**
     * The factory is assigned before init because addRow reads it.
     */
    public QuoteRow(Context context, QuoteRowFactory factory) {
        super(context);
        mFactory = factory;
        init(context);
    }

    public QuoteRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mFactory = null;
        init(context);
    }

    public QuoteRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFactory = null;
        init(context);
    }

    /**
     * Called from init after removeAllViews, so the first cell ends up at index 0 and the
     * scrollable layout right after it.
     */
    private void addRow(Context context) {
        //步骤1.初始化mFirstCell
        ViewCell firstQuoteCell;

        Rect otherRect;
        Rect firstCellRect;


        // A factory may return null from createFirstColumn, which falls back to QuoteRowFirstCell,
        // or from getCellSize, which is handled once the layout exists. getFirstCellSize is used
        // directly below, so it must not return null.
        QuoteRowFactory factory = mFactory;
        if (factory != null) {
            firstQuoteCell = factory.createFirstColumn(context);
            otherRect = factory.getCellSize();
            firstCellRect = factory.getFirstCellSize();
            if (firstQuoteCell == null) {
                firstQuoteCell = new QuoteRowFirstCell();
            }
        } else {
            firstQuoteCell = new QuoteRowFirstCell();
            //default item rect
            otherRect = getDefaultSize();
            // Without a factory, the first column and each right column are a quarter of the
            // screen width wide and 55dp high.
            firstCellRect = getDefaultSize();
        }

        // A factory cell may arrive with its view already built; only a missing view is created,
        // so an existing one is kept.
        if (firstQuoteCell.getCellView() == null) {
            firstQuoteCell.createCellView(context);
        }
        View mFirstCellView = firstQuoteCell.getCellView();

        //步骤2.初始化mOtherCell
        QuoteRowOtherCellLayout otherLayout = new QuoteRowOtherCellLayout(context, otherRect);
        // The constructor already ran createCellView; this call resets the scroller's final
        // position to 0 again.
        otherLayout.createCellView(context);
        otherLayout.setOnScrollStopListener(this);
        // With a null rect the layout fell back to its own 90dp-by-55dp default. Reading it back
        // keeps itemWidth equal to the column width the layout uses for its scroll limits.
        if (otherRect == null) {
            otherRect = otherLayout.getRect();
        }

        //第一列的宽高，以及右侧每一列的宽度
        int firstCellWidth = firstCellRect.width();
        int firstCellHeight = firstCellRect.height();
        itemWidth = otherRect.width();

        //步骤3.把view加入到ViewGroup --> 按顺序add view
        LayoutParams layoutParams;

        if (mFirstCellView != null) {
            layoutParams = new LayoutParams(firstCellWidth, firstCellHeight);
            mFirstCellView.setLayoutParams(layoutParams);
            mFirstCell = mFirstCellView;

            // The tag lets getFirstQuoteCell recover the cell from the view.
            mFirstCellView.setTag(firstQuoteCell);
            addView(mFirstCellView, 0);
        }

        mOtherCell = otherLayout;
        mOtherCell.setTag(otherLayout);
        // The right part gets MATCH_PARENT width and the first column's height, so both parts
        // share one row height.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, firstCellHeight);
        addView(otherLayout, layoutParams);
    }


    private Rect getDefaultSize() {
        // On a 1080px-wide screen this gives 270px.
        int width = UIUtils.getScreenRect(getContext()).width() / 4;
        int height = UIUtils.dp2px(getContext(), 55);
        return new Rect(0, 0, width, height);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);
        removeAllViews();
        addRow(context);
    }

    //-1.外部添加修改Cell
    public void addOtherQuoteCell(ViewCell otherQuoteCell) {
        // The caller must create the cell's view first; a null cell or a cell without a view is
        // ignored.
        if (otherQuoteCell == null) return;
        if (otherQuoteCell.getCellView() == null) return;
        if (mOtherCell == null) return;

        ViewGroup rootLayout = mOtherCell;
        // The tag lets getOtherQuoteCellByIndex and the layout's handlerCell find the cell. The
        // width is itemWidth, so child count times column width matches the layout's scroll limit.
        otherQuoteCell.getCellView().setTag(otherQuoteCell);
        rootLayout.addView(otherQuoteCell.getCellView(), new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 调用滑动监听
     */
    public void doCallScrollLeftRightChangedListener() {
        if (mOnScrollStopListener != null && mOtherCell != null) {
            // scrollRight is always passed as true; scrollEnd is true when the inner layout sits
            // at either edge.
            mOnScrollStopListener.onScrollLeftRightChanged(mOtherCell, true, isScrollLeftEnd() || isScrollRightEnd());
        }
    }

    public void doCallScrollStopListener() {
        if (mOnScrollStopListener != null && mOtherCell != null) {
            // Reports the scroller's final target clamped to the scroll range, not the current
            // on-screen offset that getChildScrollX returns.
            mOnScrollStopListener.onScrollStop(mOtherCell, getFinalScrollX(), getFinalScrollY());
        }
    }

    public int getChildScrollX() {
        if (mOtherCell != null) {
            return mOtherCell.getScrollX();
        }
        return 0;
    }

    public int getChildScrollY() {
        if (mOtherCell != null) {
            return mOtherCell.getScrollY();
        }
        return 0;
    }

    public int getFinalScrollX() {
        if (mOtherCell != null) {
            return mOtherCell.getNewScrollX();
        }
        return 0;
    }

    public int getFinalScrollY() {
        if (mOtherCell != null) {
            return mOtherCell.getNewScrollY();
        }
        return 0;
    }

    //0.获取第一个位置的元素-->这个元素在初始化时候就加入了 --0 始终获取的是左侧栏的值
    public ViewCell getFirstQuoteCell() {
        try {
            View view = mFirstCell;
            // If the first view was never set, the null dereference is caught and null is
            // returned. A tag that is not a ViewCell ends the same way.
            return (ViewCell) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //2.获取右侧指定位置的元素，越界时返回null
    public ViewCell getOtherQuoteCellByIndex(int index) {
        try {
            ViewGroup otherCell = mOtherCell;
            int childCount = otherCell.getChildCount();
            // Indexes follow the order of addOtherQuoteCell calls; with three columns, index 3 or
            // -1 returns null.
            if (index >= 0 && index < childCount) {
                View view = otherCell.getChildAt(index);
                return (ViewCell) view.getTag();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public QuoteRowFactory getQuoteRowFactory() {
        return mFactory;
    }

    public boolean isScrollLeftEnd() {
        return mOtherCell != null && mOtherCell.isScrollLeftEnd();
    }

    public boolean isScrollRightEnd() {
        return mOtherCell != null && mOtherCell.isScrollRightEnd();
    }

    /**
     * A subclass overriding this must call super, or the outside listener stops receiving the
     * event.
     */
    @CallSuper
    @Override
    public void onScrollChanged(QuoteRowOtherCellLayout quoteRowLayoutCell, int l, int t) {
        if (mOnScrollStopListener != null) {
            mOnScrollStopListener.onScrollChanged(quoteRowLayoutCell, l, t);
        }
    }

    @Override
    public void onScrollFinalFinished(QuoteRowOtherCellLayout quoteRowLayoutCell, int l, int t) {
        if (mOnScrollStopListener != null) {
            mOnScrollStopListener.onScrollFinalFinished(quoteRowLayoutCell, l, t);
        }
    }

    @Override
    public void onScrollLeftRightChanged(QuoteRowOtherCellLayout quoteRowLayoutCell, boolean scrollRight, boolean scrollEnd) {
        if (mOnScrollStopListener != null) {
            mOnScrollStopListener.onScrollLeftRightChanged(quoteRowLayoutCell, scrollRight, scrollEnd);
        }
    }

    @CallSuper
    @Override
    public void onScrollStop(QuoteRowOtherCellLayout quoteRowOtherCellLayout, int l, int t) {
        if (mOnScrollStopListener != null) {
            mOnScrollStopListener.onScrollStop(quoteRowOtherCellLayout, l, t);
        }
    }

    /**
     * Jumps without animation and without clamping; none of the listener callbacks fire.
     */
    public final void scrollToX(int l) {
        //直接滑动到指定的x位置
        if (mOtherCell != null) {
            mOtherCell.scrollToX(l);
        }
    }

    public void setOnScrollStopListener(QuoteRowOtherCellLayout.OnScrollStopListener callback) {
        mOnScrollStopListener = callback;
    }

    /**
     * Animated scroll by dx pixels from the current offset; the inner layout clamps at its edges
     * and reports back through the forwarding methods above.
     */
    public final void startScroll(int dx, int duration, boolean isActionUp) {
        if (mOtherCell != null) {
            mOtherCell.startScroll(dx, duration, isActionUp);
        }
    }

    public interface QuoteRowFactory {

        /**
         * get Row every column size
         *
         * @return Rect
         */
        Rect getCellSize();

        /**
         * get first column size of Row
         *
         * @return Rect
         */
        Rect getFirstCellSize();

        /**
         * return a ViewCell as the first column of the Row
         *
         * @return ViewCell
         */
        ViewCell createFirstColumn(Context context);
    }
}
