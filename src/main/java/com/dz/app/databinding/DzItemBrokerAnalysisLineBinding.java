/*
 * Wraps an inflated ConstraintLayout that holds two BrokerBarView children, one for net buy and
 * one for net sell. Both inflate methods end in bind. bind finds the two bars by ID, the buy bar
 * first, and throws naming the first one that is missing. A returned binding therefore always has
 * both bars set.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.BrokerBarView;

@SuppressWarnings("all")
public final class DzItemBrokerAnalysisLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * It is looked up first, so it is reported when both bars are missing.
   */
  @NonNull
  public final BrokerBarView itemBrokerAnalysisNetBuyId;

  @NonNull
  public final BrokerBarView itemBrokerAnalysisNetSellId;

  private DzItemBrokerAnalysisLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrokerBarView itemBrokerAnalysisNetBuyId,
      @NonNull BrokerBarView itemBrokerAnalysisNetSellId) {
    this.rootView = rootView;
    this.itemBrokerAnalysisNetBuyId = itemBrokerAnalysisNetBuyId;
    this.itemBrokerAnalysisNetSellId = itemBrokerAnalysisNetSellId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemBrokerAnalysisLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemBrokerAnalysisLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false so that bind gets the layout root and not the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dz_item_broker_analysis_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemBrokerAnalysisLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a failed lookup, id keeps the ID just tried. If the sell bar is absent and the buy bar is
    // present, the message names itemBrokerAnalysisNetSellId.
    missingId: {
      id = R.id.itemBrokerAnalysisNetBuyId;
      BrokerBarView itemBrokerAnalysisNetBuyId = ViewBindings.findChildViewById(rootView, id);
      if (itemBrokerAnalysisNetBuyId == null) {
        break missingId;
      }

      id = R.id.itemBrokerAnalysisNetSellId;
      BrokerBarView itemBrokerAnalysisNetSellId = ViewBindings.findChildViewById(rootView, id);
      if (itemBrokerAnalysisNetSellId == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root type throws ClassCastException here.
      return new DzItemBrokerAnalysisLineBinding((ConstraintLayout) rootView,
          itemBrokerAnalysisNetBuyId, itemBrokerAnalysisNetSellId);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
