/*
 * Adapts key/value pairs to one of two targets, selected by a mode set at construction.
 */
package com.dz.app.manager;

import com.dz.app.main.optional.presenter.OptionalTargetInvoker;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.AtomicLongMap;

import java.util.function.BiConsumer;

/**
 * Mode 0 forwards each pair to the OptionalTargetInvoker target; any other mode requires an
 * AtomicLongMap target.
 */
public final class MapPutConsumer implements BiConsumer {
    public final int mode;
    public final Object target;

    public MapPutConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {

        switch (this.mode) {
            case 0:
                ((OptionalTargetInvoker) this.target).invoke(key, value);
                return;
            default:
                ((AtomicLongMap) this.target).put(key, ((Long) value).longValue());
                return;
        }
    }
}
