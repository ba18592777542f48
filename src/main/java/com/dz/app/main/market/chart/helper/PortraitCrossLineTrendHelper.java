/*
 * Shows, in the portrait cross-line trend tooltip, up to two trade records for the minute under
 * the cross line. inflate lets the superclass inflate the layout, then binds the extra views and
 * sets the detail link's visibility from the app setting, so it must run before updateView uses
 * those fields. updateView calls the superclass first, shifts the point time by timeZone hours and
 * formats it as "MM-dd HH:mm" to use as the bsProvider lookup key. The first record fills the
 * first flag/amount pair and a second record fills the other pair. The whole block is hidden when
 * there is no time, no provider, or no records.
 */
package com.dz.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.AttrRes;

import com.dz.app.R;
import com.dz.app.entity.TradeBuySellRecord;
import com.dz.app.manager.AppManager;
import com.dz.common.ThemeUtil;
import com.velvono.quote.entity2.TrendData;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.UIUtils;

import java.util.List;

public class PortraitCrossLineTrendHelper extends CrossLineTrendHelper {
    private View bsRootView;
    private TextView buyFlagView;
    private TextView buyAmountView;
    private TextView sellFlagView;
    private TextView sellAmountView;
    private View detailView;


    public PortraitCrossLineTrendHelper(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_cross_line_trend_portrait;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = super.inflate(inflater);
        bsRootView = view.findViewById(R.id.layout_trend_bsp);
        buyFlagView = view.findViewById(R.id.tv_bsp_buy);
        buyAmountView = view.findViewById(R.id.tv_bsp_buy_amount);
        sellFlagView = view.findViewById(R.id.tv_bsp_sell);
        sellAmountView = view.findViewById(R.id.tv_bsp_sell_amount);
        detailView = view.findViewById(R.id.tv_bsp_detail);
        // The setting is read only here, so a change takes effect on the next inflate.
        if (AppManager.INSTANCE.getAppSetting().isBuySellDetailShow()){
            detailView.setVisibility(View.VISIBLE);
        }else{
            detailView.setVisibility(View.GONE);
        }
        detailView.setOnClickListener(moreListener);
        return view;
    }

    @Override
    public void updateView(TrendData data) {
        super.updateView(data);
        if (data == null || null == data.getTime()){
            bsRootView.setVisibility(View.GONE);
            return;
        }
        // timeZone is used as hours, e.g. 8 gives 8*3600*1000 = 28,800,000 ms added to the point
        // time before it is formatted to minute precision.
        long s = timeZone * 3600 * 1000;
        String time = DateTimeUtils.convertToDate(data.getTime() + s, "MM-dd HH:mm");
        List<TradeBuySellRecord> list = null;
        if (null != bsProvider){
             list = bsProvider.getBuySellPoint(time);
        }
        if (null != list){
            bsRootView.setVisibility(View.VISIBLE);
            if (!list.isEmpty()){
                buyFlagView.setVisibility(View.VISIBLE);
                buyAmountView.setVisibility(View.VISIBLE);
                // The pairs are filled by position in the list, not by side; setBuySellFlag labels
                // each one from its own getBs value.
                TradeBuySellRecord tr = list.get(0);
                setBuySellFlag(tr.getBs(), buyFlagView);
                // Text is the price with dec decimals, "*", the formatted quantity and a unit
                // suffix.
                String buyStr = tr.getPrice(dec) + "*"+ tr.getFormatQty() + "\u80a1";
                buyAmountView.setText(buyStr);
                 if (list.size() > 1){
                     sellFlagView.setVisibility(View.VISIBLE);
                     sellAmountView.setVisibility(View.VISIBLE);
                    TradeBuySellRecord sr = list.get(1);
                    setBuySellFlag(sr.getBs(), sellFlagView);
                    String sellStr = sr.getPrice(dec) + "*"+ sr.getFormatQty() + "\u80a1";
                    sellAmountView.setText(sellStr);
                }else{
                    sellFlagView.setVisibility(View.GONE);
                    sellAmountView.setVisibility(View.GONE);
                }

            }else{
                bsRootView.setVisibility(View.GONE);
            }
        }else{
            bsRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Only "B" and "S" set the text and color, so another flag keeps whatever the view showed
     * before, while the icon is still replaced using attribute id 0.
     */
    private void setBuySellFlag(String flag, TextView view) {
        ThemeUtil.fitLanguageConfig(mContext);
        switch (flag){
            case "B":
                view.setText(mContext.getString(R.string.buy));
                view.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.quote_chart_buy_text));
                break;
            case "S":
                view.setText(mContext.getString(R.string.sell));
                view.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.quote_chart_sell_text));
                break;
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(UIUtils.getDrawableByAttr(mContext,
                getDrawableId(flag)),null,null,null);
    }

    /**
     * Maps the flag to a theme attribute that getDrawableByAttr resolves; any flag other than "B"
     * or "S" gives 0.
     */
    private @AttrRes int getDrawableId(String flag) {
        switch (flag){
            case "B":
                return R.attr.quote_chart_buy_icon;
            case "S":
                return R.attr.quote_chart_sell_icon;
            default:
                return 0;
        }
    }
}
