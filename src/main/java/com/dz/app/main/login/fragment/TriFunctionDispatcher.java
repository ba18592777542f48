package com.dz.app.main.login.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dz.app.entity.FootprintItem;
import com.dz.app.main.search.GlobalHistorySearchFragment;
import com.dz.app.main.search.HistorySearchFragment;
import com.velvono.quote.entity.ViewSymbol;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.Semaphore;

// Routes a three-argument callback to the handler selected by kind, with the captured owner as receiver.
public final class TriFunctionDispatcher implements Function3 {
    public final int kind;
    /**
     * Typed as Object because each kind expects a different receiver. A mismatch surfaces as
     * ClassCastException only when invoke runs, not at construction.
     */
    public final Object owner;

    public TriFunctionDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kinds 0–5 hand off to app fragments. Kinds 6–8 do the work of kotlinx.coroutines
        // lambdas (private there), where the owner must be a Function1, a Mutex and a Semaphore
        // respectively.
        switch (this.kind) {
            case 0:
                ((CombineLoginFragment) this.owner).onProtocolLinkClick((Integer) p1, (String) p2, (String) p3);
                return Unit.INSTANCE;
            case 1:
                ((FootprintFragment) this.owner).bindItemView((View) p1, (FootprintItem) p2, (Integer) p3);
                return Unit.INSTANCE;
            case 2:
                ((TradeFragment) this.owner).onPasswordConfirm((String) p1, (TextView) p2, (AlertDialog) p3);
                return Unit.INSTANCE;
            case 3:
                ((TradeLoginFragment) this.owner).onProtocolLinkClick((Integer) p1, (String) p2, (String) p3);
                return Unit.INSTANCE;
            case 4:
                ((GlobalHistorySearchFragment) this.owner).onItemClicked((ViewSymbol) p2);
                return Unit.INSTANCE;
            case 5:
                ((HistorySearchFragment) this.owner).onItemClick((View) p1, (ViewSymbol) p2, (Integer) p3);
                return Unit.INSTANCE;
            // p2 is passed uncast here, as are p2 and p3 in kind 7, so any value is accepted for
            // them.
            case 6:
                // resume(value, onCancellation): the cancellation handler gets the cause.
                ((Function1) this.owner).invoke((Throwable) p1);
                return Unit.INSTANCE;
            case 7: {
                // Mutex onLock select: a cancelled clause unlocks for the owner it locked with.
                Mutex mutex = (Mutex) this.owner;
                return (Function3<Throwable, Object, CoroutineContext, Unit>) (cause, value, context) -> {
                    mutex.unlock(p2);
                    return Unit.INSTANCE;
                };
            }
            default:
                // A cancelled acquire gives its permit back.
                ((Semaphore) this.owner).release();
                return Unit.INSTANCE;
        }
    }
}
