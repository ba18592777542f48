/*
 * One object fills four callback roles for the chart fragment. It answers the tick-data helper's
 * previous-close and request-count queries, forwards signal period changes and passes broadcasts
 * on. Each method only delegates to the fragment, so all logic and state stay in the fragment's
 * own methods.
 */
package com.dz.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;

import com.velvono.common.BroadcastRegister;
import com.velvono.quote.chart.BSTickDataWrap;
import com.velvono.quote.chart.helper.SignalPeriodCallback;

public final class ChartFragmentCallbacks implements SignalPeriodCallback, BroadcastRegister.Callback, BSTickDataWrap.RequestCount, BSTickDataWrap.OnGetValueCallback {
    public final AbstractChartFragment fragment;

    public ChartFragmentCallbacks(AbstractChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public double getPrevClose(String stockCode) {
        return fragment.getTickPrevClose(stockCode);
    }

    @Override
    public int getRequestCount() {
        return fragment.getTickCountLimit();
    }

    @Override
    public void onPeriodChanged(String market, String code) {
        fragment.checkSignalDraw(market, code);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onReceiveImpl(context, intent);
    }
}
