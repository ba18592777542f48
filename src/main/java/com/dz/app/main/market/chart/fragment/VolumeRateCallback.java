/*
 * Holds the arguments for a deferred volume rate read and passes them to
 * VolumeRateHandler.readVolumeRate when its step fires. The originalIndex and tips passed to
 * nextStep are ignored. Each opcode makes the same call, so only the captured context, stock, key
 * and updatable shape the result.
 */
package com.dz.app.main.market.chart.fragment;

import android.content.Context;

import com.velvono.common.Callback;
import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewSimpleStock;

public final class VolumeRateCallback implements Callback {
    public final int opcode;
    public final VolumeRateHandler handler;
    public final Context context;
    public final ViewSimpleStock stock;
    public final String key;
    public final IUpdatable updatable;

    public VolumeRateCallback(VolumeRateHandler handler, Context context, ViewSimpleStock stock, String key, IUpdatable updatable, int opcode) {
        this.opcode = opcode;
        this.handler = handler;
        this.context = context;
        this.stock = stock;
        this.key = key;
        this.updatable = updatable;
    }

    @Override
    public final void nextStep(int originalIndex, String tips) {
        switch (opcode) {
            case 0: handler.readVolumeRate(context, stock, key, updatable); break;
            default: handler.readVolumeRate(context, stock, key, updatable); break;
        }
    }
}
