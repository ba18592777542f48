/*
 * Variant of BSTickDataWrap whose view is a new, empty TextView and which ignores buy and sell
 * price-volume updates, so no tick data is shown.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;

public class EmptyBSTickDataWrap extends BSTickDataWrap {

	public EmptyBSTickDataWrap(Context context, ViewGroup root, ViewSimpleStock simpleStock, int dec, String url) {
		super(context, root, simpleStock, dec, url);
	}

	@Override
	public View inflate() {
		// Sets the base-class fields isInflated and mRootLayout, creating a new TextView on every
		// call.
		this.isInflated = true;
		this.mRootLayout = new TextView(this.mContext);
		return this.mRootLayout;
	}

	@Override
	public void updateBSPriceVolumeData(ViewQuotation viewQuotation) {
	}
}
