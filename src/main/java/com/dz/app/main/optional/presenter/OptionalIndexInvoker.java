package com.dz.app.main.optional.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionalIndexInvoker implements Function2<Integer, String, Unit> {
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
    public final Unit invoke(Integer obj, String obj2) {
        switch (this.kind) {
            case 0:
                NewOptionalPresenter.onIndexChanged(this.index, this.presenter, obj, obj2);
                break;
            default:
                NewOptionalPresenter.onIndexResult(this.index, this.presenter, obj, obj2);
                break;
        }
        return Unit.INSTANCE;
    }
}
