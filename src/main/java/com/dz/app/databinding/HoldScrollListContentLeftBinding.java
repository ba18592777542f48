/*
 * Binds hold_scroll_list_content_left, whose ConstraintLayout root holds an ItemCardView, two text
 * views, an ImageView and a FrameLayout. The root is exposed twice, through getRoot and through
 * holdLeftLayout, which refer to the same object. inflate creates the tree detached, optionally
 * attaches it, and calls bind. bind resolves the five children in a fixed order and builds the
 * binding only when all of them exist.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class HoldScrollListContentLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root instead of looking it up as a child.
   */
  @NonNull
  public final ConstraintLayout holdLeftLayout;

  @NonNull
  public final ItemCardView markLayout;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final AppCompatTextView stockName;

  @NonNull
  public final ImageView stockState;

  @NonNull
  public final FrameLayout stockStateLayout;

  private HoldScrollListContentLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout holdLeftLayout, @NonNull ItemCardView markLayout,
      @NonNull TextView stockCode, @NonNull AppCompatTextView stockName,
      @NonNull ImageView stockState, @NonNull FrameLayout stockStateLayout) {
    this.rootView = rootView;
    this.holdLeftLayout = holdLeftLayout;
    this.markLayout = markLayout;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.stockState = stockState;
    this.stockStateLayout = stockStateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldScrollListContentLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldScrollListContentLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // adding it; addView below adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.hold_scroll_list_content_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldScrollListContentLeftBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // The root doubles as holdLeftLayout, so no lookup is done for it and it can never be the
      // reported id; the cast throws if the root is not a ConstraintLayout.
      ConstraintLayout holdLeftLayout = (ConstraintLayout) rootView;

      id = R.id.markLayout;
      ItemCardView markLayout = ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.stockCode;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stockName;
      AppCompatTextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      // The resource ids here are stock_state and stock_state_layout, unlike the field names, so
      // an error for these views shows those ids.
      id = R.id.stock_state;
      ImageView stockState = ViewBindings.findChildViewById(rootView, id);
      if (stockState == null) {
        break missingId;
      }

      id = R.id.stock_state_layout;
      FrameLayout stockStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockStateLayout == null) {
        break missingId;
      }

      return new HoldScrollListContentLeftBinding((ConstraintLayout) rootView, holdLeftLayout,
          markLayout, stockCode, stockName, stockState, stockStateLayout);
    }
    // Example: with markLayout present but stockCode absent, id is R.id.stockCode and the thrown
    // message gives that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
