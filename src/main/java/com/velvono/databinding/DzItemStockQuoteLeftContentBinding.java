/*
 * Binds the views of the dz_item_stock_quote_left_content layout to typed fields, so callers reach
 * each child without repeated lookups. Callers either inflate the layout, which then calls bind,
 * or pass an already inflated root to bind. bind looks up each required child in a fixed order and
 * builds the holder only when all are found. The root must be a ConstraintLayout and serves as
 * both rootView and leftRootLayoutId.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.widget.ItemCardView;

public final class DzItemStockQuoteLeftContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final TextView codeId;

  /**
   * Same object as the root view: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout leftRootLayoutId;

  @NonNull
  public final ItemCardView markLayoutId;

  @NonNull
  public final ImageView stockStateId;

  @NonNull
  public final FrameLayout stockStateLayoutId;

  @NonNull
  public final Space titleDivideId;

  private DzItemStockQuoteLeftContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerTitleId, @NonNull TextView codeId,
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
  public static DzItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params from the root's layout attributes,
    // so they are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root's layout params for that
    // parent without attaching it, so bind below always receives the layout root.
    View root = inflater.inflate(R.layout.dz_item_stock_quote_left_content, parent, false);
    // A true flag requires a non-null parent, because addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemStockQuoteLeftContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing, the first one here is the
      // one reported.
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.code_id;
      TextView codeId = ViewBindings.findChildViewById(rootView, id);
      if (codeId == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of taking the
      // missing-id path.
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

      return new DzItemStockQuoteLeftContentBinding((ConstraintLayout) rootView, centerTitleId,
          codeId, leftRootLayoutId, markLayoutId, stockStateId, stockStateLayoutId, titleDivideId);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, so the message
    // points at that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
