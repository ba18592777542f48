/*
 * Binds one stock row layout to seven views: code, name, price and value texts, a state icon
 * inside a frame, and an `ItemCardView` mark container. `inflate` reads
 * `R.layout.dz_item_stock_line` and passes the root to `bind`, which resolves each view by id in a
 * fixed order and builds the binding only when all are present. Because creation is
 * all-or-nothing, every public field is non-null once an instance exists. `getRoot` returns the
 * `ConstraintLayout` root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class DzItemStockLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final ItemCardView stockMarkLayoutId;

  @NonNull
  public final TextView stockNameId;

  @NonNull
  public final TextView stockPriceId;

  @NonNull
  public final ImageView stockStateId;

  @NonNull
  public final FrameLayout stockStateLayoutId;

  @NonNull
  public final TextView stockValueId;

  private DzItemStockLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stockCodeId, @NonNull ItemCardView stockMarkLayoutId,
      @NonNull TextView stockNameId, @NonNull TextView stockPriceId,
      @NonNull ImageView stockStateId, @NonNull FrameLayout stockStateLayoutId,
      @NonNull TextView stockValueId) {
    this.rootView = rootView;
    this.stockCodeId = stockCodeId;
    this.stockMarkLayoutId = stockMarkLayoutId;
    this.stockNameId = stockNameId;
    this.stockPriceId = stockPriceId;
    this.stockStateId = stockStateId;
    this.stockStateLayoutId = stockStateLayoutId;
    this.stockValueId = stockValueId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemStockLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When `attachToParent` is true the root is added to `parent` after inflation, so `parent` must
   * be non-null in that case; otherwise it only shapes the root's layout parameters.
   */
  @NonNull
  public static DzItemStockLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_stock_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemStockLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the layout holds code, mark and name views but lacks `stock_price_id`, the first
    // three lookups succeed, `id` is left as `R.id.stock_price_id`, and the thrown message ends
    // with its resource name in the form `package:id/stock_price_id`; the state, state-layout and
    // value views are never searched.
    missingId: {
      id = R.id.stock_code_id;
      TextView stockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_mark_layout_id;
      // The mark container must have the `ItemCardView` type; `findChildViewById` returns it typed
      // by the assignment, so a view of another type under this id would fail with a cast error
      // rather than a null.
      ItemCardView stockMarkLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockMarkLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      TextView stockNameId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameId == null) {
        break missingId;
      }

      id = R.id.stock_price_id;
      TextView stockPriceId = ViewBindings.findChildViewById(rootView, id);
      if (stockPriceId == null) {
        break missingId;
      }

      id = R.id.stock_state_id;
      ImageView stockStateId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateId == null) {
        break missingId;
      }

      id = R.id.stock_state_layout_id;
      FrameLayout stockStateLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_value_id;
      TextView stockValueId = ViewBindings.findChildViewById(rootView, id);
      if (stockValueId == null) {
        break missingId;
      }

      // The root must be a `ConstraintLayout`; any other root type throws `ClassCastException`
      // here, after all seven children were found.
      return new DzItemStockLineBinding((ConstraintLayout) rootView, stockCodeId,
          stockMarkLayoutId, stockNameId, stockPriceId, stockStateId, stockStateLayoutId,
          stockValueId);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
