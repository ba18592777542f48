/*
 * Shows a sortable, paged list of AHADRStock rows, each pairing two quotes (mFirstStock and
 * mSecondStock), and keeps the rows current with pushed quotes. Each request passes the fragment
 * itself as the IUpdatable callback. The results come back on the fragment's handler and go
 * through handleDataList, handleEmptyList or handleError. isGettingMore is the state these share:
 * it decides whether a page is appended or replaces the list, and whether a failure only closes
 * the load-more footer. Once a first page lands, the visible rows are registered with mPushHelper.
 * Pushed quotes are then copied into the adapter's row objects in place, and a posted
 * AHStockQuoteTask redraws the list.
 */
package com.dz.app.main.market.hkstock.adrah;

import android.view.View;
import android.widget.AdapterView;

import com.dz.app.R;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.fragment.AbsBaseStockQuoteFragment;
import com.dz.app.main.market.fragment.QuotePushDispatcher;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.quote.AbsSimpleLeftAdapter;
import com.velvono.common.IUpdatable;
import com.velvono.common.KeyMark;
import com.velvono.quote.PushHelper;
import com.velvono.quote.QuotePush;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.quote.list.TitleCell;
import com.velvono.util.UIUtils;
import com.velvono.widget.RefreshAndLoadView;

import dz.app.quote.bean.DZQuotePushSnapshots;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AH股 列表
 */
public class AHStockQuoteFragment extends AbsBaseStockQuoteFragment<AHADRStock>
        implements IUpdatable<AHADRStock> {
    /**
     * Page size sent with every request.
     */
    private static final int COUNT = 20;

    private AHPresenter mPresenter;
    private PushHelper mPushHelper;

    /**
     * 1 when the sort is descending, 0 otherwise, as set by onSort.
     */
    private int mDesc = 1;
    /**
     * Selects the presenter call in request; 33 matches none of its cases, so the first load uses
     * requestAHSymbolList.
     */
    private int mSortType = 33;

    /**
     * True only while a load-more request is outstanding; handleDataList reads it before resetting
     * it.
     */
    private boolean isGettingMore = false;

    private final QuotePush QUOTE_PUSH = new QuotePushDispatcher(this, 3);

    // Entry points used by the posted runnables
    public static void runDataListUpdate(AHStockQuoteFragment fragment, List list) {
        fragment.handleDataList(list);
    }

    public static void runPushSnapshots(AHStockQuoteFragment fragment, List list, int updateType) {
        fragment.handlePushSnapshots(list, updateType);
    }

    public static void runEmptyListUpdate(AHStockQuoteFragment fragment) {
        fragment.handleEmptyList();
    }

    public static void runErrorUpdate(AHStockQuoteFragment fragment) {
        fragment.handleError();
    }

    /**
     * Registers only the rows on screen, clamped to the data size; for example, first visible 0,
     * visible count 8 and 20 rows subscribe rows 0 to 7, giving up to 16 codes. When the visible
     * count is 0, nothing is registered.
     */
    private void addPushWhileInitListView(List<AHADRStock> data) {
        int firstVisiblePosition = getFirstVisiblePosition();
        int lastVisiblePosition = firstVisiblePosition + getVisibleCount();

        if (lastVisiblePosition - firstVisiblePosition > 0) {
            List<AHADRStock> visible = new ArrayList<>(lastVisiblePosition - firstVisiblePosition);
            for (int i = firstVisiblePosition; i < lastVisiblePosition && i < data.size(); i++) {
                visible.add(data.get(i));
            }
            List<ViewSimpleStock> stockCodes = createPushStockList(visible);

            registerPushing(stockCodes);
        }
    }

    /**
     * Looks the leg up by its getKey() and copies push fields only on a match; null legs and
     * unmatched keys are left as they are.
     */
    private void copy(ViewQuotation viewStock, Map<String, ? super KeyMark> quotationMap) {
        if (viewStock == null) {
            return;
        }
        ViewQuotation item = (ViewQuotation) quotationMap.get(viewStock.getKey());
        if (item != null) {
            viewStock.copyPush(item);
        }
    }

    /**
     * Mutates the adapter's own row objects, so the partial-change notify posted afterwards is
     * enough to show the new values.
     */
    private void handlerAHStockPushing(Map<String, ? super KeyMark> quotationMap) {
        List<AHADRStock> dataList = getRightAdapter().getList();
        for (AHADRStock stock : dataList) {
            copy(stock.mFirstStock, quotationMap);
            copy(stock.mSecondStock, quotationMap);
        }

        post(new AHStockQuoteTask(this, AHStockQuoteTask.TYPE_NOTIFY));
    }

    /**
     * A null or empty snapshot list is ignored; otherwise each snapshot becomes a ViewQuotation
     * and goes through the normal push-merge path.
     */
    private void handlePushSnapshots(List<DZQuotePushSnapshots> snapshotsList, int updateType) {
        if (snapshotsList != null && snapshotsList.size() != 0) {
            List<ViewQuotation> viewStockList = new ArrayList<>(snapshotsList.size());
            for (DZQuotePushSnapshots snapshots : snapshotsList) {
                ViewQuotation viewStock = ViewQuotation.Companion.create(snapshots);
                viewStockList.add(viewStock);
            }
            updatePushList(viewStockList);
        }
    }

    private void handleDataList(List<AHADRStock> aHADRStocks) {
        finishRefreshing();

        // The flag is captured before it is cleared, so updateList knows whether to append the
        // page or replace the list.
        boolean isAdd = isGettingMore;
        updateList(aHADRStocks, isAdd);
        isGettingMore = false;
        finishLoadingMore();

        // On a fresh load, the state is cleared now and set to success about 100 ms later by the
        // TYPE_LOADING_FINISH task. Push registration then follows the new first page. Appended
        // pages keep the existing registration.
        if (!isAdd) {
            setAllNoneState();
            post(new AHStockQuoteTask(this, AHStockQuoteTask.TYPE_LOADING_FINISH), 100);
            addPushWhileInitListView(aHADRStocks);
        } else {
            setSuccessState();
        }
    }

    private void handleEmptyList() {
        // A failed load-more keeps the rows already shown and only closes the footer; the empty
        // state is reserved for a fresh load.
        if (isGettingMore) {
            isGettingMore = false;
            finishLoadingMore();
            return;
        }
        setEmptyState();
        finishRefreshing();
    }

    private void handleError() {
        // As with an empty result, an error during load-more does not replace the list with the
        // error state.
        if (isGettingMore) {
            isGettingMore = false;
            finishLoadingMore();
            return;
        }
        setErrorState();
        finishRefreshing();
    }

    /**
     * Sort types 0, 34 and 35 each map to a dedicated presenter query; any other value uses the
     * default list query. Every query asks for COUNT rows from startPosition in direction mDesc.
     */
    private void request(int startPosition) {
        switch (mSortType) {
            case 0: {
                mPresenter.requestAHSymbolListByHKCodeSort(startPosition, COUNT, mDesc, this);
                break;
            }
            case 34: {
                mPresenter.requestAHSymbolListByHKStockSort(startPosition, COUNT, mDesc, this);
                break;
            }
            case 35: {
                mPresenter.requestAHSymbolListByAStockSort(startPosition, COUNT, mDesc, this);
                break;
            }
            default: {
                mPresenter.requestAHSymbolList(startPosition, COUNT, mDesc, this);
                break;
            }
        }
    }

    /**
     * The first page is requested before the loading state is shown, because the results come back
     * later through the handler.
     */
    private void setPresenter(AHPresenter presenter) {
        mPresenter = presenter;
        request(0);
        setLoadingState();
    }

    @Override
    public void registerPushing(List<ViewSimpleStock> codeList) {
        // Does nothing until initChildData has created mPushHelper. Otherwise it replaces the
        // previous subscription set with codeList.
        if (mPushHelper != null) {
            mPushHelper.clearAndRegister(codeList, QUOTE_PUSH);
        }
    }

    @Override
    public void afterCreatingTitleCell(TitleCell titleCell, int width, int cellViewWidth) {
        if (titleCell != null) {
            titleCell.setTextSizeSp(12f);
        }
    }

    @Override
    public LeftAdapter<AHADRStock> createLeftAdapter() {
        return new AbsSimpleLeftAdapter<AHADRStock>(getMyActivity(), this) {
            @Override
            public boolean handleConvertItemView(LeftAdapter.LeftViewHold holder, AHADRStock value) {
                // The left column names each row after its second leg only.
                ViewQuotation stock = value.mSecondStock;
                String stockName = TransferUtils.transferName(stock.getName(),
                        stock.getTraditionalName(), stock.getEnglishName());
                getHelper().handleItemView(holder.itemView, stockName,
                        stock.getCode(), Stocks.getMarkString(stock.getMarketId()),
                        stock.getSymbolFlag(), "");
                // Overrides only the left padding, to 10 dp; on a density-3 screen that is 30 px.
                int dp10 = UIUtils.dp2px(AHStockQuoteFragment.this.getContext(), 10f);
                holder.itemView.setPadding(dp10, holder.itemView.getPaddingTop(),
                        holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
                return true;
            }
        };
    }

    @Override
    public List<ViewSimpleStock> createPushStockList(List<AHADRStock> datas) {
        // Sized for two codes per row. A null leg is skipped, so the list can be shorter.
        List<ViewSimpleStock> stockList = new ArrayList<>(2 * datas.size());
        for (AHADRStock stock : datas) {
            if (stock.mFirstStock != null) {
                stockList.add(ViewSimpleStock.Companion.create(stock.mFirstStock.getMarketId(),
                        stock.mFirstStock.getCode()));
            }
            if (stock.mSecondStock != null) {
                stockList.add(ViewSimpleStock.Companion.create(stock.mSecondStock.getMarketId(),
                        stock.mSecondStock.getCode()));
            }
        }
        return stockList;
    }

    @Override
    public RightAdapter<AHADRStock> createRightAdapter() {
        return new AHDoubleCellRightAdapter(getMyActivity(), this);
    }

    @Override
    public int getFirstColumnWidth() {
        // 35% of the screen width, truncated; a 1080 px screen gives 378 px.
        return (int) (getScreenWidth() * 0.35f);
    }

    @Override
    public int getShowOtherColCount() {
        return 3;
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.ahstock_titles;
    }

    @Override
    public float getTitleTextSizeSp() {
        return 15f;
    }

    @Override
    public void initChildData() {
        setLoadMoreEnable(true);

        // setPresenter starts the first request with the default sort. The title cell is then
        // marked to match that initial sort type 33. Push setup comes last, so registerPushing
        // stays guarded until mPushHelper exists.
        setPresenter(new AHPresenter());
        setTitleCellBySortType(33, mDesc);

        post(new AHStockQuoteTask(this, AHStockQuoteTask.TYPE_INIT));

        mPushHelper = new PushHelper(GlobalConfig.INSTANCE.getQuoteUrl(), this,
                PushHelper.HK_MARKET, 1);
        mPushHelper.onCreate();
    }

    @Override
    public boolean needFirstTitleSort() {
        return true;
    }

    @Override
    public void onFragmentHidden(boolean isVisibleToUser) {
        super.onFragmentHidden(isVisibleToUser);
        if (mPushHelper != null) {
            mPushHelper.onFragmentHidden();
        }
    }

    @Override
    public void onFragmentShown(boolean isVisibleToUser) {
        super.onFragmentShown(isVisibleToUser);
        if (mPushHelper != null) {
            mPushHelper.onFragmentShown();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int first = getFirstVisiblePosition();
        int end = first + getVisibleCount();
        // Hands the visible range and the tapped position to the detail screen, tagged "AH".
        StockDetailActivity.start(getMyActivity(), parent, first, end, position, "AH");
    }

    @Override
    public void onLoadMore() {
        isGettingMore = true;
        // The offset is the number of rows already loaded; with 40 rows, this asks for rows 40 to
        // 59.
        request(getLineCount());
    }

    @Override
    public void onRefresh(RefreshAndLoadView pullToRefreshLayout) {
        isGettingMore = false;
        request(0);
    }

    @Override
    public void onSort(TitleCell cell, String desc, int textId) {
        // The header's text id becomes the sort type directly, so it must be one of the values
        // request recognises or the default query is used.
        mSortType = textId;
        // Only "D" means descending; any other string, including null, gives ascending.
        mDesc = "D".equals(desc) ? 1 : 0;
        scrollTop();
        request(0);
    }

    @Override
    public void onUpdateDataList(List<AHADRStock> list, int count, String errorMsg) {
        // The list is handed to handleDataList through the handler; count and errorMsg are not
        // passed on.
        getHandler().post(() -> runDataListUpdate(this, list));
    }

    @Override
    public void onUpdateEmptyList(String errorMsg) {
        getHandler().post(new AHStockQuoteTask(this, AHStockQuoteTask.TYPE_EMPTY_LIST));
    }

    @Override
    public void onUpdateError(int code, String errorMsg) {
        getHandler().post(new AHStockQuoteTask(this, AHStockQuoteTask.TYPE_ERROR));
    }

    @Override
    public void updatePushList(List<ViewQuotation> viewStockList) {
        // The pushed quotes are keyed into a map so that each row leg can be matched by copy.
        Map<String, ? super KeyMark> stockMap = TransferUtils.transferListToMap(viewStockList);
        handlerAHStockPushing(stockMap);
    }
}
