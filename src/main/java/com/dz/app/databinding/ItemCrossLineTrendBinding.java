/*
 * Binds the item_cross_line_trend layout to final fields: a LinearLayout root and seven
 * AutofitTextView children, so callers can use them without looking each one up again. Both
 * inflate overloads build the root view and pass it to bind. bind finds every child by id and
 * creates the instance only when all seven are present. A caller that already holds an inflated
 * view can call bind directly, and nothing is reassigned after construction.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

import me.grantland.widget.AutofitTextView;

public final class ItemCrossLineTrendBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView chartTrendAmountId;

  @NonNull
  public final AutofitTextView chartTrendChangeId;

  @NonNull
  public final AutofitTextView chartTrendChangePctId;

  @NonNull
  public final AutofitTextView chartTrendDealId;

  @NonNull
  public final AutofitTextView chartTrendPriceAvgId;

  @NonNull
  public final AutofitTextView chartTrendPriceId;

  @NonNull
  public final AutofitTextView chartTrendTimeId;

  /**
   * Private, so every instance comes from bind, which has already rejected any missing child.
   */
  private ItemCrossLineTrendBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView chartTrendAmountId, @NonNull AutofitTextView chartTrendChangeId,
      @NonNull AutofitTextView chartTrendChangePctId, @NonNull AutofitTextView chartTrendDealId,
      @NonNull AutofitTextView chartTrendPriceAvgId, @NonNull AutofitTextView chartTrendPriceId,
      @NonNull AutofitTextView chartTrendTimeId) {
    this.rootView = rootView;
    this.chartTrendAmountId = chartTrendAmountId;
    this.chartTrendChangeId = chartTrendChangeId;
    this.chartTrendChangePctId = chartTrendChangePctId;
    this.chartTrendDealId = chartTrendDealId;
    this.chartTrendPriceAvgId = chartTrendPriceAvgId;
    this.chartTrendPriceId = chartTrendPriceId;
    this.chartTrendTimeId = chartTrendTimeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the parent only supplies layout
    // params. With false the call returns the inflated layout root rather than the parent, and
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.item_cross_line_trend, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineTrendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.chart_trend_amount_id;
      // The lookups run in field order, so when several children are absent the message names the
      // first one checked. For example, if both the amount and time views are gone,
      // chart_trend_amount_id is reported.
      AutofitTextView chartTrendAmountId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendAmountId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_id;
      AutofitTextView chartTrendChangeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangeId == null) {
        break missingId;
      }

      id = R.id.chart_trend_change_pct_id;
      AutofitTextView chartTrendChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_trend_deal_id;
      AutofitTextView chartTrendDealId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendDealId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_avg_id;
      AutofitTextView chartTrendPriceAvgId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceAvgId == null) {
        break missingId;
      }

      id = R.id.chart_trend_price_id;
      AutofitTextView chartTrendPriceId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendPriceId == null) {
        break missingId;
      }

      id = R.id.chart_trend_time_id;
      AutofitTextView chartTrendTimeId = ViewBindings.findChildViewById(rootView, id);
      if (chartTrendTimeId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemCrossLineTrendBinding((LinearLayout) rootView, chartTrendAmountId,
          chartTrendChangeId, chartTrendChangePctId, chartTrendDealId, chartTrendPriceAvgId,
          chartTrendPriceId, chartTrendTimeId);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
