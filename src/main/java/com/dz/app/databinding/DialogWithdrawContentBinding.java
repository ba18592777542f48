/*
 * Binds the withdraw dialog content layout: a ConstraintLayout root with a card view and seven
 * text views for stock name and code, entrust price and number, and three titles. The two inflate
 * overloads inflate dialog_withdraw_content and hand the root to bind. bind resolves each child id
 * in a fixed order and builds the holder only if every lookup returns a view. The fields are
 * public and final, so callers use the views directly, and each reference stays fixed for the life
 * of the holder.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class DialogWithdrawContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardView markLayoutId;

  @NonNull
  public final TextView withdrawEntrustNumId;

  @NonNull
  public final TextView withdrawEntrustPriceId;

  @NonNull
  public final TextView withdrawStockCodeId;

  @NonNull
  public final TextView withdrawStockNameId;

  @NonNull
  public final TextView withdrawTitle1Id;

  @NonNull
  public final TextView withdrawTitle2Id;

  @NonNull
  public final TextView withdrawTitle3Id;

  private DialogWithdrawContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCardView markLayoutId, @NonNull TextView withdrawEntrustNumId,
      @NonNull TextView withdrawEntrustPriceId, @NonNull TextView withdrawStockCodeId,
      @NonNull TextView withdrawStockNameId, @NonNull TextView withdrawTitle1Id,
      @NonNull TextView withdrawTitle2Id, @NonNull TextView withdrawTitle3Id) {
    this.rootView = rootView;
    this.markLayoutId = markLayoutId;
    this.withdrawEntrustNumId = withdrawEntrustNumId;
    this.withdrawEntrustPriceId = withdrawEntrustPriceId;
    this.withdrawStockCodeId = withdrawStockCodeId;
    this.withdrawStockNameId = withdrawStockNameId;
    this.withdrawTitle1Id = withdrawTitle1Id;
    this.withdrawTitle2Id = withdrawTitle2Id;
    this.withdrawTitle3Id = withdrawTitle3Id;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the returned root has
    // no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does so only when
    // attachToParent is true. A null parent combined with true therefore fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_withdraw_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawContentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if mark_layout_id and withdraw_entrust_num_id resolve but withdraw_entrust_price_id
    // does not, id stays at the price id. The error then names that view, and the five lookups
    // after it never run.
    missingId: {
      id = R.id.mark_layout_id;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so an id set on the root never matches here.
      ItemCardView markLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (markLayoutId == null) {
        break missingId;
      }

      id = R.id.withdraw_entrust_num_id;
      TextView withdrawEntrustNumId = ViewBindings.findChildViewById(rootView, id);
      if (withdrawEntrustNumId == null) {
        break missingId;
      }

      id = R.id.withdraw_entrust_price_id;
      TextView withdrawEntrustPriceId = ViewBindings.findChildViewById(rootView, id);
      if (withdrawEntrustPriceId == null) {
        break missingId;
      }

      id = R.id.withdraw_stock_code_id;
      TextView withdrawStockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (withdrawStockCodeId == null) {
        break missingId;
      }

      id = R.id.withdraw_stock_name_id;
      TextView withdrawStockNameId = ViewBindings.findChildViewById(rootView, id);
      if (withdrawStockNameId == null) {
        break missingId;
      }

      id = R.id.withdraw_title1_id;
      TextView withdrawTitle1Id = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTitle1Id == null) {
        break missingId;
      }

      id = R.id.withdraw_title2_id;
      TextView withdrawTitle2Id = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTitle2Id == null) {
        break missingId;
      }

      id = R.id.withdraw_title3_id;
      TextView withdrawTitle3Id = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTitle3Id == null) {
        break missingId;
      }

      // Every argument is non-null because each null result above has already left the block. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogWithdrawContentBinding((ConstraintLayout) rootView, markLayoutId,
          withdrawEntrustNumId, withdrawEntrustPriceId, withdrawStockCodeId, withdrawStockNameId,
          withdrawTitle1Id, withdrawTitle2Id, withdrawTitle3Id);
    }
    // Reached only through a break, with id holding the missing view's id; the
    // NullPointerException carries its resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
