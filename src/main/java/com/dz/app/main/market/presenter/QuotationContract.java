/*
 * Groups the presenter and view interfaces of the quotation screens with a set of listener
 * callbacks. IPagerDetailPresenter and IPagerDetailView pair up for a pager detail screen, where
 * the presenter pushes up/down counts, symbol quotations and an index quotation into the view.
 * ITeletextPresenter and ITeletextView do the same for broker queue data. SimpleTeletextView
 * implements every ITeletextView method with an empty body.
 */
package com.dz.app.main.market.presenter;

import android.content.Context;

import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;
import com.velvono.quote.entity.ViewBrokerQueue;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewUpDownEven;

import java.util.List;

public interface QuotationContract {

    interface IPagerDetailPresenter extends BasePresenter {
        void requestBlockUpDown(int symbolMarket, String blockCode);

        void requestIndexQuotation(SimpleStock symbol);

        void requestMarketUpDown(int market, String quoteUpDownUrl);

        /**
         * PagerDetailPresenter forwards this boolean unchanged to its symbol detail request.
         */
        void requestSymbolQuotation(SimpleStock symbol, boolean requestFriday);
    }

    interface IPagerDetailView extends BaseView<IPagerDetailPresenter> {
        void updateMarketUpDown(ViewUpDownEven marketUpDown);

        void updateSymbolQuotation(List<ViewQuotation> symbolQuotation);

        /**
         * PagerDetailPresenter calls this with the first quotation of a non-null reply, and only
         * for index or block markets.
         */
        void updateIndexQuotation(ViewQuotation indexQuotation);

        Context getViewContext();
    }

    interface ITeletextView extends BaseView<ITeletextPresenter> {
        /**
         * TeletextPresenter passes its ERR_BROKER code as type, both here and in onUpdateError.
         */
        void onUpdateEmpty(int type);

        void onUpdateError(int type, int errorCode, String message);

        void onUpdateBrokerDataList(ViewBrokerQueue ViewBrokerQueue);

    }

    interface ITeletextPresenter extends BasePresenter {
        void requestBrokerList(SimpleStock stock, int type);
    }

    /**
     * Every method is empty, so an instance accepts presenter and data calls and discards them.
     */
    class SimpleTeletextView implements QuotationContract.ITeletextView {
        @Override
        public void setPresenter(ITeletextPresenter presenter) {

        }

        @Override
        public void onUpdateEmpty(int errorCode) {

        }

        @Override
        public void onUpdateError(int type, int errorCode, String message) {

        }

        @Override
        public void onUpdateBrokerDataList(ViewBrokerQueue dataList) {

        }
    }

    /******************************************************************************
     *
     * Listener area
     *
     ******************************************************************************/
    interface OnChangePctTriggerListener {
        void onStockCodeTriggered(String stockCode);

        void onChangePctTriggered(String symbol, String period, int historyType);
    }


    interface OnPushTriggerListener {
        void onPushTriggered(ViewQuotation viewQuotation);
    }

    interface OnChartCircleClickListener {
        boolean isUsTickTimerOpen();

        void onKlineClicked(BaseStock stock, int marketId, int timer);

        void onTrendClicked(BaseStock stock, int marketId);

        void onUsTickTimerOpen(BaseStock stock, int marketId);
    }

    interface OnDataProviderListener {
        int getQuotaState();
    }


}
