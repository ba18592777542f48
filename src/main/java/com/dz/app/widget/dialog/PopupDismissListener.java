/*
 * Reports a PopupWindow dismissal to ElementPopupWindow.notifyDismiss, together with the stored
 * item-selected callback and popup window.
 */
package com.dz.app.widget.dialog;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final  int type;
    public final ElementPopupWindow.OnItemSelectedCallback callback;
    public final PopupWindow popupWindow;

    public PopupDismissListener(ElementPopupWindow.OnItemSelectedCallback callback, PopupWindow popupWindow, int type) {
        this.type = type;
        this.callback = callback;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        // Every type value leads to the same notifyDismiss call with the same arguments, so a
        // per-type change has to edit the branch it targets.
        switch (this.type) {
            case 0:
                ElementPopupWindow.notifyDismiss(this.callback, this.popupWindow);
                break;
            default:
                ElementPopupWindow.notifyDismiss(this.callback, this.popupWindow);
        }
    }
}
