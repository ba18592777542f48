/*
 * Drives a Hong Kong option chain screen: call columns on the left, a strike price column in the
 * centre and put columns on the right, each in its own scroll view. The constructor finds the
 * views, builds mirrored title rows and links the four horizontal scroll views so they scroll
 * together. updateOptionList fills the strike column and both tables, marks the row whose strike
 * is nearest the market price and scrolls to just above it. Scrolling sets needInterceptPush,
 * which blocks push updates until scrolling stops. The visible row window, taken from the
 * on-screen top and bottom and the item height, limits both push registration and push merging.
 */
package com.dz.app.main.market.hkstock.hkoption;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.market.util.ScrollCallbackHelper;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.main.web.presenter.ScrollEventConsumeListener;
import com.dz.common.BUtils;
import com.velvono.app.MessageEvent;
import com.velvono.quote.UpdateQuotePushView;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSymbol;
import com.velvono.quote.list.BivariateTableView;
import com.velvono.quote.list.LinkageHelper;
import com.velvono.quote.list.SyncHorizontalScrollView;
import com.velvono.quote.list.SyncScrollView;
import com.velvono.util.LogUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * HK期权listview的辅助类
 *
 */

public class HKOptionHelper implements UpdateQuotePushView, SyncScrollView.OnScrollBottomListener, Runnable {
    /**
     * List types for setupPushList: PUT registers an empty call list, CALL registers an empty put
     * list, and ALL registers both sides.
     */
    public static final int ALL = 0;
    public static final int CALL = 1;
    public static final int PUT = 2;
    static final String TAG = "期权";

    /**
     * Callbacks from the owner: isRegisterPushEnable gates registration, and registerPush receives
     * the visible call rows and put rows.
     */
    public interface Interaction {
        boolean isRegisterPushEnable();

        void registerPush(List<ViewQuotation> local, List<ViewQuotation> putList);
    }

    private final Context mContext;
    private final Interaction mInteraction;

    private final SyncHorizontalScrollView leftTopScrollView;        //最左（Call）为行权价时的标题
    private final LinearLayout leftTopLayout;                   //左侧（Call）标题位于行权价左侧

    private final SyncHorizontalScrollView leftBottomScrollView;     //左侧（Call）滑动布局Call
    private final OptionTableView leftBottomTableView;           //左侧（Call）滑动布局中的列表
    private final SyncHorizontalScrollView rightBottomScrollView;    //右侧（Put）滑动布局

    private final LinearLayout rightTopLayout;                  //右侧（Put）标题位于行权价右侧
    private final OptionTableView rightBottomTableView;          //右侧（Put）滑动布局中的列表

    private final StrikePriceTableView centerLayout;          //行权价布局

    private final SyncScrollView allVerScrollView;          //行权价布局和行权价的滑动布局

    /**
     * Number of title columns, set in createTitles; used as the table column count and as the
     * width multiplier for both tables.
     */
    private int columnCount;

    private final Handler mHandler;

    /**
     * Set by scrollToLinkageMax and cleared by the next scrollToRow, which then moves the left
     * bottom view to its maximum scroll X once.
     */
    private boolean isFirst = true;

    /**
     * True while the user is scrolling; while set, push updates are ignored. It is cleared by run
     * (100 ms after the last horizontal scroll) or at the end of onScrollStopped.
     */
    private boolean needInterceptPush = false;

    /**
     * Visible row window: the first row is inclusive and lastVisiblePosition is exclusive. The
     * screen bounds start at 0 and the screen height until onRootScrollChanged updates them.
     */
    private int firstVisiblePosition = 0;
    private int lastVisiblePosition = 10;
    private int visibleBottom = 0;
    private int visibleTop = 0;
    private int listType = ALL;
    private ScrollEventConsumeListener scrollConsumeListener;

    /**
     * 增加水平滚动视图的联动
     */
    private void addHorizontalLinkageView(LinkageHelper.Linkage linkage, View view1, View view2, View view3) {
        // The constructor passes the same-side view first, so it becomes the positive linkage, and
        // the two opposite-side views become negative linkages.
        linkage.addPositiveLinkageView(view1);
        linkage.addNegativeLinkageView(view2);
        linkage.addNegativeLinkageView(view3);
    }

    private SimpleStock mStock;

    public HKOptionHelper(Context context, View root, Interaction interaction, boolean isLandScape) {
        mContext = context;
        mInteraction = interaction;

        // Bound to the main looper, so the delayed run() that re-enables pushes runs on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());

        SyncScrollView allScrollView = root.findViewById(R.id.strike_price_scroll_layout_id);
        // This helper receives onScrollStopped, onScrollChanged and onScrollBottom for the
        // vertical scroll view.
        allScrollView.setOnScrollBottomListener(this);

        leftTopScrollView = root.findViewById(R.id.left_top_hor_scroll_layout_id);
        leftBottomScrollView = root.findViewById(R.id.left_bottom_hor_scroll_layout_id);
        rightBottomScrollView = root.findViewById(R.id.right_bottom_hor_scroll_layout_id);
        SyncHorizontalScrollView rightTopScrollView = root.findViewById(R.id.right_top_hor_scroll_layout_id);

        leftTopLayout = root.findViewById(R.id.left_top_layout_id);
        leftBottomTableView = root.findViewById(R.id.left_bottom_table_layout_id);
        rightTopLayout = root.findViewById(R.id.right_top_layout_id);
        rightBottomTableView = root.findViewById(R.id.right_bottom_table_layout_id);

        centerLayout = root.findViewById(R.id.strike_price_layout_id);
        allVerScrollView = allScrollView;

        setLandscape(isLandScape);
        // Titles and linkages both read item size from leftBottomTableView, so that table must
        // already be present in root at this point.
        createTitles(context.getResources().getStringArray(R.array.hk_option_titles));

        setup(leftTopScrollView.getLinkage());
        setup(leftBottomScrollView.getLinkage());
        setup(rightTopScrollView.getLinkage());
        setup(rightBottomScrollView.getLinkage());
        setup(allVerScrollView.getLinkage());

        {
            SyncHorizontalScrollView one = leftTopScrollView;
            SyncHorizontalScrollView two = leftBottomScrollView;
            SyncHorizontalScrollView three = rightTopScrollView;
            SyncHorizontalScrollView four = rightBottomScrollView;

            // The two call-side views list each other as positive linkages and the put views as
            // negative ones; the put side mirrors this.
            addHorizontalLinkageView(one.getLinkage(), two, three, four);
            addHorizontalLinkageView(two.getLinkage(), one, three, four);
            addHorizontalLinkageView(three.getLinkage(), four, one, two);
            addHorizontalLinkageView(four.getLinkage(), three, one, two);

        }

        // Posted so it runs after layout, when the left bottom linkage can report its maximum
        // scroll X. It puts the left title row at its far end.
        root.post(() -> scrollToLinkageMax(leftTopScrollView, leftBottomScrollView));
        // Debounce: each horizontal scroll blocks pushes and moves run() to 100 ms later, so
        // pushes resume 100 ms after the last scroll event.
        leftTopScrollView.setOnScrollChangeListener2((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            setNeedInterceptPush(true);
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 100);
        });

        // Until onRootScrollChanged runs, the whole screen height from top 0 counts as visible.
        visibleBottom = UIUtils.getScreenRect(context).height();
    }


    /**
     * 创建标题
     */
    private void createTitles(String[] titles) {
        if (titles != null) {
            int count = 0;
            int len = titles.length;
            // left walks backwards and right walks forwards, so titles A,B,C read C,B,A on the
            // call side and A,B,C on the put side. The first title sits next to the strike column
            // on both sides; count ends equal to len.
            for (int left = len - 1, right = 0; right < len; left--, right++) {
                leftTopLayout.addView(createItem(titles[left]));
                rightTopLayout.addView(createItem(titles[right]));
                count++;
            }
            // If titles is null, columnCount keeps its earlier value, which starts at 0.
            columnCount = count;
        }
    }

    /**
     * Both tables and the title cells take their item size from the left table.
     */
    private int getItemWidth() {
        return leftBottomTableView.getItemWidth();
    }

    private int getItemHeight() {
        return leftBottomTableView.getItemHeight();
    }

    private TextView createItem(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(10);
        view.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_hk_option_list_title));
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
        view.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth(), getItemHeight()));
        return view;
    }

    private void setup(LinkageHelper.Linkage linkage) {
        int itemWidth = getItemWidth();
        int visibleCount = leftBottomTableView.getMinColumnCount();
        linkage.setItemWidth(itemWidth);
        linkage.setVisibleCount(visibleCount);
    }

    private double getStrikePrice(List<ViewQuotation> callList, int index) {
        // Returns NaN for an index outside the list.
        return callList.size() > index && index >= 0 ? callList.get(index).getStrikePrice() : Double.NaN;
    }

    /**
     * Distance between a row's strike and the market price, or 0 for an index outside the list.
     */
    private double getAvgOptionPrice(List<ViewQuotation> callList, int index, double marketPrice) {
        if (callList.size() <= index || index < 0) {
            return 0;
        }
        ViewQuotation item = callList.get(index);
        return Math.abs(item.getStrikePrice() - marketPrice);
    }

    void onCallItemClicked(List list, View v, ViewQuotation quotation, int index) {
        doCallPutClicked("认购", list, index);
    }

    void onPutItemClicked(List list, View v, ViewQuotation quotation, int index) {
        doCallPutClicked("认沽", list, index);
    }

    void onStrikePriceClicked(List list, View v, String text, int index) {
        doCallPutClicked("行权价", list, index);
    }

    /**
     * A failed start is retried once 10 ms later; if the retry fails too, it is logged and the
     * click is dropped.
     */
    private void doCallPutClicked(String name, List<ViewQuotation> list, int index) {
        try {
            StockDetailActivity.start(mContext, transferOption(list), index);
        } catch (Exception e) {
            // 稍后再尝试一次
            mHandler.postDelayed(() -> retryCallPutClicked(name, list, index), 10);
            LogUtils.ERROR.e(TAG, name + ">>期权定时刷新，此处有异步崩溃的情况", e);
        }
    }

    public void retryCallPutClicked(String name, List<ViewQuotation> list, int index) {
        try {
            StockDetailActivity.start(mContext, transferOption(list), index);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, name + ">>再次尝试还是发生异常，忽略当前点击事件。", e);
        }
    }

    /**
     * The detail page receives the whole side as market id and code pairs, and the index picks
     * which one opens.
     */
    private List<BaseStock> transferOption(List<ViewQuotation> list) {
        List<BaseStock> copy = new ArrayList<BaseStock>(list.size());
        for (ViewQuotation quotation : list) {
            copy.add(new BaseStock(quotation.getMarketId(), quotation.getCode()));
        }
        return copy;
    }


    /**
     * Resetting isFirst makes the next scrollToRow align the left bottom view to its maximum
     * scroll X as well.
     */
    public void scrollToLinkageMax(SyncHorizontalScrollView target, SyncHorizontalScrollView source) {
        int maxScrollX = source.getLinkage().getMaxScrollX();
        target.scrollTo(maxScrollX, 0);
        isFirst = true;
    }

    /**
     * The vertical offset is rows times item height, for example row 6 at height 40 gives scrollY
     * 240.
     */
    private void scrollToRow(int position) {
        if (isFirst) {
            isFirst = false;
            leftBottomScrollView.scrollTo(leftBottomScrollView.getLinkage().getMaxScrollX(), 0);
        }
        allVerScrollView.scrollTo(0, position * getItemHeight());
    }

    private boolean isNeedInterceptPush() {
        return needInterceptPush;
    }

    private void setNeedInterceptPush(boolean state) {
        needInterceptPush = state;
    }


    public void updateOptionList(List<ViewQuotation> callList, List<ViewQuotation> putList, double marketPrice, int marketId) {
        // Row count is the smaller side, or the non-empty side when one side is empty. For
        // example, 20 calls and 18 puts give 18; 0 calls and 15 puts give 15.
        int size = Math.min(callList.isEmpty() ? putList.size() : callList.size(), putList.isEmpty() ? callList.size() : putList.size());
        List<String> prices = new ArrayList<>(size);

        int position = -1;
        double minDiff = Double.MAX_VALUE;

        // Copies of the lists are used; when one side is empty, list1 and list2 both come from the
        // other side.
        List<ViewQuotation> list1 = new ArrayList<>(callList.isEmpty() ? putList : callList);
        List<ViewQuotation> list2 = new ArrayList<>(putList.isEmpty() ? callList : putList);

        for (int index = 0; index < size; index++) {
            double price = getStrikePrice(list1, index);
            double price2 = getStrikePrice(list2, index);

            // Strike text comes from list1 and falls back to list2 only when list1's strike is
            // NaN.
            price = Double.isNaN(price) ? price2 : price;
            // price2 now holds the smaller of the two sides' distances between strike and market
            // price.
            price2 = Math.min(getAvgOptionPrice(list1, index, marketPrice), getAvgOptionPrice(list2, index, marketPrice));

            ViewSymbol quotation1 = list1.get(index);

            // With no quotation at this index, the price is formatted with the fixed 5 decimals
            // from getDec.
            String priceText = QuoteUtils.getPrice(price, quotation1 != null ? quotation1.getDec() : getDec(), quotation1 != null);
            // Strict < keeps the earlier row on ties. With market 100 and strikes 98 then 102,
            // both are 2 away, so the 98 row wins. position stays -1 when there are no rows.
            if (!Double.isNaN(price2) && price2 < minDiff) {
                position = index;
                minDiff = price2;
            }
            prices.add(priceText);
        }

        ViewGroup.LayoutParams param = centerLayout.getLayoutParams();
        // The strike column height is rows times item height, matching the table heights set
        // below.
        param.height = prices.size() * getItemHeight();
        centerLayout.setLayoutParams(param);
        centerLayout.setNewData(prices, position);
        // Strike price taps open the detail page over the call list, or the put list when there
        // are no calls, at the tapped index.
        centerLayout.setOnItemSelectedListener((v, text, index) -> onStrikePriceClicked(list1, v, text, index));
        // With no calls, the call views are hidden but the table still receives the empty list.
        if (callList.isEmpty()) {
            leftTopScrollView.setVisibility(View.GONE);
            leftBottomScrollView.setVisibility(View.GONE);
            leftBottomTableView.setData(callList, columnCount, true, true, position);
        } else {
            leftTopScrollView.setVisibility(View.VISIBLE);
            leftBottomScrollView.setVisibility(View.VISIBLE);

            leftBottomTableView.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth() * columnCount,
                    getItemHeight() * prices.size()));
            leftBottomTableView.setSimpleStock(mStock);
            leftBottomTableView.setData(callList, columnCount, true, true, position);
            leftBottomTableView.setOnItemSelectedListener((v, quotation, index) -> onCallItemClicked(callList, v, quotation, index));
        }

        {
            rightBottomTableView.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth() * columnCount,
                    getItemHeight() * prices.size()));
            rightBottomTableView.setSimpleStock(mStock);
            // The put table's first flag is true only when marketId is 1, while the call table
            // always passes true.
            rightBottomTableView.setData(putList, columnCount, marketId == 1, false, position);
            rightBottomTableView.setOnItemSelectedListener((v, quotation, index) -> onPutItemClicked(putList, v, quotation, index));
        }

        int finalPosition = position;
        // Targets about four rows above the nearest strike, for example position 10 gives row 6.
        // It is clamped at 0, which also covers position -1.
        int dP = Math.max(finalPosition - 4, 0);

        // Posted so the scroll runs after the new layout params have been applied.
        rightBottomScrollView.post(() -> scrollToRow(dP));

    }


    @Override
    public void onScrollStopped(View view, int scrollY) {
        try {
            if (mInteraction != null && isVisibleToUser()) {
                firstVisiblePosition = scrollY / getItemHeight();
                setupPushList(listType);
                if (firstVisiblePosition == 0) {
                    if (scrollConsumeListener != null) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.RECEIVER_WEBVIEW_SCROLL_TOP));
                        view.postDelayed(() -> notifyScrollConsumed(), 200);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setNeedInterceptPush(false);
        }
    }

    /**
     * Visible only while the tracked bottom lies below the tracked top.
     */
    public boolean isVisibleToUser() {

        return visibleBottom > visibleTop;
    }

    /**
     * Must be called as the outer page scrolls. The top comes from the vertical scroll view's
     * screen position, the bottom from ScrollCallbackHelper.
     */
    public void onRootScrollChanged() {
        visibleTop = getVisibleTop();
        visibleBottom = ScrollCallbackHelper.INSTANCE.getScrollViewBottom();
    }

    /**
     * The window rounds up for a partial row: height 410 with item height 40 gives 10 rows plus 1,
     * so first 6 gives last 17. When not visible, last becomes 0 and the lists are empty. The
     * window is updated even when registration is disabled.
     */
    public void setupPushList(int type) {
        if (listType != type) {
            listType = type;
        }
        if (visibleBottom > visibleTop) {
            int visibleHeight = visibleBottom - visibleTop;
            int itemHeight = getItemHeight();
            int count = visibleHeight / itemHeight;
            boolean needPlus = itemHeight * count < visibleHeight;
            lastVisiblePosition = firstVisiblePosition + count + (needPlus ? 1 : 0);
        } else {
            lastVisiblePosition = 0;
        }
        if (!mInteraction.isRegisterPushEnable()) {
            return;
        }

        // Side 0 is the call table and side 1 is the put table.
        List<ViewQuotation> callPushList = type == PUT ? new ArrayList<>() : getCurrentList(0);
        List<ViewQuotation> putPushList = type == CALL ? new ArrayList<>() : getCurrentList(1);
        mInteraction.registerPush(callPushList, putPushList);
    }

    private int getVisibleTop() {
        int[] location = new int[2];
        allVerScrollView.getLocationOnScreen(location);
        return location[1];
    }


    private int getDec() {
        return 5;
    }

    /**
     * Collects table items from firstVisiblePosition up to lastVisiblePosition, capped by the
     * table's item count.
     */
    public List<ViewQuotation> getCurrentList(int whichSide) {

        List<ViewQuotation> list = new ArrayList<>();
        BivariateTableView tableView = whichSide == 0 ? leftBottomTableView : rightBottomTableView;

        for (int i = firstVisiblePosition; i < lastVisiblePosition && i < tableView.getCount(); i++) {
            list.add((ViewQuotation) tableView.getItem(i));
        }
        return list;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        setNeedInterceptPush(true);
    }

    @Override
    public void onScrollBottom(View v, int x, int y, int ox, int oy) {

    }

    /**
     * Checks only that the top of v lies above visibleBottom; visibleTop is not used.
     */
    public boolean isVisibleToUser(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return visibleBottom > location[1];
    }

    @Override
    public void updatePushList(List<ViewQuotation> list) {
        if (!isNeedInterceptPush()) {
            Map<String, ViewQuotation> map = TransferUtils.newCopyPush(list);
            updatePushList(map, leftBottomTableView);
            updatePushList(map, rightBottomTableView);
        }
    }

    public void updateOptionPushList(Map<String, ViewQuotation> map) {
        if (!isNeedInterceptPush()) {
            updatePushList(map, leftBottomTableView);
            updatePushList(map, rightBottomTableView);
        }
    }

    /**
     * This window rounds down, with no extra partial row, unlike setupPushList, and it overwrites
     * lastVisiblePosition. Each visible non-null item whose key maps to a non-null quote is
     * updated in place with copyPush. The table is redrawn once, and only if any item changed.
     */
    private void updatePushList(Map<String, ViewQuotation> map, OptionTableView tableView) {
        boolean found = false;

        if (visibleBottom < visibleTop) {
            lastVisiblePosition = 0;
        } else {
            int count = (visibleBottom - visibleTop) / getItemHeight();
            lastVisiblePosition = firstVisiblePosition + count;
        }

        for (int i = firstVisiblePosition; i < lastVisiblePosition; i++) {
            ViewQuotation t = tableView.getItem(i);

            if (t != null) {
                if (map.containsKey(t.getKey())) {
                    ViewQuotation p = map.get(t.getKey());
                    if (p != null) {
                        t.copyPush(p);
                        found = true;
                    }
                }
            }
        }

        if (found) {
            tableView.postInvalidate();
        }
    }


    @Override
    public void run() {
        setNeedInterceptPush(false);
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }


    private void setLandscape(boolean landscape) {
        leftBottomTableView.setLandscape(landscape);
        rightBottomTableView.setLandscape(landscape);
    }

    public void setScrollConsumeListener(ScrollEventConsumeListener scrollConsumeListener) {
        this.scrollConsumeListener = scrollConsumeListener;
    }

    /**
     * scrollConsumeListener must be set; onScrollStopped checks this before scheduling the call.
     */
    public void notifyScrollConsumed() {
        scrollConsumeListener.onScrollingConsumed(true, CALL);
    }

    /**
     * Stored for later updateOptionList calls and passed to the tables straight away.
     */
    public void setSimpleStock(SimpleStock mStock) {
        this.mStock = mStock;
        if (leftBottomTableView != null) {
            leftBottomTableView.setSimpleStock(mStock);
        }
        if (rightBottomTableView != null) {
            rightBottomTableView.setSimpleStock(mStock);
        }
    }

}
