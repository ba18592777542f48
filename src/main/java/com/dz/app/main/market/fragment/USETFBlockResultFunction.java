/*
 * Function1 adapter for USETFBlockFragment observers. Kind 0 passes a block ranking result to
 * handleBlockRanking, any other kind passes a symbol ranking result to handleSymbolRanking, and
 * both return Unit.
 */
package com.dz.app.main.market.fragment;

import com.velvono.quote.MarketQuotationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class USETFBlockResultFunction implements Function1 {
    
    public final int kind;
    public final USETFBlockFragment fragment;
    
    public USETFBlockResultFunction(final USETFBlockFragment usetfBlockFragment, final int kind) {
        this.kind = kind;
        this.fragment = usetfBlockFragment;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // The argument is cast to the result type for the kind, so an observer wired with the
        // wrong kind fails with ClassCastException.
        switch (this.kind) {
            default: {
                this.fragment.handleSymbolRanking((MarketQuotationViewModel.SymbolRankingResultAns) o);
                return Unit.INSTANCE;
            }
            case 0: {
                this.fragment.handleBlockRanking((MarketQuotationViewModel.BlockRankingResultAns) o);
                return Unit.INSTANCE;
            }
        }
    }
}
