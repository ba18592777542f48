/*
 * Result callback for GeneralSettingFragment: kind 0 handles the loaded common settings and any
 * other kind the outcome of updating a setting, both returning Unit.
 */
package com.dz.app.main.login.fragment;

import com.dz.app.main.service.viewmodel.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GeneralSettingResultFunction implements Function1 {
    public final int kind;
    public final GeneralSettingFragment fragment;

    public GeneralSettingResultFunction(GeneralSettingFragment generalSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = generalSettingFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches cast to Result, so an argument of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.fragment.onCommonSettingLoaded((Result) obj);
                return Unit.INSTANCE;
            default:
                this.fragment.onSettingUpdated((Result) obj);
                return Unit.INSTANCE;
        }
    }
}
