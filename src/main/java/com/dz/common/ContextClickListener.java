/*
 * Click listener holding a Context. Mode 0 calls DzWigetExtKt.gotoForgetTradePwdPage with that
 * context; any other mode calls SubscribeUtils.callCustomerService with the context and the
 * clicked view.
 */
package com.dz.common;

import android.content.Context;
import android.view.View;

public final class ContextClickListener implements View.OnClickListener {

    public final Context context;

    public final int mode;

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            SubscribeUtils.callCustomerService(context, view);
        } else {
            DzWigetExtKt.gotoForgetTradePwdPage(context);
        }

    }

    public ContextClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
