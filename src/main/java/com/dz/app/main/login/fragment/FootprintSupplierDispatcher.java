/*
 * Wraps a deferred action as a Kotlin Function0: the constructor captures two objects and a kind,
 * and invoke later casts them and calls the matching method. Which captured field holds which
 * object depends on the kind, so callers must build each kind with the field order its case reads.
 */
package com.dz.app.main.login.fragment;

import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.main.trade.adapter.TradeFunctionAdapter;
import com.dz.app.main.trade.bean.TradeFunctionBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

// Routes a no-argument callback, together with two captured values, to the handler selected by kind.
public final class FootprintSupplierDispatcher implements Function0 {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Shortcut for kind 1, storing the fragment in second and the list in first, the order case 1
     * reads.
     */
    public FootprintSupplierDispatcher(FootprintFragment f0, ArrayList al) {
        this.kind = 1;
        this.second = f0;
        this.first = al;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: ((FaVerifyCodeFragment) this.second).applySelectedSendWay((ArrayList) this.first, (FaVerifyCodeFragment) this.second); return Unit.INSTANCE;
            case 1: ((FootprintFragment) this.second).onDeleteConfirmed((ArrayList) this.first); return Unit.INSTANCE;
            // Here the roles are swapped: first must be the FootprintFragment and second the list.
            case 2: ((FootprintFragment) this.first).onClearConfirmed((ArrayList) this.second); return Unit.INSTANCE;
            case 3: ((TradeFunctionAdapter) this.first).openFunctionLink((TradeFunctionBean) this.second); return Unit.INSTANCE;
            // The one-click action of showInputPwd: the Function4 is the dialog's action.
            default: return ((Function4) this.first).invoke(R.id.tvOneClickAction, "", (TextView) this.second, null);
        }
    }

    public FootprintSupplierDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
