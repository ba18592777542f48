/*
 * Forwards a click on the index-setting screen to the stored IndexSettingActivity along with the
 * clicked view: kind 0 calls onStartAddClicked and every other kind calls onStartModifyClicked.
 */
package com.dz.app.main.index.activity;

import android.view.View;

public final class IndexSettingClickListener implements View.OnClickListener {
    public final int kind;

    public final IndexSettingActivity activity;

    public IndexSettingClickListener(IndexSettingActivity indexSettingActivity, int kind) {
        this.kind = kind;
        this.activity = indexSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.onStartAddClicked(view);
        } else {
            this.activity.onStartModifyClicked(view);
        }
    }
}
