/*
 * Routes a click to one of two ChildWarrantCBBCFragment actions, picked by the kind fixed at
 * construction: kind 0 calls onSearchClicked, and every other kind calls onTrendClicked.
 */
package com.dz.app.main.market.hkstock.warrant;

import android.view.View;

public final class ChildWarrantClickListener implements View.OnClickListener {
    public final ChildWarrantCBBCFragment fragment;
    public final int kind;

    public ChildWarrantClickListener(ChildWarrantCBBCFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.fragment.onSearchClicked();
                return;
            }
            default: {
                this.fragment.onTrendClicked();
            }
        }
    }
}
