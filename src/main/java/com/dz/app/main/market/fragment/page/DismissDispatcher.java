/*
 * Routes a dialog's dismissal to one of four targets chosen by index. The target is held as Object
 * and cast only when onDismiss fires, so the creator must pair each index with a target of the
 * matching type, or a ClassCastException surfaces at dismissal.
 */
package com.dz.app.main.market.fragment.page;

import android.content.DialogInterface;

import com.dz.app.widget.dialog.DialogManager;
import com.velvono.common.IReactCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int index;
    public final Object target;

    public DismissDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (index) {
            case 0:
                ((AbsHandicapFragment) target).onMoreDialogDismiss(dialogInterface);
                return;
            case 1:
                ((Function4) target).invoke(null, null, -3, "");
                return;
            case 2:
                DialogManager.onInputDialogDismiss((IReactCallback) target, dialogInterface);
                return;
            default:
                ((Function0) target).invoke();
                return;
        }
    }
}
