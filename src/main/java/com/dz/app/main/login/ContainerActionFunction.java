/*
 * Adapts two static BaseContainerActivity callbacks to a Kotlin one-argument function, picked by
 * the selector, and always returns Unit.
 */
package com.dz.app.main.login;

import com.dz.app.entity.AppButtonItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards a value to one of the {@link BaseContainerActivity} callbacks, picked by {@code selector}.
 */
public final class ContainerActionFunction implements Function1 {
    public final int selector;
    public final BaseContainerActivity activity;

    public ContainerActionFunction(BaseContainerActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 expects an AppButtonItem; every other value expects a Boolean, and a wrong
        // argument type fails at the cast.
        switch (this.selector) {
            case 0:
                BaseContainerActivity.onSetRightButton(this.activity, (AppButtonItem) obj);
                return Unit.INSTANCE;
            default:
                BaseContainerActivity.onSetRightTextEnabled(this.activity, (Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}
