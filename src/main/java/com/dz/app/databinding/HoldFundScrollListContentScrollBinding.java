/*
 * Binds row content made of a trade button, a trade-type container and eight AppCompatTextView
 * value cells, split into first and second groups numbered 1 to 4. bind looks up all ten children
 * under the LinearLayout root, in the order the fields are declared, and builds the binding only
 * after every one is found. A single missing id aborts the whole bind with a NullPointerException
 * naming that id, so callers never see a partly filled object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class HoldFundScrollListContentScrollBinding implements ViewBinding {
  /**
   * The LinearLayout root that getRoot returns, and the view to add to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView holdFundTradeBtn;

  /**
   * Each value cell comes from the id spelled like its field, so holdItemFirstValue3 is found
   * under R.id.holdItemFirstValue3.
   */
  @NonNull
  public final AppCompatTextView holdItemFirstValue1;

  @NonNull
  public final AppCompatTextView holdItemFirstValue2;

  @NonNull
  public final AppCompatTextView holdItemFirstValue3;

  @NonNull
  public final AppCompatTextView holdItemFirstValue4;

  @NonNull
  public final AppCompatTextView holdItemSecondValue1;

  @NonNull
  public final AppCompatTextView holdItemSecondValue2;

  @NonNull
  public final AppCompatTextView holdItemSecondValue3;

  @NonNull
  public final AppCompatTextView holdItemSecondValue4;

  @NonNull
  public final LinearLayout tradeTypeLayout;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private HoldFundScrollListContentScrollBinding(@NonNull LinearLayout rootView,
      @NonNull TextView holdFundTradeBtn, @NonNull AppCompatTextView holdItemFirstValue1,
      @NonNull AppCompatTextView holdItemFirstValue2,
      @NonNull AppCompatTextView holdItemFirstValue3,
      @NonNull AppCompatTextView holdItemFirstValue4,
      @NonNull AppCompatTextView holdItemSecondValue1,
      @NonNull AppCompatTextView holdItemSecondValue2,
      @NonNull AppCompatTextView holdItemSecondValue3,
      @NonNull AppCompatTextView holdItemSecondValue4, @NonNull LinearLayout tradeTypeLayout) {
    this.rootView = rootView;
    this.holdFundTradeBtn = holdFundTradeBtn;
    this.holdItemFirstValue1 = holdItemFirstValue1;
    this.holdItemFirstValue2 = holdItemFirstValue2;
    this.holdItemFirstValue3 = holdItemFirstValue3;
    this.holdItemFirstValue4 = holdItemFirstValue4;
    this.holdItemSecondValue1 = holdItemSecondValue1;
    this.holdItemSecondValue2 = holdItemSecondValue2;
    this.holdItemSecondValue3 = holdItemSecondValue3;
    this.holdItemSecondValue4 = holdItemSecondValue4;
    this.tradeTypeLayout = tradeTypeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldFundScrollListContentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldFundScrollListContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can be bound first. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.hold_fund_scroll_list_content_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldFundScrollListContentScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The button is checked first, so a layout missing both it and tradeTypeLayout reports
      // holdFundTradeBtn.
      id = R.id.holdFundTradeBtn;
      TextView holdFundTradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (holdFundTradeBtn == null) {
        break missingId;
      }

      id = R.id.holdItemFirstValue1;
      AppCompatTextView holdItemFirstValue1 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemFirstValue1 == null) {
        break missingId;
      }

      id = R.id.holdItemFirstValue2;
      AppCompatTextView holdItemFirstValue2 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemFirstValue2 == null) {
        break missingId;
      }

      id = R.id.holdItemFirstValue3;
      AppCompatTextView holdItemFirstValue3 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemFirstValue3 == null) {
        break missingId;
      }

      id = R.id.holdItemFirstValue4;
      AppCompatTextView holdItemFirstValue4 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemFirstValue4 == null) {
        break missingId;
      }

      // Second-value lookups start only after all four first-value ones, so if holdItemFirstValue2
      // and holdItemSecondValue1 are both absent, the error names holdItemFirstValue2.
      id = R.id.holdItemSecondValue1;
      AppCompatTextView holdItemSecondValue1 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemSecondValue1 == null) {
        break missingId;
      }

      id = R.id.holdItemSecondValue2;
      AppCompatTextView holdItemSecondValue2 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemSecondValue2 == null) {
        break missingId;
      }

      id = R.id.holdItemSecondValue3;
      AppCompatTextView holdItemSecondValue3 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemSecondValue3 == null) {
        break missingId;
      }

      id = R.id.holdItemSecondValue4;
      AppCompatTextView holdItemSecondValue4 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemSecondValue4 == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor below means all ten children were found.
      id = R.id.tradeTypeLayout;
      LinearLayout tradeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeTypeLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when every
      // lookup succeeded.
      return new HoldFundScrollListContentScrollBinding((LinearLayout) rootView, holdFundTradeBtn,
          holdItemFirstValue1, holdItemFirstValue2, holdItemFirstValue3, holdItemFirstValue4,
          holdItemSecondValue1, holdItemSecondValue2, holdItemSecondValue3, holdItemSecondValue4,
          tradeTypeLayout);
    }
    // getResourceName turns the saved int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
