/*
 * Delivers query results to StockStateFragment as a Kotlin one-argument function. The
 * constructor's mode fixes both the handler and the type the value is cast to.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.main.search.SearchViewModel;
import com.dz.app.main.service.viewmodel.BodyResult;
import com.velvono.quote.MarketQuotationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StockStateResultCallback implements Function1 {
    public final int mode;
    public final StockStateFragment fragment;

    public StockStateResultCallback(StockStateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Mode 0 expects a block ranking answer, mode 1 a search answer, and any other mode a
        // BodyResult. Another type throws ClassCastException. Each branch returns Unit.INSTANCE
        // for Function1.
        switch (this.mode) {
            case 0:
                this.fragment.onBlockRankingResult((MarketQuotationViewModel.BlockRankingResultAns) obj);
                return Unit.INSTANCE;
            case 1:
                this.fragment.onSearchResult((SearchViewModel.SearchResultAns) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onFinanceResult((BodyResult) obj);
                return Unit.INSTANCE;
        }
    }
}
