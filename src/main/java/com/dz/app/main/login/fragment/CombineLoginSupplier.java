package com.dz.app.main.login.fragment;

import kotlin.jvm.functions.Function0;

/**
 * Lazy-value supplier for CombineLoginFragment with six methods. Kinds 0 to 4 pick them in order,
 * and any other value picks the sixth. Each invoke calls the method again.
 */
public final class CombineLoginSupplier implements Function0 {
    public final int kind;
    public final CombineLoginFragment fragment;

    public CombineLoginSupplier(CombineLoginFragment combineLoginFragment, int i) {
        this.kind = i;
        this.fragment = combineLoginFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CombineLoginFragment.firstLazyValue(this.fragment);
            case 1:
                return CombineLoginFragment.secondLazyValue(this.fragment);
            case 2:
                return CombineLoginFragment.thirdLazyValue(this.fragment);
            case 3:
                return CombineLoginFragment.fourthLazyValue(this.fragment);
            case 4:
                return CombineLoginFragment.fifthLazyValue(this.fragment);
            default:
                return CombineLoginFragment.sixthLazyValue(this.fragment);
        }
    }
}
