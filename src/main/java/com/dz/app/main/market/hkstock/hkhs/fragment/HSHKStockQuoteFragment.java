/*
 * Two-pane HS-HK quote list. The left adapter recolours the name and code, the right adapter draws
 * the columns, and an HSHKPresenter fetches ranked pages and reports back through BridgeListener.
 * initChildData reads type, sort settings and stock from the arguments and installs the presenter.
 * setPresenter then builds the sort Field; for type 0 it requests the first page at once, while
 * other types wait for the first onFragmentShown(true). Sorting and load-more reuse that Field,
 * and load-more takes its start position from the current line count.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.entity.Field;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.fragment.AbsListStockQuoteFragment;
import com.dz.app.main.market.hkstock.hkhs.adapter.HSHKRightAdapter;
import com.dz.app.main.market.hkstock.hkhs.presenter.HSHKPresenter;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.widget.quote.SimpleSymbolLeftAdapter;
import com.dz.common.BUtils;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.quote.list.TitleCell;
import com.velvono.util.UIUtils;
import com.velvono.widget.RefreshAndLoadView;

import java.util.ArrayList;
import java.util.List;

public class HSHKStockQuoteFragment extends AbsListStockQuoteFragment<ViewQuotation> implements HSHKPresenter.BridgeListener {

    private Field mField;
    private HSHKPresenter mPresenter;
    private int index;
    /**
     * Defaults used when no arguments are given; desc 1 means descending, matching onSort's
     * mapping of "D" to 1.
     */
    private int sortTypeFromArgument = 2;
    private int desc = 1;
    /**
     * setPresenter and runShownRequest set this. While it stays false, every onFragmentShown(true) requests the
     * first page again.
     */
    private boolean hasGotData = false;

    @Override
    public boolean isRefreshViewEnable() {
        return false;
    }

    @Override
    public LeftAdapter<ViewQuotation> createLeftAdapter() {
        Activity activity = getMyActivity();
        return new SimpleSymbolLeftAdapter(activity, this) {

            @Override
            public boolean handleConvertItemView(LeftViewHold holder, ViewQuotation simpleStock) {
                super.handleConvertItemView(holder, simpleStock);

                TextView stockNameTv = holder.itemView.findViewById(R.id.center_title_id);
                TextView stockCodeTv = holder.itemView.findViewById(R.id.code_id);

                // Colours come from theme attributes, so they follow the active theme.
                stockNameTv.setTextColor(BUtils.getColorByAttr(activity, R.attr.market_hk_hshk_list_item_name));
                stockCodeTv.setTextColor(BUtils.getColorByAttr(activity, R.attr.market_hk_hshk_list_item_code));
                return true;
            }
        };
    }

    @Override
    public void onUpdateDataList(List<ViewQuotation> list, int retCode, String errMsg) {
        super.onUpdateDataList(list, retCode, errMsg);
    }

    @Override
    public void onUpdateError(int code, String msg) {
        super.onUpdateError(code, msg);
    }

    @Override
    public void onUpdateEmptyList(String s) {
        super.onUpdateEmptyList(s);
    }

    @Override
    public List<ViewSimpleStock> createPushStockList(List<ViewQuotation> list) {

        // Each row becomes a market id and code pair for push updates, in the same order as the
        // input list.
        List<ViewSimpleStock> newSimpleStocks = new ArrayList<>(list.size());
        for (ViewQuotation q : list) {
            newSimpleStocks.add(ViewSimpleStock.Companion.create(q.getMarketId(), q.getCode()));
        }
        return newSimpleStocks;
    }

    @Override
    public RightAdapter<ViewQuotation> createRightAdapter() {
        return new HSHKRightAdapter(getMyActivity(), this);
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.hshk_titles;
    }

    @Override
    public void initChildData() {


        SimpleStock object = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("type");
            sortTypeFromArgument = arguments.getInt("arg1");
            desc = arguments.getInt("arg2");
            object = arguments.getParcelable("object1");
        }
        // A missing "object1" falls back to SimpleStock.EMPTY, so the presenter always receives a
        // non-null stock.
        object = null == object ? SimpleStock.EMPTY : object;


        UIUtils.requestFocus(getLeftListView());
        UIUtils.requestFocus(getRightListView());

        setPresenter(new HSHKPresenter(object, this));
    }

    @Override
    public void updatePushList(List<ViewQuotation> pushList) {

        // Null or empty push batches are ignored.
        if (null != pushList && pushList.size() > 0)
            handleSymbolPushing(pushList, getRightAdapter());
    }

    @Override
    public void setPresenter() {
    }

    @Override
    public void setPresenter(HSHKPresenter presenter) {
        // mField is first created here, so request, onLoadMore and onSort depend on setPresenter
        // having run.
        mField = new Field(sortTypeFromArgument, desc);
        this.mPresenter = presenter;
        setTitleCellBySortType(mField.getSortType(), mField.getDesc());


        if (0 == index) {
            hasGotData = true;
            // The request is posted rather than run directly, so it executes after the current
            // message, once initChildData has returned.
            getHandler().post(() -> requestFirstPage());
        }
    }

    public void requestFirstPage() {
        request(0, mField);
    }

    @Override
    public void request(int startPos, int lineCount) {

    }

    private void request(int startPos, Field field) {

        // Position 0 means a fresh first page and shows the loading state; load-more passes the
        // current line count instead.
        if (startPos == 0) {
            setLoadingState();
        }

        // The sort type is translated to a sort field for the presenter, and this fragment's
        // hashCode is sent as a string identifier with every request.
        int sortField = Stocks.getSortFieldBySortType(field.getSortType());
        mPresenter.requestMoreSymbolRankingList(String.valueOf(hashCode()), startPos, sortField, field.getDesc());
    }


    @Override
    public void onRefresh(RefreshAndLoadView refreshView) {
    }

    @Override
    public void onLoadMore() {
        setGettingMore(true);
        // The next page starts at the number of lines already loaded; for example, 20 loaded rows
        // means the request starts at position 20.
        request(getLineCount(), mField);
    }

    @Override
    public void onFragmentShown(boolean fromParent) {
        super.onFragmentShown(fromParent);
        // load the first page only if it has not been requested yet
        post(() -> runShownRequest(fromParent));
    }

    public void runShownRequest(boolean fromParent) {
        // A call with false never loads. hasGotData is set before the request, so repeated shows
        // do not send duplicate first-page requests.
        if (fromParent && !hasGotData) {
            hasGotData = true;
            request(0, mField);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The visible window is passed along; for example, first visible 5 with 10 visible rows
        // gives a range of 5 to 15.
        int start = getFirstVisiblePosition();
        int maxSize = getVisibleCount() + start;
        StockDetailActivity.start(getContext(), parent, start, maxSize, position, " HSHK");
    }

    @Override
    public void onSort(TitleCell titleCell, String mPosition, int sortType) {

        // "D" selects descending (1) and anything else ascending (0); sort type -1 is replaced by
        // 0.
        mField.setDesc("D".equals(mPosition) ? 1 : 0);
        mField.setSortType(sortType == -1 ? 0 : sortType);

        // The list scrolls to the top so the reloaded first page is in view.
        scrollTop();
        request(0, mField);
    }
}
