/*
 * Forwards clicks on the settings page's test rows to SetActivity, using the which code fixed when
 * the listener is built.
 */
package com.dz.app.main.userset.activity;

import android.view.View;

/** 设置页测试入口的点击处理：0 打开测试链接，其余唤起外部 APP。 */
public final class SetActivityClickListener implements View.OnClickListener {
    public final int which;
    public final SetActivity activity;

    public SetActivityClickListener(SetActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0, such as the 1 used for the other-app row, takes the default
        // branch.
        switch (which) {
            case 0:
                activity.onTestUrlClick(view);
                return;
            default:
                activity.onOpenOtherAppClick(view);
                return;
        }
    }
}
