package com.dz.app.main.optional.fragment;

import com.dz.app.entity.BannerItem;
import com.velvono.quote.list.StockQuoteFragment;
import com.velvono.widget.IndexCardView;

import java.util.List;

/**
 * Runnable whose target and param2 change roles with mode. Modes 0 and 1 take an OptionalFragment
 * with a BannerItem (banner text dialog) or a List (group titles). Mode 2 swaps the roles: target
 * is the List and param2 the OptionalListEditFragment (local delete). Mode 3 and default take a
 * StockQuoteFragment (list update) or an IndexCardView (push list), each with a List.
 */
public final class ParamRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean param1;
    public final Object param2;

    /**
     * param2 comes before param1 in this constructor.
     */
    public ParamRunnable(Object target, int mode, Object param2, boolean param1) {
        this.mode = mode;
        this.target = target;
        this.param2 = param2;
        this.param1 = param1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ((OptionalFragment)this.target).showBannerTextDialog((BannerItem)this.param2, this.param1);
                return;
            }
            case 1: {
                ((OptionalFragment)this.target).handlerOptionalGroupTitle((List)this.param2, this.param1);
                return;
            }
            case 2: {
                ((OptionalListEditFragment)this.param2).applyLocaleDelete((List)this.target, this.param1);
                return;
            }
            case 3: {
                ((StockQuoteFragment)this.target).updateList((List)this.param2, this.param1);
                return;
            }
            default: {
                ((IndexCardView)this.target).applyPushList((List)this.param2, this.param1);
                return;
            }
        }
    }
}
