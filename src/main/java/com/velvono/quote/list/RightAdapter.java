/*
 * Builds each row of the right-hand quote list as a horizontal LinearLayout with one cell per
 * column title, and fills and flashes those cells. The holder must be the RightViewHold from
 * createViewHold, since createConvertView and handleConvertView both cast to it. createConvertView
 * makes one cell per title with the subclass's createConvertItemView and records it in the holder.
 * handleConvertView then fills cells in title order: the subclass handler goes first and the
 * IConvert converter is the fallback. Row flash effects use one RefreshQuoteHandler per row view,
 * cached in a synchronized SparseArray and keyed by the view's hash code.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.velvono.R;
import com.velvono.quote.Settings;
import com.velvono.quote.entity.ICopyPushState;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 行情右边Listview Adapter，需要支持表头滑动和表体滑动
 * </pre>
 */
public abstract class RightAdapter<T> extends ContentAdapter<T> {

    private final static String TAG = "RightAdapter";

    /**
     * 涨跌行
     */
    private final SparseArray<RefreshQuoteHandler> mRefreshQuoteHandlerMap = new SparseArray<>();
    /**
     * 转换器
     */
    protected IConvert<T> mIConvert = null;

    public RightAdapter(Context context, IConvert<T> convert) {
        super(context);

        mIConvert = convert;

        // Cell size comes from the converter when one is given; otherwise the defaults are used,
        // so a null converter still gives rows a size.
        if (mIConvert != null) {
            setItemSize(mIConvert.getItemWidth(), mIConvert.getItemHeight());
        } else {
            setItemSize(getDefaultItemWidth(), getDefaultItemHeight());
        }
    }

    /**
     * 创建一个转换item
     *
     * @return
     */
    public abstract View createConvertItemView(LayoutInflater layoutInflater);

    /**
     * 处理一个转换item单元格
     *
     * @param view        item view
     * @param columnIndex 列索引
     * @param data        待填充的数据
     * @param columnTitle 列标题名称
     * @param parentView  只能修改view的背景色，切勿处理其他逻辑，数据请在data中处理
     * @return 已处理返回true，否则返回false.
     */
    public abstract boolean handleConvertItemView(View view, int columnIndex, T data, String columnTitle, View parentView);

    /**
     * These three ids default to 0 and are read only when a row's RefreshQuoteHandler is first
     * created, so a subclass override must return the same ids from then on.
     */
    public int getUpResourcesId() {
        return 0;
    }

    public int getDownResourceId() {
        return 0;
    }

    public int getEvenResourceId() {
        return 0;
    }

    /**
     * 获取对应item的索引位置（基于标题的索引）
     *
     * @param col 列
     * @return 索引位置
     */
    public int getIndexByPosition(final int col) {
        // Two lookups: column position to title, then title to the converter's index; without a
        // converter the result is always -1.
        return getIndexByTitle(findTitleBy(col));
    }

    /**
     * 获取对应的index
     *
     * @param title 标题
     * @return 索引位置
     */
    public final int getIndexByTitle(String title) {
        if (mIConvert != null) {
            return mIConvert.getIndexByTitle(title);
        }
        return -1;
    }

    /**
     * 获取结果1代表涨，-1代表跌，0代表不变，2代表无效值
     *
     * @param value 当前值
     * @return 结果
     */
    public final int getModeBy(final double value) {
        int mode = 0;
        // NaN is handled first because new BigDecimal(double) rejects NaN; any other value is
        // compared with zero exactly, e.g. 0.3 gives 1, -0.01 gives -1 and 0.0 gives 0.
        if (Double.isNaN(value)) {
            mode = 2;
        } else {
            mode = new BigDecimal(value).compareTo(new BigDecimal("0.0"));
        }
        return mode;
    }

    public final RefreshQuoteHandler getRefreshQuoteHandler(final int index) {
        RefreshQuoteHandler refreshQuoteHandler = null;
        // Lazily creates and caches one handler per key under the map's lock, so concurrent
        // callers with the same key get the same instance; the background colour and drawable ids
        // are fixed at creation.
        synchronized (mRefreshQuoteHandlerMap) {
            refreshQuoteHandler = mRefreshQuoteHandlerMap.get(index);
            if (refreshQuoteHandler == null) {
                refreshQuoteHandler = new RefreshQuoteHandler(mContext, itemBackgroundColor);
                refreshQuoteHandler.setDrawableResId(getUpResourcesId(), getDownResourceId(), getEvenResourceId());
                mRefreshQuoteHandlerMap.put(index, refreshQuoteHandler);
            }
        }
        return refreshQuoteHandler;
    }

    /**
     * 处理转换视图
     *
     * @param viewHold 视图
     * @param data     数据
     * @param position 位置
     */
    @Override
    public void handleConvertView(ViewHold viewHold, T data, int position) {
        if (viewHold instanceof RightViewHold) {
            View rowView = ((RightViewHold) viewHold).parentView;
            if (rowView != null) {
                // Tags the row with its list position so code holding only the row view can find
                // which item it shows.
                rowView.setTag(R.id.quote_list_row_position, position);
            }
        }
        handleConvertView(viewHold, data);
    }

    /**
     * 设置某行的背景色
     *
     * @param rowView    行view
     * @param lastPrice  最新价格
     * @param nowPrice   现在价格
     * @param copyAndPop 是否需要推送
     */
    public void setFlashRowBg(final View rowView, final String lastPrice, final String nowPrice, final ICopyPushState copyAndPop) {
        // Does nothing when row flashing is turned off in Settings or when no push state is given;
        // a null state is also never cleared.
        if (!Settings.INSTANCE.getNeedFlashRow() || copyAndPop == null) {
            return;
        }

        try {
            // Keyed by the row view's hash code, so a recycled row view keeps its handler and a
            // flash still running on it blocks a new one.
            RefreshQuoteHandler refreshQuoteHandler = getRefreshQuoteHandler(rowView.hashCode());
            if (copyAndPop.isCopyPush() && !refreshQuoteHandler.isShowing()) {
                // The sign of the price change picks the flash; e.g. now "10.5" and last "10.2"
                // give 0.3 (approximately), so getModeBy returns 1, the rise mode.
                double priceChange = NumberUtils.toDouble(nowPrice) - NumberUtils.toDouble(lastPrice);
                rowView.setBackgroundColor(0x0);
                refreshQuoteHandler.handleMessage(rowView, getModeBy(priceChange));
            } else {//不需要更换背景色时，恢复透明背景
                // While a flash is still running, the background is left to the handler.
                if (!refreshQuoteHandler.isShowing()) {
                    rowView.setBackgroundColor(0x0);
                }
            }
        } finally {
            // Runs even if flashing throws, so each push state triggers at most one flash.
            copyAndPop.clearCopyPushState();
        }
    }

    @Override
    public void handleConvertView(ViewHold viewHold, T data) {
        RightViewHold holder = (RightViewHold) viewHold;
        List<String> titleList = getTitleList();
        int len = titleList.size();

        for (int i = 0; i < len; i++) {
            try {
                // Throws when fewer cells were created than there are titles; the catch logs it
                // per cell, so the remaining columns are still filled.
                View itemView = holder.itemViews.get(i);
                String title = titleList.get(i);
                // The subclass gets the first chance at each cell; only when it returns false is
                // the converter called, with true as its last argument.
                if (!handleConvertItemView(itemView, i, data, title, holder.parentView)) {
                    if (mIConvert != null) {
                        mIConvert.handleConvertItemView(itemView, i, data, titleList.get(i), true);
                    }
                }
            } catch (Exception e) {
                LogUtils.DEBUG.d(TAG, "设值失败。", e);
            }
        }
    }

    @Override
    public View createConvertView(ViewHold viewHold, T data) {
        int viewHeight = getItemHeight();
        int viewWidth = getItemWidth();
        LinearLayout parent = new LinearLayout(mContext);

        parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                viewHeight == 0 ? AbsListView.LayoutParams.MATCH_PARENT : viewHeight));
        parent.setOrientation(LinearLayout.HORIZONTAL);

        int len = getTitleList().size();
        RightViewHold itemViewHold = (RightViewHold) viewHold;
        for (int i = 0; i < len; i++) {
            View view = createConvertItemView(LayoutInflater.from(mContext));
            // A null cell view is skipped and not added to itemViews, so the holder can end up
            // with fewer cells than titles.
            if (view != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if (viewWidth != 0) {
                    params.width = viewWidth;
                }
                if (viewHeight != 0) {
                    params.height = viewHeight;
                }
                view.setLayoutParams(params);
                parent.addView(view);
                itemViewHold.itemViews.add(view);
            }
        }

        itemViewHold.parentView = parent;
        // The holder is stored as the row's tag, and parentView points back at the row for use
        // when flashing.
        parent.setTag(viewHold);
        return parent;
    }

    public static class RightViewHold extends ViewHold {
        View parentView = null;
        List<View> itemViews = new ArrayList<>();
    }

    @Override
    public ViewHold createViewHold() {
        return new RightViewHold();
    }
}
