/*
 * Binds the six labelled quote cells of a stock detail layout (high, low, open, transfer, volume,
 * amount) to the Handicap base, so its setters address them by index 0 to 5. The price, change and
 * change-percent views go to a BaseStockHelper instead. updateView passes the stock only to that
 * helper, so the six cells change through the inherited setters.
 */
package com.dz.app.main.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.main.market.util.BaseStockHelper;
import com.dz.app.manager.GlobalConfig;
import com.velvono.common.IUpdateView;

public class CommonHandicap extends Handicap implements IUpdateView<BaseStock> {

    private TextView itemTitleView1;
    private TextView itemTitleView2;
    private TextView itemTitleView3;
    private TextView itemTitleView4;
    private TextView itemTitleView5;
    private TextView itemTitleView6;
    private TextView itemValueView1;
    private TextView itemValueView2;
    private TextView itemValueView3;
    private TextView itemValueView4;
    private TextView itemValueView5;
    private TextView itemValueView6;

    private BaseStockHelper mStockHelper;

    /**
     * Looks views up in an already-inflated view, which must contain every id used below.
     */
    public CommonHandicap(final Context context, final View view) {
        inflate(context,view);
    }

    private void inflate(Context context, View view) {
        itemTitleView1 = view.findViewById(R.id.high_title_id);
        itemTitleView2 = view.findViewById(R.id.low_title_id);
        itemTitleView3 = view.findViewById(R.id.open_title_id);
        itemTitleView4 = view.findViewById(R.id.transfer_title_id);
        itemTitleView5 = view.findViewById(R.id.volume_title_id);
        itemTitleView6 = view.findViewById(R.id.amount_title_id);

        itemValueView1 = view.findViewById(R.id.high_id);
        itemValueView2 = view.findViewById(R.id.low_id);
        itemValueView3 = view.findViewById(R.id.open_id);
        itemValueView4 = view.findViewById(R.id.transfer_id);
        itemValueView5 = view.findViewById(R.id.volume_id);
        itemValueView6 = view.findViewById(R.id.amount_id);

        final TextView nameView = view.findViewById(R.id.price_id);
        final TextView changeView = view.findViewById(R.id.stock_change_id);
        final TextView changePctView = view.findViewById(R.id.stock_change_pct_id);

        // The helper owns the price and change views; price text is not auto-fitted while change
        // and change-percent are, with sizes 22 and 14.
        mStockHelper = new BaseStockHelper(context, nameView, changeView, changePctView);
        mStockHelper.setNeedPriceAutoFit(false);
        mStockHelper.setNeedChangeAndChangePctAutoFit(true);
        mStockHelper.setTextSize(22,14);

        // New fonts go to both the six cell values and the helper's own value views.
        GlobalConfig config = GlobalConfig.INSTANCE;
        config.setNewFonts(context,getValueViews());
        config.setNewFonts(context,mStockHelper.getValueViews());
    }

    @Override
    public TextView[] getTitleViews() {
        // Order matters: title index i pairs with value index i in Handicap's loops, and both
        // arrays hold six entries. A new array is built on every call.
        return new TextView[]{
                itemTitleView1,
                itemTitleView2,
                itemTitleView3,
                itemTitleView4,
                itemTitleView5,
                itemTitleView6
        };
    }

    @Override
    public TextView[] getValueViews() {
        return new TextView[]{
                itemValueView1,
                itemValueView2,
                itemValueView3,
                itemValueView4,
                itemValueView5,
                itemValueView6
        };
    }

    @Override
    public void updateView(BaseStock stock) {
        mStockHelper.updateView(stock);
    }
}
