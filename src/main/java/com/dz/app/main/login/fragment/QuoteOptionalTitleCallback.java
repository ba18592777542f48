package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Routes a title/checked callback to the QuoteOptionalTitleSettingFragment handler selected by kind.
public final class QuoteOptionalTitleCallback implements Function2 {
    /**
     * Kind 0 calls handleAddedCheckChanged. Any other value calls handleUnaddedCheckChanged.
     */
    public final int kind;
    public final QuoteOptionalTitleSettingFragment owner;

    public QuoteOptionalTitleCallback(QuoteOptionalTitleSettingFragment quoteOptionalTitleSettingFragment, int kind) {
        this.kind = kind;
        this.owner = quoteOptionalTitleSettingFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is unboxed, so a null or non-Boolean second argument throws before the handler runs.
        switch (this.kind) {
            case 0: this.owner.handleAddedCheckChanged((String) p1, ((Boolean) p2).booleanValue()); return Unit.INSTANCE;
            default: this.owner.handleUnaddedCheckChanged((String) p1, ((Boolean) p2).booleanValue()); return Unit.INSTANCE;
        }
    }
}
