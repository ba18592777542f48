/*
 * Right-hand adapter for ranking rows of ViewQuotation. When drawing a cell it applies the
 * configured paint fonts. checkViewQuotation treats a decimal count of 0 as unset and fills in the
 * market's default from Stocks.getDecByMarket.
 */
package com.dz.app.main.market.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dz.app.main.market.util.Stocks;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.quote.NewSimpleSymbolRightAdapter;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.IConvert;

public class MoreRankingRightAdapter extends NewSimpleSymbolRightAdapter {
    public MoreRankingRightAdapter(Context context, IConvert<ViewQuotation> convert) {
        super(context, convert);
    }

    @Override
    public void drawCell(Canvas canvas, int left, int top, int right, int bottom, Paint paint, ViewQuotation q) {
        GlobalConfig.INSTANCE.setPaintFonts(mContext, paint);
    }

    @Override
    public void checkViewQuotation(ViewQuotation q) {
        // A row that truly has 0 decimals is also given the market default.
        if (q.getDec() == 0) {
            int dec = Stocks.getDecByMarket(q.getMarketId());
            q.setDec(dec);
        }
    }

}
