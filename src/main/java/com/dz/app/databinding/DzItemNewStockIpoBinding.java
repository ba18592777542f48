/*
 * Binds the views of the dz_item_new_stock_ipo layout to typed, non-null fields. Both inflate
 * methods end in bind, and bind can also take a root that was inflated elsewhere. bind looks up
 * eight child views by ID in a fixed order and either builds the holder or throws, naming the
 * first ID it could not find. The root is kept twice, as rootView and as ipoItemRoot.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class DzItemNewStockIpoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind stores this same object in ipoItemRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deadlineView;

  @NonNull
  public final TextView insAdmissionFeeTitleTv;

  @NonNull
  public final TextView insBiddingPriceTitleTv;

  @NonNull
  public final AppCompatTextView insBiddingPriceTv;

  @NonNull
  public final TextView insCodeTvId;

  @NonNull
  public final AppCompatTextView insFeeTvId;

  @NonNull
  public final AppCompatTextView insNameTvId;

  @NonNull
  public final ItemCardView insStockMarkId;

  /**
   * Not found by ID: bind casts the root view itself into this field, so it is the same instance
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ipoItemRoot;

  private DzItemNewStockIpoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deadlineView, @NonNull TextView insAdmissionFeeTitleTv,
      @NonNull TextView insBiddingPriceTitleTv, @NonNull AppCompatTextView insBiddingPriceTv,
      @NonNull TextView insCodeTvId, @NonNull AppCompatTextView insFeeTvId,
      @NonNull AppCompatTextView insNameTvId, @NonNull ItemCardView insStockMarkId,
      @NonNull ConstraintLayout ipoItemRoot) {
    this.rootView = rootView;
    this.deadlineView = deadlineView;
    this.insAdmissionFeeTitleTv = insAdmissionFeeTitleTv;
    this.insBiddingPriceTitleTv = insBiddingPriceTitleTv;
    this.insBiddingPriceTv = insBiddingPriceTv;
    this.insCodeTvId = insCodeTvId;
    this.insFeeTvId = insFeeTvId;
    this.insNameTvId = insNameTvId;
    this.insStockMarkId = insStockMarkId;
    this.ipoItemRoot = ipoItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemNewStockIpoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives LayoutInflater no container to build layout params from, so the layout_
    // attributes on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemNewStockIpoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. The view is then added below, and bind gets the layout's own root rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.dz_item_new_stock_ipo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemNewStockIpoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first missing view,
    // and the views after it are never searched.
    missingId: {
      id = R.id.deadlineView;
      TextView deadlineView = ViewBindings.findChildViewById(rootView, id);
      if (deadlineView == null) {
        break missingId;
      }

      id = R.id.insAdmissionFeeTitleTv;
      TextView insAdmissionFeeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (insAdmissionFeeTitleTv == null) {
        break missingId;
      }

      id = R.id.insBiddingPriceTitleTv;
      TextView insBiddingPriceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (insBiddingPriceTitleTv == null) {
        break missingId;
      }

      id = R.id.insBiddingPriceTv;
      AppCompatTextView insBiddingPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (insBiddingPriceTv == null) {
        break missingId;
      }

      id = R.id.ins_code_tv_id;
      TextView insCodeTvId = ViewBindings.findChildViewById(rootView, id);
      if (insCodeTvId == null) {
        break missingId;
      }

      id = R.id.ins_fee_tv_id;
      AppCompatTextView insFeeTvId = ViewBindings.findChildViewById(rootView, id);
      if (insFeeTvId == null) {
        break missingId;
      }

      id = R.id.ins_name_tv_id;
      AppCompatTextView insNameTvId = ViewBindings.findChildViewById(rootView, id);
      if (insNameTvId == null) {
        break missingId;
      }

      id = R.id.insStockMarkId;
      ItemCardView insStockMarkId = ViewBindings.findChildViewById(rootView, id);
      if (insStockMarkId == null) {
        break missingId;
      }

      // This cast runs only after all eight lookups succeed, and it throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      ConstraintLayout ipoItemRoot = (ConstraintLayout) rootView;

      return new DzItemNewStockIpoBinding((ConstraintLayout) rootView, deadlineView,
          insAdmissionFeeTitleTv, insBiddingPriceTitleTv, insBiddingPriceTv, insCodeTvId,
          insFeeTvId, insNameTvId, insStockMarkId, ipoItemRoot);
    }
    // getResourceName turns the numeric ID into a package:type/name string for the message; for
    // example, a missing deadlineView gives a name ending in id/deadlineView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
