package com.dz.app.main.optional.presenter;

import kotlin.jvm.functions.Function2;

public final class OptionalIndexInvoker implements Function2 {
    public final int kind;
    public final int index;
    public final NewOptionalPresenter presenter;

    /**
     * Argument order picks the branch. Passing (int, presenter) sets kind 1 and routes to
     * onIndexResult.
     */
    public OptionalIndexInvoker(int index, NewOptionalPresenter newOptionalPresenter) {
        this.kind = 1;
        this.index = index;
        this.presenter = newOptionalPresenter;
    }

    /**
     * Passing (presenter, int) sets kind 0 and routes to onIndexChanged. Swapping the arguments
     * silently switches handlers.
     */
    public OptionalIndexInvoker(NewOptionalPresenter newOptionalPresenter, int index) {
        this.kind = 0;
        this.presenter = newOptionalPresenter;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return NewOptionalPresenter.onIndexChanged(this.index, this.presenter, (Integer) obj, (String) obj2);
            default:
                return NewOptionalPresenter.onIndexResult(this.index, this.presenter, (Integer) obj, (String) obj2);
        }
    }
}
