package com.dz.app.main.login.fragment;

import com.dz.common.DzEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 expects a DzEvent and any other kind a Boolean. The handler runs and Unit is returned to
 * the caller.
 */
public final class Trade2FAFlowFunction implements Function1 {
    public final int kind;
    public final Trade2FAFlowFragment fragment;

    public Trade2FAFlowFunction(Trade2FAFlowFragment trade2FAFlowFragment, int kind) {
        this.kind = kind;
        this.fragment = trade2FAFlowFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.handleLoginEvent((DzEvent) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onLoadingChanged((Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}
