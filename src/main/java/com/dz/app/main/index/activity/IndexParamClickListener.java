/*
 * Routes a click on the index-parameter screen to one of two methods of the stored
 * IndexParamModifyActivity; the clicked view is not passed on.
 */
package com.dz.app.main.index.activity;

import android.view.View;

/**
 * kind 0 routes to confirm. Any other value, not only 1, routes to resetDefaultParam.
 */
public final class IndexParamClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * Held for the listener's whole lifetime; it must not be null when a click arrives.
     */
    public final IndexParamModifyActivity activity;

    public IndexParamClickListener(IndexParamModifyActivity indexParamModifyActivity, int kind) {
        this.kind = kind;
        this.activity = indexParamModifyActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.confirm();
        } else {
            this.activity.resetDefaultParam();
        }
    }
}
