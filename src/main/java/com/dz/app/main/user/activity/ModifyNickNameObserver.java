/*
 * Adapts ModifyNickNameActivity methods to LiveData observers, with the type code choosing both
 * the callback and the cast applied to each emitted value.
 */
package com.dz.app.main.user.activity;

import androidx.lifecycle.Observer;

import com.dz.app.entity.UserResItem;
import com.dz.app.main.service.viewmodel.Result;

public final class ModifyNickNameObserver implements Observer {
    /** Selects which observer callback of the activity runs. */
    public final int type;
    public final ModifyNickNameActivity activity;

    public ModifyNickNameObserver(ModifyNickNameActivity modifyNickNameActivity, int type) {
        this.type = type;
        this.activity = modifyNickNameActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 expects UserResItem values and every other type expects Result, so each observer
        // must be attached to data of the matching kind.
        switch (this.type) {
            case 0:
                this.activity.fillNickname((UserResItem) obj);
                return;
            default:
                this.activity.handleSubmitResult((Result) obj);
                return;
        }
    }
}
