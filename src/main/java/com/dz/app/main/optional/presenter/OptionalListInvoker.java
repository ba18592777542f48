/*
 * A three-argument callback that takes a list, a result code and a message, and forwards them with
 * the captured presenter to one of three presenter delivery methods.
 */
package com.dz.app.main.optional.presenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class OptionalListInvoker implements Function3<List, Integer, String, Unit> {
    public final int kind;
    public final NewOptionalPresenter presenter;

    /**
     * The kind is the second constructor argument and stays fixed for the object's life.
     */
    public OptionalListInvoker(NewOptionalPresenter newOptionalPresenter, int kind) {
        this.kind = kind;
        this.presenter = newOptionalPresenter;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(List list, Integer code, String msg) {
        int kind = this.kind;
        // Unboxing code throws NullPointerException on a null Integer before any branch runs.
        int intValue = code;
        // Kinds 0 and 1 deliver the add-stocks and query-group results. Any other value delivers
        // the query-group-on-login result.
        switch (kind) {
            case 0:
                NewOptionalPresenter.deliverAddStocksResult(this.presenter, list, intValue, msg);
                break;
            case 1:
                NewOptionalPresenter.deliverQueryGroupResult(this.presenter, list, intValue, msg);
                break;
            default:
                NewOptionalPresenter.deliverQueryGroupOnLoginResult(this.presenter, list, intValue, msg);
                break;
        }
        return Unit.INSTANCE;
    }
}
