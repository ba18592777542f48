/*
 * Zero-argument callbacks for CombineLoginFragment. Kinds 0 and 1 return what the fragment
 * produces (a new login view model, the SMS code request). Kinds 2 to 4 run an agree-then-open or
 * agree-then-submit action, other kinds clear the password, and all of these return Unit.
 */
package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CombineLoginSupplier implements Function0 {
    public final int kind;
    public final CombineLoginFragment fragment;

    public CombineLoginSupplier(CombineLoginFragment combineLoginFragment, int kind) {
        this.kind = kind;
        this.fragment = combineLoginFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.createLoginViewModel();
            case 1:
                // Whatever requestSmsCode returns is handed back to the caller unchanged.
                return this.fragment.requestSmsCode();
            case 2:
                this.fragment.agreeAndOpenWxLogin();
                return Unit.INSTANCE;
            case 3:
                this.fragment.agreeAndOpenFacebookLogin();
                return Unit.INSTANCE;
            case 4:
                this.fragment.agreeAndSubmitLogin();
                return Unit.INSTANCE;
            default:
                this.fragment.clearPwdOnReturn();
                return Unit.INSTANCE;
        }
    }
}
