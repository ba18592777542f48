/*
 * Right-hand quote-list adapter for the HS-HK list: it builds like its parent, but each cell draw
 * only applies the global font settings to the paint and never calls the parent's drawCell.
 */
package com.dz.app.main.market.hkstock.hkhs.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.quote.NewSimpleSymbolRightAdapter;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.IConvert;

public class HSHKRightAdapter extends NewSimpleSymbolRightAdapter {

    public HSHKRightAdapter(Context context, IConvert<ViewQuotation> l) {
        super(context, l);
    }

    @Override
    public void drawCell(Canvas canvs, int left, int top, int right,
                         int bottom, Paint p, ViewQuotation rm) {
        GlobalConfig.INSTANCE.setPaintFonts(this.mContext, p);
    }
}
