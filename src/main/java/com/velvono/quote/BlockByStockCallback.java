/*
 * Captures the arguments of one block-by-stock query. When the plugin answers through nextStep, it
 * hands them back to NewQuotationPresenter.onBlockByStockResult together with the response, result
 * code and message. All fields are final and set in the constructor, so each instance stands for
 * exactly one request and its retry count.
 */
package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.common.TCallback;
import com.velvono.quote.plugin.PluginQueryBlockByStockResp;

public final class BlockByStockCallback implements TCallback {
    public final NewQuotationPresenter presenter;
    public final IUpdatable updatable;
    public final int reqId;
    public final int market;
    public final int type;
    public final int level;
    public final int retryCount;
    public final String code;

    /**
     * The constructor order is (reqId, market, code, type, level, ..., retryCount), but the handler
     * receives type before code. Keep the field mapping in sync with both.
     */
    public BlockByStockCallback(NewQuotationPresenter presenter, int reqId, int market, String code, int type, int level, IUpdatable updatable, int retryCount) {
        this.presenter = presenter;
        this.updatable = updatable;
        this.reqId = reqId;
        this.market = market;
        this.type = type;
        this.code = code;
        this.level = level;
        this.retryCount = retryCount;
    }

    @Override
    public final void nextStep(Object data, int resultCode, String msg) {
        // data is cast to PluginQueryBlockByStockResp. A non-null object of another type throws
        // ClassCastException, while null passes through to the handler.
        this.presenter.onBlockByStockResult(this.updatable, this.reqId, this.market, this.type, this.code, this.level, this.retryCount, (PluginQueryBlockByStockResp) data, resultCode, msg);
    }
}
