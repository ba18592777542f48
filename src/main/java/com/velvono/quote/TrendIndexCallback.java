package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.common.TCallback;
import com.velvono.quote.plugin.PluginHotStockResp;
import com.velvono.quote.plugin.PluginQueryTrendIndexResp;

/**
 * Response callback for either trend-index or hot-stock requests. The constructor overload chosen
 * fixes kind.
 */
public final class TrendIndexCallback implements TCallback {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final IUpdatable updatable;
    public final int firstArg;
    public final int secondArg;
    public final String text;
    public final int thirdArg;

    /**
     * Kind 0 is chosen by the (int, int, int, String) parameter order.
     */
    public TrendIndexCallback(NewQuotationPresenter newQuotationPresenter, IUpdatable iUpdatable, int i, int i2, int i3, String str) {
        this.kind = 0;
        this.presenter = newQuotationPresenter;
        this.updatable = iUpdatable;
        this.firstArg = i;
        this.secondArg = i2;
        this.thirdArg = i3;
        this.text = str;
    }

    @Override
    public final void nextStep(Object obj, int i, String str) {
        switch (this.kind) {
            case 0:
                this.presenter.onTrendIndexResult(this.updatable, this.firstArg, this.secondArg, this.thirdArg, this.text, (PluginQueryTrendIndexResp) obj, i, str);
                return;
            default:
                // The hot-stock handler takes text before thirdArg, the reverse of the trend-index
                // handler.
                this.presenter.onHotStockResult(this.updatable, this.firstArg, this.secondArg, this.text, this.thirdArg, (PluginHotStockResp) obj, i, str);
                return;
        }
    }

    /**
     * Kind 1 is chosen by the (int, int, String, int) parameter order. Overload resolution depends
     * on where the String sits.
     */
    public TrendIndexCallback(NewQuotationPresenter newQuotationPresenter, IUpdatable iUpdatable, int i, int i2, String str, int i3) {
        this.kind = 1;
        this.presenter = newQuotationPresenter;
        this.updatable = iUpdatable;
        this.firstArg = i;
        this.secondArg = i2;
        this.text = str;
        this.thirdArg = i3;
    }
}
