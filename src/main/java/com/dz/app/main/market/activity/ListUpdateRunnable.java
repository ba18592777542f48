/*
 * Deferred call that delivers a string or a list, plus a key and a position, to one of seven
 * targets chosen by kind. Both constructors fill the same fields, so data holds either a String or
 * a List. Each kind must therefore be paired with the matching constructor and target type.
 */
package com.dz.app.main.market.activity;

import com.dz.app.main.market.fragment.page.TradeEntrustHistoryInStockFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKStockListFragment;
import com.dz.app.main.market.hkstock.hkoption.HKOptionHelper;
import com.dz.app.main.trade.deal.fragment.TradeTodayDealFragment;
import com.dz.app.main.trade.entrust.fragment.TradeEntrustFragment;
import com.velvono.quote.chart.presenter.StockBigChartManager;

import java.util.List;

public final class ListUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final String key;
    public final Object data;
    public final int position;

    /**
     * String form, used by kinds 0 and 5, which cast data to String.
     */
    public ListUpdateRunnable(Object target, String key, String text, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        data = text;
        this.position = position;
    }

    /**
     * List form, used by kinds 1 to 4 and by the default branch, which cast data to List. Its
     * argument order differs from the string form.
     */
    public ListUpdateRunnable(Object target, List list, int position, String key, int kind) {
        this.kind = kind;
        this.target = target;
        data = list;
        this.position = position;
        this.key = key;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AbsCommonDetailActivity) target).handlePriceChanged(key, (String) data, position);
                break;

            case 1:
                ((TradeEntrustHistoryInStockFragment) target).onUpdateDataList((List) data, position, key);
                break;

            case 2:
                ((NewHSHKStockListFragment) target).onUpdateDataList((List) data, position, key);
                break;

            case 3:
                ((HKOptionHelper) target).retryCallPutClicked(key, (List) data, position);
                break;

            case 4:
                ((TradeEntrustFragment) target).onUpdateDataList((List) data, position, key);
                break;

            case 5:
                ((StockBigChartManager) target).fetchOneDayUSTrendInThread(key, (String) data, position - 1);
                break;

            default:
                ((TradeTodayDealFragment) target).onUpdateDataList((List) data, position, key);
                break;
        }
    }
}
