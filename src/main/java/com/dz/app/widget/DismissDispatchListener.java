/*
 * Routes a popup's dismissal to one of four helpers chosen by kind, holding target and anchor as
 * plain Objects and casting them only in onDismiss. The two-argument constructor fixes kind at 2,
 * while the three-argument one accepts any kind.
 */
package com.dz.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dz.common.DzUtilsKt;
import com.dz.common.DzWigetExtKt;

public final class DismissDispatchListener implements PopupWindow.OnDismissListener {

    public final int kind;
    public final Object target;
    public final Object anchor;

    public DismissDispatchListener(PopupWindow target, View anchor) {
        this.kind = 2;
        this.target = target;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        // Each case casts target and anchor to different types, so a pair built for one kind
        // throws ClassCastException under another; any kind other than 0, 1 or 2 falls to the
        // arrow reset.
        switch (kind) {
            case 0:
                ((BottomPopupWindow) anchor).restoreWindowAlpha((PopupWindow) target);
                break;
            case 1:
                DzUtilsKt.updateDropDownIcon((View) target, (ImageView) anchor);
                break;
            case 2:
                DzWigetExtKt.dismissCallCustomerPopup((View) anchor, (PopupWindow) target);
                break;
            default:
                DzWigetExtKt.resetCountryMenuArrow((Context) anchor, (ImageView) target);
                break;
        }
    }

    public DismissDispatchListener(Object anchor, Object target, int kind) {
        this.kind = kind;
        this.anchor = anchor;
        this.target = target;
    }
}
