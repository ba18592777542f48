/*
 * Builds and refreshes the buy and sell broker-queue columns of a stock detail screen. A caller
 * wires it up with initLayout, then setStock, then initData, which creates the TeletextPresenter
 * and the level chooser. requestBrokerData asks the presenter for data, and results arrive either
 * through the presenter callbacks, posted to the main thread, or through updateBrokerPush. Each
 * queue is cached in set, turned into TextViews by createBrokerItemView, sized by setViewHeight
 * and laid out by appendView. Views are reused through four SparseArray caches, and the shared
 * count and isCodeShown fields decide how many rows are shown and whether brokers appear by seat
 * code or by name.
 */
package com.dz.app.main.market.hkstock.teletext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.fragment.page.LevelChoiceHandler;
import com.dz.app.main.market.presenter.QuotationContract;
import com.dz.app.main.market.presenter.TeletextPresenter;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.quote.UpdateBrokerPushView;
import com.velvono.quote.entity.ViewBrokerInfo;
import com.velvono.quote.entity.ViewBrokerQueue;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.UIUtils;
import com.velvono.widget.BuySellSectionView;

import java.util.ArrayList;
import java.util.List;

import app.text.TextUtilsKt;

public class BusinessBrokerHelper implements UpdateBrokerPushView {

    /**
     * Fallback column length for appendView when getMaxRow yields 0, so the modulus there never
     * divides by zero.
     */
    private static final int MAX_ROW = 5;

    /**
     * Bound to the main looper so presenter callbacks change views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private TeletextPresenter mPresenter;

    private LinearLayout mBrokerLayout;
    private LinearLayout mBuyBrokerLayout;
    private LinearLayout mSellBrokerLayout;

    // 买卖盘部区域
    private BuySellSectionView bsSectionView;

    /**
     * Level header views for the buy side, keyed by the level number itself. These survive
     * rebuilds so the same TextView is reused for a level.
     */
    private SparseArray<View> mBuyLevelViewMap;
    private SparseArray<View> mSellLevelViewMap;
    /**
     * Broker name views for the buy side, keyed by the running row position inside
     * createBrokerItemView (starting at 1, since the first header takes position 0), not by
     * broker.
     */
    private SparseArray<View> mBuyContentViewMap;
    private SparseArray<View> mSellContentViewMap;

    /**
     * Last queue received; kept so a level change can rebuild without waiting for new data.
     */
    private ViewBrokerQueue set;

    private BaseStock mStock;

    /**
     * When true, every broker cell shows its seat number instead of its resolved name. Toggled by
     * tapping any cell.
     */
    private boolean isCodeShown = false;

    /**
     * Maximum rows per side, with headers and brokers both counted. Stays 1 until initData reads
     * the level chooser.
     */
    private int count = 1;

    /**
     * Becomes true after the first successful build and is never reset.
     */
    private boolean isInit = false;

    public BusinessBrokerHelper(Context context) {
        this(context, false);
    }

    public BusinessBrokerHelper(Context context, boolean isVertical) {
        mContext = context;
    }

    /**
     * Vertical containers get the children stacked directly. Horizontal containers get them split
     * into columns of getMaxRow(size) items, so at most two columns are made. For example, 5
     * children give columns of 3 and 2.
     */
    private void appendView(LinearLayout container, List<View> childList) {
        // Clears old children first, so cached views re-added below are not duplicated.
        container.removeAllViews();
        int size = childList.size();
        int orientation = container.getOrientation();
        if (orientation == LinearLayout.VERTICAL) {
            for (int i = 0; i < size; i++) {
                container.addView(childList.get(i));
            }
        } else {
            LinearLayout columnLayout = null;
            for (int index = 0; index < size; index++) {
                int maxCol = getMaxRow(size);
                if (maxCol == 0) {
                    maxCol = MAX_ROW;
                }
                // A new column starts at every multiple of maxCol; columnLayout is null only
                // before the first one.
                if (index % maxCol == 0) {
                    columnLayout = createColumnLayout();
                    container.addView(columnLayout);
                }
                if (columnLayout != null) {
                    columnLayout.addView(childList.get(index));
                }
            }
        }
    }

    /**
     * Each column is a quarter of the screen wide and one item tall, padded 10dp on the left.
     */
    public LinearLayout createColumnLayout() {
        LinearLayout lineLayout = new LinearLayout(mContext);
        lineLayout.setOrientation(LinearLayout.VERTICAL);
        lineLayout.setLayoutParams(new ViewGroup.LayoutParams(getItemWidth(), getItemHeight()));
        lineLayout.setPadding(UIUtils.dp2px(mContext, 10), 0, 0, 0);
        return lineLayout;
    }

    /**
     * cicleSize becomes the width and cicleMargin the height of the cell. A 1dp top and bottom
     * margin and single-line ellipsized text keep long names inside one row.
     */
    public TextView createItemView(int cicleSize, int cicleMargin) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cicleSize, cicleMargin);
        layoutParams.topMargin = BUtils.dp2px(1);
        layoutParams.bottomMargin = BUtils.dp2px(1);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_text));
        textView.setTextSize(14);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Base row height from dimens, multiplied by the app font scale, so rows grow with larger
     * text.
     */
    public int getItemHeight() {
        float rate = UIUtils.getDimen(mContext, R.dimen.buy_sell_broker_height);
        return (int) (rate * GlobalConfig.INSTANCE.getFontScale(mContext));
    }

    /**
     * A quarter of the screen width in pixels; for example, 1080 px gives 270.
     */
    public int getItemWidth() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return metrics.widthPixels / 4;
    }

    public int getLayoutResource() {
        return R.layout.activity_market_teletext_bottom;
    }

    /**
     * Half of size rounded up: 7 gives 3 + 1 = 4, 6 gives 3, and 0 gives 0.
     */
    public int getMaxRow(int size) {
        int mod = size % 2;
        int max = size / 2;
        return mod > 0 ? max + 1 : max;
    }

    /**
     * Relabels one cell from its tag using the same rule as createItemView. Cells tagged with an
     * Integer (level headers) or untagged are left alone.
     */
    public void handlerItemView(LinearLayout nodeLayout, int index) {
        View rowView = nodeLayout.getChildAt(index);
        if (rowView instanceof TextView) {
            TextView tv = (TextView) rowView;
            Object tag = tv.getTag();
            if (tag instanceof ViewBrokerQueue.ViewBrokerItem) {
                ViewBrokerQueue.ViewBrokerItem item = (ViewBrokerQueue.ViewBrokerItem) tag;
                ViewBrokerInfo viewBrokerInfo = GlobalConfig.INSTANCE.getBrokerInfoCache().findBrokerInfoBy(item.getSeat());
                // The seat number is the default label when the broker cache has no entry.
                String viewInfo = String.valueOf(item.getSeat());
                if (viewBrokerInfo != null) {
                    viewInfo = TransferUtils.transferName(viewBrokerInfo.getName(), viewBrokerInfo.getNameTw(), viewBrokerInfo.getNameEn());
                }
                if (isCodeShown) {
                    viewInfo = String.valueOf(item.getSeat());
                } else {
                    // A resolved but empty name also falls back to the seat number.
                    if (TextUtils.isEmpty(viewInfo)) {
                        viewInfo = String.valueOf(item.getSeat());
                    }
                }
                tv.setText(viewInfo);
            }
        }
    }

    /**
     * Requires initLayout and setStock to have run first: mStock.marketId is read here, and the
     * level chooser receives mBrokerLayout and bsSectionView. It must also run before any data
     * arrives, because the SparseArray caches are created here.
     */
    public void initData() {
        mPresenter = new TeletextPresenter(new QuotationContract.SimpleTeletextView() {
            @Override
            public void onUpdateEmpty(int cmd) {
                // An empty reply or an error hides the whole broker area. It becomes visible again
                // only when createBrokerDataList receives data.
                mHandler.post(() -> {
                    if (mBrokerLayout != null) {
                        mBrokerLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUpdateError(int cmd, int error, String message) {
                mHandler.post(() -> {
                    if (mBrokerLayout != null) {
                        mBrokerLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUpdateBrokerDataList(ViewBrokerQueue viewBrokerQueue) {
                mHandler.post(() -> BusinessBrokerHelper.this.createBrokerDataList(viewBrokerQueue));
            }
        });
        mBuyLevelViewMap = new SparseArray<>();
        mBuyContentViewMap = new SparseArray<>();

        mSellLevelViewMap = new SparseArray<>();
        mSellContentViewMap = new SparseArray<>();

        LevelChoiceHandler levelChoiceHandler = new LevelChoiceHandler(mContext, mBrokerLayout, bsSectionView, mStock.marketId, 1,
                new ElementPopupWindow.OnItemSelectedCallback() {
                    @Override
                    public void onItemClicked(View view, String value) {
                        // The chosen value must be a decimal integer, otherwise Integer.parseInt
                        // throws. The rebuild uses the cached set and does nothing if no data has
                        // arrived yet.
                        BusinessBrokerHelper.this.count = Integer.parseInt(value);
                        BusinessBrokerHelper.this.createAndAppendBrokerDataList(BusinessBrokerHelper.this.set);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        levelChoiceHandler.initLevel(40);
        levelChoiceHandler.setTitles(R.string.buy_broker, R.string.sell_broker, R.string.buy_broker, R.string.sell_broker, R.string.buy_broker, R.string.sell_broker);
        // Takes the chooser's current level as the initial row limit.
        count = levelChoiceHandler.getLevelCount();
    }

    public void initLayout(View rootView) {
        mBuyBrokerLayout = rootView.findViewById(R.id.buy_broker_container_id);
        mSellBrokerLayout = rootView.findViewById(R.id.sell_broker_container_id);
        mBrokerLayout = rootView.findViewById(R.id.broker_layout_id);
        bsSectionView = rootView.findViewById(R.id.buy_sell_broker_section_id);
    }

    public boolean isInitDone() {
        return isInit;
    }

    /**
     * Does nothing until initData has created the presenter. The request language follows the app
     * language setting.
     */
    public void requestBrokerData(SimpleStock simpleStock) {
        if (mPresenter != null) {
            int reqLang = ThemeUtil.getLanguageForRequest(mContext);
            mPresenter.requestBrokerList(simpleStock, reqLang);
        }
    }

    public void setStock(BaseStock stock) {
        this.mStock = stock;
    }

    @Override
    public void updateBrokerPush(List<ViewBrokerQueue> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only one queue from the batch is rendered, picked by TextUtilsKt.elementFromEnd(list,
        // 1). Unlike the presenter callbacks, it is not posted through mHandler, so views are
        // changed on the calling thread.
        ViewBrokerQueue viewBrokerQueue = (ViewBrokerQueue) TextUtilsKt.elementFromEnd(list, 1);
        this.createBrokerDataList(viewBrokerQueue);
    }

    public void updateLevelPush() {
        // 更新买经纪推送数据
        try {
            // Both sides share one try, so an exception on the buy side also skips the sell side.
            // Exceptions are printed, not rethrown.
            this.updateBuySellLevelPush(mBuyBrokerLayout, true);
            // 更新卖经纪推送数据
            this.updateBuySellLevelPush(mSellBrokerLayout, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 空实现，供子类覆盖
     */
    public void updateLevelPush(LinearLayout nodeLayout, int index, boolean isBuy) {
    }

    /**
     * Flips the mode once and relabels both sides, so the two sides always show the same mode.
     */
    private void changeBrokerCodeName() {
        isCodeShown = !isCodeShown;
        // 切换买经纪代码/名称显示
        this.changeBrokerCodeName(mBuyBrokerLayout);
        // 切换卖经纪代码/名称显示
        this.changeBrokerCodeName(mSellBrokerLayout);
    }

    /**
     * Expects every direct child to be a LinearLayout column, as appendView builds for horizontal
     * containers, and visits every cell in each.
     */
    private void changeBrokerCodeName(LinearLayout container) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout nodeLayout = (LinearLayout) container.getChildAt(i);
            int childCount = nodeLayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                handlerItemView(nodeLayout, j);
            }
        }
    }

    /**
     * Reuses nodeView when given, otherwise creates a cell. A ViewBrokerItem tag gets a broker
     * label, and an Integer tag becomes a level header. For example, level 2 reads "-2s" on the
     * buy side and "+2s" on the sell side, each with its own colors.
     */
    public View createItemView(View nodeView, Object object, boolean isBuy) {
        TextView textView;
        if (nodeView == null) {
            textView = createItemView(getItemWidth(), getItemHeight());
        } else {
            textView = (TextView) nodeView;
        }
        if (object instanceof ViewBrokerQueue.ViewBrokerItem) {
            ViewBrokerQueue.ViewBrokerItem item = (ViewBrokerQueue.ViewBrokerItem) object;
            ViewBrokerInfo viewBrokerInfo = GlobalConfig.INSTANCE.getBrokerInfoCache().findBrokerInfoBy(item.getSeat());
            String viewInfo = String.valueOf(item.getSeat());
            if (viewBrokerInfo != null) {
                viewInfo = TransferUtils.transferName(viewBrokerInfo.getName(), viewBrokerInfo.getNameTw(), viewBrokerInfo.getNameEn());
            }
            if (isCodeShown) {
                viewInfo = String.valueOf(item.getSeat());
            } else {
                if (TextUtils.isEmpty(viewInfo)) {
                    viewInfo = String.valueOf(item.getSeat());
                }
            }
            textView.setText(viewInfo);
            textView.setBackgroundColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_text_none));
        } else if (object instanceof Integer) {
            Integer lv = (Integer) object;
            if (isBuy) {
                textView.setText("-" + lv + "s");
                textView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_buy));
                textView.setBackgroundColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_buy_bg));
            } else {
                textView.setText("+" + lv + "s");
                textView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_sell));
                textView.setBackgroundColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_teletext_broker_sell_bg));
            }
        }
        // The tag drives later relabeling in handlerItemView and the level hook in
        // updateBuySellLevelPush.
        textView.setTag(object);
        textView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                BusinessBrokerHelper.this.changeBrokerCodeName();
            }
        });
        // Detaches a reused cell from its previous column so appendView can add it again without
        // an existing-parent error.
        UIUtils.removeParent(textView);
        return textView;
    }

    /**
     * Builds both sides from the same queue, then resizes and fills both containers. Heights are
     * set before the children are added.
     */
    private void createAndAppendBrokerDataList(ViewBrokerQueue set) {
        if (set == null) {
            return;
        }
        List<View> buyChildList = new ArrayList<>();
        List<View> sellChildList = new ArrayList<>();
        this.createBrokerItemView(set.getBuyBrokerLevelList(), buyChildList, mBuyLevelViewMap, mBuyContentViewMap, true);
        this.createBrokerItemView(set.getSellBrokerLevelList(), sellChildList, mSellLevelViewMap, mSellContentViewMap, false);
        setViewHeight(mBuyBrokerLayout);
        setViewHeight(mSellBrokerLayout);
        this.appendView(mBuyBrokerLayout, buyChildList);
        this.appendView(mSellBrokerLayout, sellChildList);
        if (!isInit) {
            isInit = true;
        }
    }

    private void createBrokerDataList(ViewBrokerQueue set) {
        // Cached before rendering so a later level change rebuilds from this queue.
        this.set = set;
        if (mBrokerLayout != null) {
            mBrokerLayout.setVisibility(View.VISIBLE);
        }
        createAndAppendBrokerDataList(set);
    }

    /**
     * Walks the first count levels and emits a header followed by its brokers, stopping once count
     * rows exist. For example, with count 5, level 1 holding 3 brokers and level 2 holding 4, it
     * emits header 1, three brokers, then header 2: five rows. Levels without brokers get no
     * header.
     */
    private void createBrokerItemView(List<ViewBrokerQueue.ViewBrokerLevel> viewLevelList, List<View> childViewList,
                                      SparseArray<View> levelViewArray, SparseArray<View> brokerViewArray, boolean isBuy) {
        if (viewLevelList == null || viewLevelList.size() == 0) {
            return;
        }
        int indexBroker = 0;
        List<ViewBrokerQueue.ViewBrokerLevel> list = new ArrayList<>();
        // Levels beyond count can never fit, since each level takes at least a header row.
        for (int index = 0; index < viewLevelList.size() && index < count; index++) {
            list.add(viewLevelList.get(index));
        }
        if (childViewList == null) {
            childViewList = new ArrayList<>();
        }
        for (ViewBrokerQueue.ViewBrokerLevel level : list) {
            List<ViewBrokerQueue.ViewBrokerItem> viewBrokerList = level.getBrokerList();
            if (viewBrokerList.size() > 0) {
                if (indexBroker < count) {
                    int lv = level.getLevel();
                    View nodeView = levelViewArray.get(lv);
                    View contentView = createItemView(nodeView, level.getLevel(), isBuy);
                    // Frees the cached header from its old column even when it is reused as
                    // contentView.
                    UIUtils.removeParent(nodeView);
                    // Only newly created views are cached; reused ones are already stored under
                    // this key.
                    if (contentView != nodeView) {
                        levelViewArray.put(lv, contentView);
                    }
                    childViewList.add(contentView);
                    indexBroker++;
                    int varSize = viewBrokerList.size();
                    // Both indexes advance together, so the broker cache key is the row's overall
                    // position and the loop stops mid-level when the limit is reached.
                    for (int indexVar = 0; indexVar < varSize && indexBroker < count; indexVar++, indexBroker++) {
                        ViewBrokerQueue.ViewBrokerItem item = viewBrokerList.get(indexVar);
                        View nodeVarView = brokerViewArray.get(indexBroker);
                        View contentVarView = createItemView(nodeVarView, item, isBuy);
                        UIUtils.removeParent(contentVarView);
                        if (contentVarView != nodeVarView) {
                            brokerViewArray.put(indexBroker, contentVarView);
                        }
                        childViewList.add(contentVarView);
                    }
                }
            }
        }
    }

    /**
     * Flattens the pages in the key order given by BUtils.keys. Each view is detached from its
     * parent, and only tagged views are kept. Null pages are skipped.
     */
    private List<View> getVisibleView(SparseArray<List<View>> viewPageSparseArray) {
        int[] positionArray = BUtils.keys(viewPageSparseArray);
        List<View> viewList = new ArrayList<>();
        for (int position : positionArray) {
            List<View> pageLevelViewList = viewPageSparseArray.get(position);
            if (pageLevelViewList == null) {
                continue;
            }
            for (View view : pageLevelViewList) {
                if (view.getParent() != null) {
                    ViewGroup vg = (ViewGroup) view.getParent();
                    vg.removeView(view);
                }
                if (view.getTag() != null) {
                    viewList.add(view);
                }
            }
        }
        return viewList;
    }

    /**
     * Only direct children tagged with an Integer level reach the hook, and each is cast to
     * LinearLayout. Other children are skipped.
     */
    private void updateBuySellLevelPush(LinearLayout brokerLayout, boolean isBuy) {
        int count = brokerLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            View rowView = brokerLayout.getChildAt(index);
            if (rowView.getTag() == null || !(rowView.getTag() instanceof Integer)) {
                continue;
            }
            int nodeLevel = (int) rowView.getTag();
            updateLevelPush((LinearLayout) rowView, nodeLevel, isBuy);
        }
    }

    /**
     * Reserves count rows of height. For example, count 5 and a 60 px row give 300 px. Does
     * nothing if the view has no layout params yet.
     */
    private void setViewHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int height = count * getItemHeight();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }
}
