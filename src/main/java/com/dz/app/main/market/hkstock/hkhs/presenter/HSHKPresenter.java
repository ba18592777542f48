/*
 * Loads ranking pages of quotations and relays the results to an IUpdatable. The constructor fixes
 * the symbol used by the paged request. That request goes through a PresenterTask in mode 0, which
 * calls back into requestRankingPage, while the stock-specific request builds its own Runnable.
 * Both paths end in NewQuotationPresenter.requestSymbolRankingListNew, with a wrapper from
 * getListener that routes data, empty and error callbacks to a BridgeListener passed in or else to
 * the constructor's listener.
 */
package com.dz.app.main.market.hkstock.hkhs.presenter;

import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.manager.GlobalConfig;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;
import com.velvono.common.IUpdatable;
import com.velvono.quote.Fields;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class HSHKPresenter implements BasePresenter {

    /**
     * Page size for requestRankingPage; the other overload takes its count from the caller.
     */
    private static final int COUNT = 20;
    private final IUpdatable<ViewQuotation> mListener;
    private final List<SimpleStock> mStocks;

    public HSHKPresenter(SimpleStock stock, IUpdatable<ViewQuotation> listener) {
        mListener = listener;
        mStocks = new ArrayList<>(4);
        // A null stock is replaced by SimpleStock.EMPTY, so the request list always holds one
        // entry.
        mStocks.add(stock == null ? SimpleStock.EMPTY : stock);
    }

    /**
     * Chooses the target at callback time: the given bridge listener when non-null, otherwise
     * mListener. If both are null, the callback is dropped.
     */
    private IUpdatable<ViewQuotation> getListener(final BridgeListener listener) {
        return new IUpdatable<ViewQuotation>() {
            @Override
            public void onUpdateDataList(List<ViewQuotation> dataList, int code, String message) {
                IUpdatable<ViewQuotation> updatable = listener != null ? listener : mListener;
                if (updatable != null) {
                    updatable.onUpdateDataList(dataList, code, message);
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
                IUpdatable<ViewQuotation> updatable = listener != null ? listener : mListener;
                if (updatable != null) {
                    updatable.onUpdateEmptyList(message);
                }
            }

            @Override
            public void onUpdateError(int code, String message) {
                IUpdatable<ViewQuotation> updatable = listener != null ? listener : mListener;
                if (updatable != null) {
                    updatable.onUpdateError(code, message);
                }
            }
        };
    }

    /**
     * Run from PresenterTask; fetches COUNT rows from start, sorted by the field
     * Stocks.getSortFieldBy returns for type.
     */
    void requestRankingPage(String source, int type, int start, int order) {
        new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl())
            .requestSymbolRankingListNew(mStocks, source, Stocks.getSortFieldBy(type), start, COUNT, order,
                1, getListener(null));
    }

    /**
     * 请求加载更多的排行数据
     */
    public void requestMoreSymbolRankingList(String source, int start, int type, int order) {
        // Negative starts are clamped, e.g. -5 becomes 0.
        start = start < 0 ? 0 : start;
        // Mode 0 makes the task call requestRankingPage on this presenter.
        ThreadUtils.requestSync(new PresenterTask(source, type, start, order, 0, this));
    }

    /**
     * 请求加载更多的排行数据
     */
    public void requestMoreSymbolRankingList(ViewSimpleStock stock, int start, int count, int type, int order,
        final BridgeListener listener) {
        start = start < 0 ? 0 : start;
        // start is reassigned above, so the anonymous Runnable needs this effectively final copy.
        final int sort = start;
        final ArrayList<ViewSimpleStock> list = new ArrayList<>(1);
        list.add(stock);
        ThreadUtils.requestSync(new Runnable() {
            @Override
            public void run() {
                // Unlike requestRankingPage, this uses the BASE_SNAPSHOTS fields, the fixed source
                // hshk_ranking and the caller's count, with the one given stock as the list.
                new NewQuotationPresenter(GlobalConfig.INSTANCE.getQuoteUrl().getUrl())
                    .requestSymbolRankingListNew(list, Fields.helper.getBASE_SNAPSHOTS(),
                        "hshk_ranking", Stocks.getSortFieldBy(type), sort, count, order,
                        getListener(listener));
            }
        });
    }

    /**
     * Lets one object serve both as this presenter's view and as the receiver of ranking data.
     */
    public interface BridgeListener extends BaseView<HSHKPresenter>, IUpdatable<ViewQuotation> {
    }
}
