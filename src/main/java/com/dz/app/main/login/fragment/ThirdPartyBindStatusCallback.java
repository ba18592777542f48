/*
 * Callback for ThirdPartyBindStatusFragment: kind 0 takes a List of bind statuses and any other
 * kind a DzEvent that opens Facebook authorization, both returning Unit.
 */
package com.dz.app.main.login.fragment;

import com.dz.common.DzEvent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThirdPartyBindStatusCallback implements Function1 {
    public final int kind;
    public final ThirdPartyBindStatusFragment fragment;

    public ThirdPartyBindStatusCallback(ThirdPartyBindStatusFragment thirdPartyBindStatusFragment, int kind) {
        this.kind = kind;
        this.fragment = thirdPartyBindStatusFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast follows the kind, so a List given to kind 1 throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.fragment.onBindStatusListChanged((List) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onOpenFacebookAuth((DzEvent) obj);
                return Unit.INSTANCE;
        }
    }
}
