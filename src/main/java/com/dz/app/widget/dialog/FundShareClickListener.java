/*
 * Dispatches a view click on FundShareDialog to its save-image, WeChat, WeChat-friends or cancel
 * handler, chosen by the type code fixed at construction.
 */
package com.dz.app.widget.dialog;

import android.view.View;

public final class FundShareClickListener implements View.OnClickListener {

    public final  int type;
    public final FundShareDialog dialog;

    public FundShareClickListener(FundShareDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Codes 0, 1 and 2 map to save image, WeChat and WeChat friends. Every other code,
        // including negatives, cancels.
        switch (this.type) {
            case 0:
                this.dialog.onSaveImageClick(view);
                break;
            case 1:
                this.dialog.onWechatClick(view);
                break;
            case 2:
                this.dialog.onWechatFriendsClick(view);
                break;
            default:
                this.dialog.onCancelClick(view);
        }
    }
}
