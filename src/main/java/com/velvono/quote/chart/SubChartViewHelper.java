/*
 * Manages the indicator sub-charts drawn under a quote chart. There are K-line sub-charts, one per
 * indicator type, plus three fixed intraday (trend) items: turnover, volume ratio and MACD. The
 * shown sub indicator types and the main indicator types are per-account lists. They are loaded
 * lazily through IndexCacheUtils and written back when the add/remove methods are called with
 * async or remove2Sp true. Bulk changes go through TCallback visitors: doSetting runs the callback
 * on the volume-ratio and MACD trend items, then on each shown K-line item. putSubChartView copies
 * the current height, padding, injection object and title listener into each new view.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvono.common.OnItemSelectedListener;
import com.velvono.common.TCallback;
import com.velvono.quote.chart.canvas.BrokenLine;
import com.velvono.quote.chart.canvas.CrossLine;
import com.velvono.quote.chart.canvas.InjectionListener;
import com.velvono.quote.chart.canvas.InjectionObject;
import com.velvono.quote.entity.ViewVolumeRate;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.entity.Index;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubChartViewHelper implements InjectionListener {

	/**
	 * Default cap on shown sub indicators, passed as maxSize by the three-argument constructor.
	 */
	public static final int MAX_SUB_SKILL_COUNT = 5;

	/**
	 * Only the initial capacity of mMainIndexTypeList; writeMainIndexType does not cap the list at
	 * this count.
	 */
	public static final int MAX_MAIN_SKILL_COUNT = 3;

	/**
	 * 缓存的主图指标
	 */
	private final List<String> mMainIndexTypeList;

	/**
	 * 当前页面显示的副图指标
	 */
	private List<String> mIndexTypeList;

	/**
	 * Upper bound checked by add(String, boolean), clamped to at least 1; putSkills and the
	 * constructor's cache load add types without checking it.
	 */
	private final int mMaxSize;

	/**
	 * Indicator type to K-line view; remove and changeSubSkill leave the old key mapped to null,
	 * so every loop over the keys skips null values.
	 */
	private final HashMap<String, SubChartViewItem> mChartViewMap;

	private final String account;

	private final Context mContext;

	/**
	 * Pixel height given to newly created items; starts from the Charts sub-chart height in dp and
	 * changes only when setSubSkillHeight gets a positive value.
	 */
	private int subSkillHeight;

	private int paddingStart;

	private int paddingTop;

	private int paddingEnd;

	private int paddingBottom;

	/**
	 * Kept so views created later by putSubChartView receive the same injection object as the
	 * existing ones.
	 */
	private InjectionObject injectionObject;

	/**
	 * 分时成交
	 */
	private final SubChartViewItem mTrendTurnoverItem;
	/**
	 * 分时量比
	 */
	private final SubChartViewItem mTrendVolumeRatioItem;
	/**
	 * 分时Macd
	 */
	private final SubChartViewItem mTrendMacdItem;

	/**
	 * Read only when an item is created, so replacing it later does not reach items that already
	 * exist.
	 */
	private OnItemSelectedListener<Index> mOnTitleClickListener;

	public SubChartViewHelper(Context context, String account, OnItemSelectedListener<Index> onItemSelectedListener) {
		// Uses the default cap and loads the cached sub indicators for the account.
		this(context, MAX_SUB_SKILL_COUNT, false, account, onItemSelectedListener);
	}

	public SubChartViewHelper(Context context, int maxSize, boolean skipDefaultSkill, String account,
			OnItemSelectedListener<Index> onItemSelectedListener) {
		// maxSize 0 or negative becomes 1, so add always accepts at least one type.
		mContext = context;
		if (maxSize <= 0) {
			maxSize = 1;
		}
		mMaxSize = maxSize;

		mIndexTypeList = new ArrayList<>(maxSize);

		mMainIndexTypeList = new ArrayList<>(MAX_MAIN_SKILL_COUNT);

		mChartViewMap = new HashMap<>(maxSize);
		this.account = account;
		// Must be set before the trend items below are created, since createSubChartViewItem reads
		// this height and the title listener.
		subSkillHeight = UIUtils.dp2px(context, Charts.INSTANCE.getSubChartHeightDp());
		setOnTitleClickListener(onItemSelectedListener);

		mTrendTurnoverItem = createSubChartViewItem(context, 0);
		mTrendVolumeRatioItem = createSubChartViewItem(context, 5);
		mTrendVolumeRatioItem.setIndexType("SG_LB");
		mTrendVolumeRatioItem.setDefaultShowPointNumbers(ChartType.HK_ONE_DAY.getPointNum());

		mTrendMacdItem = createSubChartViewItem(context, 2);
		mTrendMacdItem.setIndexType("MACD");

		// When skipped, mIndexTypeList stays empty and no K-line views exist until add or
		// putSkills.
		if (skipDefaultSkill) {
			return;
		}
		// mIndexTypeList is empty here, so getSkillList fills it from the cache; each cached type
		// then gets its own view.
		List<String> subSkillList = getSkillList();
		for (String skill : subSkillList) {
			putSubChartView(skill);
		}
	}

	/**
	 * Trend items are not put in mChartViewMap and get no padding or injection object, so the
	 * map-wide setters never reach them.
	 */
	private SubChartViewItem createSubChartViewItem(Context context, int type) {
		final SubChartViewItem subChartViewItem = new SubChartViewItem(context, type);
		subChartViewItem.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, subSkillHeight));
		subChartViewItem.setOnTitleClickListener(mOnTitleClickListener);
		return subChartViewItem;
	}

	public void setOnTitleClickListener(OnItemSelectedListener<Index> onItemSelectedListener) {
		mOnTitleClickListener = onItemSelectedListener;
	}

	public int readWeightType() {
		return IndexCacheUtils.readWeightType(mContext, account);
	}


	/**
	 * Adds a non-empty, not yet listed type to memory; with async true the type is written to the
	 * cache even when it was already listed.
	 */
	public void writeMainIndexType(String mainIndexType, boolean async) {
		if (!TextUtils.isEmpty(mainIndexType) && !mMainIndexTypeList.contains(mainIndexType)) {
			mMainIndexTypeList.add(mainIndexType);
		}
		if (async) {
			IndexCacheUtils.writeMainChart(mContext, mainIndexType, account);
		}
	}

	public void writeWeightType(int type) {
		IndexCacheUtils.writeWeightType(mContext, type, account);
	}

	public void doSettingMarketId(int marketId) {
		doSetting((item, retCode, retMsg) -> applyMarketId(marketId, item, retCode, retMsg));
	}

	/**
	 * Static helpers like this one form TCallback bodies for doSetting; retCode and retMsg are
	 * ignored.
	 */
	public static void applyMarketId(int marketId, SubChartViewItem item, int retCode, String retMsg) {
		item.setMarketId(marketId);
	}

	public void doSettingSubLongitudeNum(int longitude) {
		doSetting((item, retCode, retMsg) -> applySubLongitudeNum(longitude, item, retCode, retMsg));
	}

	public static void applySubLongitudeNum(int longitude, SubChartViewItem item, int retCode, String retMsg) {
		// postInvalidate schedules the redraw so the change shows even when called off the UI
		// thread.
		item.getChartViewImp().setCoordinateLongitudeNum(longitude);
		item.postInvalidate();
	}

	public void doSettingSubLatitudeNum(int latitude) {
		doSetting((item, retCode, retMsg) -> applySubLatitudeNum(latitude, item, retCode, retMsg));
	}

	public static void applySubLatitudeNum(int latitude, SubChartViewItem item, int retCode, String retMsg) {
		item.getChartViewImp().setCoordinateLatitudeNum(latitude);
		item.postInvalidate();
	}

	public void doSettingCoordinateLineColor(int color) {
		doSetting((item, retCode, retMsg) -> applyCoordinateLineColor(color, item, retCode, retMsg));
	}

	public static void applyCoordinateLineColor(int color, SubChartViewItem item, int retCode, String retMsg) {
		// Unlike the longitude and latitude setters, this one posts no invalidate, so the new
		// colour appears on the next redraw.
		item.getChartViewImp().setCoordinateLineColor(color);
	}

	public void doSettingTouchListener(View.OnTouchListener listener) {
		doSetting((item, retCode, retMsg) -> item.getChartViewImp().setOnTouchListener(listener));
	}

	public void doSettingSubCoordinatesExtremum(final float yMax, final float yMin) {
		// Only shown K-line items get the fixed Y range; trend items keep their own extremes.
		doKlineSetting(new TCallback<SubChartViewItem>() {
			@Override
			public void nextStep(SubChartViewItem subChartViewItem, int retCode, String retMsg) {
				subChartViewItem.getChartViewImp().setYMax(yMax);
				subChartViewItem.getChartViewImp().setYMin(yMin);
				subChartViewItem.postInvalidate();
			}
		});
	}

	public void doSettingDec(int dec) {
		doSetting((item, retCode, retMsg) -> applyDec(dec, item, retCode, retMsg));
	}

	public static void applyDec(int dec, SubChartViewItem item, int retCode, String retMsg) {
		item.setDec(dec);
	}

	public void doSetting(TCallback<SubChartViewItem> tCallback) {
		// Trend items are visited first, then the K-line items in mIndexTypeList order.
		doTrendSetting(tCallback);
		doKlineSetting(tCallback);
	}
	// ========== 分时图 ========== //

	public void doTrendShowingHidingCrossLine(boolean show, int skill2ShowIndex) {
		// Toggles the cross line on both trend items and shows each item's indicator value at
		// skill2ShowIndex.
		doTrendSetting((item, retCode, retMsg) -> {
			item.getCrossLine().setShow(show);
			item.showSkillValue(item.getIndexType(), skill2ShowIndex);
			item.postInvalidate();
		});
	}

	/**
	 * 分时图指标显示控制
	 */
	public void doTrendShowLoading() {
		// Trend items become visible with a loading view while every K-line item is hidden, so
		// only one group shows at a time.
		doTrendSetting((item, retCode, retMsg) -> {
			item.setVisibility(View.VISIBLE);
			item.showLoadingView();
		});
		doKlineHiding();
	}

	public void doTrendShowing() {
		doTrendSetting((item, retCode, retMsg) -> item.setVisibility(View.VISIBLE));
		doKlineHiding();
	}

	public void doTrendHiding() {
		doTrendSetting((item, retCode, retMsg) -> item.setVisibility(View.GONE));
	}

	public void doTrendInvalidate() {
		doTrendSetting((item, retCode, retMsg) -> item.postInvalidate());
	}

	public void doTrendKlineHidingCrossLine() {
		// Hides the cross line in both the trend and the K-line group.
		doSetting((item, retCode, retMsg) -> item.getCrossLine().setShow(false));
	}

	/**
	 * 外部事件控制分时图交叉线
	 */
	public void doTrendSettingCrossLineBy(BrokenLine mainCurve) {
		// Syncs both trend items to the main curve. The volume-ratio item also takes the main
		// curve's point count and restarts drawing at index 0. Each cross line uses half the main
		// curve's pixel width, e.g. 4.0 becomes 2.0.
		doTrendSetting((item, retCode, retMsg) -> {
			if (TextUtils.equals(item.getIndexType(), "SG_LB")) {
				item.setDefaultShowPointNumbers(mainCurve.getShowPointNumbers());
				item.setDrawPointIndex(0);
			}
			CrossLine crossLine = item.getCrossLine();
			crossLine.setMaxPointNums(mainCurve.getShowPointNumbers());
			crossLine.setShowPointNumber(mainCurve.getShowPointNumbers());
			crossLine.setPxWidth(mainCurve.getPxWidth() / 2.0F);
			crossLine.setDrawPointIndex(mainCurve.getDrawPointIndex());
			item.postInvalidate();
		});
	}

	public void doTrendSetting(TCallback<SubChartViewItem> tCallback) {
		// Visits only the volume-ratio and MACD items; the turnover item is never passed, and the
		// callback always receives retCode 0 and an empty message.
		if (tCallback != null) {
			List<SubChartViewItem> subChartViewItemList = getTrendSubChartViews();
			for (SubChartViewItem subChartViewItem : subChartViewItemList) {
				tCallback.nextStep(subChartViewItem, 0, "");
			}
		}
	}

	/**
	 * 分时图 结束
	 */

	// ========== K线图 ========== //

	public boolean removeMainSkill(String mainIndexType, boolean remove2Sp) {
		// Returns false for an empty or unlisted type; with remove2Sp true the whole remaining
		// main list is written back.
		if (TextUtils.isEmpty(mainIndexType) || !mMainIndexTypeList.contains(mainIndexType)) {
			return false;
		}
		mMainIndexTypeList.remove(mainIndexType);
		if (remove2Sp) {
			IndexCacheUtils.writeMainChart(mContext, mMainIndexTypeList, "", account);
		}
		return true;

	}

	public boolean add(String indexType) {
		return add(indexType, true);
	}

	/**
	 * 添加副图指标，成功时返回true；async为true时同时写入缓存
	 */
	public boolean add(String indexType, boolean async) {
		// Rejects empty types, duplicates and a full list; e.g. with mMaxSize 5 and five types
		// shown it returns false without touching the cache.
		if (TextUtils.isEmpty(indexType) || mIndexTypeList.contains(indexType) || mIndexTypeList.size() >= mMaxSize) {
			return false;
		}
		mIndexTypeList.add(indexType);
		SubChartViewItem subChartViewItem = mChartViewMap.get(indexType);
		// A type removed earlier maps to null, so it gets a fresh view here.
		if (subChartViewItem == null) {
			putSubChartView(indexType);
		}
		if (async) {
			// Writes only this one type to the cache, unlike remove, which writes the whole
			// remaining list.
			IndexCacheUtils.writeSubChart(mContext, indexType, account);
		}
		return true;
	}

	public boolean remove(String indexType) {
		return remove(indexType, true);
	}

	public boolean remove(String indexType, boolean async) {
		// Returns false when the type is not shown.
		if (TextUtils.isEmpty(indexType) || !mIndexTypeList.contains(indexType)) {
			return false;
		}
		mIndexTypeList.remove(indexType);
		SubChartViewItem subChartViewItem = mChartViewMap.get(indexType);
		if (subChartViewItem != null) {
			try {
				// A view with no parent makes removeView throw a NullPointerException, which is
				// logged; finally still clears the map entry.
				ViewGroup parent = (ViewGroup) subChartViewItem.getParent();
				parent.removeView(subChartViewItem);
			} catch (Exception e) {
				LogUtils.DEBUG.e("SubChartView", "没有父类布局>>" + e);
			} finally {
				mChartViewMap.put(indexType, null);
			}
		}
		if (async) {
			IndexCacheUtils.writeSubChart(mContext, mIndexTypeList, "", account);
		}
		return true;
	}

	/**
	 * Checks the shown list, not the map.
	 */
	public boolean containKey(String indexType) {
		return !TextUtils.isEmpty(indexType) && mIndexTypeList.contains(indexType);
	}

	public void changeSubSkill(String origin, String newSubSkill, TCallback<String> tCallback) {
		// The origin view is reused and retyped for newSubSkill. The shown list is then replaced
		// by newSubSkill alone, while views of other types stay in the map. The callback gets 0
		// with "success", or -1 with "failed" when origin has no view.
		SubChartViewItem subChartViewItem = mChartViewMap.get(origin);
		if (subChartViewItem != null) {
			subChartViewItem.changeIndexTypeAndCreateChartType(newSubSkill);
			mChartViewMap.put(origin, null);
			mChartViewMap.put(newSubSkill, subChartViewItem);
			mIndexTypeList.clear();
			mIndexTypeList.add(newSubSkill);
			if (tCallback != null) {
				tCallback.nextStep(newSubSkill, 0, "success");
			}
		} else {
			if (tCallback != null) {
				tCallback.nextStep(newSubSkill, -1, "failed");
			}
		}

	}

	public void removeCacheSkills() {
		// Clears both lists in memory only: the inner calls pass false for remove2Sp and async, so
		// the cache is not rewritten; K-line views are detached and nulled.
		remove(mMainIndexTypeList, true);
		remove(mIndexTypeList, false);
	}

	private void remove(List<String> list, boolean mainList) {
		int index;
		// Takes the last element each pass, removing from the end until the list is empty.
		while ((index = list.size()) != 0) {
			if (mainList) {
				removeMainSkill(mMainIndexTypeList.get(index - 1), false);
			} else {
				remove(list.get(index - 1), false);
			}
		}
	}

	public void setSubSkillHeight(int subSkillHeight) {
		// A negative height is treated as 0. Zero leaves the stored height and turnover item
		// unchanged but still applies 0 to every shown K-line item. A positive value also updates
		// later views and the turnover item. Volume-ratio and MACD items are never resized.
		if (subSkillHeight < 0) {
			subSkillHeight = 0;
		}
		if (subSkillHeight != 0) {
			this.subSkillHeight = subSkillHeight;
			changeTrendTurnoverItemOnly(subSkillHeight);
		}
		final int height = subSkillHeight;
		doKlineSetting((item, retCode, retMsg) -> changeViewHeight(item, height));
	}

	@Override
	public void setInjectionObject(InjectionObject object) {
		// Stored for later views and pushed to every non-null map item; trend items are not
		// updated here.
		injectionObject = object;
		for (final String key : mChartViewMap.keySet()) {
			SubChartViewItem subChartViewItem = mChartViewMap.get(key);
			if (subChartViewItem != null) {
				subChartViewItem.setInjectionObject(object);
			}
		}
	}

	public int getPaddingStart() {
		return paddingStart;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingEnd() {
		return paddingEnd;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
		// Only K-line map items; the volume-ratio item gets its count from doTrendUpdateVolumeRate
		// and doTrendSettingCrossLineBy.
		for (final String key : mChartViewMap.keySet()) {
			SubChartViewItem subChartViewItem = mChartViewMap.get(key);
			if (subChartViewItem != null) {
				subChartViewItem.setDefaultShowPointNumbers(defaultShowPointNumbers);
			}
		}
		LogUtils.DEBUG.d("副图", "defaultShowPointNum=" + defaultShowPointNumbers);
	}

	public void setTrendDrawRightestLongitude(boolean show) {
		// Applies to all three trend items, including turnover.
		mTrendTurnoverItem.getCoordinates().setDrawRightestLongitude(show);
		mTrendVolumeRatioItem.getCoordinates().setDrawRightestLongitude(show);
		mTrendMacdItem.getCoordinates().setDrawRightestLongitude(show);
	}

	public void setChartViewPadding(int start, int top, int end, int bottom) {
		// Stored so putSubChartView applies the same padding to views created later.
		paddingStart = start;
		paddingTop = top;
		paddingEnd = end;
		paddingBottom = bottom;
		for (final String key : mChartViewMap.keySet()) {
			SubChartViewItem subChartViewItem = mChartViewMap.get(key);
			if (subChartViewItem != null) {
				subChartViewItem.setChartViewPadding(start, top, end, bottom);
			}
		}
	}

	public void putSkills(List<String> mainSkills, List<String> subSkills) {
		// Nothing is persisted. Sub types are appended without the duplicate or mMaxSize checks,
		// and each gets a fresh view that replaces any existing map entry.
		for (String indexType : mainSkills) {
			if (!TextUtils.isEmpty(indexType)) {
				writeMainIndexType(indexType, false);
			}
		}
		for (String indexType : subSkills) {
			if (!TextUtils.isEmpty(indexType)) {
				putSubChartView(indexType);
				LogUtils.DEBUG.d(getClass().getSimpleName(), "putSkills(" + indexType + ")");
				mIndexTypeList.add(indexType);
			}
		}
	}

	private void putSubChartView(String indexType) {
		// Overwrites any existing entry for the type without detaching the earlier view from its
		// parent.
		SubChartViewItem subChartViewItem = new SubChartViewItem(mContext, indexType);
		subChartViewItem.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, subSkillHeight));
		subChartViewItem.setChartViewPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
		subChartViewItem.setInjectionObject(injectionObject);
		subChartViewItem.setOnTitleClickListener(mOnTitleClickListener);
		mChartViewMap.put(indexType, subChartViewItem);
	}

	public void doKlineSettingNullable(String indexType, TCallback<SubChartViewItem> tCallback) {
		// The callback runs even with no view for the type, receiving a null item.
		if (tCallback != null) {
			SubChartViewItem subChartViewItem = getChartViewBy(indexType);
			tCallback.nextStep(subChartViewItem, 0, "");
		}
	}

	public void doKlineSetting(String indexType, TCallback<SubChartViewItem> tCallback) {
		// Skips the callback when the type has no view.
		if (tCallback != null) {
			SubChartViewItem subChartViewItem = getChartViewBy(indexType);
			if (subChartViewItem != null) {
				tCallback.nextStep(subChartViewItem, 0, "");
			}
		}
	}

	public void doKlineSetting(TCallback<SubChartViewItem> tCallback) {
		if (tCallback != null) {
			// Only types in mIndexTypeList whose map entry is non-null are visited.
			List<SubChartViewItem> subChartViewItemList = getChartViews();
			for (SubChartViewItem subChartViewItem : subChartViewItemList) {
				tCallback.nextStep(subChartViewItem, 0, "");
			}
		}
	}

	public void doKlineShowLoading() {
		doKlineSetting((item, retCode, retMsg) -> {
			item.showLoadingView();
			item.setVisibility(View.VISIBLE);
		});
	}

	public void doKlineHiding() {
		doKlineSetting((item, retCode, retMsg) -> item.setVisibility(View.GONE));
	}

	public void doKlineInvalidate() {
		doKlineSetting((item, retCode, retMsg) -> item.postInvalidate());
	}

	/**
	 * 控制k线图交叉点的显示隐藏
	 */
	public void doKlineShowingHidingCrossLine(boolean show, int skill2ShowIndex) {
		doKlineSetting((item, retCode, retMsg) -> {
			item.getCrossLine().setShow(show);
			item.showSkillValue(item.getIndexType(), skill2ShowIndex);
			item.postInvalidate();
		});
	}

	// ========== K线图 结束 ========== //

	/**
	 * 设置分时成交View的高度
	 */
	public void changeTrendTurnoverItemOnly(int subSkillHeight) {
		changeViewHeight(mTrendTurnoverItem, subSkillHeight < 0 ? 0 : subSkillHeight);
	}

	public void changeViewHeight(SubChartViewItem subChartViewItem, int height) {
		//noinspection ConstantConditions
		ViewGroup.LayoutParams layoutParams = subChartViewItem.getLayoutParams();
		layoutParams.height = height;
		subChartViewItem.requestLayout();
		subChartViewItem.postInvalidate();
	}

	// ===== 工具方法 ===== //

	private SubChartViewItem getChartViewBy(String indexType) {
		return mChartViewMap.get(indexType);
	}

	public List<String> getMainSkillList() {
		// An empty list triggers a cache read filtered by IndexCacheUtils; the returned list is a
		// copy, so callers cannot change the helper's state.
		if (mMainIndexTypeList.size() == 0) {
			List<String> list = IndexCacheUtils.readMainChart(mContext, account);
			List<String> mainIndexTypes = IndexCacheUtils.filterSkillFromCommonMap(mContext, list, account);
			mMainIndexTypeList.addAll(mainIndexTypes);
		}

		List<String> mainSkillList = new ArrayList<>(mMainIndexTypeList.size());
		mainSkillList.addAll(mMainIndexTypeList);
		return mainSkillList;
	}

	public List<String> getMainSkillListOnly() {
		// Copies the in-memory main list without reading the cache.
		List<String> mainSkillList = new ArrayList<>(mMainIndexTypeList.size());
		mainSkillList.addAll(mMainIndexTypeList);
		return mainSkillList;
	}

	public List<String> getSkillList() {
		// Loads cached sub types only when nothing is shown, the same path the constructor uses.
		if (mIndexTypeList == null || mIndexTypeList.size() == 0) {
			if (mIndexTypeList == null) {
				mIndexTypeList = new ArrayList<>();
			}
			List<String> list = IndexCacheUtils.readSubChart(mContext, account);
			List<String> subIndexTypes = IndexCacheUtils.filterSkillFromCommonMap(mContext, list, account);
			mIndexTypeList.addAll(subIndexTypes);
		}

		List<String> skillList = new ArrayList<>(mIndexTypeList.size());
		skillList.addAll(mIndexTypeList);
		return skillList;
	}

	public List<String> getSkillListOnly() {
		List<String> skillList = new ArrayList<>(mIndexTypeList.size());
		skillList.addAll(mIndexTypeList);
		return skillList;
	}


	private List<SubChartViewItem> getChartViews() {
		// Keeps mIndexTypeList order, so K-line callbacks run in display-list order.
		List<SubChartViewItem> chartViews = new ArrayList<>(mIndexTypeList.size());
		for (String type : mIndexTypeList) {
			SubChartViewItem subChartViewItem = mChartViewMap.get(type);
			if (subChartViewItem != null) {
				chartViews.add(subChartViewItem);
			}
		}
		return chartViews;
	}

	private List<SubChartViewItem> getTrendSubChartViews() {
		// A new list each call; the turnover item is left out.
		List<SubChartViewItem> chartViews = new ArrayList<>(2);
		chartViews.add(mTrendVolumeRatioItem);
		chartViews.add(mTrendMacdItem);
		return chartViews;
	}

	public int getCount() {
		return mIndexTypeList.size();
	}

	public double[] doTrendUpdateVolumeRate(List<ViewVolumeRate> dataList, int requestPointNum) {
		// Shows the chart view and switches the item to type 5 before loading data; the point
		// count is set after the data, and the array from setTrendVolumeRateData is returned.
		mTrendVolumeRatioItem.showChartView();
		mTrendVolumeRatioItem.change(5);
		double[] volumeRates = mTrendVolumeRatioItem.setTrendVolumeRateData(dataList);
		mTrendVolumeRatioItem.setDefaultShowPointNumbers(requestPointNum);
		return volumeRates;
	}


	@Override
	public InjectionObject getInjectionObject() {
		return injectionObject;
	}
}
