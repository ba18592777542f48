/*
 * Callback that forwards nextStep to one of two static helpers according to mode. In mode 0,
 * target is cast to a QuoteRowTableView and data to a Canvas for drawDefaultCanvas. In any other
 * mode they are cast to an Activity and a Callback for AppUtil.reloadIndexAndNotify.
 */
package com.dz.app.main.optional.adapter;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.dz.common.AppUtil;
import com.velvono.common.Callback;
import com.velvono.quote.list.QuoteRowTableView;

public final class RowCallback implements Callback {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object data;

    public RowCallback(KeyEvent.Callback target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void nextStep(int code, String message) {
        switch (this.mode) {
            case 0:
                // The casts throw ClassCastException if target and data do not match the mode
                // given at construction.
                OptionalRightAdapter.drawDefaultCanvas((QuoteRowTableView) this.target, (Canvas) this.data, code, message);
                return;
            default:
                AppUtil.reloadIndexAndNotify((Activity) this.target, (Callback) this.data, code, message);
                return;
        }
    }
}
