package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;

/**
 * Observes Result values for Trade2FAFlowFragment. Kinds 0, 1 and any other kind each pass the
 * result to showResultToast, so an out-of-range kind never fails here.
 */
public final class Trade2FAFlowResultObserver implements Observer {
    public final int kind;
    public final Trade2FAFlowFragment fragment;

    public Trade2FAFlowResultObserver(Trade2FAFlowFragment trade2FAFlowFragment, int kind) {
        this.kind = kind;
        this.fragment = trade2FAFlowFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.fragment.showResultToast((Result) obj);
                return;
            case 1:
                this.fragment.showResultToast((Result) obj);
                return;
            default:
                this.fragment.showResultToast((Result) obj);
                return;
        }
    }
}
