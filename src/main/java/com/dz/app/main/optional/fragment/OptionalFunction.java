package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;
import com.dz.app.main.optional.entity.NewOptionalGroup;
import com.dz.app.main.optional.presenter.NewOptionalViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function over OptionalFragment whose argument type follows mode. Modes 0 and default take a
 * BannerItem, 1 a NewOptionalGroup, 2 a SymbolResultAns, and 3 an Integer. A wrong type throws
 * ClassCastException. Mode 0 is the popup banner observer and the default the marquee banner
 * observer; 1 switches to the group picked in the dropdown, 2 shows the hold list result, and 3
 * blocks pushes off the first market page.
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
                this.fragment.setNeedInterceptPush((Integer)object != 0);
                return Unit.INSTANCE;
            }
            default: {
                this.fragment.onMarqueeBanner((BannerItem)object);
                return Unit.INSTANCE;
            }
        }
    }
}
