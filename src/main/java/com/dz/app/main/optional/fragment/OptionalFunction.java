package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;
import com.dz.app.main.optional.entity.NewOptionalGroup;
import com.dz.app.main.optional.presenter.NewOptionalViewModel;

import kotlin.Unit;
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
                this.fragment.onPopupBanner((BannerItem)object);
                return Unit.INSTANCE;
            }
            case 1: {
                this.fragment.switchGroupById(((NewOptionalGroup)object).getId());
                return Unit.INSTANCE;
            }
            case 2: {
                this.fragment.onHoldSymbolList((NewOptionalViewModel.SymbolResultAns)object);
                return Unit.INSTANCE;
            }
            case 3: {
                Integer page = (Integer)object;
                this.fragment.setNeedInterceptPush(page == null || page != 0);
                return Unit.INSTANCE;
            }
            default: {
                this.fragment.onMarqueeBanner((BannerItem)object);
                return Unit.INSTANCE;
            }
        }
    }
}
