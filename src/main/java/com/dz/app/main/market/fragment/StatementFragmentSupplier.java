/*
 * Function0 that supplies one of a StatementFragment's view models through its static accessors.
 * Kind 0 gives the Bc view model, and any other kind gives the Pdf one.
 */
package com.dz.app.main.market.fragment;

import kotlin.jvm.functions.Function0;

public final class StatementFragmentSupplier implements Function0 {
    
    public final int kind;
    public final StatementFragment fragment;
    
    public StatementFragmentSupplier(final StatementFragment statementFragment, final int kind) {
        this.kind = kind;
        this.fragment = statementFragment;
    }
    
    @Override
    public final Object invoke() {
        // Each invoke calls the accessor again, and nothing is cached in this class.
        switch (this.kind) {
            default: {
                return StatementFragment.obtainPdfViewModel(fragment);
            }
            case 0: {
                return StatementFragment.obtainBcViewModel(fragment);
            }
        }
    }
}
