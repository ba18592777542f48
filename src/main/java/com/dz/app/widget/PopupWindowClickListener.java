/*
 * Click listener that hands the PopupWindow it holds and the clicked view to one of three static
 * helpers, chosen by an index fixed at construction; the listener keeps no other state.
 */
package com.dz.app.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.dz.app.widget.dialog.DialogManager;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.dz.common.DzWigetExtKt;
import com.dz.common.SubscribeUtils;

public final class PopupWindowClickListener implements  View.OnClickListener {

    public final PopupWindow popupWindow;
    public final int actionIndex;

    public PopupWindowClickListener(PopupWindow popupWindow, int actionIndex) {
        this.actionIndex = actionIndex;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0, 1, 2 and 4 all call DialogManager.dismissPopupWindow, 3 calls
        // ElementPopupWindow.dismissIfShowing, and any other value, such as 5 or -1, falls through
        // to SubscribeUtils.dismissWindow.
        switch (actionIndex) {
            case 0:
                DialogManager.dismissPopupWindow(popupWindow, view);
                break;
            case 1:
                DialogManager.dismissPopupWindow(popupWindow, view);
                break;
            case 2:
                DialogManager.dismissPopupWindow(popupWindow, view);
                break;
            case 3:
                ElementPopupWindow.dismissIfShowing(popupWindow, view);
                break;
            case 4:
                DialogManager.dismissPopupWindow(popupWindow, view);
                break;
            default:
                SubscribeUtils.dismissWindow(popupWindow, view);
                break;
        }
    }
}
