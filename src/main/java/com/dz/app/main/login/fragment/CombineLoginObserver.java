/*
 * Serves six CombineLoginFragment streams with one observer type, where the kind given at
 * construction decides the cast and the handler. Kinds 0 to 4 map to mobile history, history
 * deletion, login mode, code results and one-key support, and any other kind is treated as account
 * history.
 */
package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;

import java.util.List;

public final class CombineLoginObserver implements Observer {
    public final int kind;
    public final CombineLoginFragment fragment;

    public CombineLoginObserver(CombineLoginFragment combineLoginFragment, int kind) {
        this.kind = kind;
        this.fragment = combineLoginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 and the default branch both cast to a raw List, so swapping those kinds still
        // runs and only the handler changes.
        switch (this.kind) {
            case 0:
                this.fragment.onMobileHistoryChanged((List) obj);
                return;
            case 1:
                this.fragment.onHistoryDeleted((DzEvent) obj);
                return;
            case 2:
                this.fragment.onLoginModeChanged((Integer) obj);
                return;
            case 3:
                this.fragment.onGetCodeResult((Result) obj);
                return;
            case 4:
                this.fragment.onOneKeyLoginSupportChanged((Boolean) obj);
                return;
            default:
                this.fragment.onAccountHistoryChanged((List) obj);
                return;
        }
    }
}
