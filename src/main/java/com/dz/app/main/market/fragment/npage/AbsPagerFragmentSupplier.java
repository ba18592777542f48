/*
 * Supplies an AbsPagerFragment view model through a Kotlin Function0. Kind 0 calls the
 * stock-detail factory, 1 the chart factory, 2 the search factory and any other kind the market
 * factory.
 */
package com.dz.app.main.market.fragment.npage;

import kotlin.jvm.functions.Function0;

public final class AbsPagerFragmentSupplier implements Function0 {
    public final int kind;

    public final AbsPagerFragment fragment;

    public AbsPagerFragmentSupplier(AbsPagerFragment absPagerFragment, int kind) {
        this.kind = kind;
        this.fragment = absPagerFragment;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so each invoke calls the chosen factory again and returns
        // whatever it creates.
        switch (this.kind) {
            case 0:
                return this.fragment.createStockDetailViewModel();
            case 1:
                return this.fragment.createChartViewModel();
            case 2:
                return this.fragment.createSearchViewModel();
            default:
                return this.fragment.createMarketViewModel();
        }
    }
}
