/*
 * Lists block rows (ViewBlock) for one market and hot type, with the block name in a left column
 * and the data columns on the right. readBundle supplies the market, hot type and level. Each
 * request builds one Parameter keyed by the hot type, sends it through a new CompositePresenter
 * and routes the per-type lists from the callback back into the base list. Push registration is
 * left empty, so rows change only through loads and a polling Timer. The Timer starts in
 * initChildData during trade time or inside a fixed time window, and it merges fresh data into the
 * existing rows in place.
 */
package com.dz.app.main.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.main.market.adapter.MoreHotRightAdapter;
import com.dz.app.main.market.presenter.CompositePresenter;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.market.util.TransferUtils;
import com.velvono.common.KeyMark;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.entity.ViewBlock;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.UIUtils;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MoreHotStockQuoteFragment extends AbsListStockQuoteFragment<ViewBlock> {
    /**
     * The refresh period is 10,000 ms (10 s).
     */
    private static final long REFRESH_TIME = 1000 * 10;
    /**
     * The start offset of the latest request, which getParameter copies into the outgoing
     * Parameter.
     */
    private int mBegin = 0;
    private int mHotType;//热度类型
    private int mMarketId;//市场ID
    /**
     * The default of 2 is overwritten in readBundle by "arg1", which becomes 0 when that key is
     * absent.
     */
    private int mLevel = 2;//板块级别
    private Timer mRefreshTimer;

    public MoreHotStockQuoteFragment() {
    }

    @Override
    public int getRequestCount() {
        // Twice the base page size. For example, a base of 20 requests 40 rows.
        return super.getRequestCount() * 2;
    }

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // Bundle.getInt yields 0 for any missing key.
        mHotType = bundle.getInt("type");// 热度类型
        mMarketId = bundle.getInt("what");// 市场ID
        mLevel = bundle.getInt("arg1");// 板块级别
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.hot_titles;
    }


    @Override
    public RightAdapter<ViewBlock> createRightAdapter() {
        return new MoreHotRightAdapter(getMyActivity(), this);
    }

    @Override
    public LeftAdapter<ViewBlock> createLeftAdapter() {
        // Each left cell is a single-line TextView with a 10 dp left padding, ellipsized at the
        // end.
        return new LeftAdapter<ViewBlock>(getMyActivity(), this) {

            @Override
            public View createConvertItemView(LayoutInflater inflater) {
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(MoreHotStockQuoteFragment.this.getItemTextSizeSp());
                textView.setPadding(UIUtils.dp2px(mContext, 10.0F), 0, 0, 0);
                textView.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_title));
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }

            @Override
            public boolean handleConvertItemView(LeftViewHold viewHold, ViewBlock data) {
                View hView = viewHold.itemView;
                if (hView instanceof TextView) {
                    TextView tvView = (TextView) hView;
                    // The name is picked from the block's name fields, and "--" is shown when the
                    // result is empty.
                    String name = TransferUtils.transferName(data.getBlockName(), data.getBlockNameTw(), data.getBlockName());
                    tvView.setText(TextUtils.isEmpty(name) ? "--" : name);
                }
                return true;
            }
        };
    }

    @Override
    public void initChildData() {
        // The sort type and direction are set before super.initChildData, so the base setup sees
        // this sort.
        mField.setSortType(208);
        mField.setDesc(1);
        super.initChildData();

        MarketInfo marketInfo = MarketUtils.get(2002);
        String time = CleanTimer.getInstance().getServerTime();
        long now = DateTimeUtils.getTime(time, "yyyy-MM-dd HH:mm:ss");
        // Polling starts here only once: when market 2002 is trading at the server time, or when
        // the server time falls between "01:30:00" and "8:10:00".
        if ((null != marketInfo && marketInfo.isTradeTime(now))
                || MarketUtils.isInTime(time, "01:30:00", "8:10:00")) {
            startRefreshTimer();
        }
    }

    public void notifyRightAdapterChanged() {
        getRightAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemHeight() {
        float fontScale = getFontScale(getContext());
        // The row height is 50 dp scaled by the font scale. For example, 150 px at 3x density with
        // a scale of 1.3 gives 195 px.
        return (int) (UIUtils.dp2px(getContext(), 50.0F) * fontScale);
    }


    @Override
    public void request(int begin, int count) {
        request(begin, count, false);
    }

    /**
     * The isRefreshing flag tells a timer refresh apart from a normal or paged load. If the
     * callback array is empty, the list is reported empty. A refresh with an empty list reports
     * error -2018, and a refresh with data is merged by doRefreshing. A normal load passes the
     * whole list to onUpdateDataList.
     */
    private void request(int begin, int count, boolean isRefreshing) {
        mBegin = begin;
        SparseArray<Parameter> parameterArray = new SparseArray<>(1);
        Parameter parameter = getParameter();
        // Overrides the getRequestCount default in getParameter with the count the caller asked
        // for.
        parameter.count = count;
        parameterArray.put(mHotType, parameter);
        new CompositePresenter().requestHotMoreSymbolList(mMarketId, mLevel, parameterArray, new CompositePresenter.IHotComposite() {
            @Override
            public void onUpdateHotSymbolList(int type, SparseArray<List<ViewBlock>> listSparseArray, int resultCode) {

                if (listSparseArray.size() > 0) {
                    List<ViewBlock> dataList = listSparseArray.get(type);
                    if (isRefreshing) {
                        if (dataList.size() == 0) {
                            MoreHotStockQuoteFragment.this.onUpdateError(-2018, "no data");
                        } else {
                            doRefreshing(dataList);
                        }
                    } else {
                        MoreHotStockQuoteFragment.this.onUpdateDataList(dataList, 0, "success");
                    }
                } else {
                    MoreHotStockQuoteFragment.this.onUpdateEmptyList("no data");
                }
            }

            @Override
            public int getListSize() {
                return MoreHotStockQuoteFragment.this.getCount();
            }

            @Override
            public Context getViewContext() {
                return MoreHotStockQuoteFragment.this.getContext();
            }
        });
    }

    @Override
    public List<ViewSimpleStock> createPushStockList(List<ViewBlock> dataList) {
        return null;
    }

    @Override
    public boolean needFirstTitleSort() {
        return true;
    }

    @Override
    public boolean isRefreshViewEnable() {
        return true;
    }

    @Override
    public void updatePushList(List<ViewQuotation> list) {

    }

    @Override
    public void onUpdateDataList(List<ViewBlock> dataList, int resultCode, String msg) {
        super.onUpdateDataList(dataList, resultCode, msg);
    }

    @Override
    public void registerPushing(List<ViewSimpleStock> list) {

    }

    @Override
    public void setPresenter() {

    }

    /**
     * Reads mBegin and the current sort fields, so request must set mBegin before calling this.
     * The plugin sort field is derived from mField's sort type.
     */
    private Parameter getParameter() {
        Parameter result = new Parameter();
        result.count = getRequestCount();
        result.getQuote = 1;
        result.begin = mBegin;
        result.desc = mField.getDesc();
        result.sortFieldType = Fields.helper.getPluginSortFieldBy(mField.getSortType());
        return result;
    }

    private void startRefreshTimer() {
        mRefreshTimer = new Timer();
        // The first run comes after 20 s, then one runs every 10 s on the Timer's own thread. Each
        // run re-fetches from offset 0 for the current row count, so every loaded row refreshes.
        // Nothing is requested while the list is empty.
        mRefreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (getCount() > 0) {
                    request(0, getCount(), true);
                }
            }
        }, 1000 * 20, REFRESH_TIME);
    }

    /**
     * Each existing row whose key, built from market id and code, appears in the fetched list is
     * copied from it. Rows missing from the response stay as they are, new rows in the response
     * are not added, and the order is kept. An empty adapter is treated as a full load. The notify
     * is posted because this runs from the presenter callback.
     */
    private void doRefreshing(List<ViewBlock> srcList) {
        if (srcList.isEmpty()) {
            return;
        }
        Map<String, ? super KeyMark> srcDataMap = TransferUtils.transferListToMap(srcList);
        List<ViewBlock> dstList = getRightAdapter().getList();
        if (dstList.isEmpty()) {
            onUpdateDataList(srcList, 0, "success");
            return;
        }

        for (ViewBlock dst : dstList) {
            ViewBlock src = (ViewBlock) srcDataMap.get(UIUtils.getKey(dst.getMarketId(), dst.getCode()));
            if (src != null) {
                dst.copy(src);
            }
        }
        post(this::notifyRightAdapterChanged);
    }

    @Override
    public void onDetach() {
        // Cancelling here stops the polling once the fragment is detached.
        super.onDetach();
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
        }
    }
}
