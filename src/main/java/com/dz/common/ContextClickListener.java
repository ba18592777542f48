package com.dz.common;

import android.content.Context;
import android.view.View;

/**
 * Mode 0 goes to onContextClick, and any other value goes to the subscribe handler.
 */
public final class ContextClickListener implements View.OnClickListener {

    public final Context context;

    public final int mode;

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            SubscribeUtils.onSubscribeClick(context, view);
        } else {
            DzWigetExtKt.onContextClick(context, view);
        }

    }

    public ContextClickListener(Context context, int i) {
        mode = i;
        this.context = context;
    }
}
