package com.dz.app.main.optional.presenter;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class OptionalListInvoker implements Function3 {
    public final int kind;
    public final NewOptionalPresenter presenter;

    public OptionalListInvoker(NewOptionalPresenter newOptionalPresenter, int i) {
        this.kind = i;
        this.presenter = newOptionalPresenter;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        List list = (List) obj;
        // Unboxing happens before the switch, so a null second argument throws
        // NullPointerException whatever kind is set.
        int intValue = (Integer) obj2;
        String str = (String) obj3;
        // Kinds 0 and 1 select received and updated handling. Any other value is treated as
        // loaded.
        switch (kind) {
            case 0:
                return NewOptionalPresenter.onListReceived(this.presenter, list, intValue, str);
            case 1:
                return NewOptionalPresenter.onListUpdated(this.presenter, list, intValue, str);
            default:
                return NewOptionalPresenter.onListLoaded(this.presenter, list, intValue, str);
        }
    }
}
