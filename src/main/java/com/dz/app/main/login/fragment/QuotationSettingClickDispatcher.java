/*
 * Stands in for three click handlers of one QuotationSettingFragment; the kind fixed at
 * construction chooses the static handler, which gets the owner and the clicked view.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

// Routes a click to the QuotationSettingFragment handler selected by kind.
public final class QuotationSettingClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final QuotationSettingFragment owner;

    public QuotationSettingClickDispatcher(QuotationSettingFragment f, int i2) {
        this.kind = i2;
        this.owner = f;
    }

    @Override
    public final void onClick(View p1) {
        // Any kind other than 0 or 1 runs onResetClick.
        switch (this.kind) {
            case 0: QuotationSettingFragment.onColorSettingClick(this.owner, p1); break;
            case 1: QuotationSettingFragment.onRefreshSettingClick(this.owner, p1); break;
            default: QuotationSettingFragment.onResetClick(this.owner, p1); break;
        }
    }
}
