/*
 * Routes a view click to a handler on the bound activity, picked by the fixed clickType: 0 back, 1
 * search, 2 tips, 3 right text, any other value the base back handler.
 */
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
        switch (clickType) {
            // Cases 0 to 3 cast to AppBaseActivity, so using those types with any other
            // BaseActivity throws ClassCastException on click.
            case 0: {
                ((AppBaseActivity) activity).runBackClick(v);
                break;
            }
            case 1: {
                ((AppBaseActivity) activity).runSearchClick(v);
                break;
            }
            case 2: {
                ((AppBaseActivity) activity).runTipsClick(v);
                break;
            }
            case 3: {
                ((AppBaseActivity) activity).runRightTextClick(v);
                break;
            }
            default: {
                // Only this branch works with a plain BaseActivity.
                activity.handleBtnBackClick(v);
                break;
            }
        }
    }
}
