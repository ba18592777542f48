/*
 * Turns an IpoSummaryFragment method into a Kotlin Function1, with kind choosing both the method
 * and the type the argument is cast to. Kind 0 expects a BodyResult, 1 a Result and any other kind
 * an Integer.
 */
package com.dz.app.main.market.fragment;

import com.dz.app.main.service.viewmodel.BodyResult;
import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IpoSummaryResultFunction implements Function1 {
    public final int kind;

    public final IpoSummaryFragment fragment;

    public IpoSummaryResultFunction(IpoSummaryFragment ipoSummaryFragment, int kind) {
        this.kind = kind;
        this.fragment = ipoSummaryFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.handleBodyResult((BodyResult) obj);
                // Every branch returns Unit.INSTANCE because Function1 callers expect a value
                // back.
                return Unit.INSTANCE;
            case 1:
                this.fragment.updateIpoList((Result) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.updateCanBuyNum((Integer) obj);
                return Unit.INSTANCE;
        }
    }
}
