/*
 * Binds the item_cross_line_trend_portrait layout: a LinearLayout root with seven TextView
 * children and one included view, which gets its own ItemBuySellRecordBinding. inflate creates the
 * root and hands it to bind. bind first resolves the text views, then finds the included view,
 * then builds the nested binding from it, and only then constructs this object. The field names
 * match ItemCrossLineTrendBinding, but here the children are typed as plain TextView.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemCrossLineTrendPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chartTrendAmountId;

  @NonNull
  public final TextView chartTrendChangeId;

  @NonNull
  public final TextView chartTrendChangePctId;

  @NonNull
  public final TextView chartTrendDealId;

  @NonNull
  public final TextView chartTrendPriceAvgId;

  @NonNull
  public final TextView chartTrendPriceId;

  @NonNull
  public final TextView chartTrendTimeId;

  /**
   * Holds the nested binding built from the view with id layout_trend_bsp, not that view itself.
   */
  @NonNull
  public final ItemBuySellRecordBinding layoutTrendBsp;

  /**
   * Private, so instances come only from bind after all nine values have been resolved.
   */
  private ItemCrossLineTrendPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chartTrendAmountId, @NonNull TextView chartTrendChangeId,
      @NonNull TextView chartTrendChangePctId, @NonNull TextView chartTrendDealId,
      @NonNull TextView chartTrendPriceAvgId, @NonNull TextView chartTrendPriceId,
      @NonNull TextView chartTrendTimeId, @NonNull ItemBuySellRecordBinding layoutTrendBsp) {
    this.rootView = rootView;
    this.chartTrendAmountId = chartTrendAmountId;
    this.chartTrendChangeId = chartTrendChangeId;
    this.chartTrendChangePctId = chartTrendChangePctId;
    this.chartTrendDealId = chartTrendDealId;
    this.chartTrendPriceAvgId = chartTrendPriceAvgId;
    this.chartTrendPriceId = chartTrendPriceId;
    this.chartTrendTimeId = chartTrendTimeId;
    this.layoutTrendBsp = layoutTrendBsp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineTrendPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineTrendPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives back the layout root itself for bind, while parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_cross_line_trend_portrait, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineTrendPortraitBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.chart_trend_amount_id;
      // Checks run in this order, so with several children missing the first one checked is the
      // one reported, for example chart_trend_amount_id before chart_trend_time_id.
      TextView chartTrendAmountId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendAmountId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_id;
      TextView chartTrendChangeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangeId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_pct_id;
      TextView chartTrendChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_trend_deal_id;
      TextView chartTrendDealId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendDealId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_avg_id;
      TextView chartTrendPriceAvgId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceAvgId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_id;
      TextView chartTrendPriceId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceId == null) {
        break missingId;
      }

      id = R.id.chart_trend_time_id;
      TextView chartTrendTimeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendTimeId == null) {
        break missingId;
      }

      id = R.id.layout_trend_bsp;
      // Fetched as a plain View, because this method only checks that it exists; the views inside
      // it are resolved by ItemBuySellRecordBinding.bind.
      View layoutTrendBsp = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrendBsp == null) {
        break missingId;
      }
      // Runs only after all eight lookups have succeeded. Nothing here catches exceptions, so
      // anything the nested bind throws propagates out of this method unchanged.
      ItemBuySellRecordBinding binding_layoutTrendBsp = ItemBuySellRecordBinding.bind(layoutTrendBsp);

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemCrossLineTrendPortraitBinding((LinearLayout) rootView, chartTrendAmountId,
          chartTrendChangeId, chartTrendChangePctId, chartTrendDealId, chartTrendPriceAvgId,
          chartTrendPriceId, chartTrendTimeId, binding_layoutTrendBsp);
    }
    // Reached only through a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
