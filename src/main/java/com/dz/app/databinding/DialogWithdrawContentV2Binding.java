/*
 * Binds the second withdraw dialog content layout, whose ConstraintLayout root holds a card view,
 * a plain background view, five text views and an AppCompatTextView for the stock name. Its ids
 * mix snake_case and camelCase names, and each field is named after its id. inflate loads
 * dialog_withdraw_content_v2 and defers to bind. bind checks the eight children in order and
 * throws on the first one missing, so a holder only exists with every field set.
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

public final class DialogWithdrawContentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardView markLayoutId;

  @NonNull
  public final View stockNameCodeBg;

  @NonNull
  public final TextView withdrawEntrustNum;

  @NonNull
  public final TextView withdrawEntrustPrice;

  @NonNull
  public final TextView withdrawStockCode;

  @NonNull
  public final AppCompatTextView withdrawStockName;

  @NonNull
  public final TextView withdrawTitle2Id;

  @NonNull
  public final TextView withdrawTitle3Id;

  private DialogWithdrawContentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCardView markLayoutId, @NonNull View stockNameCodeBg,
      @NonNull TextView withdrawEntrustNum, @NonNull TextView withdrawEntrustPrice,
      @NonNull TextView withdrawStockCode, @NonNull AppCompatTextView withdrawStockName,
      @NonNull TextView withdrawTitle2Id, @NonNull TextView withdrawTitle3Id) {
    this.rootView = rootView;
    this.markLayoutId = markLayoutId;
    this.stockNameCodeBg = stockNameCodeBg;
    this.withdrawEntrustNum = withdrawEntrustNum;
    this.withdrawEntrustPrice = withdrawEntrustPrice;
    this.withdrawStockCode = withdrawStockCode;
    this.withdrawStockName = withdrawStockName;
    this.withdrawTitle2Id = withdrawTitle2Id;
    this.withdrawTitle3Id = withdrawTitle3Id;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawContentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawContentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below rather than by the inflater. A true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_withdraw_content_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawContentV2Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // id is overwritten just before each lookup, so after a break it names exactly the view that
    // was not found, never a later one.
    missingId: {
      id = R.id.mark_layout_id;
      ItemCardView markLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (markLayoutId == null) {
        break missingId;
      }

      id = R.id.stockNameCodeBg;
      // Typed as plain View, so any view class placed under this id satisfies the lookup.
      View stockNameCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (stockNameCodeBg == null) {
        break missingId;
      }

      id = R.id.withdrawEntrustNum;
      TextView withdrawEntrustNum = ViewBindings.findChildViewById(rootView, id);
      if (withdrawEntrustNum == null) {
        break missingId;
      }

      id = R.id.withdrawEntrustPrice;
      TextView withdrawEntrustPrice = ViewBindings.findChildViewById(rootView, id);
      if (withdrawEntrustPrice == null) {
        break missingId;
      }

      id = R.id.withdrawStockCode;
      TextView withdrawStockCode = ViewBindings.findChildViewById(rootView, id);
      if (withdrawStockCode == null) {
        break missingId;
      }

      id = R.id.withdrawStockName;
      // The lookup's generic result is cast on assignment, so a view of another class under this
      // id throws ClassCastException here rather than producing the missing-view message.
      AppCompatTextView withdrawStockName = ViewBindings.findChildViewById(rootView, id);
      if (withdrawStockName == null) {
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

      // Runs only when all eight lookups returned views; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new DialogWithdrawContentV2Binding((ConstraintLayout) rootView, markLayoutId,
          stockNameCodeBg, withdrawEntrustNum, withdrawEntrustPrice, withdrawStockCode,
          withdrawStockName, withdrawTitle2Id, withdrawTitle3Id);
    }
    // The resource name gives the message a readable id such as the package-qualified layout id
    // instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
