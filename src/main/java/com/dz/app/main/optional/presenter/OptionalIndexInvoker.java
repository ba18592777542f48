package com.dz.app.main.optional.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionalIndexInvoker implements Function2<Integer, String, Unit> {
    public final int kind;
    public final int groupId;
    public final NewOptionalPresenter presenter;

    /**
     * Argument order picks the branch. Passing (int, presenter) sets kind 1 and routes to
     * deliverDeleteGroupResult.
     */
    public OptionalIndexInvoker(int groupId, NewOptionalPresenter newOptionalPresenter) {
        this.kind = 1;
        this.groupId = groupId;
        this.presenter = newOptionalPresenter;
    }

    /**
     * Passing (presenter, int) sets kind 0 and routes to deliverGroupShowResult. Swapping the
     * arguments silently switches handlers.
     */
    public OptionalIndexInvoker(NewOptionalPresenter newOptionalPresenter, int groupId) {
        this.kind = 0;
        this.presenter = newOptionalPresenter;
        this.groupId = groupId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Integer code, String msg) {
        switch (this.kind) {
            case 0:
                NewOptionalPresenter.deliverGroupShowResult(this.groupId, this.presenter, code, msg);
                break;
            default:
                NewOptionalPresenter.deliverDeleteGroupResult(this.groupId, this.presenter, code, msg);
                break;
        }
        return Unit.INSTANCE;
    }
}
