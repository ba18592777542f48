package com.velvono.quote;

import kotlin.jvm.functions.Function0;

/**
 * Lazy factory for MarketQuotationViewModel state, chosen by kind. Its numbering is independent of
 * MarketQuotationDispatch4, where kind 2 means block list rather than fall rank.
 */
public final class MarketQuotationDispatch0 implements Function0 {
    public final int kind;
    public final MarketQuotationViewModel viewModel;

    public MarketQuotationDispatch0(MarketQuotationViewModel marketQuotationViewModel, int i) {
        this.kind = i;
        this.viewModel = marketQuotationViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MarketQuotationViewModel.createIndexList(this.viewModel);
            case 1:
                return MarketQuotationViewModel.createRiseRankList(this.viewModel);
            case 2:
                return MarketQuotationViewModel.createFallRankList(this.viewModel);
            case 3:
                return MarketQuotationViewModel.createTurnoverRankList(this.viewModel);
            case 4:
                return MarketQuotationViewModel.createAmplitudeRankList(this.viewModel);
            case 5:
                return MarketQuotationViewModel.createBlockList(this.viewModel);
            case 6:
                return MarketQuotationViewModel.createUpDownData(this.viewModel);
            case 7:
                return MarketQuotationViewModel.createHotStockList(this.viewModel);
            case 8:
                return MarketQuotationViewModel.createWarrantList(this.viewModel);
            case 9:
                return MarketQuotationViewModel.createEtfList(this.viewModel);
            case 10:
                return MarketQuotationViewModel.createAhStockList(this.viewModel);
            case 11:
                return MarketQuotationViewModel.createMarketStatus(this.viewModel);
            // Kind 12 and any unlisted kind produce the refresh state.
            default:
                return MarketQuotationViewModel.createRefreshState(this.viewModel);
        }
    }
}
