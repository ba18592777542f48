package com.dz.app.main.market.hkstock.hkoption;

import com.velvono.quote.OptionViewModel;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Sends a result to an OptionFragment handler chosen by type, values 0-5. Any other type goes to
 * the call/put symbol handler. The result is cast to that handler's type, so a mismatch throws
 * ClassCastException.
 */
public final class OptionResultFunction implements Function1 {
    public final int type;
    public final OptionFragment fragment;

    public OptionResultFunction(OptionFragment optionFragment, int type) {
        this.type = type;
        this.fragment = optionFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        int currentType = this.type;
        OptionFragment optionFragment = this.fragment;
        switch (currentType) {
            case 0:
                return OptionFragment.onOptionItemsLoaded(optionFragment, (OptionViewModel.OptionItemResultAns) result);
            case 1:
                // The Integer is unboxed, so a null result throws NullPointerException.
                return OptionFragment.onCallPutTypeChanged(optionFragment, ((Integer) result).intValue());
            case 2:
                return OptionFragment.onExpiringDateResult(optionFragment, (OptionViewModel.ExpiringDateResultAns) result);
            case 3:
                return OptionFragment.onCallPutCountResult(optionFragment, (OptionViewModel.CallPutCountResultAns) result);
            case 4:
                return OptionFragment.onCallPutRatioChanged(optionFragment, (OptionViewModel.CallPutRatio) result);
            case 5:
                return OptionFragment.onOptionPushDataChanged(optionFragment, (Map) result);
            default:
                return OptionFragment.onCallPutSymbolResult(optionFragment, (OptionViewModel.CallPutSymbolResultAns) result);
        }
    }
}
