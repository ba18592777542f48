/*
 * Runs the portrait stock chart on top of AbstractChartFragment, adding an indicator tab strip,
 * main and sub indicator ("skill") toggling, price-adjustment (weight) switching and hand-off to
 * landscape. Tab picks arrive through setupIndexName2Field or nextStep, and changes made elsewhere
 * arrive as local broadcasts in onReceive; both paths end in the same load, remove and
 * presenter-update helpers. The chart period is held in mCurrentId and mCurrentSelectId, and
 * isCycleIdChanged resyncs it with the stored default on show, refresh and resume by posting a
 * reload. The receiver is registered in initLayoutByChild and must be released in onDestroy.
 */
package com.dz.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dz.app.R;
import com.dz.app.main.index.activity.IndexSettingActivity;
import com.dz.app.main.market.chart.helper.AbsCrossLineHelper;
import com.dz.app.main.market.chart.helper.ChartUtils;
import com.dz.app.main.market.chart.helper.PortraitCrossLineKlineHelper;
import com.dz.app.main.market.chart.helper.PortraitCrossLineTrendHelper;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.preference.Preferences;
import com.dz.app.main.preference.ValuePreference;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.ThemeUtil;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.TCallback;
import com.velvono.quote.chart.CandleLineSet;
import com.velvono.quote.chart.IndexInChartHandler;
import com.velvono.quote.chart.IndexScrollTabHelper;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity2.TrendData;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexPermissionUtils;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.CommonUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the in-chart handler's item listener (onItemChecked), the local broadcast callback
 * (onReceive) and the index-cache callback (nextStep).
 */
public class StockChartFragment extends AbstractChartFragment implements IndexInChartHandler.OnItemCheckListener, BroadcastRegister.Callback, TCallback<IndexCacheData> {

    /**
     * Sentinel for currentCheckedIndex; while the field still holds it, onResume does not try to
     * restore a period recorded by onLandscapeInvoked.
     */
    private static final int DEFAULT_INDEX = -800;
    private IndexScrollTabHelper mScrollTabHelper;
    /**
     * Period id captured when the chart is handed to landscape; onResume compares it with
     * mCurrentSelectId to decide whether the period must be reapplied.
     */
    protected int currentCheckedIndex = DEFAULT_INDEX;
    /**
     * Its minimum height is kept equal to the chart layouts' in onMinimumHeightChanged.
     */
    private View mDrawerLayout;
    /**
     * Kept so onDestroy can unregister the receiver registered for the three chart.view actions.
     */
    private BroadcastRegister mIndexChangeRegister;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_chart;
    }

    @Override
    public AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context ctx) {
        return new PortraitCrossLineKlineHelper(ctx);
    }

    @Override
    public AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context ctx) {
        return new PortraitCrossLineTrendHelper(ctx);
    }

    @Override
    public void initLayoutByChild(View rootView) {
        super.initLayoutByChild(rootView);
        ViewGroup container = rootView.findViewById(R.id.market_stock_detail_chart_top_layout_id);
        // The tab strip is built inside the top container for the current account and theme; it
        // must exist before the listeners below reference it.
        mScrollTabHelper = new IndexScrollTabHelper(getContext(), container, this, AccountUtil.getNewAccount(getContext()), ThemeUtil.isTW(getContext()));
        mScrollTabHelper.setOnIndexSettingClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                IndexSettingActivity.start(getContext());
            }
        });
        mDrawerLayout = rootView.findViewById(R.id.chart_five_data_layout_parent);
        mScrollTabHelper.fill();
        // Starts without the rightmost trend longitude; onTrendClicked turns it on again for
        // markets without tick stock or for the five-day view.
        mSqc.setTrendDrawRightestLongitude(false);
        mSqc.showIndexInChartHandlerView();
        mSqc.setOnItemCheckListener(this);
        Drawable landscapeIcon = UIUtils.getDrawableByAttr(getContext(), R.attr.market_sd_chart_landscape_iv);
        mSqc.setLandscapeIcon(landscapeIcon);
        // A main-chart click is only logged.
        final View.OnClickListener chartClickListener = StockChartFragment::logMainChartClick;
        mSqc.setMainViewOnClickListener(chartClickListener);
        // A sub-chart click acts only when K-line data exists and a K-line period is shown: with
        // one sub indicator it cycles to the next, with several it shows a toast, and in trend
        // mode it does nothing.
        mSqc.setSubViewOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                handleSubSkill();
            }

            private void handleSubSkill() {
                if (mPresenter.hasKlineData()) {
                    List<String> checkingSkillList = mScrollTabHelper.getCheckedSubSkillList();
                    boolean isTrend = mSqc.isTrend();
                    if (mScrollTabHelper != null && !isTrend && checkingSkillList.size() == 1) {
                        // 当前显示单个副图时，需要支持循环切换副图指标
                        final String checkedSkill = checkingSkillList.get(0);
                        // The helper supplies the next indicator; the captured current one is
                        // passed on so changeSubSkill knows which entry to replace.
                        mScrollTabHelper.changeCheckingSkillBy((nextSkill, code, message) ->
                                handleSubSkillCycle(checkedSkill, nextSkill, code, message));
                    } else if (!isTrend && checkingSkillList.size() > 1) {
                        String msg = UIUtils.getString(getContext(), R.string.index_only_singleton_can_change);
                        CommonUtils.toast(getContext(), msg);
                        LogUtils.DEBUG.d("StockChartFragment", "副图被点击：" + msg);
                    }
                }
            }

            private void handleSubSkillCycle(final String title, String nextSkill, int arg1, String arg2) {
                LogUtils.DEBUG.d("StockChartFragment", "副图被点击，支持单副图循环切换， 下一个副图指标：" + nextSkill);
                mSqc.changeSubSkill(title, nextSkill, (checkingId, code, message) ->
                        handleSubSkillSwitch(title, checkingId, code, message));
            }

            // Only code 0 is acted on: the new indicator's data is loaded and the change is
            // announced to other listeners.
            private void handleSubSkillSwitch(String title, String checkingId, int arg1, String arg2) {
                if (arg1 == 0) {
                    loadSkillData(checkingId);
                    doNotifyChangingSkill(title, checkingId);
                }
            }
        });
        // Every action listed here is dispatched in onReceive; an action added here also needs a
        // branch there.
        String[] actions = {"chart.view.change_weight", "chart.view.change_skill", "chart.view.remove_skill"};
        mIndexChangeRegister = BroadcastRegister.registerLocal(getContext(), this, actions);
    }

    /**
     * Returns true only when checkMainSkill accepts the index and K-line data exists; the fetch
     * flag is true when the index is not yet in the list, e.g. list [MA, BOLL] with index MA
     * passes false.
     */
    public boolean loadMainSkillData(String title, String index, boolean fromLandscape, boolean isWriteSp) {
        LogUtils.DEBUG.i("StockChartFragment", "加载主图指标：" + title + ", " + index + ", fromLandscape=" + fromLandscape + ", isWriteSp=" + isWriteSp);
        boolean isWriteCache = isWriteSp;
        if (checkMainSkill(index, fromLandscape, isWriteCache) && mPresenter.hasKlineData()) {
            // When the type cache is saved, the full main list is used; otherwise the list of only
            // the visible entries is used.
            List<String> indexList = needSaveIndexTypeCache() ? mSqc.getMainSkillList()
                    : mSqc.getMainSkillListOnly();
            boolean isChecking = indexList.contains(index);
            mPresenter.fetchMainSkillIndexInThread(index, indexList, !isChecking);
            return true;
        }
        return false;
    }

    @Override
    public void onFragmentShown(boolean isFragmentShown) {
        if (isFragmentShown) {
            doRefreshIndexWhileFragmentShown();
        }
        // When the stored period differs, isCycleIdChanged has already posted a reload, so the
        // superclass show handling runs only when no reload was posted.
        if (!isCycleIdChanged()) {
            super.onFragmentShown(isFragmentShown);
        }
    }

    /**
     * Applies the cached default cycle when it differs from the current one.
     *
     * @return true if the cycle was changed and reloading was scheduled
     */
    private boolean isCycleIdChanged() {
        ValuePreference valuePreference = Preferences.get().getValuePreference();
        int defaultCheckedCycleId = valuePreference.getDefaultCheckedCycleId();
        if (defaultCheckedCycleId != mCurrentId) {
            int defaultCheckedPosition = valuePreference.getDefaultCheckedPosition();
            // For a US stock on the one-day view, the separate US position applies; a value below
            // -4, such as -5, is treated as unset and replaced by the position of ChartUtils' US
            // trend title, while 0 is used as is.
            if (isUSStock() && defaultCheckedCycleId == R.id.chart_one_day) {
                int usCheckedPosition = valuePreference.getDefaultUSCheckedPosition();
                defaultCheckedPosition = usCheckedPosition < -4
                        ? ChartUtils.getUSTrendTitlePosition(ChartUtils.getUSTrendTitleId()) : usCheckedPosition;
            }
            int cycleId = getIdByCacheCheckedPosition(defaultCheckedPosition);
            // Both ids take the new period before the posted task runs, so code running in between
            // already sees it as current.
            mCurrentId = cycleId;
            mCurrentSelectId = cycleId;
            changeMinuteText(cycleId);
            final int checkedPosition = defaultCheckedPosition;
            // Checking the radio button and loading are posted and so run after this method has
            // returned true.
            post(new Runnable() {
                @Override
                public void run() {
                    mRadioButtonHandler.setCheckedByIndex(checkedPosition);
                    loadData(mCurrentId);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onKlineClicked(int id, int type) {
        super.onKlineClicked(id, type);
        // K-line periods show the indicator tab strip, and onTrendClicked hides it, since
        // indicators apply only to K-line charts.
        mScrollTabHelper.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTrendClicked(int id) {
        super.onTrendClicked(id);
        // The rightmost longitude is drawn when the market has no tick stock or when the five-day
        // view is chosen.
        mSqc.setTrendDrawRightestLongitude(!Stocks.hasTickStock(mStock.marketId) || id == R.id.chart_five_day);
        mScrollTabHelper.setVisibility(View.GONE);
    }

    @Override
    public void onWeightItemClicked(String name, String tag, int position) {
        setupIndexName2Field(name, tag);
    }

    public void doRefreshIndexWhileFragmentShown() {
        if (mScrollTabHelper != null) {
            mScrollTabHelper.refresh();
        }
        // Cached skills are cleared only when the chart exists and needGetDataCreating is not set.
        if (mSqc != null && !needGetDataCreating) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "onFragmentShown() mSqc.removeCacheSkills()");
            mSqc.removeCacheSkills();
        }
    }

    @Override
    public List<String> getCheckedMainSkillList() {
        // Before initLayoutByChild has created the helper, an empty list is returned instead of
        // null.
        if (mScrollTabHelper != null) {
            return mScrollTabHelper.getCheckedMainSkillList();
        }
        return new ArrayList<>(0);
    }

    @Override
    public List<String> getCheckedSubSkillList() {
        if (mScrollTabHelper != null) {
            return mScrollTabHelper.getCheckedSubSkillList();
        }
        return new ArrayList<>(0);
    }

    /**
     * True for every checked id except the one-day and five-day trend ids, i.e. when a K-line
     * period is showing.
     */
    private boolean isKlineButtonChecked() {
        int id = getCheckedIndexId();
        boolean isChecked = id == R.id.chart_one_day || id == R.id.chart_five_day;
        return !isChecked;
    }

    private void loadMainSkillWeightData(String weightTitle, int weightType) {
        this.mCurrentWeight = weightTitle;
        this.mWeightType = weightType;
        LogUtils.DEBUG.i("change_weight", "加载复权类型：" + weightTitle + ", " + weightType);
        // The weight type is persisted only when the index type cache is kept.
        if (needSaveIndexTypeCache()) {
            mSqc.writeWeightType(weightType);
        }
        int id = getCheckedIndexId();
        // Weight applies to K-lines, so a trend selection is switched to day K, and the radio
        // button at index 2 is checked to match.
        if (id == R.id.chart_one_day || id == R.id.chart_five_day) {
            id = R.id.chart_day_k;
            mRadioButtonHandler.setCheckedByIndex(2);
        }
        loadData(id);
    }

    /**
     * Toggles a sub indicator: an existing one is removed when the skill list is not empty, and a
     * new one is added and optionally loaded. Returns true when the chart changed; a failed add
     * with 5 sub indicators already shown shows the maximum toast.
     */
    private boolean loadSubSkillData(String title, String code, boolean loadSkillData, boolean isWriteCache) {
        boolean contain = mSqc.contains(code);
        if (contain) {
            if (mSqc.getSkillListOnly().size() >= 1) {
                mSqc.remove(code, isWriteCache);
                return true;
            }
        } else {
            if (mSqc.add(code, isWriteCache)) {
                // Remembers the last added sub indicator; onLandscapeInvoked passes it to the
                // activity.
                this.skillOfSub = code;
                if (loadSkillData) {
                    loadSkillData(code);
                }
                return true;
            } else {
                if (mSqc.getSubSkillCount() == 5) {
                    CommonUtils.toast(getContext(), R.string.chart_max_sub_skill_tips);
                }
            }
        }
        return false;
    }

    private void onLandscapeInvoked(boolean isOrientationLandscape) {
        // Works only when the hosting activity implements OnChildInvokeListener; otherwise the
        // request is dropped.
        if (getMyActivity() == null || !(getMyActivity() instanceof OnChildInvokeListener)) {
            return;
        }
        currentCheckedIndex = getCheckedIndexId();
        int TAB_MA = -1;
        // The indicator lists are filled only when a method type exists; otherwise empty lists and
        // -1 are passed.
        if (isMethodType()) {
            TAB_MA = getMethodType();
        }
        ArrayList<String> indexDataList = new ArrayList<>(3);
        ArrayList<String> visibleSubDataList = new ArrayList<>(5);
        if (TAB_MA != -1) {
            List<String> mainSkillList = getMainSkillList();
            List<String> subSkillList = getSubSkillList();
            if (mainSkillList != null) {
                indexDataList.addAll(mainSkillList);
            }
            if (subSkillList != null) {
                visibleSubDataList.addAll(subSkillList);
            }
        }
        ((OnChildInvokeListener) getMyActivity()).onLandscapeInvoked(currentCheckedIndex, indexDataList, null,
                visibleSubDataList, skillOfSub, mWeightType, TAB_MA, isOrientationLandscape);
    }

    private void removeSubSkillData(String index) {
        // Removes nothing when it is the last entry in the skill list, so at least one sub
        // indicator stays.
        if (mSqc.contains(index) && mSqc.getSkillList().size() > 1) {
            mSqc.remove(index, false);
        }
    }

    @Override
    public void onItemChecked(int id) {
        // Ids 0 to 5 map to zoom out, move left, move right, portrait hand-off, zoom in and
        // landscape hand-off; any other id is ignored.
        switch (id) {
            case 5:
                // Guests cannot switch to landscape.
                if (!AppUtil.checkIfGuest(getContext())) {
                    onLandscapeInvoked(true);
                }
                break;
            case 4:
                mSqc.zoomIn();
                break;
            case 2:
                mSqc.move2Right();
                break;
            case 3:
                onLandscapeInvoked(false);
                break;
            case 1:
                mSqc.move2Left();
                break;
            case 0:
                mSqc.zoomOut();
                break;
        }
    }

    static void logMainChartClick(View mainLineChart) {
        LogUtils.DEBUG.d("StockChartFragment", "主图被点击！");
    }

    @Override
    public void onMinimumHeightChanged(int newMinimumHeight) {
        super.onMinimumHeightChanged(newMinimumHeight);
        // All three layouts keep the same minimum height as the chart.
        mDrawerLayout.setMinimumHeight(newMinimumHeight);
        mChartViewLayout.setMinimumHeight(newMinimumHeight);
        mSwitcherFirstChildLayout.setMinimumHeight(newMinimumHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIndexChangeRegister != null) {
            mIndexChangeRegister.unregisterLocal();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String chartTitle = intent.getStringExtra("title");
        // The "arg1" extra is read as fromInstance and passed to the tab strip refresh.
        boolean fromInstance = intent.getBooleanExtra("arg1", /*fromInstance=*/false);
        if ("chart.view.change_skill".equals(action)) {
            IndexCacheData mainSkill = intent.getParcelableExtra("mainSkill");
            ObjectMark mark = (ObjectMark) intent.getSerializableExtra("object");
            // Reference comparison: when the broadcast carries this fragment's own mObjectMark,
            // the local chart is left alone, but the presenter update below still runs.
            if (mObjectMark != mark) {
                if (mainSkill != null) {
                    String skillId = mainSkill.id;
                    boolean isMainSkill = mainSkill.isMainSkill;
                    if (isMainSkill) {
                        loadMainSkillData(chartTitle, skillId, true, false);
                    } else {
                        loadSubSkillData(chartTitle, skillId, true, false);
                        // A sub indicator change also resets K-line touch handling.
                        setKlineTouchable();
                    }
                    mScrollTabHelper.refresh(fromInstance);
                }
            }
            if (mPresenter != null) {
                // The presenter gets the current visible main and sub lists after every
                // change_skill broadcast, whether or not this chart changed.
                mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
            }
        } else if ("chart.view.remove_skill".equals(action)) {
            IndexCacheData mainSkill = intent.getParcelableExtra("mainSkill");
            ObjectMark mark = (ObjectMark) intent.getSerializableExtra("object");
            if (mainSkill != null) {
                String skillId = mainSkill.id;
                boolean isMainSkill = mainSkill.isMainSkill;
                if (mObjectMark != mark) {
                    if (isMainSkill) {
                        removeMainSkill(skillId);
                    } else {
                        removeSubSkillData(skillId);
                    }
                    mScrollTabHelper.refresh(fromInstance);
                }
                // The presenter's main indicator is removed even when the mark matches this
                // fragment.
                if (isMainSkill) {
                    mPresenter.removeMainSkill(skillId);
                }
            }
            if (mPresenter != null) {
                mPresenter.updateKlineParameter(mSqc.getMainSkillListOnly(), mSqc.getSkillListOnly());
            }
        } else if ("chart.view.change_weight".equals(action)) {
            // A missing "weight" extra defaults to type 1, whose display name is looked up from
            // the chart.
            int type = intent.getIntExtra("weight", 1);
            String title = mSqc.getWeightNameByType(type);
            loadMainSkillWeightData(title, type);
        }
    }

    @Override
    public void onRefresh() {
        if (mScrollTabHelper != null) {
            mScrollTabHelper.refresh();
        }
        // Same rule as onFragmentShown: the superclass refresh is skipped when a reload has been
        // posted.
        if (!isCycleIdChanged()) {
            super.onRefresh();
        }
    }

    @Override
    public void onResume() {
        // The pause state is read before super.onResume runs, and the tab strip is refreshed only
        // when returning from a pause.
        final boolean isFragmentPaused = isPaused();
        if (isFragmentPaused && mScrollTabHelper != null) {
            mScrollTabHelper.refresh();
        }
        super.onResume();
        // First restores a period changed while in landscape; otherwise resyncs with the stored
        // default when shown; otherwise reloads the one-day trend and tick data after a pause.
        if (mCurrentSelectId != currentCheckedIndex && currentCheckedIndex != DEFAULT_INDEX) {
            mRadioButtonHandler.setCheckedById(mCurrentSelectId);
            changeMinuteText(mCurrentSelectId);
            loadData(mCurrentSelectId);
            LogUtils.DEBUG.i("StockChartFragment", "onResume() " + mCurrentId);
        } else if (isFragmentShown() && isCycleIdChanged()) {
            LogUtils.DEBUG.i("StockChartFragment", "onResume() K线周期已改变，当前周期：" + mCurrentId);
        } else if (mCurrentId == R.id.chart_one_day && isFragmentPaused && isFragmentShown()) {
            LogUtils.DEBUG.i("StockChartFragment", "onResume() 当前是分时界面，需要刷新一下。");
            loadData(R.id.chart_one_day);
            requestTickData();
        }
    }

    @Override
    public void updatePushList(List<ViewQuotation> list) {
        super.updatePushList(list);
        // The last non-NaN volume among quotes matching this stock wins, e.g. matches with 1200
        // then NaN give 1200; with no match it stays NaN and updateTotalVolume ignores it.
        if (mStock != null && !list.isEmpty()) {
            String key = Stocks.getKey(mStock.marketId, mStock.code);
            double totalVolume = Double.NaN;
            for (ViewQuotation quotation : list) {
                if (!TextUtils.equals(key, Stocks.getKey(quotation.getMarketId(), quotation.getCode()))) {
                    continue;
                }
                if (!Double.isNaN(quotation.getVolume())) {
                    totalVolume = quotation.getVolume();
                }
            }
            updateTotalVolume(totalVolume);
        }
    }

    private void updateTotalVolume(final double totalVolume) {
        // Applies only when the tick wrapper exists and the volume is not NaN and greater than
        // zero; the write is posted rather than done in place.
        if (mBSTickDataWrap != null && !Double.isNaN(totalVolume) && totalVolume > 0D) {
            post(new Runnable() {
                @Override
                public void run() {
                    applyTotalVolume(totalVolume);
                }
            });
        }
    }

    void applyTotalVolume(double totalVolume) {
        mBSTickDataWrap.setTotalVolume(totalVolume);
    }

    public void removeMainSkill(String index) {
        // Removes the index from the chart without writing the cache and also drops it from the
        // list just fetched.
        List<String> visibleMainDataList = mSqc.getMainSkillListOnly();
        if (visibleMainDataList.size() == 0) {
            mSqc.getMainSkillList();
            return;
        }
        if (visibleMainDataList.contains(index)) {
            mSqc.removeMainSkill(index, false);
            visibleMainDataList.remove(index);
        }
    }

    /**
     * Tag text equal to one of the three weight labels switches the weight; otherwise it is
     * matched by name against the account's enabled indicators. The loop stops at the first name
     * match, even when permission is denied, and loads or toggles that indicator as main or sub.
     */
    public void setupIndexName2Field(String name, Object tag) {
        if (tag != null) {
            String pname = tag.toString();
            List<String> cacheList = mSqc.getSkillListOnly();
            int count = cacheList.size();
            // Captured before any change; trend mode defers data loading to the day-K switch at
            // the end.
            boolean isKlineChanged = isKlineButtonChecked();
            if (!TextUtils.isEmpty(pname)) {
                String chinaStr = ChartUtils.getString(getContext(), R.string.forward_weight);
                String usStr = ChartUtils.getString(getContext(), R.string.backward_weight);
                String noneStr = ChartUtils.getString(getContext(), R.string.none_weight);
                if (pname.equals(chinaStr) || pname.equals(noneStr) || usStr.equals(pname)) {
                    loadMainSkillWeightData(name, ChartUtils.getWeightType(getContext(), name));
                    setWeightViewBy(false);
                    return;
                } else {
                    String account = AccountUtil.getNewAccount(getContext());
                    List<IndexCacheData> dataList = IndexCacheUtils.getEnableSkillList(getContext(), account);
                    boolean needSaveWeight = needSaveIndexTypeCache();
                    for (IndexCacheData data : dataList) {
                        if (!TextUtils.isEmpty(data.name) && data.name.equals(pname)) {
                            boolean isAuthorized = IndexPermissionUtils.checkIndexPermission(getContext(), mSqc, data.id);
                            if (isAuthorized) {
                                if (data.isMainSkill) {
                                    boolean flag;
                                    if (isKlineChanged) {
                                        flag = loadMainSkillData(name, data.id, false, needSaveWeight);
                                    } else {
                                        // In trend mode the main indicator is only checked, since
                                        // its data comes with the day-K load below.
                                        flag = checkMainSkill(data.id, false, needSaveWeight);
                                    }
                                    if (flag) {
                                        notifySkillChanged(name, data, "chart.view.change_skill");
                                    }
                                    LogUtils.DEBUG.e("IndexCacheUtils", "1>>setupIndexName2Field() " + data.id + ", " + data.name + ", " + flag);
                                } else {
                                    boolean flag;
                                    if (isKlineChanged) {
                                        // The two branches differ only in whether sub indicator
                                        // data is loaded now (K-line) or left to the day-K load.
                                        flag = loadSubSkillData(name, data.id, true, needSaveWeight);
                                    } else {
                                        flag = loadSubSkillData(name, data.id, false, needSaveWeight);
                                    }
                                    LogUtils.DEBUG.e("IndexCacheUtils", "2>>setupIndexName2Field() " + data.id + ", " + data.name + ", " + flag);
                                    if (flag) {
                                        notifySkillChanged(name, data, "chart.view.change_skill");
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            int count2 = mSqc.getSkillListOnly().size();
            // A grown sub list, e.g. 1 to 2 entries, reruns onKlineClicked so the chart and tab
            // strip show the new indicator.
            if (count2 - count > 0) {
                onKlineClicked(mCurrentId, getKlineType());
            }
            // Picking from trend mode moves to day K, radio index 2, so the chosen indicator can
            // be seen.
            if (!isKlineChanged) {
                mRadioButtonHandler.setCheckedByIndex(2);
                loadData(R.id.chart_day_k);
            }
        }
    }

    @Override
    public void nextStep(IndexCacheData data, int flag, String message) {
        // The indicator name serves as both display name and tag, so it takes the name-lookup path
        // in setupIndexName2Field.
        String tag = data.name;
        setupIndexName2Field(tag, tag);
    }

    @Override
    public void updateView(ViewQuotation quotation) {
        super.updateView(quotation);
        if (quotation != null) {
            // A single quotation's volume also updates the tick wrapper's total.
            updateTotalVolume(quotation.getVolume());
        }
    }
}
