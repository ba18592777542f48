/*
 * Forwards a view click, with the stored flag, to a method of the wrapped activity chosen by kind.
 */
package com.dz.app.main.market.activity;

import android.view.View;

import com.dz.app.base.BaseActivity;
import com.dz.app.main.web.activity.WebActivity;

public final class ActivityClickListener implements View.OnClickListener {

    public final boolean flag;
    public final int kind;
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity, boolean flag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 casts to StockDetailLandscapeActivity. Every other value casts to WebActivity, so
        // a mismatched activity throws ClassCastException.
        switch (kind) {
            case 0:
                ((StockDetailLandscapeActivity) activity).onArrowClicked(flag);
                break;

            default:
                ((WebActivity) activity).confirmClearMsg(flag, view);
                break;
        }
    }
}
