/*
 * Extends the kline crosshair panel with up to two trade records for the bar under the crosshair.
 * inflate adds the extra views to the parent's lookups. updateView first lets the parent fill the
 * price fields, then asks the inherited bsProvider for records between the previous bar's time and
 * this bar's time. The first record fills the upper slot and the second fills the lower slot. Each
 * slot's label and icon follow that record's own direction, not the slot's name.
 */
package com.dz.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.entity.TradeBuySellRecord;
import com.dz.app.manager.AppManager;
import com.dz.common.ThemeUtil;
import com.velvono.quote.chart.CandleLineSet;
import com.velvono.util.UIUtils;

import java.util.List;

public class PortraitCrossLineKlineHelper extends CrossLineKlineHelper {

    /**
     * Two display slots named buy and sell; the word shown in each depends on the record placed
     * there.
     */
    private TextView buyFlagView, buyAmountView, sellFlagView, sellAmountView;

    private View bsRootView, detailView;

    public PortraitCrossLineKlineHelper(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_cross_line_kline_portrait;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        // The parent's lookups run first, so the portrait layout must also hold every id the
        // parent uses without a null check.
        View view = super.inflate(inflater);
        bsRootView = view.findViewById(R.id.layout_kline_bsp);
        buyFlagView = view.findViewById(R.id.tv_bsp_buy);
        buyAmountView = view.findViewById(R.id.tv_bsp_buy_amount);
        sellFlagView = view.findViewById(R.id.tv_bsp_sell);
        sellAmountView = view.findViewById(R.id.tv_bsp_sell_amount);
        detailView = view.findViewById(R.id.tv_bsp_detail);
        // The detail entry is shown only when the app setting enables it, and its clicks go to the
        // inherited moreListener.
        boolean isShow = AppManager.INSTANCE.getAppSetting().isBuySellDetailShow();
        if (isShow) {
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
        }
        detailView.setOnClickListener(moreListener);
        return view;
    }

    /**
     * bs must not be null. "B" and "S" set the text and colour. Any other value leaves the text as
     * it was, while the icon lookup receives attribute 0.
     */
    private void setBuySellFlag(String bs, TextView textView) {
        ThemeUtil.fitLanguageConfig(mContext);
        if (bs.equals("B")) {
            textView.setText(mContext.getString(R.string.buy));
            textView.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.quote_chart_buy_text));
        } else if (bs.equals("S")) {
            textView.setText(mContext.getString(R.string.sell));
            textView.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.quote_chart_sell_text));
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(UIUtils.getDrawableByAttr(mContext, getDrawableId(bs)), null, null, null);
    }

    /**
     * 根据买卖方向返回买卖标志,不同的主题对应不同的图标
     */
    private int getDrawableId(String bs) {
        // Any direction other than "B" or "S" falls through to 0.
        switch (bs) {
            case "B":
                return R.attr.quote_chart_buy_icon;
            case "S":
                return R.attr.quote_chart_sell_icon;
        }
        return 0;

    }

    @Override
    public void updateView(CandleLineSet crossLineSet) {
        super.updateView(crossLineSet);

        // The trade block is hidden when there is no provider or no candle to look up.
        if (bsProvider == null || crossLineSet == null || crossLineSet.mCandle == null) {
            bsRootView.setVisibility(View.GONE);
            return;
        }
        long now = crossLineSet.mCandle.getTimeMills();
        int index = crossLineSet.mCandle.getIndex();
        // The query window runs from the previous bar's time, found through this candle's index,
        // to this bar's own time.
        long pre = bsProvider.getPrevCandleLineMillis(index);
        List<TradeBuySellRecord> bsList = bsProvider.getBuySellPoint(pre, now);
        if (bsList != null) {
            bsRootView.setVisibility(View.VISIBLE);
        } else {
            bsRootView.setVisibility(View.GONE);
            return;
        }
        // An empty result hides the block just as a null result does.
        if (bsList.isEmpty()) {
            bsRootView.setVisibility(View.GONE);
            return;
        }
        buyFlagView.setVisibility(View.VISIBLE);
        buyAmountView.setVisibility(View.VISIBLE);
        TradeBuySellRecord item = bsList.get(0);
        setBuySellFlag(item.getBs(), buyFlagView);
        // Builds the text from the price at dec places, a star, the formatted quantity and the
        // share character.
        String amountString = item.getPrice(dec) + "*" + item.getFormatQty() + "股";
        buyAmountView.setText(amountString);

        // Only the first two records are shown. With a single record the lower slot is hidden, and
        // any record after the second is ignored.
        if(bsList.size() > 1){
            sellFlagView.setVisibility(View.VISIBLE);
            sellAmountView.setVisibility(View.VISIBLE);
            item = bsList.get(1);
            setBuySellFlag(item.getBs(), sellFlagView);
            amountString = item.getPrice(dec) + "*" + item.getFormatQty() + "股";
            sellAmountView.setText(amountString);
        }else{
            sellFlagView.setVisibility(View.GONE);
            sellAmountView.setVisibility(View.GONE);
        }
    }

}
