package com.dz.app.main.optional.presenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The expected type of data follows kind. Kind 0 needs a List and any other value a String. A
 * mismatch fails at invoke time, not at construction.
 */
public final class OptionalDataInvoker implements Function2<Integer, String, Unit> {
    public final int code;
    public final Object data;
    public final NewOptionalPresenter presenter;
    public final int kind;

    /**
     * code is the first argument and kind the last.
     */
    public OptionalDataInvoker(int i, Object obj, NewOptionalPresenter newOptionalPresenter, int kind) {
        this.kind = kind;
        this.code = i;
        this.data = obj;
        this.presenter = newOptionalPresenter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Integer obj, String obj2) {
        switch (this.kind) {
            case 0:
                NewOptionalPresenter.onListItemsResult(this.code, (List) this.data, this.presenter, obj, obj2);
                break;
            default:
                NewOptionalPresenter.onCodeResult(this.code, (String) this.data, this.presenter, obj, obj2);
                break;
        }
        return Unit.INSTANCE;
    }
}
