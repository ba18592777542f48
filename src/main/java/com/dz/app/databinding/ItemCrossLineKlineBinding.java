/*
 * Binds item_cross_line_kline, whose LinearLayout root holds six AutofitTextView fields named for
 * change percent, close, date, high, low and open values. Callers get a holder either through
 * inflate, which inflates the layout and forwards its root to bind, or by calling bind on a tree
 * they already have. bind looks the six views up in field order and builds the holder only when
 * all are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemCrossLineKlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView chartKlineChangePctId;

  @NonNull
  public final AutofitTextView chartKlineCloseId;

  @NonNull
  public final AutofitTextView chartKlineDateId;

  @NonNull
  public final AutofitTextView chartKlineHighId;

  @NonNull
  public final AutofitTextView chartKlineLowId;

  @NonNull
  public final AutofitTextView chartKlineOpenId;

  private ItemCrossLineKlineBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView chartKlineChangePctId, @NonNull AutofitTextView chartKlineCloseId,
      @NonNull AutofitTextView chartKlineDateId, @NonNull AutofitTextView chartKlineHighId,
      @NonNull AutofitTextView chartKlineLowId, @NonNull AutofitTextView chartKlineOpenId) {
    this.rootView = rootView;
    this.chartKlineChangePctId = chartKlineChangePctId;
    this.chartKlineCloseId = chartKlineCloseId;
    this.chartKlineDateId = chartKlineDateId;
    this.chartKlineHighId = chartKlineHighId;
    this.chartKlineLowId = chartKlineLowId;
    this.chartKlineOpenId = chartKlineOpenId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineKlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only and attaching is manual, so the inflated root, not the
    // parent, reaches bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cross_line_kline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineKlineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.chart_kline_change_pct_id;
      // findChildViewById returns its generic type unchecked, so this assignment throws
      // ClassCastException if the view with this id is not an AutofitTextView. The same id names
      // are bound as plain TextViews in ItemCrossLineKlinePortraitBinding.
      AutofitTextView chartKlineChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_kline_close_id;
      AutofitTextView chartKlineCloseId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineCloseId == null) {
        break missingId;
      }

      id = R.id.chart_kline_date_id;
      AutofitTextView chartKlineDateId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineDateId == null) {
        break missingId;
      }

      id = R.id.chart_kline_high_id;
      AutofitTextView chartKlineHighId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineHighId == null) {
        break missingId;
      }

      id = R.id.chart_kline_low_id;
      AutofitTextView chartKlineLowId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineLowId == null) {
        break missingId;
      }

      id = R.id.chart_kline_open_id;
      AutofitTextView chartKlineOpenId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineOpenId == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, which matches the lookup order above. Adding
      // a view means adding a field, a lookup, a parameter and an assignment together.
      return new ItemCrossLineKlineBinding((LinearLayout) rootView, chartKlineChangePctId,
          chartKlineCloseId, chartKlineDateId, chartKlineHighId, chartKlineLowId,
          chartKlineOpenId);
    }
    // id holds the last lookup tried. For example, if only chart_kline_high_id is absent, three
    // lookups succeed before it, and low and open are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
