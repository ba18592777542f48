/*
 * Builds one of MarketQuotationViewModel's mutable LiveData objects on demand, with the result
 * class picked by an integer kind fixed at construction. invoke maps kinds 0 to 11 to one result
 * class each and sends every other value to the service-time class, so a given instance always
 * asks the view model for the same class.
 */
package com.velvono.quote;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initialiser for MarketQuotationViewModel's lazy LiveData fields, chosen by kind in the
 * order the fields are declared. Its numbering is independent of MarketQuotationResultPoster.
 */
public final class MarketQuotationLiveDataInitializer implements Function0 {
    /**
     * Read only in invoke; negative or out-of-range values are not rejected and fall through to
     * the default branch.
     */
    public final int kind;
    /**
     * Supplies the returned object through getMutableLiveData; nothing is cached here, so each
     * invoke repeats the lookup.
     */
    public final MarketQuotationViewModel viewModel;

    public MarketQuotationLiveDataInitializer(MarketQuotationViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    /**
     * Matches the raw Function0 signature, so callers must cast the returned Object to the
     * LiveData type they expect.
     */
    @Override
    public final Object invoke() {
        // For example, kind 7 yields the DerivativeResultAns LiveData, while kind 13 yields the
        // ServiceTimeResultAns one.
        switch (this.kind) {
            case 0:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.SymbolResultAns.class);
            case 1:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.IndexSymbolResultAns.class);
            case 2:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.SymbolRankingResultAns.class);
            case 3:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.BlockRankingResultAns.class);
            case 4:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.VolumeRateResultAns.class);
            case 5:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.SymbolExResultAns.class);
            case 6:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.DZQueryAhAdrResultAns.class);
            case 7:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.DerivativeResultAns.class);
            case 8:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.TickResultAns.class);
            case 9:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.ETFTypeResultAns.class);
            case 10:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.ETFListResultAns.class);
            case 11:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.DealStatsListResultAns.class);
            // Kind 12 and any unlisted kind produce the service-time LiveData.
            default:
                return this.viewModel.getMutableLiveData(MarketQuotationViewModel.ServiceTimeResultAns.class);
        }
    }
}
