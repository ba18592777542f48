/*
 * Observes LiveData for a ModifyServicePwdFragment; the kind fixed at construction picks which of
 * three fragment methods gets each change.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.entity.UserResItem;
import com.dz.app.main.service.viewmodel.Result;

// Routes an observed value to the ModifyServicePwdFragment handler selected by kind.
public final class ModifyServicePwdObserver implements Observer {
    public final int kind;
    public final ModifyServicePwdFragment owner;

    public ModifyServicePwdObserver(ModifyServicePwdFragment f, int kind) {
        this.kind = kind;
        this.owner = f;
    }

    @Override
    public final void onChanged(Object value) {
        // Any kind other than 0 or 1 treats the value as the verify-code result; a value of the
        // wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: this.owner.onModifyResult((Result) value); break;
            case 1: this.owner.onUserInfoLoaded((UserResItem) value); break;
            default: this.owner.onVerifyCodeResult((Result) value); break;
        }
    }
}
