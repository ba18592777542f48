/*
 * Binds item_cross_line_kline_portrait: nine TextViews for readout values plus a child view bound
 * as an ItemBuySellRecordBinding. bind looks up the nine TextViews in order, then finds the
 * child's root by id and delegates to ItemBuySellRecordBinding.bind. The inner fields are then
 * reached as layoutKlineBsp.tvBspBuy and so on. A missing outer view ends binding with a
 * NullPointerException naming its id, while the nested bind raises its own for inner ids.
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

public final class ItemCrossLineKlinePortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chartKlineAmountId;

  @NonNull
  public final TextView chartKlineChangeId;

  @NonNull
  public final TextView chartKlineChangePctId;

  @NonNull
  public final TextView chartKlineCloseId;

  @NonNull
  public final TextView chartKlineDateId;

  @NonNull
  public final TextView chartKlineHighId;

  @NonNull
  public final TextView chartKlineLowId;

  @NonNull
  public final TextView chartKlineOpenId;

  @NonNull
  public final TextView chartKlineVolumeId;

  /**
   * Holder for the child view with id layout_kline_bsp. Its getRoot returns that child, which
   * ItemBuySellRecordBinding.bind casts to ConstraintLayout.
   */
  @NonNull
  public final ItemBuySellRecordBinding layoutKlineBsp;

  private ItemCrossLineKlinePortraitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chartKlineAmountId, @NonNull TextView chartKlineChangeId,
      @NonNull TextView chartKlineChangePctId, @NonNull TextView chartKlineCloseId,
      @NonNull TextView chartKlineDateId, @NonNull TextView chartKlineHighId,
      @NonNull TextView chartKlineLowId, @NonNull TextView chartKlineOpenId,
      @NonNull TextView chartKlineVolumeId, @NonNull ItemBuySellRecordBinding layoutKlineBsp) {
    this.rootView = rootView;
    this.chartKlineAmountId = chartKlineAmountId;
    this.chartKlineChangeId = chartKlineChangeId;
    this.chartKlineChangePctId = chartKlineChangePctId;
    this.chartKlineCloseId = chartKlineCloseId;
    this.chartKlineDateId = chartKlineDateId;
    this.chartKlineHighId = chartKlineHighId;
    this.chartKlineLowId = chartKlineLowId;
    this.chartKlineOpenId = chartKlineOpenId;
    this.chartKlineVolumeId = chartKlineVolumeId;
    this.layoutKlineBsp = layoutKlineBsp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrossLineKlinePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrossLineKlinePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and the root is attached by hand, so bind gets the
    // inflated root rather than the parent. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cross_line_kline_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrossLineKlinePortraitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.chart_kline_amount_id;
      TextView chartKlineAmountId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineAmountId == null) {
        break missingId;
      }

      id = R.id.chart_kline_change_id;
      TextView chartKlineChangeId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineChangeId == null) {
        break missingId;
      }

      id = R.id.chart_kline_change_pct_id;
      TextView chartKlineChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineChangePctId == null) {
        break missingId;
      }

      id = R.id.chart_kline_close_id;
      TextView chartKlineCloseId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineCloseId == null) {
        break missingId;
      }

      id = R.id.chart_kline_date_id;
      TextView chartKlineDateId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineDateId == null) {
        break missingId;
      }

      id = R.id.chart_kline_high_id;
      TextView chartKlineHighId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineHighId == null) {
        break missingId;
      }

      id = R.id.chart_kline_low_id;
      TextView chartKlineLowId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineLowId == null) {
        break missingId;
      }

      id = R.id.chart_kline_open_id;
      TextView chartKlineOpenId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineOpenId == null) {
        break missingId;
      }

      id = R.id.chart_kline_volume_id;
      TextView chartKlineVolumeId = ViewBindings.findChildViewById(rootView, id);
      if (chartKlineVolumeId == null) {
        break missingId;
      }

      id = R.id.layout_kline_bsp;
      // Looked up as a plain View, because ItemBuySellRecordBinding.bind does its own cast and
      // child lookups.
      View layoutKlineBsp = ViewBindings.findChildViewById(rootView, id);
      if (layoutKlineBsp == null) {
        break missingId;
      }
      // If layout_kline_bsp exists but lacks one of its five TextViews, the exception comes from
      // ItemBuySellRecordBinding.bind and passes straight out of this method. For example, a
      // missing tv_bsp_sell is reported as tv_bsp_sell, not layout_kline_bsp. The same happens
      // with a ClassCastException if the child is not a ConstraintLayout.
      ItemBuySellRecordBinding binding_layoutKlineBsp = ItemBuySellRecordBinding.bind(layoutKlineBsp);

      // Arguments follow field order, with the nested holder last. The holder is built only after
      // the nested bind has returned.
      return new ItemCrossLineKlinePortraitBinding((LinearLayout) rootView, chartKlineAmountId,
          chartKlineChangeId, chartKlineChangePctId, chartKlineCloseId, chartKlineDateId,
          chartKlineHighId, chartKlineLowId, chartKlineOpenId, chartKlineVolumeId,
          binding_layoutKlineBsp);
    }
    // id holds whichever of the ten outer lookups failed. Failures inside the nested bind never
    // reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
