/*
 * Dismiss callback that hands its stored PopupWindow to one of four static helpers, picked by an
 * action code fixed at construction.
 */
package com.dz.app.main.optional.widget;

import android.widget.PopupWindow;

import com.dz.app.widget.ChooseRegionPopupWindow;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.SubscribeUtils;

/**
 * 通用 PopupWindow 关闭回调，按 action 调用对应静态方法。
 * <p>
 * action 说明：
 * 0 = EditGroupPopupWindow.dismissWindowIfShowing
 * 1 = ChooseRegionPopupWindow.dismissIfShowing
 * 2 = DialogManager.hidePopupIfShowing
 * 3 = SubscribeUtils.dismissIfShowing
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int action;
    /**
     * Passed as is to the chosen helper; the listener does not check it for null, so any null
     * handling is the helper's.
     */
    public final PopupWindow window;

    public PopupDismissListener(PopupWindow window, int action) {
        this.action = action;
        this.window = window;
    }

    @Override
    public final void onDismiss() {
        switch (action) {
            case 0:
                EditGroupPopupWindow.dismissWindowIfShowing(window);
                break;
            case 1:
                ChooseRegionPopupWindow.dismissIfShowing(window);
                break;
            case 2:
                DialogManager.hidePopupIfShowing(window);
                break;
            case 3:
            // Code 3 and every unlisted code, such as 4 or -1, fall through to SubscribeUtils.
            default:
                SubscribeUtils.dismissIfShowing(window);
                break;
        }
    }
}
