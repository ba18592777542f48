/*
 * Binds the views of the fragment_market_stock_detail_chart layout to typed, final fields so
 * callers can reach them without their own lookups. Both inflate methods create the layout and
 * then call bind. Callers can also call bind directly with a root they inflated themselves. bind
 * looks up each required child by id and passes them all to the private constructor, or throws a
 * NullPointerException naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it without checking, and the binding keeps no state beyond the view
 * references.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.CustomBgTextView;
import com.velvono.quote.chart.SimpleQuotationChartView;
import com.velvono.widget.ScrollTabView;
import com.velvono.widget.UnderlineTextView;

/**
 * Meets the ViewBinding contract by returning rootView from getRoot. Every field is final and is
 * set only in the private constructor, so a binding never changes after bind returns it.
 */
public final class FragmentMarketStockDetailChartBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind. This is the same object stored in chartRootLayoutId,
   * so getRoot and that field always return one and the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each RadioButton field here comes from its own id lookup in bind. Nothing in this class links
   * their checked states to each other.
   */
  @NonNull
  public final RadioButton chartDayK;

  /**
   * The field types decide the cast done in bind. If a view of a different class has this id in
   * the layout, binding fails with a ClassCastException at that lookup rather than later in the
   * caller.
   */
  @NonNull
  public final CustomBgTextView chartDayKMark;

  @NonNull
  public final FrameLayout chartFiveDataDrawerId;

  @NonNull
  public final ImageView chartFiveDataIconDrawerId;

  @NonNull
  public final FrameLayout chartFiveDataLayout;

  @NonNull
  public final LinearLayout chartFiveDataLayoutParent;

  @NonNull
  public final RadioButton chartFiveDay;

  @NonNull
  public final FrameLayout chartFiveDayLayout;

  @NonNull
  public final CustomBgTextView chartFiveDayMark;

  /**
   * Typed as plain View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View chartIndexSettingDivideId;

  @NonNull
  public final TextView chartIndexSettingId;

  @NonNull
  public final TextView chartLoading;

  @NonNull
  public final RadioButton chartMonthK;

  @NonNull
  public final FrameLayout chartMonthKLayout;

  @NonNull
  public final CustomBgTextView chartMonthKMark;

  @NonNull
  public final RadioButton chartOneDay;

  @NonNull
  public final FrameLayout chartOneDayLayoutId;

  @NonNull
  public final CustomBgTextView chartOneDayMark;

  @NonNull
  public final UnderlineTextView chartOneDayUsPrev;

  @NonNull
  public final TextView chartOtherTitleId;

  /**
   * Not found by id: bind assigns the root view itself here. Changes made through this field and
   * through getRoot therefore affect the same view.
   */
  @NonNull
  public final LinearLayout chartRootLayoutId;

  @NonNull
  public final TextView chartSpeicalIndexTitleId;

  /**
   * Looked up by its own id like the other fields. This class does not switch its children or read
   * which child is shown.
   */
  @NonNull
  public final ViewSwitcher chartSwitcher;

  @NonNull
  public final LinearLayout chartTitleLayoutId;

  @NonNull
  public final LinearLayout chartTrendKMenuLayoutId;

  @NonNull
  public final FrameLayout chartUsOneDayLayoutId;

  @NonNull
  public final SimpleQuotationChartView chartViewId;

  @NonNull
  public final FrameLayout chartViewLayoutId;

  @NonNull
  public final RadioButton chartWeekK;

  @NonNull
  public final FrameLayout chartWeekKLayout;

  @NonNull
  public final CustomBgTextView chartWeekKMark;

  /**
   * Typed as plain View, so any view class under this id passes the cast in bind.
   */
  @NonNull
  public final View indexGridLayoutTopSpaceId;

  @NonNull
  public final ScrollTabView indexScrollTabId;

  @NonNull
  public final UnderlineTextView indexesId;

  @NonNull
  public final FrameLayout indexesLayoutId;

  @NonNull
  public final ConstraintLayout marketStockDetailChartTopLayoutId;

  @NonNull
  public final UnderlineTextView minutesId;

  @NonNull
  public final FrameLayout minutesLayoutId;

  @NonNull
  public final RelativeLayout switcherFirstChildId;

  /**
   * Private, so bind is the only way to create an instance. It only stores the references it is
   * given and does no lookups or null checks of its own; it relies on bind having rejected every
   * missing view first.
   */
  private FragmentMarketStockDetailChartBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton chartDayK, @NonNull CustomBgTextView chartDayKMark,
      @NonNull FrameLayout chartFiveDataDrawerId, @NonNull ImageView chartFiveDataIconDrawerId,
      @NonNull FrameLayout chartFiveDataLayout, @NonNull LinearLayout chartFiveDataLayoutParent,
      @NonNull RadioButton chartFiveDay, @NonNull FrameLayout chartFiveDayLayout,
      @NonNull CustomBgTextView chartFiveDayMark, @NonNull View chartIndexSettingDivideId,
      @NonNull TextView chartIndexSettingId, @NonNull TextView chartLoading,
      @NonNull RadioButton chartMonthK, @NonNull FrameLayout chartMonthKLayout,
      @NonNull CustomBgTextView chartMonthKMark, @NonNull RadioButton chartOneDay,
      @NonNull FrameLayout chartOneDayLayoutId, @NonNull CustomBgTextView chartOneDayMark,
      @NonNull UnderlineTextView chartOneDayUsPrev, @NonNull TextView chartOtherTitleId,
      @NonNull LinearLayout chartRootLayoutId, @NonNull TextView chartSpeicalIndexTitleId,
      @NonNull ViewSwitcher chartSwitcher, @NonNull LinearLayout chartTitleLayoutId,
      @NonNull LinearLayout chartTrendKMenuLayoutId, @NonNull FrameLayout chartUsOneDayLayoutId,
      @NonNull SimpleQuotationChartView chartViewId, @NonNull FrameLayout chartViewLayoutId,
      @NonNull RadioButton chartWeekK, @NonNull FrameLayout chartWeekKLayout,
      @NonNull CustomBgTextView chartWeekKMark, @NonNull View indexGridLayoutTopSpaceId,
      @NonNull ScrollTabView indexScrollTabId, @NonNull UnderlineTextView indexesId,
      @NonNull FrameLayout indexesLayoutId,
      @NonNull ConstraintLayout marketStockDetailChartTopLayoutId,
      @NonNull UnderlineTextView minutesId, @NonNull FrameLayout minutesLayoutId,
      @NonNull RelativeLayout switcherFirstChildId) {
    this.rootView = rootView;
    this.chartDayK = chartDayK;
    this.chartDayKMark = chartDayKMark;
    this.chartFiveDataDrawerId = chartFiveDataDrawerId;
    this.chartFiveDataIconDrawerId = chartFiveDataIconDrawerId;
    this.chartFiveDataLayout = chartFiveDataLayout;
    this.chartFiveDataLayoutParent = chartFiveDataLayoutParent;
    this.chartFiveDay = chartFiveDay;
    this.chartFiveDayLayout = chartFiveDayLayout;
    this.chartFiveDayMark = chartFiveDayMark;
    this.chartIndexSettingDivideId = chartIndexSettingDivideId;
    this.chartIndexSettingId = chartIndexSettingId;
    this.chartLoading = chartLoading;
    this.chartMonthK = chartMonthK;
    this.chartMonthKLayout = chartMonthKLayout;
    this.chartMonthKMark = chartMonthKMark;
    this.chartOneDay = chartOneDay;
    this.chartOneDayLayoutId = chartOneDayLayoutId;
    this.chartOneDayMark = chartOneDayMark;
    this.chartOneDayUsPrev = chartOneDayUsPrev;
    this.chartOtherTitleId = chartOtherTitleId;
    this.chartRootLayoutId = chartRootLayoutId;
    this.chartSpeicalIndexTitleId = chartSpeicalIndexTitleId;
    this.chartSwitcher = chartSwitcher;
    this.chartTitleLayoutId = chartTitleLayoutId;
    this.chartTrendKMenuLayoutId = chartTrendKMenuLayoutId;
    this.chartUsOneDayLayoutId = chartUsOneDayLayoutId;
    this.chartViewId = chartViewId;
    this.chartViewLayoutId = chartViewLayoutId;
    this.chartWeekK = chartWeekK;
    this.chartWeekKLayout = chartWeekKLayout;
    this.chartWeekKMark = chartWeekKMark;
    this.indexGridLayoutTopSpaceId = indexGridLayoutTopSpaceId;
    this.indexScrollTabId = indexScrollTabId;
    this.indexesId = indexesId;
    this.indexesLayoutId = indexesLayoutId;
    this.marketStockDetailChartTopLayoutId = marketStockDetailChartTopLayoutId;
    this.minutesId = minutesId;
    this.minutesLayoutId = minutesLayoutId;
    this.switcherFirstChildId = switcherFirstChildId;
  }

  /**
   * Returns the same LinearLayout that was handed to bind, with no lookup or copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater does not apply the
   * layout parameters declared on the layout's root element, and the caller is responsible for
   * attaching the returned root.
   */
  @NonNull
  public static FragmentMarketStockDetailChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build layout parameters for the root that suit the
   * parent's type, even when the root is not attached to it.
   */
  @NonNull
  public static FragmentMarketStockDetailChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. bind needs that root to cast it to LinearLayout; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_chart, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException. The root is added before binding, so if bind then throws, the root
    // stays inside parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a root that has already been inflated. ViewBindings.findChildViewById
   * searches beneath rootView, not rootView itself, which is why the root is taken by a cast
   * rather than found by id. Passing a root that is not a LinearLayout throws a ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public static FragmentMarketStockDetailChartBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup
    // and its id is reported in the exception below.
    int id;
    // The labeled block gives every failed lookup one exit path. A break missingId skips the
    // constructor call and falls through to the code after the block, with id still holding the
    // value that failed. Example: if both chart_day_k and chart_week_k are absent, the first break
    // happens at chart_day_k, so only that name is reported.
    missingId: {
      // id is set before each lookup, not after, so that it already names the view when the null
      // check breaks out of the block.
      id = R.id.chart_day_k;
      // The generic result of findChildViewById is cast to the type of the variable. A view of
      // another class under this id therefore throws a ClassCastException on this line rather than
      // reaching the null check.
      RadioButton chartDayK = ViewBindings.findChildViewById(rootView, id);
      if (chartDayK == null) {
        break missingId;
      }

      id = R.id.chart_day_k_mark;
      CustomBgTextView chartDayKMark = ViewBindings.findChildViewById(rootView, id);
      if (chartDayKMark == null) {
        break missingId;
      }

      id = R.id.chart_five_data_drawer_id;
      FrameLayout chartFiveDataDrawerId = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataDrawerId == null) {
        break missingId;
      }

      id = R.id.chart_five_data_icon_drawer_id;
      ImageView chartFiveDataIconDrawerId = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataIconDrawerId == null) {
        break missingId;
      }

      id = R.id.chart_five_data_layout;
      FrameLayout chartFiveDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataLayout == null) {
        break missingId;
      }

      id = R.id.chart_five_data_layout_parent;
      LinearLayout chartFiveDataLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDataLayoutParent == null) {
        break missingId;
      }

      id = R.id.chart_five_day;
      RadioButton chartFiveDay = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDay == null) {
        break missingId;
      }

      id = R.id.chart_five_day_layout;
      FrameLayout chartFiveDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDayLayout == null) {
        break missingId;
      }

      id = R.id.chart_five_day_mark;
      CustomBgTextView chartFiveDayMark = ViewBindings.findChildViewById(rootView, id);
      if (chartFiveDayMark == null) {
        break missingId;
      }

      id = R.id.chart_index_setting_divide_id;
      View chartIndexSettingDivideId = ViewBindings.findChildViewById(rootView, id);
      if (chartIndexSettingDivideId == null) {
        break missingId;
      }

      id = R.id.chart_index_setting_id;
      TextView chartIndexSettingId = ViewBindings.findChildViewById(rootView, id);
      if (chartIndexSettingId == null) {
        break missingId;
      }

      id = R.id.chart_loading;
      TextView chartLoading = ViewBindings.findChildViewById(rootView, id);
      if (chartLoading == null) {
        break missingId;
      }

      id = R.id.chart_month_k;
      RadioButton chartMonthK = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthK == null) {
        break missingId;
      }

      id = R.id.chart_month_k_layout;
      FrameLayout chartMonthKLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthKLayout == null) {
        break missingId;
      }

      id = R.id.chart_month_k_mark;
      CustomBgTextView chartMonthKMark = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthKMark == null) {
        break missingId;
      }

      id = R.id.chart_one_day;
      RadioButton chartOneDay = ViewBindings.findChildViewById(rootView, id);
      if (chartOneDay == null) {
        break missingId;
      }

      id = R.id.chart_one_day_layout_id;
      FrameLayout chartOneDayLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartOneDayLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_one_day_mark;
      CustomBgTextView chartOneDayMark = ViewBindings.findChildViewById(rootView, id);
      if (chartOneDayMark == null) {
        break missingId;
      }

      id = R.id.chart_one_day_us_prev;
      UnderlineTextView chartOneDayUsPrev = ViewBindings.findChildViewById(rootView, id);
      if (chartOneDayUsPrev == null) {
        break missingId;
      }

      id = R.id.chart_other_title_id;
      TextView chartOtherTitleId = ViewBindings.findChildViewById(rootView, id);
      if (chartOtherTitleId == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, after twenty children have been found. If
      // one of those first twenty is missing, the NullPointerException is thrown before this cast
      // ever checks the root's type.
      LinearLayout chartRootLayoutId = (LinearLayout) rootView;

      id = R.id.chart_speical_index_title_id;
      TextView chartSpeicalIndexTitleId = ViewBindings.findChildViewById(rootView, id);
      if (chartSpeicalIndexTitleId == null) {
        break missingId;
      }

      id = R.id.chart_switcher;
      ViewSwitcher chartSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (chartSwitcher == null) {
        break missingId;
      }

      id = R.id.chart_title_layout_id;
      LinearLayout chartTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_trend_k_menu_layout_id;
      LinearLayout chartTrendKMenuLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendKMenuLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_us_one_day_layout_id;
      FrameLayout chartUsOneDayLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartUsOneDayLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_view_id;
      SimpleQuotationChartView chartViewId = ViewBindings.findChildViewById(rootView, id);
      if (chartViewId == null) {
        break missingId;
      }

      id = R.id.chart_view_layout_id;
      FrameLayout chartViewLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartViewLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_week_k;
      RadioButton chartWeekK = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekK == null) {
        break missingId;
      }

      id = R.id.chart_week_k_layout;
      FrameLayout chartWeekKLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekKLayout == null) {
        break missingId;
      }

      id = R.id.chart_week_k_mark;
      CustomBgTextView chartWeekKMark = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekKMark == null) {
        break missingId;
      }

      id = R.id.index_grid_layout_top_space_id;
      View indexGridLayoutTopSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (indexGridLayoutTopSpaceId == null) {
        break missingId;
      }

      id = R.id.index_scroll_tab_id;
      ScrollTabView indexScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (indexScrollTabId == null) {
        break missingId;
      }

      id = R.id.indexes_id;
      UnderlineTextView indexesId = ViewBindings.findChildViewById(rootView, id);
      if (indexesId == null) {
        break missingId;
      }

      id = R.id.indexes_layout_id;
      FrameLayout indexesLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexesLayoutId == null) {
        break missingId;
      }

      id = R.id.market_stock_detail_chart_top_layout_id;
      ConstraintLayout marketStockDetailChartTopLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (marketStockDetailChartTopLayoutId == null) {
        break missingId;
      }

      id = R.id.minutes_id;
      UnderlineTextView minutesId = ViewBindings.findChildViewById(rootView, id);
      if (minutesId == null) {
        break missingId;
      }

      id = R.id.minutes_layout_id;
      FrameLayout minutesLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (minutesLayoutId == null) {
        break missingId;
      }

      // Found by searching the whole tree from the root, like the other children. bind does not
      // check that this view actually sits inside chartSwitcher.
      id = R.id.switcher_first_child_id;
      RelativeLayout switcherFirstChildId = ViewBindings.findChildViewById(rootView, id);
      if (switcherFirstChildId == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the rootView
      // field, so the constructor receives the same object twice: once as the root and once as
      // chartRootLayoutId.
      return new FragmentMarketStockDetailChartBinding((LinearLayout) rootView, chartDayK,
          chartDayKMark, chartFiveDataDrawerId, chartFiveDataIconDrawerId, chartFiveDataLayout,
          chartFiveDataLayoutParent, chartFiveDay, chartFiveDayLayout, chartFiveDayMark,
          chartIndexSettingDivideId, chartIndexSettingId, chartLoading, chartMonthK,
          chartMonthKLayout, chartMonthKMark, chartOneDay, chartOneDayLayoutId, chartOneDayMark,
          chartOneDayUsPrev, chartOtherTitleId, chartRootLayoutId, chartSpeicalIndexTitleId,
          chartSwitcher, chartTitleLayoutId, chartTrendKMenuLayoutId, chartUsOneDayLayoutId,
          chartViewId, chartViewLayoutId, chartWeekK, chartWeekKLayout, chartWeekKMark,
          indexGridLayoutTopSpaceId, indexScrollTabId, indexesId, indexesLayoutId,
          marketStockDetailChartTopLayoutId, minutesId, minutesLayoutId, switcherFirstChildId);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, and every value id can hold in this method comes from this app's
    // R.id class.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is what callers see when the layout lacks a required view. concat
    // appends the resource name directly after the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
