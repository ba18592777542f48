package com.dz.app.main.optional.widget;

import android.view.View;

/**
 * 持 AllGroupPopupWindow 引用的点击监听，按 action 调用对应静态方法。
 */
public final class AllGroupPopupClickListener implements View.OnClickListener {
    public final int action;
    public final AllGroupPopupWindow window;
    public AllGroupPopupClickListener(AllGroupPopupWindow window, int action) {
        this.action = action;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        // 0 is the title close and every other value the blank-area tap; both close the popup.
        switch (action) {
            case 0:
                window.dismissImpl();
                break;
            case 1:
            default:
                window.dismissImpl();
                break;
        }
    }
}
