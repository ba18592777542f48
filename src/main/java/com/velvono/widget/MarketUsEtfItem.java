/*
 * Shows one US ETF tile from a ViewBlock: a name, the price, the change amount and the percent
 * change. Text colors for up, down and flat come from Settings and can be replaced with
 * setUpDownEvenColor; background colors come only from setItemUpDownEvenColor. updateView rebuilds
 * its color arrays on every call, so both color setters take effect at the next update.
 */
package com.velvono.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvono.R;
import com.velvono.quote.Fields;
import com.velvono.quote.Settings;
import com.velvono.quote.Transfers;
import com.velvono.quote.entity.ViewBlock;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

public class MarketUsEtfItem extends FrameLayout {

    private LinearLayout marketHotItemLayout;
    private TextView hotNameView; // 板块名称
    /**
     * updateView first writes the block percent here and then, in the same call, the stock price,
     * so the price is what stays.
     */
    private TextView hotChangePctView;  // 股票价格
    private TextView stockChangePctEtf; // 股票涨跌幅
    private TextView stockChangeView; // 股票涨跌额

    private int upTextColor;
    private int downTextColor;
    private int evenTextColor;

    /**
     * These stay 0 until setItemUpDownEvenColor is called.
     */
    private int itemUpColor;
    private int itemDownColor;
    private int itemEvenColor;


    public MarketUsEtfItem(Context context) {
        super(context);
        init(context,null);
    }

    public MarketUsEtfItem(Context context, ColorAdapter adapter){
        super(context);
        init(context,adapter);
    }

    public MarketUsEtfItem(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context,null);
    }

    public MarketUsEtfItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,null);
    }

    /**
     * An adapter background replaces the default set first. Adapter text colors last until
     * updateView recolors those views, except on the name view, whose color updateView never
     * changes.
     */
    private void init(Context context, ColorAdapter adapter) {
        setBackgroundResource(R.drawable.dz_bg_shape_conner_r4);
        View root = LayoutInflater.from(context).inflate(R.layout.item_market_us_etf, this);
        marketHotItemLayout = root.findViewById(R.id.marketHotItemLayout);
        hotNameView = root.findViewById(R.id.etf_item_name);
        hotChangePctView = root.findViewById(R.id.etf_change_pct);
        stockChangeView = root.findViewById(R.id.stk_change_etf);
        stockChangePctEtf = root.findViewById(R.id.stk_change_pct_etf);
        upTextColor = Settings.INSTANCE.getRedColor();
        downTextColor = Settings.INSTANCE.getGreenColor();
        evenTextColor = Settings.INSTANCE.getEvenColor();

        if(adapter != null){
            setBackgroundResource(adapter.defaultBackgroundResId);
            hotNameView.setTextColor(adapter.defaultBlockNameColor);
            hotChangePctView.setTextColor(adapter.defaultBlockChangeColor);
            stockChangeView.setTextColor(adapter.defaultStockChangeColor);
            stockChangePctEtf.setTextColor(adapter.defaultStockChangePctColor);
        }
    }

    /**
     * 设置红绿平三种颜色
     */
    public void setUpDownEvenColor(int upTextColor, int downTextColor, int evenTextColor){
        this.evenTextColor = evenTextColor;
        this.upTextColor = upTextColor;
        this.downTextColor = downTextColor;
    }

    /**
     * 设置条目背景的红绿平三种颜色
     */
    public void setItemUpDownEvenColor(int upTextColor, int downTextColor, int evenTextColor){
        this.itemUpColor = upTextColor;
        this.itemDownColor = downTextColor;
        this.itemEvenColor = evenTextColor;
    }


    public LinearLayout getItemLayout(){
            return marketHotItemLayout;
    }

    public TextView getHotChangePctView(){
        return hotChangePctView;
    }

    public TextView getStockChangePctEtf(){
        return stockChangePctEtf;
    }

    public TextView getStockChangeView(){
        return stockChangeView;
    }

    /**
     * A null block leaves the tile unchanged; dec sets the decimal places of every price and
     * percent.
     */
    public void updateView(ViewBlock viewBlock, Fields.Language language) {
        if(null==viewBlock){
            return;
        }
        final int[] colors = {upTextColor, downTextColor, evenTextColor};
        final int[] itemColors = {itemUpColor, itemDownColor, itemEvenColor};

        final int DEC = viewBlock.getDec();
        String indexRise = QuoteUtils.getPercentWithSign(viewBlock.getIndexRise(), DEC);// 板块涨跌幅
        int changePctColor = UIUtils.getColor(getContext(), viewBlock.getIndexRise(), colors);
        // 板块名称
        String blockName = viewBlock.getBlockName();
        String blockNameTw = viewBlock.getBlockNameTw();
        String systemName = Transfers.INSTANCE.transferName(language, blockName, blockNameTw,
                blockName);
        hotNameView.setText(systemName);
        hotChangePctView.setText(indexRise);
        hotChangePctView.setTextColor(changePctColor);

        double stockChange = viewBlock.getStockChange();
        double priceChangePct = viewBlock.getStockChangePct();
        int stockChangeColor = UIUtils.getColor(getContext(), stockChange, colors);
        // Unlike the hot-sector tile, the background here follows the stock change, the same value
        // that colors the price and the change amount.
        marketHotItemLayout.setBackgroundColor(UIUtils.getColor(getContext(), stockChange, itemColors));
            // Replaces the block percent written just above with the price, colored by the stock
            // change.
            String stockPriceNew = QuoteUtils.getPrice(viewBlock.getStockPrice(), DEC);
            hotChangePctView.setText(stockPriceNew);
            hotChangePctView.setTextColor(stockChangeColor);

                String  stockChangeNew = QuoteUtils.getPrice(stockChange, DEC);// 涨跌额
                // A "--" never overwrites a change already shown: with "-0.12" displayed and a new
                // "--", both text and color stay. Only a strictly positive change gets a "+", and
                // zero is written unsigned.
                if(!TextUtils.equals(stockChangeView.getText().toString(), "--")
                        && TextUtils.equals(stockChangeNew, "--")) {
                    // 当前显示不为"--"，新值为"--"时，不刷新
                }else {
                    if (stockChange > 0) {
                        stockChangeNew = "+" + stockChangeNew;
                    }
                    stockChangeView.setText(stockChangeNew);
                    stockChangeView.setTextColor(stockChangeColor);
                }

        String stockRiseNew = QuoteUtils.getPercentWithSign(priceChangePct, DEC);// 涨跌幅
        // Stricter than the change rule: a "--" percent is never written, whatever the view shows.
        // The color here is taken from the percent rather than from the change amount.
        if(!TextUtils.equals(stockRiseNew, "--")){
            // 新值不为"--"时才刷新
            int rangeColor = UIUtils.getColor(getContext(), priceChangePct, colors);
            stockChangePctEtf.setText(stockRiseNew);
            stockChangePctEtf.setTextColor(rangeColor);
        }
    }


    /**
     * Starting colors for the adapter constructor; unset colors are 0, and the background defaults
     * to the drawable init sets first.
     */
    public static class ColorAdapter{
        public int defaultBackgroundResId = R.drawable.dz_bg_shape_conner_r4;
        public int defaultBlockNameColor;
        public int defaultBlockChangeColor;
        public int defaultStockNameColor;
        public int defaultStockChangeColor;
        public int defaultStockChangePctColor;
    }
}
