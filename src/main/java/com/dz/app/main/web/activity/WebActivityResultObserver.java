/*
 * Forwards each observed LiveData value to a WebActivity callback chosen by the action code. Code
 * 0 goes to the password check, 1 to trade settings and any other code to the token check, each
 * with the value cast to Result; code 2 instead expects a Boolean for the delay tip.
 */
package com.dz.app.main.web.activity;

import androidx.lifecycle.Observer;

import com.dz.app.main.service.viewmodel.Result;

public final class WebActivityResultObserver implements Observer {
    public final int action;
    public final WebActivity activity;

    public WebActivityResultObserver(WebActivity webActivity, int action) {
        this.action = action;
        this.activity = webActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.action) {
            case 0:
                this.activity.onCheckPwdResult((Result) value);
                return;
            case 1:
                this.activity.onTradeSettingResult((Result) value);
                return;
            case 2:
                this.activity.onDelayTipShowChanged((Boolean) value);
                return;
            default:
                this.activity.onCheckTokenResult((Result) value);
                return;
        }
    }
}
