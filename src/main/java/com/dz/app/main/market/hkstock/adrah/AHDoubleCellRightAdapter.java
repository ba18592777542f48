/*
 * Binds AH pair rows into a two-line cell for the right-hand columns of a quote list. Each column
 * is resolved from its title to an index. Two indices show one quotation's price over its change
 * percent, and a third shows the pair's premium as one tall, centred value. fillList formats a
 * single quotation with market-specific decimals and change-based colouring.
 */
package com.dz.app.main.market.hkstock.adrah;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.dz.common.BUtils;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.RightAdapter;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

public class AHDoubleCellRightAdapter extends RightAdapter<AHADRStock> {
    public AHDoubleCellRightAdapter(Context context, IConvert<AHADRStock> convert) {
        super(context, convert);
    }

    @Override // com.velvono.quote.list.RightAdapter
    public View createConvertItemView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // here.
        return inflater.inflate(R.layout.item_double_cell, (ViewGroup) null);
    }

    @Override // com.velvono.quote.list.RightAdapter
    public boolean handleConvertItemView(View convertView, int position, AHADRStock stock, String title, View parent) {
        TextView centerTitle = (TextView) convertView.findViewById(R.id.center_title_id);
        TextView subTitle = (TextView) convertView.findViewById(R.id.sub_title_id);
        ViewQuotation firstStock = stock.mFirstStock;
        ViewQuotation secondStock = stock.mSecondStock;
        int index = getIndexByTitle(title);
        // Gravity is reset on every bind before any branch runs, because the premium branch
        // switches the centre title to CENTER.
        centerTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        subTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Skipped entirely when the second quotation is null.
        if (index == 34) {
            // second stock column: price and change percent
            if (secondStock != null) {
                fillList(secondStock, centerTitle, true);
                fillList(secondStock, subTitle, false);
            }
        } else if (index == 35) {
            // first stock column, drawn in a fixed colour
            if (firstStock != null) {
                fillList(firstStock, centerTitle, true);
                fillList(firstStock, subTitle, false);
            }
            // The fixed colour is set after fillList so that it overrides the change-based colours
            // fillList applied to both lines.
            int titleColor = UIUtils.getColorByAttr(this.mContext, R.attr.market_hk_ah_list_item_title_a);
            centerTitle.setTextColor(titleColor);
            subTitle.setTextColor(titleColor);
        }
        // Decimals follow the second quotation's market, with 2 when it is absent. The sub-title
        // is hidden because the premium fills the cell.
        if (index == 33) {
            // premium column: a single centred value
            int decimal = secondStock != null ? Stocks.getDecByMarket(secondStock.getMarketId()) : 2;
            subTitle.setVisibility(View.GONE);
            centerTitle.setText(QuoteUtils.getPercentWithSign(stock.getPremium(), decimal));
            centerTitle.setTextColor(UIUtils.getColorByAttr(this.mContext, R.attr.market_hk_ah_list_item_title));
            centerTitle.setGravity(Gravity.CENTER);
            // Height is forced to 60dp. New params with MATCH_PARENT width are created only when
            // the view has none.
            ViewGroup.LayoutParams layoutParams = centerTitle.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BUtils.dp2px(60));
            } else {
                layoutParams.height = BUtils.dp2px(60);
            }
            centerTitle.setLayoutParams(layoutParams);
        }
        // Always reports the item as handled.
        return true;
    }

    /**
     * isMain selects price or change percent. Both lines end up in the colour BUtils.getColor
     * derives from the change, with the neutral title attribute as its base.
     */
    private void fillList(ViewQuotation stock, TextView view, boolean isMain) {
        int decimal = Stocks.getDecByMarket(stock.getMarketId());
        int plColor = BUtils.getColor(this.mContext, stock.getChange(), R.attr.market_hk_ah_list_item_title);
        view.setTextColor(BUtils.getColor(this.mContext, 0.0d, R.attr.market_hk_ah_list_item_title));
        if (isMain) {
            // An illegal price falls back to the previous close, the same fallback getPremium
            // uses.
            double curPrice = QuoteUtils.illegal(stock.getPrice()) ? stock.getPrevClose() : stock.getPrice();
            view.setText(QuoteUtils.getPrice(curPrice, decimal));
            view.setTextColor(plColor);
            return;
        }
        view.setTextColor(plColor);
        view.setText(QuoteUtils.getPercentWithSign(stock.getChangePct(), decimal));
    }
}
