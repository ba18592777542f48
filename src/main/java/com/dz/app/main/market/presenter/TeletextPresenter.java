/*
 * Fetches the broker queue of one stock and reports it to the ITeletextView given at construction.
 * requestBrokerList schedules the request through ThreadUtils.requestSync via the static relay.
 * The reply handler forwards the first queue, or reports an empty or failed result tagged with
 * ERR_BROKER, and drops everything when the view is null.
 */
package com.dz.app.main.market.presenter;

import com.dz.app.base.SimpleStock;
import com.dz.app.manager.GlobalConfig;
import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewBrokerQueue;
import com.velvono.util.ThreadUtils;

import java.util.List;

public class TeletextPresenter implements QuotationContract.ITeletextPresenter {
    /**
     * Identifies broker requests in the empty and error reports sent to the view.
     */
    public static final int ERR_BROKER = 2;

    private final QuotationContract.ITeletextView mListener;

    public TeletextPresenter(QuotationContract.ITeletextView listener) {
        mListener = listener;
    }

    public static void runBrokerQueueRequest(TeletextPresenter presenter, SimpleStock symbol) {
        presenter.requestBrokerQueue(symbol);
    }

    @Override
    public void requestBrokerList(SimpleStock symbol, int marketId) {
        // marketId is not used. The request runs as a background task.
        ThreadUtils.requestSync(() -> runBrokerQueueRequest(this, symbol));
    }

    private void requestBrokerQueue(SimpleStock symbol) {
        String quoteUrl = GlobalConfig.INSTANCE.getQuoteUrl().getUrl();
        NewQuotationPresenter presenter = new NewQuotationPresenter(quoteUrl);

        // The stock's key serves as the request tag.
        presenter.requestBrokerQueue(symbol.getKey(), symbol, new IUpdatable<ViewBrokerQueue>() {
            @Override
            public void onUpdateDataList(List<ViewBrokerQueue> viewBrokerQueues, int code, String msg) {
                // An empty data list is ignored rather than indexed, and only the first queue is
                // forwarded.
                if (mListener != null && viewBrokerQueues.size() > 0) {
                    mListener.onUpdateBrokerDataList(viewBrokerQueues.get(0));
                }
            }

            @Override
            public void onUpdateEmptyList(String s) {
                if (mListener != null) {
                    mListener.onUpdateEmpty(ERR_BROKER);
                }
            }

            @Override
            public void onUpdateError(int errCode, String s) {
                if (mListener != null) {
                    mListener.onUpdateError(ERR_BROKER, errCode, s);
                }
            }
        }, 3);
    }
    /**
     * Static accessor for the view given to the constructor.
     */
    public static QuotationContract.ITeletextView getListener(TeletextPresenter instance) {
        return instance.mListener;
    }

}
