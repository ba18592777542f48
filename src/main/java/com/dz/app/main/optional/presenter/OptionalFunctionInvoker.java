package com.dz.app.main.optional.presenter;

import com.dz.app.entity.RegionItem;
import com.dz.app.manager.AppManager;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;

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
                return NewGuestOptionalModel.ignoreResult((Integer) obj, (String) obj2);
            case 1:
                return AppManager.compareRegionByPinyin((RegionItem) obj, (RegionItem) obj2);
            case 2:
                return CombinedContext.a((String) obj, (CoroutineContext.Element) obj2);
            case 3:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 4:
                return CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
            case 5:
                return CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 6:
                return ConcurrentWeakMap.a(obj, obj2);
            case 7:
                return ConcurrentWeakMap.b(obj, obj2);
            // Every kind above 7, and any negative one, lands here. obj must then be an Integer
            // and obj2 a CoroutineContext.Element.
            default:
                return SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
        }
    }
}
