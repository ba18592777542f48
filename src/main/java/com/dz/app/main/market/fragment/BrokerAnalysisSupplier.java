/*
 * Supplies one of two objects from a BrokerAnalysisFragment as a Kotlin no-argument function. Kind
 * 0 yields its broker model, and any other kind yields its adapter.
 */
package com.dz.app.main.market.fragment;

import kotlin.jvm.functions.Function0;

public final class BrokerAnalysisSupplier implements Function0 {
    
    public final int kind;
    public final BrokerAnalysisFragment fragment;
    
    public BrokerAnalysisSupplier(final BrokerAnalysisFragment brokerAnalysisFragment, final int kind) {
        this.kind = kind;
        this.fragment = brokerAnalysisFragment;
    }
    
    @Override
    public final Object invoke() {
        // The kind is final, so every invoke on one instance calls the same factory method again
        // and returns what that call builds.
        switch (this.kind) {
            default: {
                return this.fragment.createAdapter();
            }
            case 0: {
                return this.fragment.createBrokerModel();
            }
        }
    }
}
