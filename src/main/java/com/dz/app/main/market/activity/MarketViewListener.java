/*
 * A single object implements three callback interfaces, each forwarding to a different activity
 * type. Only the method matching the wrapped activity's actual class can be called without a
 * ClassCastException.
 */
package com.dz.app.main.market.activity;

import android.view.View;

import com.dz.app.base.BaseStock;
import com.dz.app.base.LightModeActivity;
import com.dz.app.main.market.adapter.StockChangeAdapter;
import com.velvono.common.IRefresh;
import com.zscf.api.ndk.TechIndexLibHelper;

import java.io.InputStream;

public final class MarketViewListener implements IRefresh, TechIndexLibHelper.OpenInputStream, StockChangeAdapter.OnItemClickListener {

    public final LightModeActivity activity;

    public MarketViewListener(LightModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public InputStream getInputStream() {
        // Delegates to a static helper on StockDetailActivity and passes the activity as its
        // argument.
        return StockDetailActivity.openTechIndexStream((StockDetailActivity) activity);
    }

    @Override
    public void onItemClicked(BaseStock baseStock, int position) {
        ((StockDetailLandscapeActivity) activity).changeStock(baseStock, position);
    }

    @Override
    public void onRefresh(View view) {
        ((BrokerHoldingStockRatioActivity) activity).onRetryClick(view);
    }
}
