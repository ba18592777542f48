/*
 * Routes clicks from several WebActivity views through one listener class, where the action code
 * chosen at construction picks which activity handler receives the clicked view. Codes 0 to 5 go
 * to share, more, message settings, phone, customer service and back, and any other code closes
 * the quote tips.
 */
package com.dz.app.main.web.activity;

import android.view.View;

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
                this.activity.showShareDialog(view);
                return;
            case 1:
                this.activity.handleMoreAction(view);
                return;
            case 2:
                this.activity.dispatchInitViewMessageSettingClick(view);
                return;
            case 3:
                this.activity.dispatchInitViewTelClick(view);
                return;
            case 4:
                this.activity.showCustomerServiceDialog(view);
                return;
            case 5:
                this.activity.dispatchBtnBackClick(view);
                return;
            default:
                this.activity.closeQuoteTips(view);
                return;
        }
    }
}
