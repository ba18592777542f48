/*
 * Right-column adapter for quote rows of ViewQuotation. It picks red, green and gray drawables for
 * the up, down and even states, and passes copy-push checks and clearing through to the quotation.
 * getData builds each cell's text and colour from the field index mapped from the column.
 */
package com.dz.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.dz.common.BUtils;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.AbsNewSimpleRightAdapter;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.QuoteRowTableView;
import com.velvono.util.QuoteUtils;

public class NewSimpleSymbolRightAdapter extends AbsNewSimpleRightAdapter<ViewQuotation> {

    public NewSimpleSymbolRightAdapter(Context context, IConvert<ViewQuotation> convert) {
        super(context, convert);
    }

    /**
     * Empty hook called at the start of getData.
     */
    public void checkViewQuotation(ViewQuotation viewQuotation) {
    }

    @Override
    public boolean isCopyPush(ViewQuotation object) {
        // A null quotation is reported as copy-push.
        if (object != null) {
            return object.isCopyPush();
        }
        return true;
    }

    @Override
    public int getUpResourcesId() {
        return R.drawable.bg_shape_r4_quote_list_red;
    }

    @Override
    public int getDownResourceId() {
        return R.drawable.bg_shape_r4_quote_list_green;
    }

    @Override
    public int getEvenResourceId() {
        return R.drawable.bg_shape_r4_quote_list_gray;
    }

    @Override
    public void clearCopyPushStateImpl(ViewQuotation viewQuotation) {
        if (viewQuotation != null) {
            viewQuotation.clearCopyPushState();
        }
    }

    @Override
    public QuoteRowTableView.ColCell getData(ViewQuotation object, int column) {
        checkViewQuotation(object);
        final Context context = mContext;
        // The change colour is worked out once and used only by fields 1 to 3.
        @ColorInt int change = BUtils.getColor(context, object.getChange());
        String[] unit = context.getResources().getStringArray(R.array.number_unit);
        QuoteRowTableView.ColCell colCell = new QuoteRowTableView.ColCell();
        // The default colour is the theme's list-title attribute, used for every field not matched
        // below.
        colCell.color = BUtils.getColorByAttr(context, R.attr.quote_list_item_title);
        int fieldIdx = getIndexByPosition(column);
        String data = Stocks.getValueBy(context, object, fieldIdx, unit);
        // Missing values are shown as "--".
        data = TextUtils.isEmpty(data) ? "--" : data;
        colCell.data = data;
        switch (fieldIdx) {
            case 1:
            case 2:
            case 3:
                colCell.color = change;
                break;
            // Fields 48 and 49 are coloured by the first buy or sell price against the previous
            // close, and keep the title colour when that level is missing.
            case 48:
                ViewQuotation.VolumePrice buy0 = object.getBuy(0);
                if (buy0 != null) {
                    colCell.color = BUtils.getColor(context, QuoteUtils.getChange(buy0.getPrice(), object.getPrevClose()));
                }
                break;
            case 49:
                ViewQuotation.VolumePrice sell0 = object.getSell(0);
                if (sell0 != null) {
                    colCell.color = BUtils.getColor(context, QuoteUtils.getChange(sell0.getPrice(), object.getPrevClose()));
                }
                break;
            default:
                break;
        }
        return colCell;
    }

}
