/*
 * Kotlin one-argument callback that hands a view-model result to the matching OptionFragment
 * method, chosen by the integer type set at construction. The result object is cast to the class
 * that method expects, such as an item list answer, an expiry date answer, a count, ratio or
 * symbol answer, a push-data map or an Integer call/put type. Each branch returns Unit.INSTANCE,
 * Kotlin's value for no result.
 */
package com.dz.app.main.market.hkstock.hkoption;

import com.velvono.quote.OptionViewModel;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
                optionFragment.onOptionItemsLoaded((OptionViewModel.OptionItemResultAns) result);
                return Unit.INSTANCE;
            // A null result here throws NullPointerException when the Integer is unboxed with
            // intValue.
            case 1:
                optionFragment.onCallPutTypeChanged(((Integer) result).intValue());
                return Unit.INSTANCE;
            case 2:
                optionFragment.onExpiringDateResult((OptionViewModel.ExpiringDateResultAns) result);
                return Unit.INSTANCE;
            case 3:
                optionFragment.onCallPutCountResult((OptionViewModel.CallPutCountResultAns) result);
                return Unit.INSTANCE;
            case 4:
                optionFragment.onCallPutRatioChanged((OptionViewModel.CallPutRatio) result);
                return Unit.INSTANCE;
            case 5:
                optionFragment.onOptionPushDataChanged((Map) result);
                return Unit.INSTANCE;
            default:
                optionFragment.onCallPutSymbolResult((OptionViewModel.CallPutSymbolResultAns) result);
                return Unit.INSTANCE;
        }
    }
}
