/*
 * Binds the inflated item_stock_quote_left_content layout: a ConstraintLayout root holding an
 * AppCompatTextView title, a code TextView, an ItemCardView, a SimpleCurveView, a state ImageView
 * inside a FrameLayout, and a Space. inflate creates the tree and bind resolves seven children by
 * id in a fixed order. The root fills leftRootLayoutId. Any missing child stops construction with
 * a NullPointerException naming it, so a built instance has every field non-null.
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
import com.dz.app.widget.SimpleCurveView;
import com.velvono.widget.ItemCardView;

public final class ItemStockQuoteLeftContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so the view under center_title_id must be that type or a subclass;
   * the lookup's generic return is cast at assignment.
   */
  @NonNull
  public final AppCompatTextView centerTitleId;

  @NonNull
  public final TextView codeId;

  /**
   * Not looked up; bind sets it to the root, so it is the same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout leftRootLayoutId;

  @NonNull
  public final ItemCardView markLayoutId;

  @NonNull
  public final SimpleCurveView optionalSimpleCurveId;

  /**
   * The ImageView found by stock_state_id; its FrameLayout container below is bound by its own id,
   * not as its parent.
   */
  @NonNull
  public final ImageView stockStateId;

  @NonNull
  public final FrameLayout stockStateLayoutId;

  /**
   * A required Space, so a layout without title_divide_id cannot be bound.
   */
  @NonNull
  public final Space titleDivideId;

  private ItemStockQuoteLeftContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView centerTitleId, @NonNull TextView codeId,
      @NonNull ConstraintLayout leftRootLayoutId, @NonNull ItemCardView markLayoutId,
      @NonNull SimpleCurveView optionalSimpleCurveId, @NonNull ImageView stockStateId,
      @NonNull FrameLayout stockStateLayoutId, @NonNull Space titleDivideId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.codeId = codeId;
    this.leftRootLayoutId = leftRootLayoutId;
    this.markLayoutId = markLayoutId;
    this.optionalSimpleCurveId = optionalSimpleCurveId;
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
  public static ItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false so inflate returns the
    // ConstraintLayout root bind expects.
    View root = inflater.inflate(R.layout.item_stock_quote_left_content, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Lookups run in the order title, code, mark layout, curve, state image, state layout,
    // divider. After a break, id holds the first failure; for example, if stock_state_id and
    // title_divide_id are both missing, the first four lookups succeed and the message names only
    // stock_state_id.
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

      // Reached only when the title and code views were found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout leftRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.mark_layout_id;
      ItemCardView markLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (markLayoutId == null) {
        break missingId;
      }

      // This resource id is camelCase, unlike the others, and must match the layout's id exactly
      // for the lookup to succeed.
      id = R.id.optionalSimpleCurveId;
      SimpleCurveView optionalSimpleCurveId = ViewBindings.findChildViewById(rootView, id);
      if (optionalSimpleCurveId == null) {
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

      return new ItemStockQuoteLeftContentBinding((ConstraintLayout) rootView, centerTitleId,
          codeId, leftRootLayoutId, markLayoutId, optionalSimpleCurveId, stockStateId,
          stockStateLayoutId, titleDivideId);
    }
    // id is never left at its initial state here, since every path into this code comes through a
    // break after an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
