package com.dz.app.main.launcher;

import com.dz.app.main.launcher.upgrade.UpgradeHelper;
import com.dz.app.main.search.SearchPresenter;
import com.dz.app.main.search.WarrantSearchActivity;
import com.velvono.common.Callback;

public final class NextStepCallback implements Callback {

    public final int kind;

    public NextStepCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void nextStep(int requestCode, String preferenceKey) {
        // kind picks which static handler gets the result; 0 to 2 map to the listed handlers, and
        // any other value goes to the keyboard-event handler.
        switch (kind) {
            case 0: LauncherHandler.onMoreImagesResult(requestCode, preferenceKey);break;
            case 1: UpgradeHelper.ignoreCallback(requestCode, preferenceKey);break;
            case 2: SearchPresenter.ignoreOptionalResult(requestCode, preferenceKey);break;
            default: WarrantSearchActivity.ignoreKeyboardEvent(requestCode, preferenceKey);break;
        }
    }
}
