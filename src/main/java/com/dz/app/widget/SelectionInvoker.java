/*
 * Kotlin Function3 that binds one list row from its view, item and position, choosing by kind: 0
 * binds a RegionItem through ChooseRegionPopupWindow, and any other value binds a TelItem through
 * the shared helper.
 */
package com.dz.app.widget;

import android.view.View;

import com.dz.app.entity.RegionItem;
import com.dz.app.entity.TelItem;
import com.dz.common.DzWigetExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SelectionInvoker implements Function3 {

    public final int kind;

    public SelectionInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view, Object item, Object position) {
        // Arguments are cast without checks, so position must be an Integer and item must match
        // the kind; both branches return Unit.
        switch (kind) {
            case 0:
                ChooseRegionPopupWindow.bindRegionItem((View) view, (RegionItem) item, (Integer) position);
                return Unit.INSTANCE;
            default:
                DzWigetExtKt.bindCustomerTelItem((View) view, (TelItem) item, (Integer) position);
                return Unit.INSTANCE;
        }
    }
}
