/*
 * Observes LiveData for a FaVerifyCodeFragment; the kind fixed at construction picks which
 * fragment method gets each change, cast to that method's parameter type.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.entity.FAWayItem;
import com.dz.app.main.service.viewmodel.Result;

import java.util.List;

// Routes an observed value to the FaVerifyCodeFragment handler selected by kind.
public final class FaVerifyCodeObserver implements Observer {
    public final int kind;
    public final FaVerifyCodeFragment owner;

    public FaVerifyCodeObserver(FaVerifyCodeFragment f, int kind) {
        this.kind = kind;
        this.owner = f;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0–2 have their own case; any other value is handled as the 2FA submit result.
        switch (this.kind) {
            case 0: this.owner.onSendWayChanged((FAWayItem) value); break;
            case 1: this.owner.onSendWayListChanged((List) value); break;
            case 2: this.owner.onGet2FACodeResult((Result) value); break;
            default: this.owner.onSubmit2FACodeResult((Result) value); break;
        }
    }
}
