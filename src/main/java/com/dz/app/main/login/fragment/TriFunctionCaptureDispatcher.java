package com.dz.app.main.login.fragment;

import android.content.Context;
import android.view.View;

import com.dz.app.entity.DevicesManagerItem;
import com.dz.app.entity.LoginHistoryItem;
import com.dz.app.main.optional.entity.NewOptionalGroup;
import com.dz.app.main.optional.fragment.OptionalFragment;
import com.dz.app.main.search.WarrantSearchAdapter;
import com.velvono.common.OnGetValueCallback;
import com.velvono.quote.entity.ViewSymbol;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.internal.OnUndeliveredElementKt;

// Routes a three-argument callback, together with two captured values, to the handler selected by kind.
public final class TriFunctionCaptureDispatcher implements Function3 {
    public final int kind;
    /**
     * Its type depends on kind: a List in kinds 0 and 1, the fragment in 2 and 3, a Context in 4,
     * and a Function1 in the default.
     */
    public final Object first;
    /**
     * Must match its kind's cast as well. The default passes it through uncast.
     */
    public final Object second;

    public TriFunctionCaptureDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kinds 0, 1 and 4 treat p1–p3 as view, item and position. Kinds 2 and 3 treat them as
        // list, integer and string. Wrong types of the arguments a kind uses throw
        // ClassCastException here.
        switch (this.kind) {
            case 0:
                ((DevicesManagerFragment) this.second).bindItemViews((List) this.first, (DevicesManagerFragment) this.second, (View) p1, (DevicesManagerItem) p2, (Integer) p3);
                return Unit.INSTANCE;
            case 1:
                LoginHistoryFragment.Companion.bindItemView((List) this.first, (String) this.second, (View) p1, (Integer) p3);
                return Unit.INSTANCE;
            case 2:
                ((OptionalFragment) this.first).onGroupSyncResult((NewOptionalGroup) this.second, (List) p1, (Integer) p2);
                return Unit.INSTANCE;
            case 3:
                ((OptionalFragment) this.first).onGroupTabsResult((Function0) this.second, (List) p1, (Integer) p2);
                return Unit.INSTANCE;
            case 4:
                WarrantSearchAdapter.Companion.bindItemView((Context) this.first, (OnGetValueCallback) this.second, (View) p1, (ViewSymbol) p2);
                return Unit.INSTANCE;
            default:
                // A channel's cancelled send (a private lambda there): the undelivered element goes
                // to its onUndeliveredElement handler.
                OnUndeliveredElementKt.callUndeliveredElement((Function1) this.first, this.second, (CoroutineContext) p3);
                return Unit.INSTANCE;
        }
    }
}
