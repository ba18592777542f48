/*
 * Builds the landscape stock chart screen on top of the shared chart fragment, adding minute
 * K-line buttons, large chart types and a side list of indicators (main and sub skills). The list
 * in mAllSkillLayout holds the checked state: each child TextView carries an IndexCacheData tag,
 * and its selected flag means checked. Clicking a list item passes a permission check, then
 * toggles the skill in mSqc, loads its data and calls notifySkillChanged. Tapping the sub chart
 * cycles to the next sub skill when exactly one is shown. Height and layout changes are queued
 * with post rather than applied inline, and onResume rebuilds the list or refreshes when
 * thread-local change flags are set.
 */
package com.dz.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.dz.app.R;
import com.dz.app.base.wrap.StockDetailLandscapeWrapData;
import com.dz.app.main.index.activity.IndexSettingActivity;
import com.dz.app.main.market.chart.helper.AbsCrossLineHelper;
import com.dz.app.main.market.chart.helper.ChartUtils;
import com.dz.app.main.market.chart.helper.IndexRadioButtonHandler;
import com.dz.app.main.market.chart.helper.PortraitCrossLineKlineHelper;
import com.dz.app.main.market.chart.helper.PortraitCrossLineTrendHelper;
import com.dz.app.widget.CustomBgTextView;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.velvono.common.Callback;
import com.velvono.common.IGetPagerData;
import com.velvono.quote.chart.CandleLineSet;
import com.velvono.quote.chart.ChartType;
import com.velvono.quote.chart.Charts;
import com.velvono.quote.entity.ViewFinance;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity2.TrendData;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexPermissionUtils;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.CommonUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.NewNestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in initData as the presenter's page-data listener, and as mSqc's chart-height
 * listener in initLayoutByChild.
 */
public class StockChartLandscapeFragment extends AbstractChartFragment
    implements RadioGroup.OnCheckedChangeListener, IGetPagerData {

  /**
   * Shown when a K-line period is chosen and hidden for the trend chart.
   */
  protected View mIndexLayout;
  protected View mSettingView;
  protected View mSettingDivideView;
  /**
   * Indicator list; every child is expected to be a TextView tagged with IndexCacheData, and the
   * helpers below cast without checking.
   */
  protected LinearLayout mAllSkillLayout;
  protected FrameLayout mSqcParentLayout;
  protected LinearLayout mAllSkillLayoutParent;
  /**
   * Host context when it implements Callback, otherwise null; receives nextStep with "kline" or
   * "trend".
   */
  private Callback mCallback;

  @Override
  public void initData() {
    super.initData();
    mPresenter.setIGetPageDataListener(this);
  }

  @Override
  public void initLayoutByChild(View parent) {
    super.initLayoutByChild(parent);
    // 副图点击处理
    initSubChartClickListener();
    // Routes height changes to onChartHeightChanged, which resizes the five-level drawer wrapper.
    mSqc.setOnChartHeightChangeListener(this);
    mIndexLayout = parent.findViewById(R.id.index_layout_id);
    parent.findViewById(R.id.chart_index_setting_id).setOnClickListener(v -> toIndexSettings());
    mAllSkillLayout = parent.findViewById(R.id.item_all_skill_layout_id);
    mAllSkillLayoutParent = parent.findViewById(R.id.item_landscape_index_root_layout_id);
    mSettingView = parent.findViewById(R.id.chart_index_setting_id);
    mSettingDivideView = parent.findViewById(R.id.chart_index_divide_id);
    mSqcParentLayout = (FrameLayout) parent.findViewById(R.id.chart_view_parent_layout_id);

    mRadioButtonHandler.setCheckedById(mCurrentId);
    mSqc.showIndexInChartHandlerView();
    mSqc.showLandscapeView(false);

    // US trend titles on US stocks get their own visibility handling; every other case keeps
    // mCurrentId checked in the radio handler.
    if (isUSTrendTitle(mCurrentId) && isUSStock()) {
      setUSTrendVisible(mCurrentId);
    } else {
      mRadioButtonHandler.setCheckedById(mCurrentId);
    }

    // Must run after mAllSkillLayout is assigned above, because it clears and refills that layout.
    initAllIndexType();
    // 调整图表高度及五档抽屉的位置
    getHandler().post(() -> applyLandscapeChartLayout());
    NewNestedScrollView newNestedScrollView = parent.findViewById(R.id.new_nested_scroll_view_id);
    // Gives the shared Charts singleton this scroll view's touch-intercept helper; onDetach clears
    // it again.
    Charts.INSTANCE.setLandscapeScrollViewTouchInterceptHelper(newNestedScrollView.getTouchInterceptHelper());

  }

  /**
   * Chart height is the value from BUtils.getHeight() minus 102dp. The drawer's top margin centres
   * a 45dp drawer on the upper two-thirds of the content height (chart height minus 20dp), plus
   * 1dp. Example at density 1 with chartHeight 900: content 880, 880/3 = 293, (880 - 293)/2 = 293,
   * minus 22 plus 1 gives 272. Integer division truncates each step.
   */
  void applyLandscapeChartLayout() {
    int chartHeight = BUtils.getHeight() - BUtils.dp2px(102);
    mSqc.changeChartViewHeight(chartHeight, 0);
    // If the drawer's params are not RelativeLayout params, the cast throws and is caught here, so
    // only the chart height changes.
    try {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) mFiveDataDrawer.getLayoutParams();
      int drawerHeight = ChartUtils.dp2px(45);
      int contentHeight = chartHeight - ChartUtils.dp2px(20);
      layoutParams.topMargin =
          (contentHeight - contentHeight / 3) / 2 - drawerHeight / 2 + ChartUtils.dp2px(1);
      mFiveDataDrawer.setLayoutParams(layoutParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    try {
      // A host that does not implement Callback makes the cast throw; mCallback then stays null
      // and nextStep calls are skipped.
      mCallback = (Callback) context;
    } catch (Exception e) {
      mCallback = null;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Charts.INSTANCE.setLandscapeScrollViewTouchInterceptHelper(null);
  }

  /** 副图点击处理 */
  private void initSubChartClickListener() {
    mSqc.setSubViewOnClickListener(
        new AvoidDoubleClickListener() {
          @Override
          public void onAvoidDoubleClick(View v) {
            // Sub-chart taps are ignored until K-line data exists, and also in trend mode.
            if (mPresenter.hasKlineData()) {
              List<String> subSkillList = getCheckedSubSkillList();
              // Cycling works only with exactly one sub skill; with several, a toast explains why,
              // and with none nothing happens.
              if (!mSqc.isTrend() && subSkillList.size() == 1) {
                String currentSkillOfSub = subSkillList.get(0);
                // Finds the current skill's row, then the next non-main row after it, wrapping
                // around the list.
                String skillOfSub = findNextSubSkillBy(findPositionBy(currentSkillOfSub));
                // Read before changeSubSkill so the callback writes the cache under the account
                // that was active at the tap.
                String currentAccount = AccountUtil.getNewAccount(getContext());
                if (skillOfSub != null) { // 有下一个副图
                  LogUtils.DEBUG.d(
                      "StockChartLandscapeFragment",
                      "副图被点击，支持单副图循环切换， "
                          + "下一个副图指标："
                          + skillOfSub
                          + "("
                          + currentSkillOfSub
                          + ")");
                  // The list selection is swapped first, so getCheckedSubSkillList already reports
                  // the new skill inside the callback.
                  setNewCheckedSkillInLayout(currentSkillOfSub, skillOfSub);

                  mSqc.changeSubSkill(
                      currentSkillOfSub,
                      skillOfSub,
                      (skill, position, key) -> {
                        // Acts only when the callback reports position 0 with a non-null skill;
                        // then the single-entry sub-chart cache is saved and the new skill's data
                        // is loaded.
                        if (position == 0 && skill != null) {
                          List<String> cacheList = new ArrayList<>(1);
                          cacheList.add(skill);
                          IndexCacheUtils.writeSubChart(
                              getContext(), cacheList, "", currentAccount);
                          loadSkillData(skillOfSub);
                          doNotifyChangingSkill(currentSkillOfSub, skill);
                        }
                      });
                }
              } else if (!mSqc.isTrend()
                  && subSkillList.size() > 1) { // 如果有多余1个的副图，就提示不能支持副图切换
                String tips =
                    UIUtils.getString(getContext(), R.string.index_only_singleton_can_change);
                CommonUtils.toast(getContext(), tips);
              }
            }
          }
        });
  }

  @Override
  public void initMoreRadioButtonsByChild(IndexRadioButtonHandler handler, View parent) {
    RadioButton rb1 = parent.findViewById(R.id.chart_1minute_k);
    RadioButton rb3 = parent.findViewById(R.id.chart_3minute_k);
    RadioButton rb5 = parent.findViewById(R.id.chart_5minute_k);
    RadioButton rb15 = parent.findViewById(R.id.chart_15minute_k);
    RadioButton rb30 = parent.findViewById(R.id.chart_30minute_k);
    RadioButton rb60 = parent.findViewById(R.id.chart_60minute_k);
    RadioButton rb90 = parent.findViewById(R.id.chart_90minute_k);
    RadioButton rb120 = parent.findViewById(R.id.chart_120minute_k);
    CustomBgTextView rb1Mark = parent.findViewById(R.id.chart_1minute_k_mark);
    CustomBgTextView rb3Mark = parent.findViewById(R.id.chart_3minute_k_mark);
    CustomBgTextView rb5Mark = parent.findViewById(R.id.chart_5minute_k_mark);
    CustomBgTextView rb15Mark = parent.findViewById(R.id.chart_15minute_k_mark);
    CustomBgTextView rb30Mark = parent.findViewById(R.id.chart_30minute_k_mark);
    CustomBgTextView rb60Mark = parent.findViewById(R.id.chart_60minute_k_mark);
    CustomBgTextView rb90Mark = parent.findViewById(R.id.chart_90minute_k_mark);
    CustomBgTextView rb120Mark = parent.findViewById(R.id.chart_120minute_k_mark);
    handler.add(rb1, rb1Mark);
    handler.add(rb3, rb3Mark);
    handler.add(rb5, rb5Mark);
    handler.add(rb15, rb15Mark);
    handler.add(rb30, rb30Mark);
    handler.add(rb60, rb60Mark);
    handler.add(rb90, rb90Mark);
    handler.add(rb120, rb120Mark);
  }

  @Override
  public SparseArray<ChartType> createChartTypes() {
    // All eight minute buttons map to the same K_MINUTES_BIG, so the chart type alone does not
    // tell 1 minute from 120 minutes.
    SparseArray<ChartType> chartTypes = super.createChartTypes();
    chartTypes.put(R.id.chart_day_k, ChartType.K_DAY_BIG);
    chartTypes.put(R.id.chart_week_k, ChartType.K_WEEK_BIG);
    chartTypes.put(R.id.chart_month_k, ChartType.K_MONTH_BIG);
    chartTypes.put(R.id.chart_1minute_k, ChartType.K_MINUTES_BIG);
    chartTypes.put(R.id.chart_3minute_k, ChartType.K_MINUTES_BIG);
    chartTypes.put(R.id.chart_5minute_k, ChartType.K_MINUTES_BIG);
    chartTypes.put(R.id.chart_15minute_k, ChartType.K_MINUTES_BIG);
    chartTypes.put(R.id.chart_30minute_k, ChartType.K_MINUTES_BIG);
    chartTypes.put(R.id.chart_60minute_k, ChartType.K_MINUTES_BIG);
    chartTypes.put(R.id.chart_90minute_k, ChartType.K_MINUTES_BIG);
    chartTypes.put(R.id.chart_120minute_k, ChartType.K_MINUTES_BIG);
    return chartTypes;
  }

  @Override
  public AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context) {
    return new PortraitCrossLineKlineHelper(context);
  }

  @Override
  public AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context) {
    return new PortraitCrossLineTrendHelper(context);
  }

  @Override
  public HashMap<String, ChartType> createSubChartTypes() {
    return ChartUtils.BIG_CHART_TYPES;
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_market_stock_detail_chart_landscape;
  }

  @Override
  public int getOrientation() {
    return 1;
  }

  // 从指定位置之后循环查找下一个副图指标
  private String findNextSubSkillBy(int position) {
    int count = mAllSkillLayout.getChildCount();
    if (position < count && position >= 0) {
      int start = position + 1;
      for (int i = 0; i != count; i++, start++) {
        if (start == count) {
          start = 0;
        }
        TextView item = (TextView) mAllSkillLayout.getChildAt(start);
        IndexCacheData cache = (IndexCacheData) item.getTag();
        if (!cache.isMainSkill) {
          return cache.id;
        }
      }
    }
    return null;
  }

  /**
   * Returns the first row whose tag id matches, or -1; TextUtils.equals also matches two null ids.
   */
  private int findPositionBy(String skillOfSub) {
    int count = mAllSkillLayout.getChildCount();
    for (int i = 0; i < count; i++) {
      TextView item = (TextView) mAllSkillLayout.getChildAt(i);
      IndexCacheData cache = (IndexCacheData) item.getTag();
      if (TextUtils.equals(cache.id, skillOfSub)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Collects ids of selected rows whose main flag matches, in layout order; the capacity of 3 or 5
   * is only an initial size.
   */
  private List<String> getSkillList(boolean isMainSkill) {
    int count = mAllSkillLayout.getChildCount();
    ArrayList<String> result = new ArrayList<>(isMainSkill ? 3 : 5);
    for (int i = 0; i < count; i++) {
      TextView tv = (TextView) mAllSkillLayout.getChildAt(i);
      if (tv.isSelected()) {
        IndexCacheData cache = (IndexCacheData) tv.getTag();
        if (cache.isMainSkill == isMainSkill) {
          result.add(cache.id);
        }
      }
    }
    return result;
  }

  @Override
  public List<String> getCheckedMainSkillList() {
    return getSkillList(true);
  }

  @Override
  public List<String> getCheckedSubSkillList() {
    return getSkillList(false);
  }

  /**
   * Deselects the row for the first id and selects the row for the second. If both ids are equal,
   * the first branch wins and that row ends up deselected.
   */
  private void setNewCheckedSkillInLayout(String skillOfSub, String skillOfSub2) {
    int count = mAllSkillLayout.getChildCount();
    int checkedColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_lands_index_checked);
    int uncheckedColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_lands_index_normal);
    for (int i = 0; i < count; i++) {
      TextView tv = (TextView) mAllSkillLayout.getChildAt(i);
      IndexCacheData cache = (IndexCacheData) tv.getTag();
      if (TextUtils.equals(skillOfSub, cache.id)) {
        tv.setSelected(false);
        tv.setTextColor(uncheckedColor);
      } else if (TextUtils.equals(skillOfSub2, cache.id)) {
        tv.setSelected(true);
        tv.setTextColor(checkedColor);
      }
    }
  }

  @Override
  public void onKlineClicked(int position, int klineType) {
    super.onKlineClicked(position, klineType);
    mIndexLayout.setVisibility(View.VISIBLE);
    if (mCallback != null) {
      mCallback.nextStep(position, "kline");
    }
    checkKlineChartViewHeight();
  }

  @Override
  public void onTrendClicked(int position) {
    super.onTrendClicked(position);
    mIndexLayout.setVisibility(View.GONE);
    if (mCallback != null) {
      mCallback.nextStep(position, "trend");
    }
    checkTrendChartViewHeight();
  }

  @Override
  public void onMinutesClicked(int widthDp) {
    super.onMinutesClicked(widthDp);
  }

  @Override
  public ViewFinance getFinance() {
    // Returns null when no wrap-data provider is set; otherwise reads the landscape wrap data's
    // finance object.
    if (getGetWrapData() != null) {
      StockDetailLandscapeWrapData wrapData =
          (StockDetailLandscapeWrapData) getGetWrapData().getWrapData(StockDetailLandscapeWrapData.class);
      return wrapData.getFinance();
    }
    return null;
  }

  @Override
  public ViewQuotation getSymbol() {
    // Same lookup as getFinance, returning the quotation instead.
    if (getGetWrapData() != null) {
      StockDetailLandscapeWrapData wrapData =
          (StockDetailLandscapeWrapData) getGetWrapData().getWrapData(StockDetailLandscapeWrapData.class);
      return wrapData.getSymbol();
    }
    return null;
  }

  @Override
  public void updateView(ViewQuotation quotation) {
    super.updateView(quotation);
    // Total volume is refreshed only for a non-null quotation, and updateTotalVolume filters the
    // value further.
    if (quotation != null) {
      updateTotalVolume(quotation.getVolume());
    }
  }

  @Override
  public void onWeightItemClicked(String key, String value, int itemId) {
    // Maps the three weight items to 0 (none), 1 (forward) and 2 (backward), reloads data for the
    // checked period, then sends the new weight as a local broadcast. Other item ids are ignored.
    switch (itemId) { // 切换复权类型
      case R.id.chart_weight_none: // 不复权
      case R.id.chart_weight_forward: // 前复权
      case R.id.chart_weight_backward: // 后复权
        if (itemId == R.id.chart_weight_backward) {
          mWeightType = 2;
        } else if (itemId == R.id.chart_weight_none) {
          mWeightType = 0;
        } else {
          mWeightType = 1;
        }
        loadData(mRadioButtonHandler.getCheckedIndexId());
        Intent intent = new Intent("chart.view.change_weight");
        intent.putExtra("weight", mWeightType);
        AppUtil.sendLocalBroadcast(getContext(), intent);
        break;
    }
  }

  @Override
  public ChartType getDefaultChartType(String id) {
    return super.getDefaultChartType(id);
  }

  @Override
  public void onResume() {
    // Captured before super.onResume() so it reflects the state before resuming.
    boolean isPause = isPaused();
    super.onResume();
    checkRefresh();
    // Tick and total-volume data are re-requested only when coming back from a pause while the
    // one-day chart is checked.
    if (isPause && getCheckedIndexId() == R.id.chart_one_day) {
      // 从其他页面返回时要请求买卖5档和总手最新数据
      requestTickData();
    }
  }

  /** 检测是否有改变 */
  private void checkRefresh() {
    // The flags are ThreadLocal, so only values set on this same thread are seen; a null value
    // counts as false.
    final ThreadLocal<Boolean> allChanged = IndexConst.ALL_SKILL_CHANGED;
    final ThreadLocal<Boolean> paramChanged = IndexConst.INDEX_PARAM_CHANGED;
    boolean isAllChanged = allChanged.get() != null && allChanged.get();
    boolean isIndexParamChanged = paramChanged.get() != null && paramChanged.get();
    // Each flag is reset once read, so a given change triggers one refresh; only an all-skill
    // change also rebuilds the list.
    if (isAllChanged) {
      allChanged.set(false);
      initAllIndexType();
    }
    if (isIndexParamChanged) {
      paramChanged.set(false);
    }
    if (isIndexParamChanged || isAllChanged || isChartStatusChanged()) {
      onRefresh();
    }
  }

  /**
   * Rebuilds the indicator list from the account's cached skills. The checked ids come from the
   * "mainSkills" and "subSkills" arguments; each falls back to mSqc's current list when missing or
   * empty. Example: an empty mainSkills with subSkills ["X"] uses mSqc's main list plus ["X"]. The
   * combined list is then filtered by filterSkillFromCommonMap.
   */
  public void initAllIndexType() {
    mAllSkillLayout.removeAllViews();
    final String account = AccountUtil.getNewAccount(getContext());
    final Map<String, IndexCacheData> allData =
        IndexCacheUtils.readAllSkillMap(getContext(), account);
    final List<IndexCacheData> allList =
        IndexCacheUtils.readAllSkillList(getContext(), account);
    final List<String> filterAllList = new ArrayList<>();
    final Bundle bundle = getArguments();
    if (bundle != null) {
      List<String> mainSkillList = bundle.getStringArrayList("mainSkills");
      List<String> subSkillList = bundle.getStringArrayList("subSkills");
      filterAllList.addAll(mainSkillList == null || mainSkillList.size() <= 0
          ? mSqc.getMainSkillList()
          : mainSkillList);
      filterAllList.addAll(subSkillList == null || subSkillList.size() <= 0
          ? mSqc.getSkillList()
          : subSkillList);
    } else {
      filterAllList.addAll(mSqc.getMainSkillList());
      filterAllList.addAll(mSqc.getSkillList());
    }
    final List<String> finalFilterAllList =
        IndexCacheUtils.filterSkillFromCommonMap(getContext(), filterAllList, account);
    initMainOrSubSkill(mAllSkillLayout, finalFilterAllList, allList);
    // A checked id missing from the account's full skill map is removed from both the main and sub
    // charts, and a "chart.view.remove_skill" notice is sent.
    for (String finalFilterItemId : finalFilterAllList) {
      if (allData.get(finalFilterItemId) == null) {
        mSqc.removeMainSkill(finalFilterItemId, false);
        mSqc.remove(finalFilterItemId);
        String itemName = IndexCacheUtils.getSkillName(getContext(), finalFilterItemId);
        notifySkillChanged(
            itemName,
            new IndexCacheData(
                finalFilterItemId, IndexCacheUtils.isMainSkill(finalFilterItemId)),
            "chart.view.remove_skill");
      }
    }
  }

  //定义所有指标
  private void initMainOrSubSkill(
      LinearLayout layoutParent,
      List<String> checkList,
      List<IndexCacheData> readAllCache) {
    int checkedColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_lands_index_checked);

    for (IndexCacheData cacheItem : readAllCache) {
      if (cacheItem == null) continue;
      TextView tv = createTextView(cacheItem.name);
      tv.setTag(cacheItem);
      layoutParent.addView(tv);
      tv.setOnClickListener(
              v -> onIndexSkillClicked(cacheItem, tv, v));
      if (checkList.contains(cacheItem.id)) {
        tv.setTextColor(checkedColor);
        tv.setSelected(true);
      } else {
        tv.setSelected(false);
      }
    }
  }

  public void onIndexSkillClicked(IndexCacheData cacheItem, TextView tv, View v) {
    // Nothing happens unless the permission check passes; the item's main flag then picks the
    // handler.
    if (IndexPermissionUtils.checkIndexPermission(getContext(), v, cacheItem.id)) {
      if (cacheItem.isMainSkill) {
        clickMainSkill(cacheItem.id, cacheItem.name, tv);
      } else {
        clickSubSkill(cacheItem.id, cacheItem.name, tv);
      }
    }
  }

  /**
   * Toggles a sub skill and returns true only when it was added. An existing skill is removed
   * (false). A successful add records skillOfSub and loads its data. A failed add shows the limit
   * toast only when exactly 5 sub skills are present. Cache writes and change notices happen only
   * when needSaveIndexTypeCache() allows them.
   */
  private boolean beforeLoadingSkillData(String nameOfSub, String skillOfSub) {
    boolean isCanSaveCache = needSaveIndexTypeCache();
    if (mSqc.contains(skillOfSub)) {
      mSqc.remove(skillOfSub, isCanSaveCache);
      if (isCanSaveCache) {
        notifySkillChanged(
            nameOfSub,
            new IndexCacheData(skillOfSub, IndexCacheUtils.isMainSkill(skillOfSub)),
            true,
            "chart.view.change_skill");
      }
      return false;
    }
    if (mSqc.add(skillOfSub, isCanSaveCache)) {
      this.skillOfSub = skillOfSub;
      loadSkillData(skillOfSub);
      if (isCanSaveCache) {
        notifySkillChanged(
            nameOfSub,
            new IndexCacheData(skillOfSub, IndexCacheUtils.isMainSkill(skillOfSub)),
            true,
            "chart.view.change_skill");
      }
      return true;
    } else {
      // 最大副图数量限制
      if (mSqc.getSubSkillCount() == 5) {
        CommonUtils.toast(getContext(), R.string.chart_max_sub_skill_tips);
      }
    }
    return false;
  }

  /**
   * Each row is 25dp high and fills the list's width.
   */
  public TextView createTextView(String nameOfSub) {
    TextView tv =
        (TextView)
            LayoutInflater.from(getContext())
                .inflate(R.layout.item_index_landscape_item, null)
                .findViewById(R.id.item_index_landscape_tv_id);
    tv.setText(nameOfSub);
    tv.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, ChartUtils.dp2px(25)));
    return tv;
  }

  private void checkKlineChartViewHeight() {
    post(() -> applyKlineChartHeight());
  }

  void applyKlineChartHeight() {
    // With no sub skills the K-line uses the same mode 3 as the trend chart; otherwise mode 1.
    if (mSqc.getSubSkillCount() == 0) {
      mSqc.changeChartViewHeight(0, 3);
      return;
    }
    mSqc.changeChartViewHeight(0, 1);
  }

  private void checkTrendChartViewHeight() {
    post(() -> applyTrendChartHeight());
  }

  void applyTrendChartHeight() {
    mSqc.changeChartViewHeight(0, 3);
  }

  private void updateTotalVolume(double totalVolume) {
    // 总手更新
    if (mBSTickDataWrap != null && !Double.isNaN(totalVolume) && totalVolume > 0.0) {
      post(() -> applyTotalVolume(totalVolume));
    }
  }

  void applyTotalVolume(double totalVolume) {
    mBSTickDataWrap.setTotalVolume(totalVolume);
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {}

  @Override
  public void onMinimumHeightChanged(int minimumHeight) {
    // The minimum height is applied to mSqc only while no sub skill is shown, and is checked again
    // when the posted task runs.
    super.onMinimumHeightChanged(minimumHeight);
    post(() -> {
      if (mSqc.getSubSkillCount() == 0) {
        UIUtils.setViewHeight(mSqc, minimumHeight);
      }
    });
  }

  @Override
  public void onChartHeightChanged(boolean isMainHeight, int mainHeight, int subHeight) {
    // Only main-height changes resize the drawer wrapper, to the sum of the main and sub chart
    // heights.
    if (isMainHeight) {
      if (mBSTickDataWrap != null) {
        int height = mSqc.getMainSkillHeight() + mSqc.getSubSkillHeight();
        mBSTickDataWrap.requestLayoutBy(height);
      }
    }
  }

  public void toIndexSettings() {
    IndexSettingActivity.start(getContext());
  }

  /**
   * Row colour and selection follow whether the skill was added. An add also scrolls the chart's
   * scroll parent down and re-enters onKlineClicked(0, ...), which shows the index panel, notifies
   * the host and resizes. A removal only resizes. mSqcParentLayout's parent must be a
   * NestedScrollView.
   */
  private void clickSubSkill(final String id, final String name, TextView clickItem) {
    boolean isPulled = beforeLoadingSkillData(name, id);
    clickItem.setTextColor(
        ChartUtils.getColorByAttr(
            getContext(), isPulled
                ? R.attr.market_stock_detail_lands_index_checked
                : R.attr.market_stock_detail_lands_index_normal));
    clickItem.setSelected(isPulled);
    if (isPulled) {
      NestedScrollView parent = (NestedScrollView) mSqcParentLayout.getParent();
      parent.post(() -> scrollSubChartIntoView(parent));
      onKlineClicked(0, getKlineType());
    } else {
      checkKlineChartViewHeight();
    }
  }

  void scrollSubChartIntoView(NestedScrollView parent) {
    // Scrolls down to the chart's height only when more content lies below.
    if (parent.canScrollVertically(1)) {
      parent.smoothScrollTo(parent.getScrollX(), mSqc.getHeight());
    }
  }

  /**
   * Proceeds only if checkMainSkill passes. The presenter is then asked to fetch the indicator,
   * with a flag that is true when id is absent from the current main list. Which list is read
   * depends on whether the cache may be written, and the row's colour and selection follow
   * membership in that list.
   */
  private void clickMainSkill(String id, String name, TextView clickItem) {
    boolean checkedMainSkill;
    final boolean isCanReadWriteCache = needSaveIndexTypeCache();
    if (checkMainSkill(id, false, isCanReadWriteCache)) {
      checkedMainSkill = isCanReadWriteCache;
      List<String> currentMain =
          isCanReadWriteCache ? mSqc.getMainSkillList() : mSqc.getMainSkillListOnly();
      mPresenter.fetchMainSkillIndexInThread(
          id, currentMain, !currentMain.contains(id));
      final int color =
          currentMain.contains(id)
              ? R.attr.market_stock_detail_lands_index_checked
              : R.attr.market_stock_detail_lands_index_normal;
      clickItem.setTextColor(ChartUtils.getColorByAttr(getContext(), color));
      clickItem.setSelected(currentMain.contains(id));
    } else {
      checkedMainSkill = false;
    }
    // Data is requested for the checked period whenever no K-line data exists, even if the
    // main-skill check failed.
    if (!mPresenter.hasKlineData()) {
      loadData(mRadioButtonHandler.getCheckedIndexId()); // 如果当前没有数据，就要请求数据
    }
    // A change notice is sent only when the check passed and the cache may be written.
    if (checkedMainSkill) {
      IndexCacheData cacheData = new IndexCacheData(id, IndexCacheUtils.isMainSkill(id));
      notifySkillChanged(name, cacheData, "chart.view.change_skill");
    }
  }
}
