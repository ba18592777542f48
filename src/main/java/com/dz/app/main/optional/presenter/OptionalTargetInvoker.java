package com.dz.app.main.optional.presenter;

import com.dz.app.main.trade.hold.fragment.AllHoldListFragment;
import com.dz.app.main.trade.hold.fragment.FundHoldFragment;
import com.dz.app.main.trade.hold.fragment.OtherHoldFragment;
import com.dz.app.main.trade.hold.fragment.TradeHoldListFragment;
import com.dz.app.main.trade.hold.view.SortKey;
import com.dz.app.manager.H5LocalManager;
import com.velvono.common.TCallback;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

import org.json.JSONObject;

/**
 * Two-argument function over one captured target whose type depends on kind. The target can be a
 * TCallback, presenter, hold fragment, JSONObject, SafeCollector or CompletableDeferred. The cast
 * happens only at invoke time, so a wrong pairing fails late with ClassCastException.
 */
public final class OptionalTargetInvoker implements Function2 {
    public final int kind;
    public final Object target;

    public OptionalTargetInvoker(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return NewOptionalPresenter.forwardResult((TCallback) this.target, (Integer) obj, (String) obj2);
            case 1:
                return NewOptionalPresenter.onActionResult((NewOptionalPresenter) this.target, (Integer) obj, (String) obj2);
            // Kinds 2 to 5 share the argument shape (SortKey, String). They differ only in which
            // hold fragment receives the call.
            case 2:
                return AllHoldListFragment.onSortSelected((AllHoldListFragment) this.target, (SortKey) obj, (String) obj2);
            case 3:
                return FundHoldFragment.onSortChanged((FundHoldFragment) this.target, (SortKey) obj, (String) obj2);
            case 4:
                return OtherHoldFragment.onSortChanged((OtherHoldFragment) this.target, (SortKey) obj, (String) obj2);
            case 5:
                return TradeHoldListFragment.onSortChanged((TradeHoldListFragment) this.target, (SortKey) obj, (String) obj2);
            case 6:
                return H5LocalManager.putModuleVersion((JSONObject) this.target, (String) obj, (String) obj2);
            case 7:
                return SafeCollector_commonKt.a((SafeCollector) this.target, (Integer) obj, (CoroutineContext.Element) obj2);
            // Kinds 8 and up, and negatives, expect a CompletableDeferred target. obj is passed
            // through uncast, and obj2 must be a Throwable or null.
            default:
                return FutureKt.c((CompletableDeferred) this.target, obj, (Throwable) obj2);
        }
    }
}
