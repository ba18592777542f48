package com.dz.app.main.login.fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplier for lazily produced TradeFragment values. Kinds 0 to 4 map to the first five methods,
 * and every other kind yields the sixth. A seventh method therefore needs its own case before
 * default.
 */
public final class TradeFragmentSupplier implements Function0 {
    public final int kind;
    public final TradeFragment fragment;

    public TradeFragmentSupplier(TradeFragment tradeFragment, int i) {
        this.kind = i;
        this.fragment = tradeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TradeFragment.firstLazyValue(this.fragment);
            case 1:
                return TradeFragment.secondLazyValue(this.fragment);
            case 2:
                return TradeFragment.thirdLazyValue(this.fragment);
            case 3:
                return TradeFragment.fourthLazyValue(this.fragment);
            case 4:
                return TradeFragment.fifthLazyValue(this.fragment);
            default:
                return TradeFragment.sixthLazyValue(this.fragment);
        }
    }
}
