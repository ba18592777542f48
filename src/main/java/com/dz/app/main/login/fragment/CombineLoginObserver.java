package com.dz.app.main.login.fragment;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;
import com.dz.common.DzEvent;

import java.util.List;

/**
 * Observer with six handlers and mixed value types. Kinds 0 and default take a List, 1 a DzEvent,
 * 2 an Integer, 3 a Result and 4 a Boolean. A value of the wrong type throws ClassCastException.
 */
public final class CombineLoginObserver implements Observer {
    public final int kind;
    public final CombineLoginFragment fragment;

    public CombineLoginObserver(CombineLoginFragment combineLoginFragment, int i) {
        this.kind = i;
        this.fragment = combineLoginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CombineLoginFragment.onFirstListChanged(this.fragment, (List) obj);
                return;
            case 1:
                CombineLoginFragment.onDzEventReceived(this.fragment, (DzEvent) obj);
                return;
            case 2:
                CombineLoginFragment.onIntegerChanged(this.fragment, (Integer) obj);
                return;
            case 3:
                CombineLoginFragment.onResultChanged(this.fragment, (Result) obj);
                return;
            case 4:
                CombineLoginFragment.onBooleanChanged(this.fragment, (Boolean) obj);
                return;
            default:
                CombineLoginFragment.onSecondListChanged(this.fragment, (List) obj);
                return;
        }
    }
}
