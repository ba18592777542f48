/*
 * Kotlin one-argument callback for OptionalEmptyFragment whose argument type depends on mode. Mode
 * 0 takes a recommend result, 1 a list of quotations, and any other value a fund Result. Each
 * branch returns Unit, and an argument of the wrong type throws ClassCastException.
 */
package com.dz.app.main.optional.fragment;

import com.dz.app.main.search.SearchViewModel;
import com.dz.app.main.service.viewmodel.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OptionalEmptyFunction
implements Function1 {
    public final int mode;
    public final OptionalEmptyFragment fragment;

    public OptionalEmptyFunction(int mode, OptionalEmptyFragment optionalEmptyFragment) {
        this.mode = mode;
        this.fragment = optionalEmptyFragment;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is cast on each call, so the mode must match the data source that this
        // function observes.
        switch (this.mode) {
            case 0: {
                this.fragment.onRecommendResult((SearchViewModel.RecommendResultAns)object);
                return Unit.INSTANCE;
            }
            case 1: {
                this.fragment.onQuotationsLoaded((List)object);
                return Unit.INSTANCE;
            }
            default: {
                this.fragment.onFundResult((Result)object);
                return Unit.INSTANCE;
            }
        }
    }
}
