/*
 * Wraps the trade_hold_item_stock_left_content view tree in one object, with a ConstraintLayout
 * root that is exposed twice: through getRoot and as the leftRootLayoutId field. inflate builds
 * the tree and hands it to bind. bind looks up the six descendant ids in a fixed order, throws on
 * the first one missing, and builds the object only when all are found.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class TradeHoldItemStockLeftContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView centerTitleId;

  @NonNull
  public final TextView codeId;

  /**
   * Holds the same instance as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout leftRootLayoutId;

  @NonNull
  public final ItemCardView markLayoutId;

  @NonNull
  public final ImageView stockStateId;

  @NonNull
  public final FrameLayout stockStateLayoutId;

  /**
   * A Space takes up room but draws nothing, so this field matters for its position and size, not
   * its content.
   */
  @NonNull
  public final Space titleDivideId;

  private TradeHoldItemStockLeftContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView centerTitleId, @NonNull TextView codeId,
      @NonNull ConstraintLayout leftRootLayoutId, @NonNull ItemCardView markLayoutId,
      @NonNull ImageView stockStateId, @NonNull FrameLayout stockStateLayoutId,
      @NonNull Space titleDivideId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.codeId = codeId;
    this.leftRootLayoutId = leftRootLayoutId;
    this.markLayoutId = markLayoutId;
    this.stockStateId = stockStateId;
    this.stockStateLayoutId = stockStateLayoutId;
    this.titleDivideId = titleDivideId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeHoldItemStockLeftContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeHoldItemStockLeftContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_hold_item_stock_left_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeHoldItemStockLeftContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.center_title_id;
      AppCompatTextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.code_id;
      TextView codeId = ViewBindings.findChildViewById(rootView, id);
      if (codeId == null) {
        break missingId;
      }

      // The root is cast and stored here instead of being looked up, so no id check is made for
      // it; a root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout leftRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.mark_layout_id;
      ItemCardView markLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (markLayoutId == null) {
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

      id = R.id.title_divide_id;
      Space titleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (titleDivideId == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the earlier cast already succeeded.
      return new TradeHoldItemStockLeftContentBinding((ConstraintLayout) rootView, centerTitleId,
          codeId, leftRootLayoutId, markLayoutId, stockStateId, stockStateLayoutId, titleDivideId);
    }
    // id holds whichever of the six lookups failed first; the leftRootLayoutId step never sets id,
    // so it can never be the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
