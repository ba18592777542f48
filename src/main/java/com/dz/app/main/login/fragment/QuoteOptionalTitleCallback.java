package com.dz.app.main.login.fragment;

import kotlin.jvm.functions.Function2;

// Routes a title/checked callback to the QuoteOptionalTitleSettingFragment handler selected by kind.
public final class QuoteOptionalTitleCallback implements Function2 {
    /**
     * Kind 0 calls onTitleChecked. Any other value calls onColumnChecked.
     */
    public final int kind;
    public final QuoteOptionalTitleSettingFragment owner;

    public QuoteOptionalTitleCallback(QuoteOptionalTitleSettingFragment quoteOptionalTitleSettingFragment, int i2) {
        this.kind = i2;
        this.owner = quoteOptionalTitleSettingFragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is unboxed, so a null or non-Boolean second argument throws before the handler runs.
        switch (this.kind) {
            case 0: return QuoteOptionalTitleSettingFragment.onTitleChecked(this.owner, (String) p1, ((Boolean) p2).booleanValue());
            default: return QuoteOptionalTitleSettingFragment.onColumnChecked(this.owner, (String) p1, ((Boolean) p2).booleanValue());
        }
    }
}
