/*
 * Wraps the trade_entrust_item_more view tree, whose required descendants are five FrameLayouts
 * and one plain View, in one object with typed final fields. inflate builds the tree and passes it
 * to bind, and TradeEntrustItemLayoutBinding.bind also calls bind directly on the view it finds
 * under itemMoreLayout. bind checks the six ids in a fixed order and throws on the first one
 * missing, so a returned object never has an absent view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class TradeEntrustItemMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout tradeEntrustCancelId;

  @NonNull
  public final FrameLayout tradeEntrustDetailId;

  /**
   * Typed only as View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View tradeEntrustDetailLine;

  @NonNull
  public final FrameLayout tradeEntrustModifyId;

  @NonNull
  public final FrameLayout tradeEntrustQuoteId;

  @NonNull
  public final FrameLayout tradeEntrustValidId;

  private TradeEntrustItemMoreBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout tradeEntrustCancelId, @NonNull FrameLayout tradeEntrustDetailId,
      @NonNull View tradeEntrustDetailLine, @NonNull FrameLayout tradeEntrustModifyId,
      @NonNull FrameLayout tradeEntrustQuoteId, @NonNull FrameLayout tradeEntrustValidId) {
    this.rootView = rootView;
    this.tradeEntrustCancelId = tradeEntrustCancelId;
    this.tradeEntrustDetailId = tradeEntrustDetailId;
    this.tradeEntrustDetailLine = tradeEntrustDetailLine;
    this.tradeEntrustModifyId = tradeEntrustModifyId;
    this.tradeEntrustQuoteId = tradeEntrustQuoteId;
    this.tradeEntrustValidId = tradeEntrustValidId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeEntrustItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeEntrustItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view rather than parent,
    // which bind needs as its root; parent is used only for layout params.
    View root = inflater.inflate(R.layout.trade_entrust_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeEntrustItemMoreBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several ids are missing only the first absent one,
    // starting from trade_entrust_cancel_id, is named in the error.
    missingId: {
      id = R.id.trade_entrust_cancel_id;
      FrameLayout tradeEntrustCancelId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustCancelId == null) {
        break missingId;
      }

      id = R.id.trade_entrust_detail_id;
      FrameLayout tradeEntrustDetailId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustDetailId == null) {
        break missingId;
      }

      id = R.id.trade_entrust_detail_line;
      View tradeEntrustDetailLine = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustDetailLine == null) {
        break missingId;
      }

      id = R.id.trade_entrust_modify_id;
      FrameLayout tradeEntrustModifyId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustModifyId == null) {
        break missingId;
      }

      id = R.id.trade_entrust_quote_id;
      FrameLayout tradeEntrustQuoteId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustQuoteId == null) {
        break missingId;
      }

      id = R.id.trade_entrust_valid_id;
      FrameLayout tradeEntrustValidId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustValidId == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a LinearLayout passes every lookup before
      // failing with ClassCastException.
      return new TradeEntrustItemMoreBinding((LinearLayout) rootView, tradeEntrustCancelId,
          tradeEntrustDetailId, tradeEntrustDetailLine, tradeEntrustModifyId, tradeEntrustQuoteId,
          tradeEntrustValidId);
    }
    // id still holds the id of the lookup that broke out of the block; getResourceName expands it
    // to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
