package com.dz.app.main.web.activity;

import android.view.View;

/**
 * One listener class serves several WebActivity buttons; action picks the handler, and any value
 * outside 0 to 5 runs the quote tips close handler.
 */
public final class WebActivityClickListener implements View.OnClickListener {
    public final int action;
    public final WebActivity activity;

    public WebActivityClickListener(WebActivity webActivity, int action) {
        this.action = action;
        this.activity = webActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WebActivity.dispatchRightBtnShareClick(this.activity, view);
                return;
            case 1:
                WebActivity.dispatchInitViewCommandClick(this.activity, view);
                return;
            case 2:
                WebActivity.dispatchInitViewMessageSettingClick(this.activity, view);
                return;
            case 3:
                WebActivity.dispatchInitViewTelClick(this.activity, view);
                return;
            case 4:
                WebActivity.dispatchCustomerServiceClick(this.activity, view);
                return;
            case 5:
                WebActivity.dispatchBtnBackClick(this.activity, view);
                return;
            default:
                WebActivity.dispatchQuoteTipsCloseClick(this.activity, view);
                return;
        }
    }
}
