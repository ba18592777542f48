/*
 * Supplies the right-hand columns of a warrant quote table. It names the row background drawables
 * for even, rising and falling rows, and builds each cell's text and color from a ViewQuotation.
 * The cell text comes from Stocks.getValueBy for the field index matched to the column's title,
 * and the color starts from the theme's title color. A separately held underlying price is updated
 * through setSourceStockPrice, whose result tells the caller whether a redraw is needed.
 */
package com.dz.app.main.market.hkstock.warrant;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.BUtils;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.AbsNewSimpleRightAdapter;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.QuoteRowTableView;
import com.velvono.util.QuoteUtils;

public class WarrantRightAdapter extends AbsNewSimpleRightAdapter<ViewQuotation> {
	//标的股票价格
	private double sourceStockPrice = Double.NaN;

	public WarrantRightAdapter(Context context, IConvert<ViewQuotation> convert) {
		super(context, convert);
	}

	@Override
	public int getEvenResourceId() {
		return R.drawable.bg_shape_r4_quote_list_gray;
	}

	@Override
	public int getUpResourcesId() {
		return R.drawable.bg_shape_r4_quote_list_red;
	}

	@Override
	public int getDownResourceId() {
		return R.drawable.bg_shape_r4_quote_list_green;
	}

	/**
	 * Returns true only when the stored price changes. The explicit NaN test is needed because NaN
	 * == NaN is false in Java: stored NaN and new NaN return false, stored 10.5 and new 10.5
	 * return false, and stored 10.5 with new 10.6 stores 10.6 and returns true.
	 */
	public boolean setSourceStockPrice(double stockPrice) {
		if (stockPrice == sourceStockPrice || (Double.isNaN(stockPrice) && Double.isNaN(sourceStockPrice))) {
			return false;
		}

		this.sourceStockPrice = stockPrice;
		return true;
	}

	@Override
	public void clearCopyPushStateImpl(ViewQuotation quotation) {
		if (quotation != null) {
			quotation.clearCopyPushState();
		}
	}

	@Override
	public boolean isCopyPush(ViewQuotation quotation) {
		if (quotation != null) {
			return quotation.isCopyPush();
		}
		return true;
	}

	@Override
	public void drawCell(Canvas canvas, int left, int top, int right, int bottom, Paint paint, ViewQuotation data) {
		GlobalConfig.INSTANCE.setPaintFonts(mContext, paint);
	}

	@Override
	public QuoteRowTableView.ColCell getData(ViewQuotation data, int col) {
		// The unit labels are read from resources on each call and handed to Stocks.getValueBy to
		// format the value.
		String[] numberUnit = mContext.getResources().getStringArray(R.array.number_unit);

		int index = getIndexByTitle(findTitleBy(col));
		String value = Stocks.getValueBy(mContext, data, index, numberUnit);
		QuoteRowTableView.ColCell cell = new QuoteRowTableView.ColCell();
		cell.color = BUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);
		cell.data = value;

		// Indexes 1, 2 and 3 take their color from the quote's own change value.
		if (index == 1
				||
				index == 2
				||
				index == 3) {
			cell.color = BUtils.getColor(mContext, data.getChange(), R.attr.quote_list_item_title);
		}

		// Indexes 49 and 48 are colored by how the first sell or buy level price compares with the
		// previous close; a missing level or a NaN price keeps the color set above.
		if (index == 49) {
			ViewQuotation.VolumePrice sell = data.getSell(0);
			if (sell != null && !Double.isNaN(sell.getPrice())) {
				int color = BUtils.getColor(mContext, QuoteUtils.getChange(sell.getPrice(), data.getPrevClose()));
				cell.color = color;
			}
		} else if (index == 48) {
			ViewQuotation.VolumePrice buy = data.getBuy(0);
			if (buy != null && !Double.isNaN(buy.getPrice())) {
				int color = BUtils.getColor(mContext, QuoteUtils.getChange(buy.getPrice(), data.getPrevClose()));
				cell.color = color;
			}
		}
		return cell;
	}
}
