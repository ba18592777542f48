/*
 * Shows a sortable ranking of stock quotes, loaded in pages of COUNT rows from a quotation
 * presenter and kept live by pushes for the rows that fit on screen. initChildData reads the
 * arguments, builds the sort Field and starts the push helper. When index is 0 the first load is
 * posted at once; otherwise it waits for the fragment to be shown, with hasGotData preventing a
 * repeat. The isGettingMore flag is set by load-more and cleared by every result path, and it
 * decides whether rows are appended and whether empty or error states appear.
 */
package com.dz.app.main.market.fragment;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.dispatch.CallbackDispatcher;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.entity.Field;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.quote.NewSimpleSymbolRightAdapter;
import com.dz.app.widget.quote.SimpleSymbolLeftAdapter;
import com.dz.common.BUtils;
import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.PushHelper;
import com.velvono.quote.QuotePush;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.quote.list.TitleCell;
import com.velvono.util.CommonUtils;
import com.velvono.widget.RefreshAndLoadView;

import dz.app.quote.bean.DZQuoteSnapshots;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking
 */
public class RankingStockQuoteFragment extends AbsBaseStockQuoteFragment<ViewQuotation> implements IUpdatable<ViewQuotation> {
    /**
     * This is the page size: each request asks for at most this many rows, starting at the given
     * offset.
     */
    private static final int COUNT = 20;

    /**
     * Read from the "type" argument. getInstance never sets that key, so fragments made there read
     * 0 from Bundle.getInt and load at once.
     */
    private int index;
    /**
     * True only between onLoadMore and the next result, empty or error callback. While it is true,
     * results are appended and empty or error responses leave the shown rows alone.
     */
    private boolean isGettingMore = false;
    /**
     * Holds the symbols to rank, taken from the "object" argument; initChildData replaces a
     * missing list with an empty one.
     */
    private List<SimpleStock> stocks = null;
    private Field mField;
    /**
     * The sort field used when no Params argument is given; with Params it takes getSortField().
     */
    private int sortTypeFromArgument = 2;

    private PushHelper mPushHelper = null;
    /**
     * The optional Params argument. Its sort field and direction seed mField, and when it is null
     * the direction defaults to 1.
     */
    private BaseStockRecyclerFragment.Params otherParams;

    @Override
    public LeftAdapter<ViewQuotation> createLeftAdapter() {
        Activity activity = getMyActivity();
        return new SimpleSymbolLeftAdapter(activity, this) {
            @Override
            public boolean handleConvertItemView(LeftAdapter.LeftViewHold holder, ViewQuotation obj) {
                // Keeps the base binding, then recolors the name and code text from the activity's
                // theme attributes.
                super.handleConvertItemView(holder, obj);
                TextView tv1 = holder.itemView.findViewById(R.id.center_title_id);
                TextView tv2 = holder.itemView.findViewById(R.id.code_id);
                tv1.setTextColor(BUtils.getColorByAttr(activity, R.attr.market_hk_hshk_list_item_name));
                tv2.setTextColor(BUtils.getColorByAttr(activity, R.attr.market_hk_hshk_list_item_code));
                return true;
            }
        };
    }

    @Override
    public RightAdapter<ViewQuotation> createRightAdapter() {
        return new NewSimpleSymbolRightAdapter(getMyActivity(), this) {
            @Override
            public void drawCell(Canvas canvas, int x, int y, int columnIndex, int rowIndex, Paint paint, ViewQuotation obj) {
                // Applies the configured app fonts to the paint for each cell.
                GlobalConfig.INSTANCE.setPaintFonts(mContext, paint);
            }
        };
    }

    @Override
    public void afterCreatingTitleCell(TitleCell cell, int column, int index) {
        super.afterCreatingTitleCell(cell, column, index);
    }

    @Override
    public List<ViewSimpleStock> createPushStockList(List<ViewQuotation> list) {
        // Besides building the push list, this requests symbol details for the same stocks, so
        // every call, load-more included, triggers a detail request.
        List<ViewSimpleStock> pushList = createPushStockListImpl(list);
        requestSymbolDetail(pushList);
        return pushList;
    }

    @Override
    public int getTitleStringArrayId() {
        return R.array.ranking_titles;
    }

    /**
     * list 请求成功返回给UI的list
     */
    private void addPushParameter(List<ViewQuotation> list, boolean isLoadMore) {
        /* 获取Push的数目 */
        int nowHeight = getScreenHeight();
        // Counts the rows that fit on screen; for example, 1920 px / 96 px = 20. A 35-row list
        // then pushes only rows 0 to 19. Load-more results are not re-registered, so pushes keep
        // tracking the first screen.
        int sizeOfScreen = nowHeight / getItemHeight();
        /* 实现Push逻辑 */
        List<ViewSimpleStock> pushList = createPushStockList(list.size() > sizeOfScreen ? list.subList(0, sizeOfScreen) : list);

        /* 没有加载更多时初始化 */
        if (!isLoadMore && pushList != null && !pushList.isEmpty())
            registerPushing(pushList);
    }

    @Override
    public void initChildData() {
        // The arguments must be read before setPresenter, which builds mField from
        // sortTypeFromArgument and otherParams.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("type");
            otherParams = bundle.getParcelable("arg");
            if (otherParams != null) {
                sortTypeFromArgument = otherParams.getSortField();
            }
            stocks = bundle.getParcelableArrayList("object");
        }
        setPresenter();
        // Pushes registered later go through this helper with the PUSH callback.
        mPushHelper = new PushHelper(GlobalConfig.INSTANCE.getQuoteUrl(), this, PushHelper.QUOTE_LIST, 1);
        mPushHelper.onCreate();
        if (stocks == null)
            stocks = new ArrayList<>();
    }

    @Override
    public int getTitleGravity() {
        return Gravity.END | Gravity.CENTER_VERTICAL;
    }

    public static RankingStockQuoteFragment getInstance(ArrayList<SimpleStock> stocks, BaseStockRecyclerFragment.Params other) {
        return getInstance(stocks, other, new RankingStockQuoteFragment());
    }

    /**
     * Stores stocks under "object" and Params under "arg", but nothing under "type". A null
     * fragment is replaced by a new instance.
     */
    public static RankingStockQuoteFragment getInstance(ArrayList<SimpleStock> stocks, BaseStockRecyclerFragment.Params other, RankingStockQuoteFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("object", stocks);
        bundle.putParcelable("arg", other);
        if (fragment == null)
            fragment = new RankingStockQuoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPresenter() {
        // The sort direction comes from Params, or 1 when there are none, and the title cell is
        // set to show the same sort.
        mField = new Field(sortTypeFromArgument, otherParams == null ? 1 : otherParams.getDesc());
        setTitleCellBySortType(mField.getSortType(), mField.getDesc());
        // Index 0 posts the first load and sets hasGotData, so a later onFragmentShown does not
        // request again.
        if (index == 0) {
            hasGotData = true;
            getHandler().post(new RankingStockQuoteRunnable(this, 0));
        }
    }

    /**
     * Set by setPresenter or the first shown request and never cleared, so once true, visibility
     * changes never trigger a request.
     */
    private boolean hasGotData = false;

    @Override
    public void onFragmentShown(boolean isVisible) {
        // Posting defers the visibility check to the handler; requestWhenShown forwards to
        // doRequestWhenShown.
        getHandler().post(() -> requestWhenShown(this, isVisible));
    }

    private void doRequestWhenShown(boolean isVisible) {
        // Only the first visible call without data requests. For example, show, hide, show gives a
        // single request.
        if (isVisible && !hasGotData) {
            hasGotData = true;
            request(0, mField);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Passes the visible window together with the tapped position; for example, a first
            // visible row of 10 with 8 rows visible gives 10 to 18. Any failure becomes a toast
            // with the exception text instead of propagating.
            int addPos = getFirstVisiblePosition();
            int sizeVisible = getVisibleCount();
            StockDetailActivity.start(getContext(), parent, addPos, addPos + sizeVisible, position, "");
        } catch (Exception e) {
            CommonUtils.toast(getContext(), "error:" + e.toString());
        }
    }

    //item 调整回调
    @Override
    public void onSort(TitleCell titleCell, String sortType, int sort) {
        // Only "D" gives desc 1; any other value, null included, gives 0. sort == -1 maps to sort
        // type 0.
        mField.setDesc("D".equals(sortType) ? 1 : 0);
        mField.setSortType(sort == -1 ? 0 : sort);
        // Scrolls to the top and requests from offset 0, which also shows the loading state, so
        // the re-sorted first page replaces the list.
        scrollTop();
        request(0, mField);
    }

    //新接口回调
    @Override
    public void onUpdateDataList(final List<ViewQuotation> list, int code, String msg) {
        // The list is not applied inside the callback; it is posted to the handler in a
        // CallbackDispatcher with code 26.
        getHandler().post(new CallbackDispatcher(this, list, 26));
    }

    //空数据回调
    @Override
    public void onUpdateEmptyList(String desc) {
        // An empty load-more keeps the current rows, and only a first load or refresh shows the
        // empty state. In both cases the flag is cleared for the next request.
        if (!isGettingMore)
            setEmptyState();
        isGettingMore = false;
    }

    //错误回调
    @Override
    public void onUpdateError(int code, String msg) {
        // Follows the same rule as the empty callback: the error state is shown only for a request
        // that was not a load-more.
        if (!isGettingMore)
            setErrorState();
        isGettingMore = false;
    }

    private void request(int start, Field field) {
        // Only a first-page request shows the loading state; a load-more keeps the current rows
        // visible.
        if (start == 0)
            setLoadingState();
        // Each request uses a new presenter. The hashCode string tags the request,
        // Stocks.getSortFieldBy maps the sort type, and this fragment receives the callbacks.
        NewQuotationPresenter presenter =
                new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl());
        presenter.requestSymbolRankingListNew(
                stocks, hashCode() + "", Stocks.getSortFieldBy(field.getSortType()),
                start, COUNT, field.getDesc(), 1, this);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        isGettingMore = true;
        // The next page starts at the current row count. For example, 40 loaded rows ask for rows
        // from 40 onward, at most COUNT of them.
        request(getLineCount(), mField);
    }

    //刷新
    @Override
    public void onRefresh(RefreshAndLoadView view) {
        // Clears the flag so the result replaces the list instead of being appended.
        isGettingMore = false;
        request(0, mField);
    }

    @Override
    public void registerPushing(List<ViewSimpleStock> list) {
        // clearAndRegister replaces any earlier subscription, with PUSH as the callback.
        mPushHelper.clearAndRegister(list, PUSH);
    }

    @Override
    public void updatePushList(List<ViewQuotation> list) {
        // Pushes are dropped, not queued, while rows scroll sideways or while pushes are
        // intercepted.
        if (!isLeftRightScrolling() && !isNeedInterceptPush()) {
            handleSymbolPushing(list, getRightAdapter());
        }
    }

    /**
     * Kind 1 routes pushes to applyPushedQuotations. As a field initializer, it is set during
     * construction, before any push registration.
     */
    private final QuotePush PUSH = new QuotePushDispatcher(this, 1);

    /**
     * Static bridges to the private methods below, used by helper classes such as
     * QuotePushDispatcher and by the posted lambda in onFragmentShown.
     */
    public static void requestInitialData(RankingStockQuoteFragment fragment) {
        fragment.doRequestInitial();
    }

    public static void requestWhenShown(RankingStockQuoteFragment fragment, boolean flag) {
        fragment.doRequestWhenShown(flag);
    }

    public static void applyUpdatedDataList(RankingStockQuoteFragment fragment, List list) {
        fragment.doApplyUpdatedDataList(list);
    }

    public static void applyPushedQuotations(RankingStockQuoteFragment fragment, List items, int page) {
        fragment.doApplyPushedQuotations(items, page);
    }

    private void doApplyUpdatedDataList(List items) {
        // The flag is saved before being cleared. updateList and addPushParameter still see it,
        // and the saved copy picks the final state.
        boolean b = isGettingMore;
        updateList(items, isGettingMore);
        addPushParameter(items, isGettingMore);
        finishLoadingMore();
        isGettingMore = false;
        // After a first load or refresh, the state is set to all-none and a follow-up task is
        // posted after 100 ms; a load-more just sets success.
        if (!b) {
            setAllNoneState();
            post(new RankingStockQuoteRunnable(this, 1), 100);
        } else
            setSuccessState();
    }

    private void doRequestInitial() {
        request(0, mField);
    }

    private void doApplyPushedQuotations(List items, int page) {
        // Null or empty pushes are ignored. Each item must be a DZQuoteSnapshots, and it is
        // converted to ViewQuotation before updatePushList applies the scroll filter.
        if (items != null && items.size() != 0) {
            List<ViewQuotation> list = new ArrayList<>(items.size());
            for (int i = 0; i < items.size(); i++)
                list.add(ViewQuotation.Companion.create((DZQuoteSnapshots) items.get(i)));
            updatePushList(list);
        }
    }

}
