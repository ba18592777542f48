/*
 * Binds a ViewQuotation into a left-column row. It sets a 10 dp left padding, picks the code to
 * show, builds the display name through TransferUtils from the plain, traditional and English
 * names, and hands them with the market mark to the helper.
 */
package com.dz.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.util.UIUtils;

public class SimpleSymbolLeftAdapter extends AbsSimpleLeftAdapter<ViewQuotation> {

    public SimpleSymbolLeftAdapter(Context context, IConvert<ViewQuotation> convertCallback) {
        super(context, convertCallback);
    }

    @Override
    public boolean handleConvertItemView(LeftAdapter.LeftViewHold viewHold, ViewQuotation object) {
        int padding = UIUtils.dp2px(mContext, 10f);
        View parent = viewHold.itemView;
        parent.setPadding(padding, parent.getPaddingTop(), parent.getPaddingRight(), parent.getPaddingBottom());
        String code = object.getCode();
        // Futures show the trade code instead of the code when the trade code is non-empty.
        if (Stocks.isFutures(object.getMarketId()) && !TextUtils.isEmpty(object.getTradeCode())) {
            code = object.getTradeCode();
        }
        return getHelper().handleItemView(parent, TransferUtils.transferName(object.getName(), object.getTraditionalName(), object.getEnglishName()),
                code, Stocks.getMarkString(object.getMarketId()),
                object.getSymbolFlag(), object.getMarketCode());
    }

}
