/*
 * Zero-argument callbacks for TradeFragment. Kinds 0 and 1 create and return a view model, trade
 * or check. Kinds 2 to 4 react to the shares dialog being cancelled and to the retry and
 * forget-password choices after a password error, and other kinds clear the password inputs.
 */
package com.dz.app.main.login.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TradeFragmentSupplier implements Function0 {
    public final int kind;
    public final TradeFragment fragment;

    public TradeFragmentSupplier(TradeFragment tradeFragment, int kind) {
        this.kind = kind;
        this.fragment = tradeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.createTradeViewModel();
            case 1:
                return this.fragment.createCheckViewModel();
            case 2:
                // Action kinds return Unit.INSTANCE because the caller still expects an object.
                this.fragment.onSharesDialogCancel();
                return Unit.INSTANCE;
            case 3:
                this.fragment.onPwdErrorRetry();
                return Unit.INSTANCE;
            case 4:
                this.fragment.onPwdErrorForgetPwd();
                return Unit.INSTANCE;
            default:
                this.fragment.clearPwdInputsOnReturn();
                return Unit.INSTANCE;
        }
    }
}
