/*
 * Four-argument Kotlin callback for password dialogs. It casts the arguments to Integer, String,
 * TextView and AlertDialog and passes them to a handler on the fragment type the mode expects,
 * returning that handler's result boxed.
 */
package com.dz.app.main.login.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.base.VBFragment;

import kotlin.jvm.functions.Function4;

/**
 * Password dialog callback; {@code mode} selects the fragment type and its handler.
 */
public final class VBFragmentDialogFunction implements Function4 {
    public final int mode;
    public final VBFragment fragment;

    public VBFragmentDialogFunction(VBFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Holds the handler's boolean so that a single return boxes it to Boolean for the
        // Function4 caller.
        boolean handled;
        // Mode 0 needs an AutoLoginSettingFragment and any other mode needs a TradeFragment; a
        // mismatch throws ClassCastException at invoke.
        switch (this.mode) {
            case 0: handled = ((AutoLoginSettingFragment) this.fragment).onPwdDialogAction((Integer) obj, (String) obj2, (TextView) obj3, (AlertDialog) obj4); break;
            default: handled = ((TradeFragment) this.fragment).onOrderPwdInput((Integer) obj, (String) obj2, (TextView) obj3, (AlertDialog) obj4); break;
        }
        return handled;
    }
}
