/*
 * One untyped data field serves two roles. As a curve wrap listener, the class builds curve data
 * for the OptionalBean held in data and ignores mode. As a broadcast callback, it uses mode to
 * choose a static handler and passes it the fragment held in data. Every use casts data, so the
 * caller must match data's type to the role and mode it registers for.
 */
package com.dz.app.main.optional.fragment;

import android.content.Context;
import android.content.Intent;

import com.dz.app.main.optional.entity.OptionalBean;
import com.dz.app.widget.SimpleCurveView;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.TCallback;
import com.velvono.quote.entity.ViewSimpleStock;

public final class CurveWrapReceiver
implements SimpleCurveView.OnCurveWrapListener,
BroadcastRegister.Callback {
    public final int mode;
    public final Object data;

    public CurveWrapReceiver(Object data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public SimpleCurveView.CurveWrapData getCurveWrapData(ViewSimpleStock viewSimpleStock, TCallback tCallback) {
        // The left adapter creates this with mode 0 for curve setup. The mode is not checked on
        // this path.
        return OptionalListLeftAdapter.getCurveWrapData((OptionalBean)this.data, viewSimpleStock, tCallback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch casts data to a different fragment type, so a receiver registered for
        // broadcasts must carry the fragment that its mode expects.
        switch (this.mode) {
            case 1: {
                OptionalContentFragment.checkLoginAndRefreshTitles((OptionalContentFragment)this.data, context, intent);
                return;
            }
            case 2: {
                OptionalListEditFragment.onGroupDeleted((OptionalListEditFragment)this.data, context, intent);
                return;
            }
            default: {
                OptionalListFragment.onQuoteUrlChanged((OptionalListFragment)this.data, context, intent);
                return;
            }
        }
    }
}
