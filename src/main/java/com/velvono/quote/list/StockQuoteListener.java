/*
 * Passes refresh and retry callbacks straight to the fragment; onRefresh hands on the item view
 * that triggered it, and onRetry calls the fragment's retry with no arguments.
 */
package com.velvono.quote.list;

import android.view.View;

import com.velvono.common.IRefresh;
import com.velvono.quote.LoadingHelper;

/**
 * 刷新和重试的监听类。
 *
 */
public final class StockQuoteListener implements IRefresh, LoadingHelper.OnRetryListener {

    public final StockQuoteFragment fragment;


    /**
     * 股票行情的刷新和重试的监听类。
     *
     * @param fragment 股票行情视图实现类。
     */
    public StockQuoteListener(StockQuoteFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh(View itemView) {
        fragment.onRefreshRequested(itemView);
    }


    @Override
    public void onRetry() {
        fragment.onRetry();
    }

}
