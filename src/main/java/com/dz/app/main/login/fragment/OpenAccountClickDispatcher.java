package com.dz.app.main.login.fragment;

import android.view.View;

// Routes a click to the OpenAccountFragment handler selected by kind.
public final class OpenAccountClickDispatcher implements View.OnClickListener {
    /**
     * Only kind 0 calls onOpenAccountClick. Every other value, negatives included, calls
     * onToLoginClick.
     */
    public final int kind;
    public final OpenAccountFragment owner;

    public OpenAccountClickDispatcher(OpenAccountFragment f, int kind) {
        this.kind = kind;
        this.owner = f;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: this.owner.onOpenAccountClick(view); break;
            default: this.owner.onToLoginClick(view); break;
        }
    }
}
