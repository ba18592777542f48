/*
 * Shows the buy and sell depth of one quote as `count` numbered rows per side, plus a bar
 * splitting level-one buy and sell volume. Each row is a BSItemHandler whose inflated view sits in
 * mBuyLayout or mSellLayout with the handler as its tag. Full snapshots, pushes and external calls
 * all copy into the cached mSymbol and then post doUpdateSymbol() to the main Handler, which
 * formats each level and passes it to the matching row. Pushes redraw only when the listener
 * allows updates and the quoteInterval gate has passed; picking a level in LevelChoiceHandler
 * rebuilds the rows.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.UpdateStatusListener;
import com.dz.app.main.market.widget.ProportionLayout;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.dz.common.AppUtil;
import com.velvono.quote.Const;
import com.velvono.quote.UpdateQuotePushView;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.DelayInterval;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.BuySellSectionView;
import com.velvono.widget.ItemCardView;

import java.util.ArrayList;
import java.util.List;

public class BSTeletextTabHandler extends AbsTeletextTabHandler<ViewQuotation> implements UpdateQuotePushView {

    /**
     * The one cached quote; every update path copies into it instead of replacing it, so tasks
     * posted earlier always read the latest data.
     */
    private final ViewQuotation mSymbol = ViewQuotation.Companion.create(new Const.QuoteSnapshots());

    /**
     * Throttle gate built with 300L and checked through beyond() before a push may trigger a
     * redraw.
     */
    private final DelayInterval quoteInterval = new DelayInterval(300L);

    private LinearLayout mBuyLayout;
    private LinearLayout mSellLayout;
    private ProportionLayout mProportionView;

    /**
     * Set in initView to 12 dp and 10 dp; buy rows take padding1 on the left and padding2 on the
     * right, and sell rows mirror this.
     */
    private int padding1;
    private int padding2;

    private int buyColor;
    private int sellColor;

    private int lineBuyColor;
    private int lineSellColor;

    /**
     * Number of depth levels shown per side; it is replaced by the level chooser's count in
     * initView and on each selection.
     */
    private int count = 1;

    /**
     * Row value passed to a BSItemHandler; doUpdateSymbol reuses a single instance for every row.
     */
    public static class BSItem {
        int index;
        int color;
        String price;
        String volume;
        int number;

        public void setBSItem(int index, String price, String volume, int number, int color) {
            this.index = index;
            this.price = price;
            this.volume = volume;
            this.number = number;
            this.color = color;
        }
    }

    public static class BSItemHandler extends AbsTeletextTabHandler<BSItem> {

        public BSItemHandler(Context context) {
            super(context);
        }

        @Override
        public int getTabResourceId() {
            return (R.layout.fragment_market_stock_detail_teletext_tab1_item);
        }

        public View rootLayout;
        public ItemCardView markView;
        public TextView priceView;
        public TextView volumeView;

        @Override
        public void initView(View view) {
            rootLayout = view.findViewById(R.id.buy_sell_line_layout_id);
            markView = view.findViewById(R.id.mark_id);
            priceView = view.findViewById(R.id.price_id);
            volumeView = view.findViewById(R.id.volume_id);
        }

        @Override
        public void updateSymbol(ViewQuotation symbol) {

        }

        @Override
        public void onUpdateDataList(List<BSTeletextTabHandler.BSItem> dataList, int color, String zf) {
            // Only the first element is read, and an empty list leaves the row as it was.
            if (dataList.size() > 0) {
                BSItem item = dataList.get(0);
                priceView.setText(item.price);
                priceView.setTextColor(item.color);
                // A volume of "--", or "0" with a broker count of 0, shows "--"; otherwise the
                // text is "volume (number)", e.g. "1200 (3)".
                if ("--".equals(item.volume) || ("0".equals(item.volume) && item.number == 0)) {
                    volumeView.setText("--");
                } else {
                    volumeView.setText(item.volume + " (" + item.number + ")");
                }
            }
        }
    }

    public BSTeletextTabHandler(Context context, BaseStock baseStock) {
        // A null baseStock falls back to BaseStock.EMPTY before its SimpleStock is taken.
        super(context, (baseStock == null ? BaseStock.EMPTY : baseStock).getSimpleStock());
    }

    /**
     * Uses level one only; a missing or NaN volume counts as 0. E.g. a buy of 300 and a sell of
     * 100 give a total of 400, a 300:0:100 bar and labels from 0.75 and 0.25 formatted with the
     * quote's decimals. A zero total shows an even 50/50 bar with "--".
     */
    private void calculateBuySellVolume() {
        // mProportionView is null until initView has run.
        if (mProportionView == null) {
            return;
        }
        int dec = mSymbol.getDec();
        ViewQuotation.VolumePrice vpBuy = mSymbol.getBuy(0);
        ViewQuotation.VolumePrice vpSell = mSymbol.getSell(0);
        double buyVolume = vpBuy == null ? 0 : vpBuy.getVolume();
        double sellVolume = vpSell == null ? 0 : vpSell.getVolume();
        if (Double.isNaN(buyVolume)) {
            buyVolume = 0;
        }
        if (Double.isNaN(sellVolume)) {
            sellVolume = 0;
        }
        double total = buyVolume + sellVolume;
        if (total != 0) {
            mProportionView.setProportion((int) buyVolume, 0, (int) sellVolume);
            mProportionView.setLeftRightValue(QuoteUtils.getPercentWithoutSign(buyVolume / total, dec), QuoteUtils.getPercentWithoutSign(sellVolume / total, dec));
        } else {
            mProportionView.setProportion(50, 0, 50);
            mProportionView.setLeftRightValue("--", "--");
        }
    }

    /**
     * Adds `count` rows to the layout, numbered 1 to count on their mark views; only the first row
     * gets the tinted line background, and each row is as tall as getItemHeight().
     */
    private void createItems(Context context, LinearLayout layout, int color, int lineAheadColor, int lineAheadPadding, int lineBackPadding) {
        int markViewSize = (int) UIUtils.getDimen(context, R.dimen.sd_bs_mark_height);
        for (int i = 0; i < count; i++) {
            final BSItemHandler handler = new BSItemHandler(context);
            handler.inflate(context);
            handler.markView.setCardBackgroundColor(color);
            handler.markView.setText(String.valueOf(i + 1));
            handler.rootLayout.setPadding(lineAheadPadding, 0, lineBackPadding, 0);
            AppUtil.setMarkLayoutWidthHeight(context, handler.markView, markViewSize, markViewSize);
            if (i == 0) {
                handler.rootLayout.setBackgroundColor(lineAheadColor);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , getItemHeight());
            layout.addView(handler.getView(), params);
        }
    }

    private void doAfterClicking() {
        // Old rows are removed first, so child indices again run from 0 to count-1 to match the
        // levels doUpdateSymbol writes.
        mBuyLayout.removeAllViews();
        mSellLayout.removeAllViews();
        createItems(mContext, mBuyLayout, buyColor, lineBuyColor, padding1, padding2);
        createItems(mContext, mSellLayout, sellColor, lineSellColor, padding2, padding1);
        updateSymbol(mSymbol, true);  //手动重新设置一下
    }

    /**
     * The dimension is scaled by the user font scale, e.g. 40 at a scale of 1.25 gives 50.
     */
    private int getItemHeight() {
        float height = UIUtils.getDimen(mContext, R.dimen.buy_sell_broker_height);
        float scale = GlobalConfig.INSTANCE.getFontScale(mContext);
        return (int) (height * scale);
    }

    @Override
    public int getTabResourceId() {
        return R.layout.fragment_market_stock_detail_teletext_tab1;
    }

    @Override
    public void initView(View view) {
        mBuyLayout = view.findViewById(R.id.teletext_tab1_buy_layout_id);
        mSellLayout = view.findViewById(R.id.teletext_tab1_sell_layout_id);
        mProportionView = view.findViewById(R.id.proportion_id);
        // An even split is shown until real volumes arrive.
        mProportionView.setProportion(50, 0, 50);
        mProportionView.setLeftRightViewEnable(true);
        mProportionView.setRoundRect(false);

        View rootView = view.findViewById(R.id.teletext_bs_root_layout_id);
        BuySellSectionView sectionView = view.findViewById(R.id.buy_sell_price_section_id);
        levelChoiceHandler = new LevelChoiceHandler(mContext, rootView, sectionView, mSimpleStock.marketId,
                0, new ElementPopupWindow.OnItemSelectedCallback() {
            @Override
            public void onItemClicked(View view, String value) {
                // The selected text becomes the row count, and the rows are then rebuilt at that
                // size.
                count = NumberUtils.toInt(value);
                doAfterClicking();
            }

            @Override
            public void onDismiss() {

            }
        });

        levelChoiceHandler.setTitles(
                R.string.teletext_tab1_buy,
                R.string.teletext_tab1_sell,
                R.string.teletext_tab2_buy,
                R.string.teletext_tab2_sell,
                R.string.teletext_tab3_buy,
                R.string.teletext_tab3_sell
        );
        levelChoiceHandler.initLevel();
        // Reads the level the chooser settled on, before any rows are built.
        count = levelChoiceHandler.getLevelCount();
        sectionView.setStateParentBackground(0, 0, 0);

        Context context = view.getContext();
        buyColor = UIUtils.getColorByAttr(context, R.attr.up_color);
        sellColor = UIUtils.getColorByAttr(context, R.attr.down_color);
        int textColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_teletext_bs_other);

        lineBuyColor = UIUtils.getColorByAttr(context, R.attr.up_color_10);
        lineSellColor = UIUtils.getColorByAttr(context, R.attr.down_color_10);

        mProportionView.setColors(buyColor, textColor, sellColor);
        mProportionView.setTextViewDrawableDisable();
        mProportionView.setLeftRightValue("", "");

        padding1 = UIUtils.dp2px(context, 12);
        padding2 = UIUtils.dp2px(context, 10);

        float propHeight = UIUtils.getDimen(context, R.dimen.sd_bs_proportion_height);
        float scale = GlobalConfig.INSTANCE.getFontScale(context);
        int propertyHeight = (int) (propHeight * scale);
        UIUtils.setViewHeight(mProportionView, propertyHeight);

        // Rows are built in a later main-loop turn; until then, the child-count check makes
        // doUpdateSymbol do nothing.
        mHandler.post(() -> doInitView(context));
    }

    void doInitView(Context context) {
        createItems(context, mBuyLayout, buyColor, lineBuyColor, padding1, padding2);
        createItems(context, mSellLayout, sellColor, lineSellColor, padding2, padding1);
        updateSymbol(mSymbol, true);
    }

    /**
     * Runs on the main looper. It only draws once the buy layout holds at least `count` rows, so a
     * pass queued before the rows exist leaves isInit false.
     */
    public void doUpdateSymbol() {

        long timeStart = System.currentTimeMillis();

        List<BSItem> mBSList = new ArrayList<>(1);
        BSItem item = new BSItem();

        int marketId = mSymbol.getMarketId();
        int defaultColor = UIUtils.getColorByAttr(mContext,
                R.attr.market_stock_detail_teletext_bs_item_value);
        int decimalLength = mSymbol.getDec();

        String[] unit = UIUtils.getStringArray(mContext.getResources(), R.array.number_unit);

        if (mBuyLayout != null && mBuyLayout.getChildCount() >= count) {
            calculateBuySellVolume();   //计算主动买卖比

            for (int i = 0; i < count; i++) {
                ViewQuotation.VolumePrice buysell = mSymbol.getBuy(i);
                ViewQuotation.VolumePrice sellbuy = mSymbol.getSell(i);

                // A missing level is replaced by a NaN placeholder, so its row is still formatted
                // and overwritten rather than keeping stale text.
                if (buysell == null) {
                    buysell = ViewQuotation.Companion.create(Double.NaN, Double.NaN, 0);
                }

                if (sellbuy == null) {
                    sellbuy = ViewQuotation.Companion.create(Double.NaN, Double.NaN, 0);
                }

                String buyPrice = QuoteUtils.getPrice(buysell.getPrice(), mSymbol.getDec());

                String sellPrice = QuoteUtils.getPrice(sellbuy.getPrice(), mSymbol.getDec());

                boolean isSHSZMarket = Stocks.isHSMarket(marketId);
                boolean isHKMarket = Stocks.isUsingHKUnit(marketId);

                // The single list and item are shared by both sides and cleared before each add,
                // so the row always gets exactly one entry; this works because the row handler
                // reads it immediately.
                mBSList.clear();
                // Markets for which Stocks.isHSMarket is true format the volume through
                // Stocks.getVolume; the rest use QuoteUtils.getVolume with the unit array and the
                // isUsingHKUnit flag.
                String buyVolume = isSHSZMarket ? Stocks.getVolume(mContext, buysell.getVolume(), marketId, decimalLength)
                        : QuoteUtils.getVolume(buysell.getVolume(), decimalLength, isHKMarket, unit, true);

                int colorBuyPrice = Stocks.getColor(mContext, buysell.getPrice(), mSymbol.getPrevClose(), defaultColor);
                // The broker count is cast to int for the "(n)" suffix.
                item.setBSItem(i, buyPrice, buyVolume, (int) buysell.getBroker(), colorBuyPrice);

                mBSList.add(item);
                View buyItem = mBuyLayout.getChildAt(i);
                if (buyItem != null) {
                    ((BSItemHandler) buyItem.getTag()).onUpdateDataList(mBSList, 0, "");
                }

                mBSList.clear();

                String sellVolume = isSHSZMarket ? Stocks.getVolume(mContext, sellbuy.getVolume(), marketId, decimalLength)
                        : QuoteUtils.getVolume(sellbuy.getVolume(), decimalLength, isHKMarket, unit, true);
                int colorSellPrice = Stocks.getColor(mContext, sellbuy.getPrice(), mSymbol.getPrevClose(), defaultColor);
                item.setBSItem(i, sellPrice, sellVolume, (int) sellbuy.getBroker(), colorSellPrice);

                mBSList.add(item);

                View sellItem = mSellLayout.getChildAt(i);
                if (sellItem != null) {
                    ((BSItemHandler) sellItem.getTag()).onUpdateDataList(mBSList, 0, "");
                }
            }

            long timeEnd = System.currentTimeMillis();
            // Set only after a full pass over all rows, which is what isInitDone() reports.
            if (!isInit) {
                isInit = true;
            }
            LogUtils.DEBUG.d("买卖盘", "更新耗时：" + (timeEnd - timeStart) + "ms");
        }
    }

    @Override
    public boolean isViewUpdateEnable() {
        // Without a listener, updates count as disabled, so pushes only refresh the cache.
        UpdateStatusListener listener = this.updateStatusListener;
        if (listener != null) {
            return listener.isUpdateEnable();
        }
        return false;
    }

    @Override
    public void onUpdateDataList(List<ViewQuotation> dataList, int color, String zf) {
        // The first snapshot in the list replaces the cache, followed by a forced redraw.
        mSymbol.copy(dataList.get(0));
        updateSymbol(mSymbol, true);
    }

    @Override
    public void onViewVisibleToUser() {
        updateSymbol(mSymbol, true);
    }

    @Override
    public void updatePushList(List<ViewQuotation> list) {
        // Only pushes whose key matches the cached quote are merged, and the cache is updated even
        // when the redraw is skipped.
        for (ViewQuotation symbol : list) {
            if (TextUtils.equals(symbol.getKey(), mSymbol.getKey())) {
                mSymbol.copyPush(symbol);
            }
        }
        if (isViewUpdateEnable() && quoteInterval.beyond()) {
            updateSymbol(mSymbol, true);
            // The close-status check is restarted after each drawn push, so it runs 2000 ms after
            // the latest one.
            startCheckStatus();
        } else {
            LogUtils.DEBUG.d("买卖盘", "买卖盘模块不可见/被限流，只更新缓存");
        }
    }

    @Override
    public void updateSymbol(ViewQuotation symbol) {
        updateSymbol(symbol, true);
    }

    /**
     * bool1 marks the incoming quote as valid and bool2 the cached one; the copy is skipped only
     * when the incoming quote is invalid while the cache is valid. Every caller shown passes force
     * as true, so the redraw is always queued; the other conditions matter only when force is
     * false.
     */
    private void updateSymbol(ViewQuotation symbol, boolean force) {
        if (symbol != null) {
            // 待更新的symbol为空而本地已有数据时不更新，防止横竖屏切换时，交易信息数据为空
            boolean bool1 = !TextUtils.isEmpty(symbol.getCode()) && (symbol.getMarketId() >= 0);
            boolean bool2 = !TextUtils.isEmpty(mSymbol.getCode()) && (mSymbol.getMarketId() >= 0);
            if (bool1 || !bool2) {
                mSymbol.copy(symbol);
                if (force || (isViewUpdateEnable() && quoteInterval.beyond()) || !isInit) {
                    // Each call queues its own pass, and that pass reads mSymbol when it runs, not
                    // when it is posted.
                    mHandler.post(() -> doUpdateSymbol());
                }
            }
        }
    }
}
