/*
 * Shows the top bid and ask of a US quotation, switching to the pre-market or post-market book
 * when the quote state calls for it. Prices are colored against a reference close, and a bar
 * splits the two volumes. List replies, pushes and direct updateSymbol calls are all merged into
 * the single cached mSymbol. updateSymbol then posts a DispatchRunnable to mHandler, and
 * updateTeletextViews reads only mSymbol and sets isInit after its first pass.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.widget.ProportionLayout;
import com.dz.app.manager.GlobalConfig;
import com.velvono.quote.Const;
import com.velvono.quote.Fields;
import com.velvono.quote.UpdateQuotePushView;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.DelayInterval;
import com.velvono.util.LogUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.BuySellSectionView;

import app.dispatch.DispatchRunnable;

import java.util.List;

public class USBSTeletextTabHandler extends AbsTeletextTabHandler<ViewQuotation> implements UpdateQuotePushView {

    /**
     * This single quotation is updated in place by copy and copyPush, and every view calculation
     * reads from it; because it is final, later work always sees the latest merged data.
     */
    private final ViewQuotation mSymbol = ViewQuotation.Companion.create(new Const.QuoteSnapshots());
    private final DelayInterval quoteInterval = new DelayInterval(300L);
    private TextView mBuyPriceView, mSellPriceView;
    private TextView mBuyVolumeView, mSellVolumeView;
    private ProportionLayout mProportionView;

    public USBSTeletextTabHandler(Context context, BaseStock stock) {
        // A null stock is replaced by BaseStock.EMPTY, so getSimpleStock never runs on null.
        super(context, (stock == null ? BaseStock.EMPTY : stock).getSimpleStock());
    }

    // Entry point used by the runnable posted from updateSymbol.
    public static void runUpdateTeletextViews(USBSTeletextTabHandler handler) {
        handler.updateTeletextViews();
    }

    @Override
    public int getTabResourceId() {
        return R.layout.fragment_market_stock_detail_teletext_nsdq;
    }

    @Override
    public void initView(View rootView) {
        mBuyPriceView = rootView.findViewById(R.id.teletext_bs_us_buy_price_id);
        mSellPriceView = rootView.findViewById(R.id.teletext_bs_us_sell_price_id);
        mBuyVolumeView = rootView.findViewById(R.id.teletext_bs_us_buy_vol_id);
        mSellVolumeView = rootView.findViewById(R.id.teletext_bs_us_sell_vol_id);
        mProportionView = rootView.findViewById(R.id.proportion_id);

        // The bar starts evenly split with empty side labels until calculateBuySellVolume has a
        // quote to show.
        mProportionView.setProportion(50, 0, 50);
        mProportionView.setLeftRightViewEnable(true);
        mProportionView.setRoundRect(false);

        BuySellSectionView bsLayout = rootView.findViewById(R.id.buy_sell_price_section_id);
        bsLayout.setStateParentBackground(Color.TRANSPARENT, 0.f, 0.f);

        Context context = rootView.getContext();
        int buyProportionColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_teletext_bs_buy);
        int sellProportionColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_teletext_bs_sell);
        int defaultProportionColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_teletext_bs_other);
        mProportionView.setColors(buyProportionColor, defaultProportionColor, sellProportionColor);

        mProportionView.setTextViewDrawableDisable();
        mProportionView.setLeftRightValue("", "");

        float sdBsProportionHeight = UIUtils.getDimen(context, R.dimen.sd_bs_proportion_height);
        // The bar height follows the user's font scale, truncated to int: a 20 px dimension at
        // scale 1.3 gives 26 px.
        int factorSdBsProportionHeight = (int) (GlobalConfig.INSTANCE.getFontScale(context) * sdBsProportionHeight);
        UIUtils.setViewHeight(mProportionView, factorSdBsProportionHeight);
    }

    @Override
    public boolean isViewUpdateEnable() {
        // Returns false when no listener is attached, so after the first draw, updates then only
        // refresh the cache.
        return updateStatusListener != null && updateStatusListener.isUpdateEnable();
    }

    @Override
    public void onUpdateDataList(List<ViewQuotation> responseList, int resultCount, String marketId) {
        // Only the first quotation is used, so the list must hold at least one element;
        // resultCount and marketId are ignored.
        mSymbol.copy(responseList.get(0));
        updateSymbol(mSymbol);
    }

    @Override
    public void onUpdateEmptyList(String marketId) {
    }

    @Override
    public void onUpdateError(int errCode, String message) {
    }

    @Override
    public void onViewVisibleToUser() {
        // Redraws from the cache, still subject to the gate inside updateSymbol.
        updateSymbol(mSymbol);
    }

    @Override
    public void updatePushList(List<ViewQuotation> pushQuotationList) {
        // Every push whose key matches the cached symbol is merged in with copyPush; pushes for
        // other symbols are dropped.
        for (ViewQuotation symbol : pushQuotationList) {
            if (TextUtils.equals(symbol.getKey(), mSymbol.getKey())) {
                mSymbol.copyPush(symbol);
            }
        }
        // The cache is always updated, but updateSymbol and startCheckStatus run only when
        // updating is enabled and quoteInterval allows it; otherwise a debug line is logged.
        if (isViewUpdateEnable() && quoteInterval.beyond()) {
            updateSymbol(mSymbol);
            startCheckStatus();
        } else {
            LogUtils.DEBUG.d("买卖盘", "美股买卖盘模块不可见/被限流，只更新缓存");
        }
    }

    @Override
    public void updateSymbol(ViewQuotation symbol) {
        if (symbol != null) {
            mSymbol.copy(symbol);
            // The first draw is never blocked: until updateTeletextViews sets isInit, a
            // DispatchRunnable is posted whatever the enable or interval state.
            if (!isInit || (isViewUpdateEnable() && quoteInterval.beyond())) {
                mHandler.post(new DispatchRunnable(this, 16));
            }
        }
    }

    private void calculateBuySellVolume() {
        if (mProportionView == null) {
            return;
        }
        int dec = mSymbol.getDec();
        final ViewQuotation.VolumePrice buyVolumePrice = getBuyVolumePrice();
        final ViewQuotation.VolumePrice sellVolumePrice = getSellVolumePrice();
        double buyVolume = buyVolumePrice != null ? buyVolumePrice.getVolume() : 0D;
        double sellVolume = sellVolumePrice != null ? sellVolumePrice.getVolume() : 0D;
        buyVolume = Double.isNaN(buyVolume) ? 0 : buyVolume;
        sellVolume = Double.isNaN(sellVolume) ? 0 : sellVolume;
        double totalVol = buyVolume + sellVolume;
        // Example: buy 300 and sell 100 give a total of 400, bar weights of 300, 0 and 100, and
        // labels formatted from 0.75 and 0.25 with dec decimals. A missing level or NaN counts as
        // zero, so with no volume on either side the bar resets to even halves labelled "--".
        if (totalVol != 0) {
            mProportionView.setProportion((int) buyVolume, 0, (int) sellVolume);
            mProportionView.setLeftRightValue(QuoteUtils.getPercentWithoutSign(buyVolume / totalVol, dec),
                    QuoteUtils.getPercentWithoutSign(sellVolume / totalVol, dec));
        } else {
            mProportionView.setProportion(50, 0, 50);
            mProportionView.setLeftRightValue("--", "--");
        }
    }

    private ViewQuotation.VolumePrice getBuyVolumePrice() {
        // Only level 0 of the book is used, and the pre-market or post-market book replaces the
        // regular one when the quote state names that session.
        if (Fields.helper.isPrevMarket(mSymbol.getQuoteState())) {
            return mSymbol.getPrevBuy(0);
        } else if (Fields.helper.isPostMarket(mSymbol.getQuoteState())) {
            return mSymbol.getPostBuy(0);
        } else {
            return mSymbol.getBuy(0);
        }
    }

    private double getPrevClose() {
        // Outside regular hours, the current price rather than the previous close is the reference
        // for coloring the extended-session bid and ask.
        if (Fields.helper.isPrevMarket(mSymbol.getQuoteState()) || Fields.helper.isPostMarket(mSymbol.getQuoteState())) {
            return mSymbol.getPrice();
        } else {
            return mSymbol.getPrevClose();
        }
    }

    private ViewQuotation.VolumePrice getSellVolumePrice() {
        if (Fields.helper.isPrevMarket(mSymbol.getQuoteState())) {
            return mSymbol.getPrevSell(0);
        } else if (Fields.helper.isPostMarket(mSymbol.getQuoteState())) {
            return mSymbol.getPostSell(0);
        } else {
            return mSymbol.getSell(0);
        }
    }

    private void updateTeletextViews() {
        calculateBuySellVolume();
        int rowTitleColor = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_us_bs_title);
        ViewQuotation.VolumePrice priceVolBuy = getBuyVolumePrice();
        ViewQuotation.VolumePrice priceVolSell = getSellVolumePrice();
        // A missing level becomes a placeholder with NaN price and volume and 0L as its third
        // value, so the color and format calls below always get an object.
        priceVolBuy = (priceVolBuy != null) ? priceVolBuy : ViewQuotation.Companion.create(Double.NaN, Double.NaN, 0L);
        priceVolSell = (priceVolSell != null) ? priceVolSell : ViewQuotation.Companion.create(Double.NaN, Double.NaN, 0L);

        int marketId = mSymbol.getMarketId();
        int dec = mSymbol.getDec();
        double prevClose = getPrevClose();
        // Each price is colored by comparing it with the reference from getPrevClose; the theme's
        // rowTitleColor is passed as the third argument.
        int buyRowPriceColor = Stocks.getColor(mContext, priceVolBuy.getPrice(), prevClose, rowTitleColor);
        int sellRowPriceColor = Stocks.getColor(mContext, priceVolSell.getPrice(), prevClose, rowTitleColor);
        String buyPrice = QuoteUtils.getPrice(priceVolBuy.getPrice(), dec);
        String buyVolume = Stocks.getVolume(mContext, priceVolBuy.getVolume(), marketId, dec);
        String sellPrice = QuoteUtils.getPrice(priceVolSell.getPrice(), mSymbol.getDec());
        String sellVolume = Stocks.getVolume(mContext, priceVolSell.getVolume(), marketId, dec);

        mBuyPriceView.setText(buyPrice);
        mBuyPriceView.setTextColor(buyRowPriceColor);
        mSellPriceView.setText(sellPrice);
        mSellPriceView.setTextColor(sellRowPriceColor);

        setVolume(mBuyVolumeView, buyVolume);
        setVolume(mSellVolumeView, sellVolume);

        // Marks the first draw done, so from now on updateSymbol posts only when updating is
        // enabled and the interval allows it.
        if (!isInit) {
            isInit = true;
        }
    }

    private void setVolume(TextView view, String volume) {
        if ("--".equals(volume)) {
            view.setText("--");
        } else {
            view.setText(volume);
        }
    }
}
