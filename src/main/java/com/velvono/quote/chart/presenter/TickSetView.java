package com.velvono.quote.chart.presenter;

import com.velvono.quote.entity.ViewTick;

import java.util.List;

/**
 * Receives the tick lists a {@link TickSetPresenter} loads; isDelay tells a delayed quote from a
 * real-time one.
 */
public interface TickSetView {
    void setPresenter(TickSetPresenter presenter);

    void onUpdateDataList(List<? extends ViewTick> list, int scrollTo, String tradeDay, boolean isDelay);

    void onUpdateEmptyList(String msg, boolean isDelay);

    void onUpdateError(int code, String msg, boolean isDelay);
}
