/*
 * Displays the handicap panel of a stock detail page: a table of six common values plus an
 * optional block of extra rows, three titles per row, whose values subclasses supply through
 * abstract hooks. Quotes arrive through updateView or through pushes in updatePushList. Both keep
 * the latest ViewQuotation in mSymbol and post a refresh that redraws the common table, and also
 * every extra row by index when that block is visible or the page is landscape. In portrait the
 * extra block expands in place and its state is saved in StatePreference; in landscape it is moved
 * into a dialog built once. Push redraws pass through a 300 ms DelayInterval, and a delayed check
 * redraws once when the quote state turns to 5.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.entity.CasStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.Handicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.dz.app.main.preference.Preferences;
import com.dz.app.main.preference.StatePreference;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.BUtils;
import com.velvono.quote.UpdateQuotePushView;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewUpDownEven;
import com.velvono.util.DelayInterval;
import com.velvono.util.NumberUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 五档类的代码
 * 主要提供五档的显示
 * 不同的交易版本继承其类, 实现不同的更多的数据
 */

public abstract class AbsHandicapFragment extends AbsCommonStockFragment implements UpdateQuotePushView {

    public static final int LANDSCAPE = 1;
    public static final int PORTRAIT = 0;
    protected String serverTime;
    protected int orientation = PORTRAIT;

    protected ImageView mArrowView;
    protected View mArrowLayout; // 箭头区域
    /**
     * Fixed to true, so every push redraw goes through quoteInterval; pushed values are copied
     * before that gate is checked.
     */
    private final boolean isFreqLimit = true;
    /**
     * When beyond() is false the pushed data is kept but no redraw is posted.
     */
    private final DelayInterval quoteInterval = new DelayInterval(300); // 行情推送时间间隔
    protected LinearLayout mCasContentLayout; // 集合竞价布局
    protected LinearLayout mMoreContentLayout; // 更多内容显示
    protected FrameLayout mMoreContentParentLayout; // 布局的父布局
    protected CommonHandicap mCommonHandicap; // 普通交易布局
    protected ViewQuotation mSymbol; // 最新行情
    private AlertDialog mDialog;
    protected ViewUpDownEven mUpDownNum; // 涨跌平家数
    protected View mHandicapRootLayout; // 最外层布局 给横屏版本的时候方便设置背景之类
    /**
     * Unit labels loaded in initLayout and used by the two-argument getValue; they stay null until
     * then.
     */
    protected String[] units = null;

    /**
     * Last quote state seen by onQuoteStatusChanged, starting at 0, so entering state 5 triggers
     * only one extra refresh.
     */
    private int quoteStatus = 0;
    /**
     * Kept as one Runnable instance so startCheckStatus can cancel the pending check before it
     * posts a new one.
     */
    private final Runnable checkQuoteStatusTask = this::onQuoteStatusChanged;

    // 初始化布局
    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_handicap;
    }

    /**
     * Binds the views, picks the orientation, builds the extra rows and restores the expanded
     * state; without a root view or activity it returns at once and leaves every view field null.
     */
    @Override
    public final void initLayout(View rootView) {
        if (null == rootView || null == getMyActivity()) {
            return;
        }

        units = getMyActivity().getResources().getStringArray(R.array.number_unit);

        mHandicapRootLayout = rootView.findViewById(R.id.handicap_root_layout_id);
        mCasContentLayout = rootView.findViewById(R.id.cas_content_layout_id);
        mMoreContentLayout = rootView.findViewById(R.id.handicap_content_layout_id);
        mMoreContentParentLayout = rootView.findViewById(R.id.handicap_content_parent_layout_id);
        mArrowLayout = rootView.findViewById(R.id.handicap_arrow_layout_id);
        mArrowView = rootView.findViewById(R.id.handicap_arrow_id);

        mCommonHandicap = new CommonHandicap(getMyActivity(), rootView);

        // 获取显示的模式: 横屏或竖屏
        Bundle arguments = getArguments();
        // The bundle's "type" argument wins, and a bundle that has no "type" gives portrait; with
        // no bundle, the overridable getOrientationMode decides, which returns portrait by
        // default.
        if (null != arguments) {
            orientation = arguments.getInt("type", PORTRAIT);
        } else {
            orientation = getOrientationMode();
        }

        // 设置默认的标题
        String[] titles = getDefaultTitles();
        // An empty default title array counts as a setup error and fails fast rather than drawing
        // an empty table.
        if (null == titles || titles.length == 0) {
            throw new NullPointerException("handicap title is null or size is 0");
        }

        // Landscape hides the arrow area because the extra rows open in a dialog there.
        mArrowLayout.setVisibility(orientation == LANDSCAPE ? View.GONE : View.VISIBLE);
        mCommonHandicap.setTitles(titles);

        // Both title lines, the arrow area and the arrow share one handler, which acts only when
        // extra rows exist.
        View.OnClickListener clickListener = this::onMoreContentClick; // 点击事件
        rootView.findViewById(R.id.line_layout_id).setOnClickListener(clickListener);
        rootView.findViewById(R.id.line2_layout_id).setOnClickListener(clickListener);
        mArrowLayout.setOnClickListener(clickListener);
        mArrowView.setOnClickListener(clickListener);
        // A click on the extra block itself toggles it only in portrait; see onHandicapRootClick.
        mMoreContentParentLayout.setOnClickListener(this::onHandicapRootClick);

        // Runs after the orientation is known, because it sets the arrow visibility from it and,
        // in landscape, moves the extra block into the dialog.
        createMoreHandicap(); // 更多五档布局
        setHandicapDensity(); // 五档密度
        // Restoring the expanded state needs the fragment attached; otherwise it is posted once to
        // run after 500 ms.
        if (isAdded()) {
            checkExpandedState();
        } else {
            post(this::checkExpandedState, 500);
        }

        if (orientation == LANDSCAPE && null != mHandicapRootLayout) {
            mHandicapRootLayout.setBackgroundColor(UIUtils.getColorByAttr(getContext(),
                    R.attr.market_stock_detail_handicap_land_bg));
        }
    }

    /**
     * Shows the bundle stock in the common table before any quote arrives.
     */
    @Override
    public void initData() {
        updateView(mStock);
    }

    /**
     * 刷新Fragment的显示, 默认为竖屏显示
     *
     * @return 横屏=1  竖屏=0
     */
    public int getOrientationMode() {
        return PORTRAIT;
    }

    /**
     * <p>刷新涨跌平家数
     */
    public void updateHandicapUpDownNum(ViewUpDownEven upDownNum) {
    }

    /**
     * <p>更新基本表格表格
     */
    public abstract void updateCommonHandicap(ViewQuotation symbol, CommonHandicap commonHandicap);

    /**
     * <p>更新股票实际CAS
     *
     * @param obj 竞价报盘信息
     */
    public void updateCasStock(CasStock obj) {

    }

    /**
     * <p>获取更多的标题
     *
     * @return 获取更多标题内容
     */
    public abstract String[] getMoreTitles();

    /**
     * <p>更新股票信息
     *
     * @param symbol        需要更新的股票
     * @param handicapLine  更多标题
     * @param indexPosition 的第几行
     */
    public abstract void updateMoreHandicap(ViewQuotation symbol, HandicapLine handicapLine, int indexPosition);

    /**
     * <p>默认表格标题, 不同股票类型会有区分
     *
     * @return 默认表格标题
     */
    public abstract String[] getDefaultTitles();

    /**
     * Portrait only: reopens the extra block when the saved preference says it was expanded, and
     * never collapses it.
     */
    void checkExpandedState() {
        if (orientation == PORTRAIT && Preferences.get().getStatePreference().isHandicapExpanded()) {
            post(this::showMore);
        }
    }

    /**
     * 获取竞价报盘的数据
     *
     * @param symbol 股票数据
     * @return 实际竞报盘对象
     */
    private CasStock getCasStock(ViewQuotation symbol) {
        // Builds a new auction snapshot from the quote: the reference, upper and lower auction
        // prices, and the unmatched volume, whose sign sets the direction.
        CasStock casStock = new CasStock();
        casStock.copyOnly(symbol); // 基本属性拷贝
        casStock.price = symbol.getAuctionRefPrice(); // 参考价格
        casStock.high = symbol.getAuctionUpPrice(); // 最高价格
        casStock.low = symbol.getAuctionLowPrice(); // 最低价格
        double auctionNoMatchVolume = symbol.getAuctionNoMatchVolume(); // 未匹配交易量
        casStock.balance = auctionNoMatchVolume;
        // Example: an unmatched volume of 1200 gives "B", -300 gives "S", and 0 gives an empty
        // direction.
        casStock.balanceDirection = auctionNoMatchVolume > 0 ? "B" :
                (auctionNoMatchVolume < 0 ? "S" : ""); // 平衡方向
        return casStock;
    }

    // 隐藏更多内容
    private void hideMore() {
        // 需要设置隐藏 否则显示更多再隐藏会留下空间
        mMoreContentLayout.setVisibility(View.GONE);
        hideMoreArrow();
        try {
            ViewGroup.LayoutParams layoutParams = mMoreContentParentLayout.getLayoutParams();
            // Shrinks the parent frame to 1 px wide; the try/catch keeps a missing LayoutParams
            // from breaking the toggle.
            layoutParams.width = 1;
            mMoreContentParentLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrow in its closed state; hideMore and both dialog close paths use it.
     */
    private void hideMoreArrow() {
        mArrowView.setVisibility(View.VISIBLE);
        mArrowView.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.app_arrow_close));
    }

    // 显示更多内容
    void showMore() {
        mMoreContentLayout.setVisibility(View.VISIBLE);
        showMoreArrow();
        try {
            ViewGroup.LayoutParams layoutParams = mMoreContentParentLayout.getLayoutParams();
            // WRAP_CONTENT undoes the 1 px width set by hideMore, so the rows take their natural
            // width again.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mMoreContentParentLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMoreArrow() {
        mArrowView.setVisibility(View.VISIBLE);
        mArrowView.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.app_arrow_open));
    }

    // 显示对话框
    private void show() {
        // Landscape path: createMoreDialog returns the cached dialog, which already holds the
        // extra block, so only the first call inflates anything.
        mMoreContentLayout.setVisibility(View.VISIBLE);
        mDialog = createMoreDialog();
        if (null != mDialog) {
            mDialog.show();
        }
    }

    @Override
    public void onFragmentShown(boolean show) {
        super.onFragmentShown(show);
        // Re-applies the saved portrait state each time the page becomes visible, because the
        // preference is shared and may have been toggled from another page.
        if (show && orientation == PORTRAIT) {
            // 重新见页面来计算是否显示更多
            if (Preferences.get().getStatePreference().isHandicapExpanded()) {
                showMore();
            } else {
                hideMore();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAll();
    }

    @Override
    public void onResume() {
        // The saved expanded state is re-applied only when the page is resuming from a pause while
        // it is shown.
        if (isPaused() && isFragmentShown()) {
            StatePreference pref = Preferences.get().getStatePreference();
            if (pref.isHandicapExpanded()) {
                showMore();
            } else {
                hideMore();
            }
        }
        super.onResume();
    }

    public void performClick() {
        // Ignored until setup has finished and the fragment is attached, because the views may not
        // exist yet.
        if (!isInitDone() || !isAdded()) {
            return;
        }
        // Portrait flips the block based on its current visibility and saves the new state;
        // landscape always opens the dialog.
        if (orientation == PORTRAIT) {
            StatePreference preference = Preferences.get().getStatePreference();
            try {
                if (mMoreContentLayout.getVisibility() != View.VISIBLE) {
                    preference.setHandicapExpanded(true);
                    showMore();
                    // Rows are not redrawn while hidden, so expanding redraws them at once from
                    // the last quote.
                    if (null != mSymbol) {
                        updateSymbolFinance(mSymbol);
                    }
                } else {
                    preference.setHandicapExpanded(false);
                    hideMore();
                }
            } finally {
                // The finally block writes the preference even if showMore or hideMore throws.
                preference.write(getContext());
            }
        } else {
            mMoreContentLayout.setVisibility(View.VISIBLE);
            showMoreArrow();
            show();
        }
    }

    void onHandicapRootClick(View view) {
        // Acts only in portrait and only when rows have been built; in landscape the block lives
        // in the dialog.
        if (orientation == PORTRAIT && mMoreContentLayout.getChildCount() > 0) {
            performClick();
        }
    }

    void onMoreContentClick(View view) {
        if (mMoreContentLayout.getChildCount() > 0) {
            performClick();
        }
    }

    /**
     * Close button of the landscape dialog; cancelling it also runs onMoreDialogDismiss through
     * the dismiss listener.
     */
    void onMoreDialogCancel(View view) {
        hideMoreArrow();
        if (null != mDialog) {
            mDialog.cancel();
        }
    }

    void onMoreDialogDismiss(DialogInterface dialog) {
        hideMoreArrow();
        dialog.cancel();
    }

    /**
     * Posted target of updateView; it reads mSymbol when it runs, so several posts queued before
     * then all draw the latest quote.
     */
    void refreshSymbolFinance() {
        updateSymbolFinance(mSymbol);
    }

    /**
     * <p>处理检查行情状态
     */
    private void startCheckStatus() {
        // Cancelling first restarts the 2 s wait on each push that passes the gate, so the check
        // runs 2 s after the last such push.
        cancel(checkQuoteStatusTask);
        // 2秒后检查行情状态
        post(checkQuoteStatusTask, 2000);
    }

    void onQuoteStatusChanged() {
        if (null == mSymbol) {
            return;
        }
        int status = mSymbol.getQuoteState();
        // 行情状态切换为5时刷新一次
        if (status == 5 && status != quoteStatus) {
            updateSymbolFinance(mSymbol);
        }
        quoteStatus = status;
    }

    /**
     * <p>更新 股票基金等信息
     *
     * @param symbol 需要设置的对象
     */
    private void updateSymbolFinance(ViewQuotation symbol) {
        // Copies the quote into the stock model before redrawing, so the common table and the
        // subclass hooks see the same values.
        mStock.copy(symbol);
        updateView(mStock);

        updateCommonHandicap(symbol, mCommonHandicap);

        int childCount = mMoreContentLayout.getChildCount();
        // Hidden portrait rows are skipped; performClick redraws them when the block is expanded.
        boolean refresh = (orientation == LANDSCAPE
                || mMoreContentLayout.getVisibility() == View.VISIBLE);

        if (refresh) {
            for (int i = 0; i < childCount; i++) {
                View childAt = mMoreContentLayout.getChildAt(i);
                // Relies on each row view carrying its HandicapLine as its tag; the loop index i
                // is the line number passed to the subclass.
                HandicapLine tag = (HandicapLine) childAt.getTag();
                updateMoreHandicap(symbol, tag, i);
            }
        }
    }

    void onPushUpdateFinance() {
        // When isNeedInterceptPush returns true, the pushed values stay copied into the models but
        // are not drawn.
        if (!isNeedInterceptPush() && null != mSymbol) {
            updateSymbolFinance(mSymbol);
        }
    }

    void onCasStockUpdated(CasStock stock) {
        updateCasStock(stock);
    }

    /**
     * 把{@link #mMoreContentLayout}移动出{@link #mMoreContentParentLayout}, 主要是用于移动到{@link #mDialog}中
     */
    private void removeMoreLayoutParent() {
        // Detaches the block from its current parent, because a view can have only one parent and
        // must leave the page layout before joining the dialog.
        ViewParent parent = mMoreContentLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mMoreContentLayout);
        }
    }

    /**
     * Colour for a value relative to a comparison value, using the handicap value colour
     * attribute.
     */
    public final int getColor(double value, double comparable) {
        return BUtils.getColor(getMyActivity(), QuoteUtils.getChange(value, comparable), R.attr.market_stock_detail_handicap_value);

    }

    // 当前行情的小数位数, 默认2位
    public final int getDec() {
        // Falls back to two decimals until the first quote arrives.
        if (null != mSymbol) {
            return mSymbol.getDec();
        }
        return 2;
    }

    private void setHandicapDensity() {
        mCommonHandicap.setDensity(UIUtils.getDensity(getContext()));
    }

    /**
     * <p>基础产品交易五档显示信息
     *
     * @param commonHandicap 档内
     * @param symbol         股票信息
     */
    public final void defaultUpdatingCommonHandicap(ViewQuotation symbol, Handicap commonHandicap) {
        // Fills the six common cells from the quote, then colours high, low and open by their
        // change against the previous close.
        double prevClose = symbol.getPrevClose();
        long showUnit = NumberUtils.toLong(symbol.getShowUnit()); // 显示单位
        final Context context = getContext();
        String[] units = context.getResources().getStringArray(R.array.number_unit);
        final String[] value = new String[6];
        final boolean isHKStock = Stocks.isUsingHKUnit(symbol.getMarketId()); // 港股

        // Positions 0 to 5 map to fixed field ids in the overload below, so the array length and
        // the loop bound must both stay 6.
        for (int i = 0; i < 6; i++) {
            value[i] = getValue(symbol, i, symbol.getDec(), showUnit, units, isHKStock);
        }

        commonHandicap.setValues(value);
        // Only cells 0, 1 and 2 get a change colour; the other three keep their default colour.
        commonHandicap.setValueColor(
                0, BUtils.getColor(context, QuoteUtils.getChange(symbol.getHigh(), prevClose), R.attr.market_stock_detail_handicap_value));

        commonHandicap.setValueColor(
                1, BUtils.getColor(context, QuoteUtils.getChange(symbol.getLow(), prevClose), R.attr.market_stock_detail_handicap_value));

        commonHandicap.setValueColor(
                2, BUtils.getColor(context, QuoteUtils.getChange(symbol.getOpen(), prevClose), R.attr.market_stock_detail_handicap_value));
    }

    /**
     * Maps a cell position to a quote field id and formats it with Stocks.getValueBy; any position
     * outside 0 to 5 shows dashes.
     */
    public String getValue(ViewQuotation symbol, int position, int dec, long unit, String[] units, boolean isHKStock) {
        String increase;
        switch (position) {
            case 0:
                increase = Stocks.getValueBy(getContext(), symbol, 56, units);
                break;
            case 1:
                increase = Stocks.getValueBy(getContext(), symbol, 57, units);
                break;
            case 2:
                increase = Stocks.getValueBy(getContext(), symbol, 38, units);
                break;
            case 3:
                increase = Stocks.getValueBy(getContext(), symbol, 58, units);
                break;
            case 4:
                increase = Stocks.getValueBy(getContext(), symbol, 5, units);
                break;
            case 5:
                increase = Stocks.getValueBy(getContext(), symbol, 4, units);
                break;
            default:
                increase = "--";
                break;
        }
        return increase;
    }

    /**
     * 根据股票行情数据 获取对应的Value
     *
     * @param symbol        股票行情数据
     * @param propertyValue 协议值
     * @return 对应数据的显示 格式如: --、空格式的数据源等
     */
    public final String getValue(ViewQuotation symbol, int propertyValue) {
        // Depends on the units field loaded in initLayout.
        return Stocks.getValueBy(getContext(), symbol, propertyValue, units);
    }

    /**
     * 更新界面的UI
     */
    public final void updateView(ViewUpDownEven upDownNum) {
        // Stores the counts, merges them into the current quote when one exists, then passes them
        // to the overridable hook.
        mUpDownNum = upDownNum;
        if (null != mSymbol) {
            mSymbol.copy(upDownNum);
        }
        updateHandicapUpDownNum(upDownNum);
    }

    /**
     * Ignores null. Otherwise the quote becomes mSymbol and the redraw is posted rather than run
     * inline; for markets that Stocks.isHKStock accepts, an auction snapshot is also derived and
     * sent on.
     */
    public final void updateView(ViewQuotation symbol) {
        if (null != symbol) {
            if (null != mStock) {
                mStock.copy(symbol);
            }
            mSymbol = symbol;
            post(this::refreshSymbolFinance);

            // 竞价状态显示方面
            if (Stocks.isHKStock(symbol.getMarketId())) {
                //竞价显示
                updateView(getCasStock(mSymbol));
            }
        }
    }

    public final void updateView(CasStock obj) {
        // Posts the snapshot to the fragment's handler, so updateCasStock runs on that handler's
        // thread rather than the caller's.
        getHandler().post(() -> onCasStockUpdated(obj));
    }

    /**
     * Overridable; by default it just passes the stock to the common table.
     */
    public void updateView(BaseStock stock) {
        mCommonHandicap.updateView(stock);
    }

    @Override
    public void updatePushList(List<ViewQuotation> dataList) {
        // 刷新行情
        for (ViewQuotation symbol : dataList) {
            // A push may match the stock model, the current quote or both; each is updated on its
            // own, and both copies happen before the gate, so no pushed data is lost.
            if (mStock.isSameAs(symbol)) {
                mStock.copyPush(symbol);
            }
            if (null != mSymbol && TextUtils.equals(symbol.getKey(), mSymbol.getKey())) {
                mSymbol.copyPush(symbol);
            }
        }
        // Pushes dropped here also skip startCheckStatus, so the state check follows only pushes
        // that are drawn.
        if (isFreqLimit && !quoteInterval.beyond()) {
            // 300ms 内多次刷新 舍弃
            return;
        }
        post(this::onPushUpdateFinance);
        startCheckStatus();
    }

    /**
     * Returns null for any position outside the built rows.
     */
    public HandicapLine getMoreHandicapLineBy(int position) {
        int childCount = mMoreContentLayout.getChildCount();
        HandicapLine handicapLine = null;
        if (position >= 0 && position < childCount) {
            View view = mMoreContentLayout.getChildAt(position);
            handicapLine = (HandicapLine) view.getTag();
        }
        return handicapLine;
    }

    /**
     * <p>创建更多的五档布局
     */
    private void createMoreHandicap() {

        // 获取所有的附属标题  将所有的动态标题插入里面
        String[] moreTitles = getMoreTitles();
        // With no extra titles no rows are built, and the arrow is hidden in the else branch.
        if (null != moreTitles && moreTitles.length > 0) {
            mMoreContentLayout.removeAllViews();

            ArrayList<String> list = new ArrayList<>(moreTitles.length);
            list.addAll(Arrays.asList(moreTitles));

            HandicapLine line;
            int size = list.size();
            // Example: 20 titles give rows starting at 0, 3, 6, 9, 12, 15 and 18, seven rows in
            // all, the last holding 2 titles.
            int offset = 3;
            // 每3个创建一条
            for (int i = 0; i < size; i += offset) {
                line = new HandicapLine(getMyActivity());
                // Clamps the end index so the final row takes whatever titles are left.
                int toIndex = (i + offset) >= size ? size : (i + offset);
                List<String> titleList = list.subList(i, toIndex);
                String[] titles = titleList.toArray(new String[titleList.size()]);
                line.setTitles(titles);
                View view = line.getView();
                // Each row is 25 dp high.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BUtils.dp2px(25));
                mMoreContentLayout.addView(view, layoutParams);

                // Shows the arrow once the last row is built; the break stops the loop at the same
                // point the loop test would.
                if ((toIndex >= size)) {
                    // 防止横竖屏切换问题
                    if (orientation != LANDSCAPE) {
                        mArrowLayout.setVisibility(View.VISIBLE);
                    }
                    mArrowView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            // 防止横竖屏切换问题
            if (orientation != LANDSCAPE) {
                mArrowLayout.setVisibility(View.GONE);
            }
            mArrowView.setVisibility(View.GONE);
        }

        // 宽度为dialog时可以立刻添加到dialog中
        if (orientation == LANDSCAPE) {
            // Landscape builds the dialog now, which moves the extra block out of the page layout
            // at once.
            mDialog = createMoreDialog();
        }
    }

    private AlertDialog createMoreDialog() {

        // Portrait never gets a dialog and returns null; landscape builds the dialog on first use
        // and reuses it after that.
        if (orientation == LANDSCAPE) {

            if (null == mDialog) {
                LayoutInflater layoutInflater = LayoutInflater.from(getMyActivity());
                // mMoreContentLayout is passed only as the parent for layout params; attach is
                // false.
                View view = layoutInflater.inflate(R.layout.dialog_landscape_handicap, mMoreContentLayout, false);
                View titleLayout = view.findViewById(R.id.close_id);
                View content = view.findViewById(R.id.dialog_more_layout_id);

                titleLayout.setOnClickListener(this::onMoreDialogCancel);
                // Detaching must come before the addView below, or the add would fail while the
                // block still has a parent.
                removeMoreLayoutParent();
                ((FrameLayout) content).addView(mMoreContentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                // Back and outside touches do not close the dialog; only the close button does,
                // and that also fires the dismiss listener.
                mDialog = new AlertDialog.Builder(getContext()).setView(view)
                        .setOnDismissListener(this::onMoreDialogDismiss)
                        .setCancelable(false)
                        .create();

                // 对话框背景透明
                DialogManager.setDialogWidth(getContext(), mDialog.getWindow(), 60);
                // The window background is cleared after DialogManager sets the width, so only the
                // inflated layout's own background shows.
                Window window = mDialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            return mDialog;
        }
        return null;
    }
}
