/*
 * One callback class for two unrelated listeners, holding untyped fields whose meaning depends on
 * which listener method fires. A hot-update result goes to H5LocalManager, and a chart coordinate
 * change goes to a StockChartDataReceiver. An instance must be built with the field types of the
 * path it serves, or the casts throw ClassCastException.
 */
package com.dz.app.manager;

import android.content.Context;

import com.velvono.quote.chart.canvas.SubScaleAdapter;
import com.velvono.quote.chart.canvas.ViewContainer;
import com.velvono.quote.chart.presenter.StockChartDataReceiver;
import com.zscf.api.ndk.HotUpdateLib;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;

public final class ChartUpdateCallback implements HotUpdateLib.UpdateCallback, ViewContainer.OnCoordinateChangeListener {
    public final Object primary;
    public final boolean flag;
    public final Object secondary;
    public final Object tertiary;

    public ChartUpdateCallback(Object primary, boolean flag, Object secondary, Object tertiary) {

        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flag = flag;
    }

    @Override // com.zscf.api.ndk.HotUpdateLib.UpdateCallback
    public final void onUpdateResult(String updateResult) throws JSONException {

        // Here primary must be a String, secondary a Function1 and tertiary a Context; a
        // JSONException from handleUpdateResult propagates to the caller.
        H5LocalManager.INSTANCE.handleUpdateResult((String) this.primary, (Function1) this.secondary, (Context) this.tertiary, this.flag, updateResult);
    }

    @Override // com.velvono.quote.chart.canvas.ViewContainer.OnCoordinateChangeListener
    public final void onCoordinateChanged(float changedMax, float changedMin) {

        ((StockChartDataReceiver) this.primary).dispatchRsiData((SubScaleAdapter) this.secondary, (double[]) this.tertiary, this.flag, changedMax, changedMin);
    }
}
