package com.dz.app.main.optional.presenter;

import com.dz.app.entity.RegionItem;

import java.util.AbstractMap;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * Two-argument function whose body is chosen by kind. Each branch casts its arguments to different
 * types, so arguments that do not match the branch selected by kind throw ClassCastException.
 */
public final class OptionalFunctionInvoker implements Function2 {
    public final int kind;

    public OptionalFunctionInvoker(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The ignoring (code, message) callback of the guest model's delete-all.
                return Unit.INSTANCE;
            case 1:
                return ((RegionItem) obj).getPinyin().compareTo(((RegionItem) obj2).getPinyin());
            // Kinds 2 to 7 and the default are fold steps of kotlin / kotlinx.coroutines whose
            // lambdas are private there; each does that step with public calls.
            case 2:
                // CombinedContext.toString: join the elements with ", ".
                return ((String) obj).isEmpty() ? obj2.toString() : obj + ", " + obj2;
            case 3:
                // CoroutineContext.plus of one element.
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 4:
                // hasCopyableElements.
                return (Boolean) obj || obj2 instanceof CopyableThreadContextElement;
            case 5:
                // foldCopies over the appended context: copyable elements are copied for the child.
                return ((CoroutineContext) obj).plus(obj2 instanceof CopyableThreadContextElement
                        ? ((CopyableThreadContextElement) obj2).copyForChild() : (CoroutineContext.Element) obj2);
            case 6:
                // ConcurrentWeakMap.keys: the key of a (key, value) pair.
                return obj;
            case 7:
                // ConcurrentWeakMap.entries: a read-only entry of the pair.
                return new AbstractMap.SimpleImmutableEntry(obj, obj2);
            // Every kind above 7, and any negative one, lands here. obj must then be an Integer
            // and obj2 a CoroutineContext.Element.
            default:
                // SafeCollector.collectContextSize: count the elements.
                return (Integer) obj + 1;
        }
    }
}
