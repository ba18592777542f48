/*
 * Three-argument password-check callback for TradeFragment. The constructor used fixes the kind,
 * and invoke unboxes the Boolean and Integer arguments before calling the fragment. Kind 0
 * confirms an order password. Kind 1 unlocks with the password and also passes the fragment's
 * context and the String argument.
 */
package com.dz.app.main.login.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function3;

public final class TradeVerifyFunction implements Function3 {
    public final int kind;
    public final TradeFragment fragment;
    public final AlertDialog dialog;
    public final TextView label;

    // The order of the constructor arguments selects which callback is dispatched.
    public TradeVerifyFunction(AlertDialog alertDialog, TextView textView, TradeFragment tradeFragment) {
        this.kind = 0;
        this.dialog = alertDialog;
        this.label = textView;
        this.fragment = tradeFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        // Unboxing happens before the switch, so a null first or second argument throws
        // NullPointerException even for kind 0, which ignores the String.
        boolean booleanValue = (Boolean) obj;
        int intValue = (Integer) obj2;
        String str = (String) obj3;
        switch (i) {
            case 0:
                return Boolean.valueOf(this.fragment.onConfirmOrderPwdChecked(this.dialog, this.label, booleanValue, intValue));
            default:
                // The fragment's answer is boxed back with Boolean.valueOf, so callers receive it
                // as an object.
                return Boolean.valueOf(this.fragment.onUnlockPwdChecked(this.dialog, this.fragment.getContext(), this.label, booleanValue, intValue, str));
        }
    }

    /**
     * The argument order dialog, fragment, label selects kind 1, the unlock check, while dialog,
     * label, fragment selects kind 0.
     */
    public TradeVerifyFunction(AlertDialog alertDialog, TradeFragment tradeFragment, TextView textView) {
        this.kind = 1;
        this.dialog = alertDialog;
        this.fragment = tradeFragment;
        this.label = textView;
    }
}
