/*
 * Routes a click to a NewUSQuotationFragment with the clicked view. Kind 0 calls
 * dispatchLayoutClick and any other kind calls dispatchInitFragmentsClick; unlike some sibling
 * listeners, the constructor takes kind first.
 */
package com.dz.app.main.market.fragment;

import android.view.View;

public final class NewUSQuotationClickListener implements View.OnClickListener {
    public final int kind;

    public final NewUSQuotationFragment fragment;

    public NewUSQuotationClickListener(int kind, NewUSQuotationFragment newUSQuotationFragment) {
        this.kind = kind;
        this.fragment = newUSQuotationFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.dispatchLayoutClick(view);
                return;
            default:
                this.fragment.dispatchInitFragmentsClick(view);
                return;
        }
    }
}
