/*
 * Drives a broker-queue tab. getTabResourceId builds an anonymous BusinessBrokerHelper that lays
 * out each row as either a broker seat (id and name) or a price level (marker, price, and volume
 * with broker count), and it must run before initView and the push handlers that use
 * mBrokerHelper. Quote pushes enter through updateSymbol. The first ViewQuotation is kept in
 * mSymbol, and later ones are merged into it with copyPush, after which a level refresh is posted.
 * Broker-queue pushes enter through updateBrokerPush, which either posts them to the helper or
 * keeps only the last queue in brokerQueue. That cached queue is replayed when the tab becomes
 * visible or the quote status changes. View work is posted through mHandler.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.hkstock.teletext.BusinessBrokerHelper;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.BUtils;
import com.velvono.quote.UpdateBrokerPushView;
import com.velvono.quote.entity.ViewBrokerInfo;
import com.velvono.quote.entity.ViewBrokerQueue;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.LogUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 经纪人（BrokerTeletextTabHandler）
 */
public class BrokerTeletextTabHandler extends AbsTeletextTabHandler<ViewBrokerQueue> implements UpdateBrokerPushView {

    /**
     * 经纪人信息
     */
    private BusinessBrokerHelper mBrokerHelper;
    /**
     * 实时推送数据
     */
    private ViewQuotation mSymbol;

    /**
     * Holds the latest queue that arrived while updates were disabled and neither side had
     * brokers. It is cleared after being replayed, and also whenever a newer push is forwarded.
     */
    private ViewBrokerQueue brokerQueue; //缓存的经纪队列

    public BrokerTeletextTabHandler(Context context, BaseStock stock) {
        // A null stock falls back to the simple stock of BaseStock.EMPTY, so mSimpleStock is never
        // null for later field writes.
        super(context, stock == null ? BaseStock.EMPTY.getSimpleStock() : stock.getSimpleStock());
    }

    /**
     * Each call builds a new helper and replaces mBrokerHelper, including any state the previous
     * one held.
     */
    @Override
    public int getTabResourceId() {
        //创建经纪人帮助类并返回其布局
        mBrokerHelper = new BusinessBrokerHelper(mContext) {
            @Override
            public void handlerItemView(LinearLayout itemLayout, int index) {
            }

            @Override
            public int getMaxRow(int level) {
                return 10;
            }

            @Override
            public int getItemWidth() {
                // Each side (bid or ask) takes half the screen width. readTextViews splits that
                // into one third for the seat id and two thirds minus 10dp for the name.
                return mContext.getResources().getDisplayMetrics().widthPixels / 2;
            }

            // Returns the seat-id and name TextViews found at child indexes 0 and 1. When
            // recycling (create false), it reuses existing TextView children and first clears the
            // row if child 0 is not a TextView, for example a level row being turned into a broker
            // row. Missing views are created and appended.
            private TextView[] readTextViews(LinearLayout parentView, boolean create) {
                int preChildCount = parentView.getChildCount();
                //经纪ID
                int marginInner = UIUtils.dp2px(mContext, 10.0F);

                TextView[] textViews = new TextView[2];
                if (!create && preChildCount >= 1 && !(parentView.getChildAt(0) instanceof TextView)) {
                    parentView.removeAllViews();
                    preChildCount = 0;
                }
                if (!create && preChildCount >= 1 && parentView.getChildAt(0) instanceof TextView) {
                    textViews[0] = (TextView) parentView.getChildAt(0);
                }
                if (textViews[0] == null) {
                    textViews[0] = createItemView(getItemWidth() / 3, getItemHeight());
                    parentView.addView(textViews[0]);
                }

                //经纪名字
                if (!create && preChildCount >= 2 && parentView.getChildAt(1) instanceof TextView) {
                    textViews[1] = (TextView) parentView.getChildAt(1);
                }
                if (textViews[1] == null) {
                    textViews[1] = createItemView(getItemWidth() * 2 / 3 - marginInner, getItemHeight());
                    parentView.addView(textViews[1]);
                }

                return textViews;
            }

            // The type of position selects the row kind: a ViewBrokerItem gives a broker row, and
            // an Integer gives a zero-based price-level row. Any other type gets an empty
            // horizontal layout tagged with that object. A non-null itemView is reused and cast to
            // LinearLayout.
            @Override
            public View createItemView(View itemView, Object position, boolean isBid) {
                boolean create = itemView == null;
                LinearLayout itemLayout = create ? createColumnLayout() : (LinearLayout) itemView;
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setTag(position);
                if (position instanceof ViewBrokerQueue.ViewBrokerItem) {
                    TextView[] textViews = readTextViews(itemLayout, create);
                    TextView brokerId = textViews[0];
                    TextView brokerName = textViews[1];
                    brokerName.setLines(1);

                    ViewBrokerQueue.ViewBrokerItem broker = (ViewBrokerQueue.ViewBrokerItem) position;
                    brokerId.setText(String.valueOf(broker.getSeat()));
                    // The name comes from the global broker cache, looked up by seat. If the seat
                    // is not cached, the name shows "--". If transferName returns an empty string,
                    // the seat number is shown instead, so seat 1234 with an empty name shows
                    // "1234" twice.
                    ViewBrokerInfo brokerInfo = GlobalConfig.INSTANCE.getBrokerInfoCache().findBrokerInfoBy(broker.getSeat());
                    String brokerString = "--";
                    if (brokerInfo != null) {
                        brokerString = TransferUtils.transferName(brokerInfo.getShortName(), brokerInfo.getShortNameTw(), brokerInfo.getShortNameEn());
                    }
                    brokerName.setText(TextUtils.isEmpty(brokerString) ? String.valueOf(broker.getSeat()) : brokerString);
                    brokerName.setPadding(BUtils.dp2px(10), 0, 0, 0);

                    brokerId.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_text));
                    brokerName.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_text));
                    int bgColor = BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_text_none);
                    brokerId.setBackgroundColor(bgColor);
                    brokerName.setBackgroundColor(bgColor);
                } else if (position instanceof Integer) {
                    // Level is zero-based, and the marker shows level + 1, so level 0 displays
                    // "1".
                    int level = (int) position;
                    int color, brokerBg;
                    ViewQuotation.VolumePrice volumePrice = null;
                    if (isBid) {
                        color = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_bs_buy);
                        brokerBg = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_buy_s);
                        if (mSymbol != null) {
                            volumePrice = mSymbol.getBuy(level);
                        }
                    } else {
                        color = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_bs_sell);
                        brokerBg = UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_sell_s);
                        if (mSymbol != null) {
                            volumePrice = mSymbol.getSell(level);
                        }
                    }
                    int marginInner = UIUtils.dp2px(mContext, 12.0F);
                    int marginOut = UIUtils.dp2px(mContext, 10.0F);

                    BSTeletextTabHandler.BSItemHandler itemHandler = null;
                    // A reusable row keeps its BSItemHandler as the tag of its first child.
                    // Without one, a fresh handler is inflated and every existing child, such as a
                    // broker row's TextViews, is removed.
                    if (!create && itemLayout.getChildCount() > 0) {
                        View childAt = itemLayout.getChildAt(0);
                        if (childAt != null && childAt.getTag() instanceof BSTeletextTabHandler.BSItemHandler) {
                            itemHandler = (BSTeletextTabHandler.BSItemHandler) childAt.getTag();
                        }
                    }

                    if (itemHandler == null) {
                        itemHandler = new BSTeletextTabHandler.BSItemHandler(mContext);
                        itemHandler.inflate(mContext);
                        itemLayout.removeAllViews();
                        itemLayout.addView(itemHandler.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getItemHeight()));
                    }
                    itemHandler.markView.setCardBackgroundColor(color);
                    itemHandler.markView.setText(String.valueOf(level + 1));
                    // Padding is mirrored by side. Bid rows get 12dp on the left and 10dp on the
                    // right, and ask rows get the reverse.
                    itemHandler.rootLayout.setPadding(isBid ? marginInner : marginOut, 0, isBid ? marginOut : marginInner, 0);
                    itemHandler.rootLayout.setBackgroundColor(brokerBg);
                    // volumePrice stays null before the first quote arrives or when the level has
                    // no entry, and the row then shows the placeholders below.
                    if (volumePrice != null && mSymbol != null) {
                        itemHandler.priceView.setText(QuoteUtils.getPrice(volumePrice.getPrice(), mSymbol.getDec()));
                        itemHandler.priceView.setTextColor(Stocks.getColor(mContext, volumePrice.getPrice(), mSymbol.getPrevClose(),
                                UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_title_value)));
                        // A NaN volume blanks only the volume text. The price above is still
                        // shown.
                        if (Double.isNaN(volumePrice.getVolume())) {
                            itemHandler.volumeView.setText("--");
                        } else {
                            int marketId = mSimpleStock.getMarketId();
                            boolean isHsMarket = Stocks.isHSMarket(marketId);
                            boolean isHKMarket = Stocks.isUsingHKUnit(marketId);
                            String[] arrays = UIUtils.getStringArray(mContext.getResources(), R.array.number_unit);

                            String result;
                            // HS markets format volume through Stocks.getVolume using the quote's
                            // decimals. Other markets use two decimals, the HK-unit flag and the
                            // number_unit suffixes. The broker count is appended, so a result of
                            // "500" with 3 brokers shows "500 (3)".
                            if (isHsMarket) {
                                result = Stocks.getVolume(mContext, volumePrice.getVolume(), marketId, mSymbol.getDec());
                            } else {
                                result = QuoteUtils.getVolume(volumePrice.getVolume(), 2, isHKMarket, arrays, true);
                            }
                            itemHandler.volumeView.setText(result + " (" + volumePrice.getBroker() + ")");
                        }
                    } else {
                        itemHandler.priceView.setText("--");
                        itemHandler.volumeView.setText("-- (--)");
                    }
                    // Replaces the position tag set earlier with the level Integer itself.
                    itemLayout.setTag(level);
                    itemLayout.setPadding(0, 0, 0, 0);
                }
                return itemLayout;
            }

            // Refreshes an existing level row in place from mSymbol, finding its views by id.
            // Unlike createItemView, it leaves the old text untouched when the level is missing or
            // its volume is NaN.
            @Override
            public void updateLevelPush(LinearLayout itemLayout, int level, boolean isBid) {
                super.updateLevelPush(itemLayout, level, isBid);
                //使用缓存更新
                ViewQuotation.VolumePrice volumePrice = null;
                if (mSymbol != null) {
                    if (isBid) {
                        volumePrice = mSymbol.getBuy(level);
                    } else {
                        volumePrice = mSymbol.getSell(level);
                    }
                }
                if (volumePrice != null) {
                    TextView volumeView = itemLayout.findViewById(R.id.volume_id);
                    TextView priceView = itemLayout.findViewById(R.id.price_id);
                    priceView.setText(QuoteUtils.getPrice(volumePrice.getPrice(), mSymbol.getDec()));
                    priceView.setTextColor(Stocks.getColor(mContext, volumePrice.getPrice(), mSymbol.getPrevClose(),
                            UIUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_title_value)));
                    if (!Double.isNaN(volumePrice.getVolume())) {
                        boolean isHKMarket = Stocks.isUsingHKUnit(mSimpleStock.marketId);
                        String[] arrays = UIUtils.getStringArray(mContext.getResources(), R.array.number_unit);
                        String result = Stocks.isHSMarket(mSimpleStock.marketId)
                                ? Stocks.getVolume(mContext, volumePrice.getVolume(), mSimpleStock.marketId, mSymbol.getDec())
                                : QuoteUtils.getVolume(volumePrice.getVolume(), 2, isHKMarket, arrays, true);
                        volumeView.setText(result + " (" + volumePrice.getBroker() + ")");
                    }
                }
            }
        };
        return mBrokerHelper.getLayoutResource();
    }

    /**
     * mBrokerHelper must already exist, created by getTabResourceId. The stock is set before the
     * layout and data are initialised.
     */
    @Override
    public void initView(View viewGroup) {
        mBrokerHelper.setStock(new BaseStock(mSimpleStock));
        mBrokerHelper.initLayout(viewGroup);
        mBrokerHelper.initData();
    }

    @Override
    public boolean isInitDone() {
        if (mBrokerHelper != null) {
            return mBrokerHelper.isInitDone();
        }
        // Before the helper exists, the result falls back to the base class.
        return super.isInitDone();
    }

    @Override
    public boolean isViewUpdateEnable() {
        return updateStatusListener != null && updateStatusListener.isUpdateEnable();
    }

    /**
     * 请求经纪队列数据
     *
     * @param simpleStock 要请求的股票
     */
    public void requestBrokerData(final SimpleStock simpleStock) {
        // Posted so that changing the stock and issuing the request run on mHandler's thread.
        mHandler.post(() -> applyRequestedStock(simpleStock));
    }

    /**
     * 可更新或有经纪数据时交给界面刷新，否则缓存最后一条经纪队列
     *
     * @param value
     */
    @Override
    public void updateBrokerPush(List<ViewBrokerQueue> value) {
        // Pushes that arrive before getTabResourceId has created the helper are dropped.
        if (mBrokerHelper != null) {
            //取最后一个元素
            ViewBrokerQueue lastQueue = null;
            if (value != null && !value.isEmpty()) {
                lastQueue = value.get(value.size() - 1);
            }
            // -1 marks that no queue was received, and 0 marks an empty side. A push is forwarded
            // when updates are enabled or when either side has brokers, so a disabled view with 0
            // bids and 2 asks is still forwarded.
            int bidHintSize = lastQueue == null ? -1 : lastQueue.getBuyBrokerList().size();
            int askHintSize = lastQueue == null ? -1 : lastQueue.getSellBrokerList().size();
            if (isViewUpdateEnable() || bidHintSize > 0 || askHintSize > 0) {
                mHandler.post(() -> pushBrokerList(value));
                startCheckStatus();
                // The cached queue is discarded because newer data is already being forwarded.
                brokerQueue = null;
            } else if (value != null && !value.isEmpty()) {
                //缓存的经纪队列数据
                brokerQueue = value.get(value.size() - 1);
                LogUtils.DEBUG.d("买卖盘>>经纪人", "经纪人模块不可见/或已被限流，缓存数据");
            }
        }
    }

    @Override
    public void updateSymbol(ViewQuotation pushTeletextBean) {
        // The first quote is stored by reference, and later pushes are merged into that same
        // object. A broker request is issued only for the first non-null quote, and only when
        // updates are enabled. A null first push leaves mSymbol null, so the next push is treated
        // as the first.
        if (mSymbol == null) {
            mSymbol = pushTeletextBean;
            if (pushTeletextBean != null) {
                //请求经纪队列
                if (isViewUpdateEnable()) {
                    mBrokerHelper.requestBrokerData(new SimpleStock(pushTeletextBean.getMarketId(), pushTeletextBean.getCode()));
                }
            }
        } else {
            mSymbol.copyPush(pushTeletextBean);
        }

        // A level refresh is posted while the helper is still initialising, or whenever updates
        // are enabled.
        if (!isInitDone() || isViewUpdateEnable()) {
            mHandler.post(() -> updateLevelOnSymbol());
        }
    }

    /**
     * 行情更新后刷新经纪人档位
     */
    void updateLevelOnSymbol() {
        if (mBrokerHelper != null) {
            mBrokerHelper.updateLevelPush();
        }
    }

    /**
     * 更新当前股票并请求经纪队列
     *
     * @param simpleStock
     */
    void applyRequestedStock(SimpleStock simpleStock) {
        // Mutates the shared mSimpleStock in place rather than replacing it. When the argument is
        // mSimpleStock itself, as in onViewVisibleToUser, these writes change nothing.
        mSimpleStock.marketId = simpleStock.marketId;
        mSimpleStock.code = simpleStock.code;
        mBrokerHelper.setStock(new BaseStock(simpleStock));
        mBrokerHelper.requestBrokerData(simpleStock);
    }

    /**
     * 经纪队列下行，交给经纪人帮助类更新经纪人数据列表
     *
     * @param value
     */
    void pushBrokerList(List<ViewBrokerQueue> value) {
        mBrokerHelper.updateBrokerPush(value);
    }

    /**
     * 有缓存的经纪队列时用缓存数据刷新，然后重新请求经纪队列
     */
    @Override
    public void onViewVisibleToUser() {
        if (brokerQueue != null) {
            // Both tasks are posted to the same handler, so the cached queue is replayed before
            // the new request is applied.
            mHandler.post(() -> addBrokerQueueOnVisible());
        }
        requestBrokerData(mSimpleStock);
    }

    /**
     * 有缓存的经纪队列时用缓存数据刷新
     */
    @Override
    public void onQuoteStatusChanged() {
        if (brokerQueue != null) {
            mHandler.post(() -> addBrokerQueueOnQuoteStatus());
        }
    }

    /**
     * 需要通知子handler刷新数据后才将该引用置空 防止子handler不能正常刷新数据
     */
    void addBrokerQueueOnVisible() {
        //加上次缓存的经纪人数据
        ArrayList<ViewBrokerQueue> queues = new ArrayList<>();
        queues.add(brokerQueue);
        mBrokerHelper.updateBrokerPush(queues);
        brokerQueue = null;
    }

    /**
     * Re-checks the cache because updateBrokerPush may have cleared it between posting and
     * running.
     */
    void addBrokerQueueOnQuoteStatus() {
        if (brokerQueue == null) {
            return;
        }
        ArrayList<ViewBrokerQueue> queues = new ArrayList<>();
        queues.add(brokerQueue);
        mBrokerHelper.updateBrokerPush(queues);
        brokerQueue = null;
    }
}
