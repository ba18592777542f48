package com.velvono.quote;

import com.velvono.common.IUpdatable;
import com.velvono.common.TCallback;
import com.velvono.quote.plugin.PluginQueryBlockByStockResp;

/**
 * Carries request context into the block-by-stock result handler.
 */
public final class BlockByStockCallback implements TCallback {
    public final NewQuotationPresenter presenter;
    public final IUpdatable updatable;
    public final int firstArg;
    public final int secondArg;
    public final int thirdArg;
    public final int fourthArg;
    public final int fifthArg;
    public final String text;

    /**
     * The constructor order is (i, i2, str, i3, i4, ..., i5), but the handler receives thirdArg
     * before text. Keep the field mapping in sync with both.
     */
    public BlockByStockCallback(NewQuotationPresenter newQuotationPresenter, int i, int i2, String str, int i3, int i4, IUpdatable iUpdatable, int i5) {
        this.presenter = newQuotationPresenter;
        this.updatable = iUpdatable;
        this.firstArg = i;
        this.secondArg = i2;
        this.thirdArg = i3;
        this.text = str;
        this.fourthArg = i4;
        this.fifthArg = i5;
    }

    @Override
    public final void nextStep(Object obj, int i, String str) {
        // The payload must be a PluginQueryBlockByStockResp, otherwise a ClassCastException is
        // thrown.
        this.presenter.onBlockByStockResult(this.updatable, this.firstArg, this.secondArg, this.thirdArg, this.text, this.fourthArg, this.fifthArg, (PluginQueryBlockByStockResp) obj, i, str);
    }
}
