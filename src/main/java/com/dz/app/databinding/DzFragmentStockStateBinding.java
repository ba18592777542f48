/*
 * Gives typed, final access to the views of the dz_fragment_stock_state layout, so callers need no
 * lookups of their own. Either inflate overload builds the layout and hands its root to bind, and
 * bind can also wrap a root the caller inflated. bind is the only caller of the private
 * constructor. It resolves each required child in a fixed order and throws on the first one
 * absent, so every field of a returned binding is non-null. The root must be a ConstraintLayout,
 * because bind casts it and getRoot returns it as that type.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class DzFragmentStockStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardView stockStateFinancingId;

  @NonNull
  public final ItemCardView stockStateHsHk;

  @NonNull
  public final ImageView stockStateInOptionalId;

  @NonNull
  public final ItemCardView stockStateLevelId;

  @NonNull
  public final ItemCardView stockStateMarkId;

  @NonNull
  public final LinearLayout stockStateMarkLayoutId;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout stockStateRootLayoutId;

  @NonNull
  public final TextView stockStateTitleId;

  @NonNull
  public final TextView stockStateTradeTimeId;

  /**
   * Only bind calls this, after checking each view, so the constructor stores the references
   * without checks of its own.
   */
  private DzFragmentStockStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCardView stockStateFinancingId, @NonNull ItemCardView stockStateHsHk,
      @NonNull ImageView stockStateInOptionalId, @NonNull ItemCardView stockStateLevelId,
      @NonNull ItemCardView stockStateMarkId, @NonNull LinearLayout stockStateMarkLayoutId,
      @NonNull ConstraintLayout stockStateRootLayoutId, @NonNull TextView stockStateTitleId,
      @NonNull TextView stockStateTradeTimeId) {
    this.rootView = rootView;
    this.stockStateFinancingId = stockStateFinancingId;
    this.stockStateHsHk = stockStateHsHk;
    this.stockStateInOptionalId = stockStateInOptionalId;
    this.stockStateLevelId = stockStateLevelId;
    this.stockStateMarkId = stockStateMarkId;
    this.stockStateMarkLayoutId = stockStateMarkLayoutId;
    this.stockStateRootLayoutId = stockStateRootLayoutId;
    this.stockStateTitleId = stockStateTitleId;
    this.stockStateTradeTimeId = stockStateTradeTimeId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentStockStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentStockStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it, while the false
    // argument leaves attaching to the explicit addView below; so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dz_fragment_stock_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentStockStateBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If stockStateFinancingId is found
      // but stockStateHsHk is not, id still holds R.id.stockStateHsHk at the break and the error
      // names it, even when later views are missing too.
      id = R.id.stockStateFinancingId;
      ItemCardView stockStateFinancingId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateFinancingId == null) {
        break missingId;
      }

      id = R.id.stockStateHsHk;
      ItemCardView stockStateHsHk = ViewBindings.findChildViewById(rootView, id);
      if (stockStateHsHk == null) {
        break missingId;
      }

      id = R.id.stockStateInOptionalId;
      ImageView stockStateInOptionalId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateInOptionalId == null) {
        break missingId;
      }

      id = R.id.stockStateLevelId;
      ItemCardView stockStateLevelId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateLevelId == null) {
        break missingId;
      }

      id = R.id.stockStateMarkId;
      ItemCardView stockStateMarkId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateMarkId == null) {
        break missingId;
      }

      id = R.id.stockStateMarkLayoutId;
      LinearLayout stockStateMarkLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateMarkLayoutId == null) {
        break missingId;
      }

      // Taken by cast, not by ViewBindings.findChildViewById, which searches only the root's
      // descendants. A root that is not a ConstraintLayout throws ClassCastException here, once
      // the six lookups before it have passed.
      ConstraintLayout stockStateRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.stockStateTitleId;
      TextView stockStateTitleId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateTitleId == null) {
        break missingId;
      }

      id = R.id.stockStateTradeTimeId;
      TextView stockStateTradeTimeId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateTradeTimeId == null) {
        break missingId;
      }

      return new DzFragmentStockStateBinding((ConstraintLayout) rootView, stockStateFinancingId,
          stockStateHsHk, stockStateInOptionalId, stockStateLevelId, stockStateMarkId,
          stockStateMarkLayoutId, stockStateRootLayoutId, stockStateTitleId, stockStateTradeTimeId);
    }
    // getResourceName turns the int id into its full name, in the form package:id/entry, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
