package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;
import com.dz.app.main.optional.entity.NewOptionalGroup;
import com.dz.app.main.optional.presenter.NewOptionalViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Function over OptionalFragment whose argument type follows mode. Modes 0 and default take a
 * BannerItem, 1 a NewOptionalGroup, 2 a SymbolResultAns, and 3 an Integer. A wrong type throws
 * ClassCastException; null passes through unchanged.
 */
public final class OptionalFunction
implements Function1 {
    public final int mode;
    public final OptionalFragment fragment;

    public OptionalFunction(OptionalFragment optionalFragment, int mode) {
        this.mode = mode;
        this.fragment = optionalFragment;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                return OptionalFragment.createViewModelsLambda2(this.fragment, (BannerItem)object);
            }
            case 1: {
                return OptionalFragment.handleSuccessLambda5(this.fragment, (NewOptionalGroup)object);
            }
            case 2: {
                return OptionalFragment.createViewModelsLambda1(this.fragment, (NewOptionalViewModel.SymbolResultAns)object);
            }
            case 3: {
                return OptionalFragment.createViewModelsLambda4(this.fragment, (Integer)object);
            }
            default: {
                return OptionalFragment.onViewCreatedLambda0(this.fragment, (BannerItem)object);
            }
        }
    }
}
