/*
 * Carries a request's updatable, request id, second argument, retry count and text to the matching
 * NewQuotationPresenter result handler once the plugin replies through nextStep. The constructor
 * chosen fixes the kind. The one taking retryCount before text builds kind 0 (trend index), and
 * the one taking text last builds kind 1 (hot stocks).
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.common.TCallback;
import com.velvono.quote.plugin.PluginHotStockResp;
import com.velvono.quote.plugin.PluginQueryTrendIndexResp;

public final class TrendIndexCallback implements TCallback {
    public final int kind;
    public final NewQuotationPresenter presenter;
    public final IUpdatable updatable;
    public final int reqId;
    public final int secondArg;
    public final String text;
    public final int retryCount;

    public TrendIndexCallback(NewQuotationPresenter presenter, IUpdatable updatable, int reqId, int secondArg, int retryCount, String text) {
        this.kind = 0;
        this.presenter = presenter;
        this.updatable = updatable;
        this.reqId = reqId;
        this.secondArg = secondArg;
        this.retryCount = retryCount;
        this.text = text;
    }

    @Override
    public final void nextStep(Object data, int resultCode, String msg) {
        switch (this.kind) {
            case 0:
                // data is cast to PluginQueryTrendIndexResp, so a reply of the hot-stock type here
                // throws ClassCastException.
                this.presenter.onTrendIndexResult(this.updatable, this.reqId, this.secondArg, this.retryCount, this.text, (PluginQueryTrendIndexResp) data, resultCode, msg);
                return;
            default:
                // The hot-stock handler takes text before retryCount, the reverse of the trend-index
                // handler.
                this.presenter.onHotStockResult(this.updatable, this.reqId, this.secondArg, this.text, this.retryCount, (PluginHotStockResp) data, resultCode, msg);
                return;
        }
    }

    public TrendIndexCallback(NewQuotationPresenter presenter, IUpdatable updatable, int reqId, int secondArg, String text, int retryCount) {
        this.kind = 1;
        this.presenter = presenter;
        this.updatable = updatable;
        this.reqId = reqId;
        this.secondArg = secondArg;
        this.text = text;
        this.retryCount = retryCount;
    }
}
