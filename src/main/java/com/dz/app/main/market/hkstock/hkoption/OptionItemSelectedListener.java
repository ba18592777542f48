/*
 * Item-selection callback that forwards a selection to a method picked by the integer type, with
 * the untyped receiver and argument cast only when a selection arrives. Types 0 to 2 treat the
 * receiver as an HKOptionHelper and the argument as a List, passing the strike price, call row or
 * put row. Any other type hands the selection to a ScrollTabView together with a nested listener.
 */
package com.dz.app.main.market.hkstock.hkoption;

import android.view.View;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.widget.ScrollTabView;

import java.util.List;

public final class OptionItemSelectedListener implements OnItemSelectedListener {
    public final int type;
    public final Object receiver;
    public final Object argument;

    public OptionItemSelectedListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // com.velvono.common.OnItemSelectedListener
    public final void onItemSelected(View view, Object item, int position) {
        int currentType = this.type;
        Object currentReceiver = this.receiver;
        Object currentArgument = this.argument;
        // The casts run at selection time, so a receiver or item of the wrong class for its type
        // throws ClassCastException only when an item is picked, not when the listener is built.
        switch (currentType) {
            case 0:
                ((HKOptionHelper) currentReceiver).onStrikePriceClicked((List) currentArgument, view, (String) item, position);
                return;
            case 1:
                ((HKOptionHelper) currentReceiver).onCallItemClicked((List) currentArgument, view, (ViewQuotation) item, position);
                return;
            case 2:
                ((HKOptionHelper) currentReceiver).onPutItemClicked((List) currentArgument, view, (ViewQuotation) item, position);
                return;
            default:
                ((ScrollTabView) currentReceiver).dispatchItemSelected((OnItemSelectedListener) currentArgument, view, (Integer) item, position);
                return;
        }
    }
}
