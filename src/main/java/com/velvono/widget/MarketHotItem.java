/*
 * Renders one hot-sector tile from a ViewBlock in updateView: a block name and its percent change,
 * plus a leading stock's name, change amount and percent change. Text colors for up, down and flat
 * values are read from Settings at construction and can be replaced with setUpDownEvenColor. The
 * tile's background colors come only from setItemUpDownEvenColor. The mode in itemType, set by the
 * mode methods, decides in updateView which views are shown and which view carries the stock name
 * or price, so set the mode before the data it should shape.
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

public class MarketHotItem extends FrameLayout {
    /**
     * Display modes stored in itemType and read by updateView; only one applies at a time, and
     * each mode method overwrites the previous one.
     */
    public static final int TYPE_HIDE_NONE = 0;
    public static final int TYPE_HIDE_STOCK_CHANGE = 1;         // 隐藏股票涨跌额
    public static final int TYPE_HIDE_HOT_CHANGE_PCT = 2;       // 隐藏板块涨跌幅
    public static final int TYPE_HIDE_STOCK_NAME = 3;           // 隐藏股票名称

    public boolean isSetDate = false;
    private LinearLayout marketHotItemLayout;
    private TextView hotNameView; // 板块名称
    /**
     * 板块涨跌幅：type = TYPE_HIDE_STOCK_NAME 时，展示股票价格
     */
    private TextView hotChangePctView;
    private TextView stockNameView; // 股票名称
    private TextView stockChangeView; // 股票涨跌额
    private TextView stockChangePctView; // 股票涨跌幅

    private int upTextColor;
    private int downTextColor;
    private int evenTextColor;

    /**
     * Background colors for the inner layout; they stay 0 until setItemUpDownEvenColor is called.
     */
    private int itemUpColor;
    private int itemDownColor;
    private int itemEvenColor;

    /**
     * A tile that never gets a mode call starts in the mode that puts the stock name where the
     * change amount would be, so it shows no change amount.
     */
    private int itemType = TYPE_HIDE_STOCK_CHANGE;

    public MarketHotItem(Context context) {
        super(context);
        init(context, null);
    }

    public MarketHotItem(Context context, ColorAdapter adapter){
        super(context);
        init(context,adapter);
    }

    public MarketHotItem(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context,null);
    }

    public MarketHotItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,null);
    }

    private void init(Context context, ColorAdapter adapter) {
        // An adapter's background replaces this default, because the adapter's resource is applied
        // after it.
        setBackgroundResource(R.drawable.dz_bg_shape_conner_r4);
        View root = LayoutInflater.from(context).inflate(R.layout.dz_item_market_hot, this);
        marketHotItemLayout = root.findViewById(R.id.marketHotItemLayout);
        hotNameView = root.findViewById(R.id.cct_name);
        hotChangePctView = root.findViewById(R.id.cct_change_pct);
        stockNameView = root.findViewById(R.id.stk_name);
        stockChangeView = root.findViewById(R.id.stk_change);
        stockChangePctView = root.findViewById(R.id.stk_change_pct);
        stockNameView.setEllipsize(TextUtils.TruncateAt.END);
        stockNameView.setSingleLine(true);

        // These colors are only stored here; they reach the views in updateView, which rebuilds
        // its color arrays on every call.
        upTextColor = Settings.INSTANCE.getRedColor();
        downTextColor = Settings.INSTANCE.getGreenColor();
        evenTextColor = Settings.INSTANCE.getEvenColor();

        // Adapter colors are starting values only. updateView may later set its own colors on the
        // block percent, stock change and stock percent views, while the two name views keep the
        // adapter's colors.
        if(adapter != null){
            setBackgroundResource(adapter.defaultBackgroundResId);
            hotNameView.setTextColor(adapter.defaultBlockNameColor);
            hotChangePctView.setTextColor(adapter.defaultBlockChangeColor);
            stockNameView.setTextColor(adapter.defaultStockNameColor);
            stockChangeView.setTextColor(adapter.defaultStockChangeColor);
            stockChangePctView.setTextColor(adapter.defaultStockChangePctColor);
        }
    }

    /**
     * 设置红绿平三种颜色
     */
    public void setUpDownEvenColor(int upTextColor, int downTextColor, int evenTextColor){
        // Takes effect at the next updateView; views already drawn keep their colors until then.
        this.evenTextColor = evenTextColor;
        this.upTextColor = upTextColor;
        this.downTextColor = downTextColor;
    }

    /**
     * 设置条目背景的红绿平三种颜色
     */
    public void setItemUpDownEvenColor(int upTextColor, int downTextColor, int evenTextColor){
        // Applied to the inner layout's background at the next updateView.
        this.itemUpColor = upTextColor;
        this.itemDownColor = downTextColor;
        this.itemEvenColor = evenTextColor;
    }

    public void setNameTextSizeAndColor(float textSize, int color){
        if(hotNameView != null){
            hotNameView.setTextSize(textSize);
            hotNameView.setTextColor(color);
        }
    }

    public void setHotChangeTextSizeAndColor(float textSize, int color){
        if(hotChangePctView != null){
            hotChangePctView.setTextSize(textSize);
            hotChangePctView.setTextColor(color);
        }
    }

    public void setStockNameTextSizeAndColor(float textSize, int color){
        if(stockNameView != null){
            stockNameView.setTextSize(textSize);
            stockNameView.setTextColor(color);
        }
    }

    public void setStockChangeTextSizeAndColor(float textSize, int color){
    }

    /**
     * 隐藏股票名称，板块涨跌幅位置显示股票价格
     */
    public void setNoStockNameMode(){
        // Mode setters only hide a view. showHotChangePctView restores the block percent view, and
        // updateView the stock name view in the modes that show it.
        itemType = TYPE_HIDE_STOCK_NAME;
        stockNameView.setVisibility(View.GONE);
    }

    /**
     * 隐藏股票涨跌额，其位置显示股票名称
     */
    public void setNoStockChangeMode(){
        // In this mode updateView hides the name view again on each call and writes the stock name
        // into the stock change view instead.
        itemType = TYPE_HIDE_STOCK_CHANGE;
        stockNameView.setVisibility(View.GONE);
    }

    /**
     * 隐藏板块涨跌幅
     */
    public void hideHotChangePctView(){
        // In this mode updateView re-hides the block percent view on every call and never shows it
        // again.
        itemType = TYPE_HIDE_HOT_CHANGE_PCT;
        hotChangePctView.setVisibility(GONE);
    }

    /**
     * 恢复显示板块涨跌幅
     */
    public void showHotChangePctView(){
        itemType = TYPE_HIDE_NONE;
        hotChangePctView.setVisibility(VISIBLE);
    }

    public LinearLayout getItemLayout(){
            return marketHotItemLayout;
    }

    public TextView getHotChangePctView(){
        return hotChangePctView;
    }

    public TextView getStockChangePctView(){
        return stockChangePctView;
    }


    /**
     * Fills every view from one ViewBlock; a null block leaves the tile as it was. The block's dec
     * value sets the decimal places of every price and percent.
     */
    public void updateView(ViewBlock viewBlock, Fields.Language language) {
        if(null==viewBlock){
            return;
        }
        // Both arrays are built on each call, so the latest values from the two color setters
        // apply, and both keep the up, down, even order.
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
        // Fixes the block name at 13 sp on every update, so a size set through
        // setNameTextSizeAndColor lasts only until the next call; its color is left alone.
        hotNameView.setTextSize(13);
        hotNameView.setText(systemName);
        hotChangePctView.setText(indexRise);
        hotChangePctView.setTextColor(changePctColor);

        String stockName = viewBlock.getStockName();
        String stockNameTw = viewBlock.getStockNameTw();
        String stockSystemName = Transfers.INSTANCE.transferName(language, stockName, stockNameTw,
                stockName);
        double stockChange = viewBlock.getStockChange();
        double priceChangePct = viewBlock.getStockChangePct();
        int stockChangeColor = UIUtils.getColor(getContext(), stockChange, colors);

        stockNameView.setText(stockSystemName);
        // The background is chosen from the block's index rise, the same value that colors the
        // block percent, not from the stock change.
        marketHotItemLayout.setBackgroundColor(UIUtils.getColor(getContext(), viewBlock.getIndexRise(), itemColors));
        // In this mode the stock change view shows the name and copies the name view's color list,
        // so no change amount appears; the stock percent below is still written.
        if(itemType == TYPE_HIDE_STOCK_CHANGE){
            stockNameView.setVisibility(GONE);
            stockChangeView.setText(stockSystemName);
            stockChangeView.setTextColor(stockNameView.getTextColors());
        }else {
            // The two remaining modes, none and hidden block percent, bring the name view back
            // because an earlier mode may have hidden it.
            if(itemType != TYPE_HIDE_STOCK_NAME){
                stockNameView.setVisibility(VISIBLE);
            }
            if(itemType == TYPE_HIDE_HOT_CHANGE_PCT){
                hotChangePctView.setVisibility(GONE);
            }else if(itemType == TYPE_HIDE_STOCK_NAME){
                stockNameView.setVisibility(GONE);
                String stockPriceNew = QuoteUtils.getPrice(viewBlock.getStockPrice(), DEC);
                hotChangePctView.setText(stockPriceNew);
                hotChangePctView.setTextColor(stockChangeColor);
            }
            stockNameView.setText(stockSystemName);
            String stockChangeNew = QuoteUtils.getPrice(stockChange, DEC);// 涨跌额
            // A formatted "--" never replaces a value already on screen. With "+1.25" showing and
            // a new "--", the old text and color stay; a "--" is written only while the view
            // already shows "--".
            if(!TextUtils.equals(stockChangeView.getText().toString(), "--")
                    && TextUtils.equals(stockChangeNew, "--")) {
                // 当前显示不为"--"，新值为"--"时，不刷新
            }else {
                // Only a strictly positive change gets a "+"; a change of exactly 0 is written
                // unsigned.
                if (stockChange > 0) {
                    stockChangeNew = "+" + stockChangeNew;
                }
                stockChangeView.setText(stockChangeNew);
                stockChangeView.setTextColor(stockChangeColor);
            }
        }

        // The stock percent is refreshed in every mode under the same "--" rule, and its color
        // follows the percent value rather than the change amount.
        String stockRiseNew = QuoteUtils.getPercentWithSign(priceChangePct, DEC);// 涨跌幅
        if(!TextUtils.equals(stockChangePctView.getText().toString(), "--")
                && TextUtils.equals(stockRiseNew, "--")){
            // 当前显示不为"--"，新值为"--"时，不刷新
        }else {
            int rangeColor = UIUtils.getColor(getContext(), priceChangePct, colors);
            stockChangePctView.setText(stockRiseNew);
            stockChangePctView.setTextColor(rangeColor);
        }
    }


    /**
     * Starting colors and background handed to the adapter constructor; color fields left unset
     * stay 0, and the background defaults to the same drawable init applies first.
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
