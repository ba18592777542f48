/*
 * A two-argument callback that takes a result code and message and forwards them, together with
 * the captured group id and data, to either the presenter's delete-stocks delivery or its
 * rename-group delivery.
 */
package com.dz.app.main.optional.presenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionalDataInvoker implements Function2<Integer, String, Unit> {
    public final int groupId;
    /**
     * data is read as a List of stocks for kind 0 and as a String name for any other kind, so it
     * must match the kind it is built with.
     */
    public final Object data;
    public final NewOptionalPresenter presenter;
    public final int kind;

    /**
     * groupId is the first argument and kind the last.
     */
    public OptionalDataInvoker(int groupId, Object data, NewOptionalPresenter newOptionalPresenter, int kind) {
        this.kind = kind;
        this.groupId = groupId;
        this.data = data;
        this.presenter = newOptionalPresenter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Integer code, String msg) {
        switch (this.kind) {
            case 0:
                NewOptionalPresenter.deliverDeleteStocksResult(this.groupId, (List) this.data, this.presenter, code, msg);
                break;
            default:
                NewOptionalPresenter.deliverRenameGroupResult(this.groupId, (String) this.data, this.presenter, code, msg);
                break;
        }
        // Both branches end here, so the callback always returns Unit and its result carries no
        // value.
        return Unit.INSTANCE;
    }
}
