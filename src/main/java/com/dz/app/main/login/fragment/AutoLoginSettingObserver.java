/*
 * Routes observed values to one of three AutoLoginSettingFragment handlers, chosen by the kind
 * fixed at construction: 0 for the switch state, 1 for the keep-alive time, and any other value
 * for use-case events.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.common.DzEvent;

public final class AutoLoginSettingObserver implements Observer {
    public final int kind;
    public final AutoLoginSettingFragment fragment;

    public AutoLoginSettingObserver(AutoLoginSettingFragment autoLoginSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = autoLoginSettingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each cast matches its handler, so a value of the wrong type throws ClassCastException,
        // and kinds 2 and above all reach the event handler.
        switch (this.kind) {
            case 0:
                this.fragment.observeSwitchStatus((Boolean) obj);
                return;
            case 1:
                this.fragment.observeKeepAliveTime((Integer) obj);
                return;
            default:
                this.fragment.observeUseCaseEvent((DzEvent) obj);
                return;
        }
    }
}
