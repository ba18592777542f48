/*
 * A two-argument function whose meaning is picked by kind, with its single target cast to the type
 * that kind expects. Kinds 0 and 1 forward a code and message to a callback or to the presenter,
 * and kinds 2 to 5 pass a sort key and a string to one of four holdings fragments. Kind 6 stores a
 * module version in a JSON object and kind 7 is one step of a flow's context check. Any other
 * value completes a deferred from a future's outcome.
 */
package com.dz.app.main.optional.presenter;

import com.dz.app.main.trade.hold.fragment.AllHoldListFragment;
import com.dz.app.main.trade.hold.fragment.FundHoldFragment;
import com.dz.app.main.trade.hold.fragment.OtherHoldFragment;
import com.dz.app.main.trade.hold.fragment.TradeHoldListFragment;
import com.dz.app.main.trade.hold.view.SortKey;
import com.dz.app.manager.H5LocalManager;
import com.velvono.common.TCallback;

import java.util.concurrent.CompletionException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;

import org.json.JSONObject;

public final class OptionalTargetInvoker implements Function2 {
    public final int kind;
    /**
     * The target's type must match the kind; a mismatch surfaces only when invoke runs, as a
     * ClassCastException.
     */
    public final Object target;

    public OptionalTargetInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                NewOptionalPresenter.forwardResult((TCallback) this.target, (Integer) obj, (String) obj2);
                // Kinds 0 to 5 return Unit, while kinds 6, 7 and the default return whatever their
                // step produces.
                return Unit.INSTANCE;
            case 1:
                NewOptionalPresenter.deliverMoveGroupResult((NewOptionalPresenter) this.target, (Integer) obj, (String) obj2);
                return Unit.INSTANCE;
            case 2:
                ((AllHoldListFragment) this.target).onSortSelected((SortKey) obj, (String) obj2);
                return Unit.INSTANCE;
            case 3:
                ((FundHoldFragment) this.target).onSortChanged((SortKey) obj, (String) obj2);
                return Unit.INSTANCE;
            case 4:
                ((OtherHoldFragment) this.target).onSortChanged((SortKey) obj, (String) obj2);
                return Unit.INSTANCE;
            case 5:
                ((TradeHoldListFragment) this.target).onSortChanged((SortKey) obj, (String) obj2);
                return Unit.INSTANCE;
            case 6:
                return H5LocalManager.putModuleVersion((JSONObject) this.target, (String) obj, (String) obj2);
            case 7:
                return checkContextStep((SafeCollector) this.target, (Integer) obj, (CoroutineContext.Element) obj2);
            default:
                // The handler CompletionStage.asDeferred() puts on the future (private there).
                CompletableDeferred result = (CompletableDeferred) this.target;
                Throwable exception = (Throwable) obj2;
                try {
                    // A null throwable means the future succeeded; obj becomes the value, and
                    // complete's Boolean result is returned.
                    if (exception == null) {
                        return result.complete(obj);
                    }
                    // A CompletionException is unwrapped to its cause, so a future that failed
                    // with a wrapped IOException completes the deferred with that IOException; a
                    // wrapper with no cause is used as it is.
                    Throwable cause = exception instanceof CompletionException ? exception.getCause() : null;
                    return result.completeExceptionally(cause != null ? cause : exception);
                } catch (Throwable e) {
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                    return Unit.INSTANCE;
                }
        }
    }

    // One step of the flow's checkContext fold (private in kotlinx.coroutines): counts the
    // emission context's elements that match the collector's, MIN_VALUE on a mismatch.
    private static Integer checkContextStep(SafeCollector collector, int count, CoroutineContext.Element element) {
        CoroutineContext.Key key = element.getKey();
        CoroutineContext.Element collectElement = collector.collectContext.get(key);
        // For keys other than Job, the element must be the identical instance held in the
        // collector's context. For example, two matching elements and then a different dispatcher
        // step the count 0, 1, 2 and then Integer.MIN_VALUE.
        if (key != Job.Key) {
            return element != collectElement ? Integer.MIN_VALUE : count + 1;
        }
        Job collectJob = (Job) collectElement;
        // The emitting job is resolved to its parent as transitiveCoroutineParent defines it;
        // anything other than the collector's own job means the emission came from another
        // coroutine, and the step throws.
        Job emissionParentJob = SafeCollector_commonKt.transitiveCoroutineParent((Job) element, collectJob);
        if (emissionParentJob != collectJob) {
            throw new IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                    + emissionParentJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
        }
        // The Job counts only when the collector has one, so a count of 2 stays 2 when both jobs
        // are null.
        return collectJob == null ? count : count + 1;
    }
}
