package com.dz.app.base;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final int clickType;
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 to 3 require activity to be an AppBaseActivity, or the cast throws. Any other
        // value uses BaseActivity's back handling, which accepts any BaseActivity.
        switch (clickType) {
            case 0: {
                AppBaseActivity.runBackClick((AppBaseActivity) activity, v);
                break;
            }
            case 1: {
                AppBaseActivity.runSearchClick((AppBaseActivity) activity, v);
                break;
            }
            case 2: {
                AppBaseActivity.runTipsClick((AppBaseActivity) activity, v);
                break;
            }
            case 3: {
                AppBaseActivity.runRightTextClick((AppBaseActivity) activity, v);
                break;
            }
            default: {
                BaseActivity.handleBtnBackClick(activity, v);
                break;
            }
        }
    }
}
