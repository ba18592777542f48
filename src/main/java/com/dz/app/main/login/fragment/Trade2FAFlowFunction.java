package com.dz.app.main.login.fragment;

import com.dz.common.DzEvent;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 expects a DzEvent and any other kind a Boolean. Whatever the handler returns is passed
 * back to the caller unchanged.
 */
public final class Trade2FAFlowFunction implements Function1 {
    public final int kind;
    public final Trade2FAFlowFragment fragment;

    public Trade2FAFlowFunction(Trade2FAFlowFragment trade2FAFlowFragment, int i) {
        this.kind = i;
        this.fragment = trade2FAFlowFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Trade2FAFlowFragment.onDzEventReceived(this.fragment, (DzEvent) obj);
            default:
                return Trade2FAFlowFragment.onBooleanChanged(this.fragment, (Boolean) obj);
        }
    }
}
