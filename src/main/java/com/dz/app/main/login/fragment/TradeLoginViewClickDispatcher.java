/*
 * Click listener that captures a TextView next to a TradeLoginFragment; on click it hands both the
 * captured text view and the clicked view to the fragment's service-call method chosen by kind.
 */
package com.dz.app.main.login.fragment;

import android.view.View;
import android.widget.TextView;

// Routes a click on a text view to the TradeLoginFragment handler selected by kind.
public final class TradeLoginViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final TextView view;
    public final TradeLoginFragment owner;

    public TradeLoginViewClickDispatcher(TextView view, TradeLoginFragment f, int kind) {
        this.kind = kind;
        this.view = view;
        this.owner = f;
    }

    @Override
    public final void onClick(View clicked) {
        // Only kind 0 reaches callMainlandService; every other value, negatives included, calls
        // callHongKongService.
        switch (this.kind) {
            case 0: this.owner.callMainlandService(this.view, clicked); break;
            default: this.owner.callHongKongService(this.view, clicked); break;
        }
    }
}
