/*
 * Binds hold_scroll_list_content_scroll, a LinearLayout root with twelve required children: nine
 * AppCompatTextViews, two LinearLayouts and a TextView, each kept in a public final field. inflate
 * builds the tree detached, adds it to parent when asked, and calls bind. bind resolves the
 * children one by one in the order the fields are declared. It either returns a binding holding
 * all of them or throws, naming the first absent id.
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

public final class HoldScrollListContentScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView holdItemFirstValue1;

  @NonNull
  public final AppCompatTextView holdItemFirstValue2;

  @NonNull
  public final AppCompatTextView holdItemFirstValue3;

  @NonNull
  public final AppCompatTextView holdItemFirstValue4;

  @NonNull
  public final AppCompatTextView holdItemFirstValue5;

  @NonNull
  public final AppCompatTextView holdItemFirstValue6;

  @NonNull
  public final LinearLayout holdItemLayout5;

  /**
   * The second-value fields cover indexes 1, 2 and 4 only; no holdItemSecondValue3 or higher is
   * bound.
   */
  @NonNull
  public final AppCompatTextView holdItemSecondValue1;

  @NonNull
  public final AppCompatTextView holdItemSecondValue2;

  @NonNull
  public final AppCompatTextView holdItemSecondValue4;

  /**
   * A plain TextView rather than an AppCompatTextView, so callers holding this field get only the
   * TextView API.
   */
  @NonNull
  public final TextView holdTradeBtn;

  @NonNull
  public final LinearLayout tradeTypeLayout;

  /**
   * Parameters follow the field order, which is also the lookup order in bind; adding a view needs
   * a field, a parameter here and a step in bind.
   */
  private HoldScrollListContentScrollBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView holdItemFirstValue1,
      @NonNull AppCompatTextView holdItemFirstValue2,
      @NonNull AppCompatTextView holdItemFirstValue3,
      @NonNull AppCompatTextView holdItemFirstValue4,
      @NonNull AppCompatTextView holdItemFirstValue5,
      @NonNull AppCompatTextView holdItemFirstValue6, @NonNull LinearLayout holdItemLayout5,
      @NonNull AppCompatTextView holdItemSecondValue1,
      @NonNull AppCompatTextView holdItemSecondValue2,
      @NonNull AppCompatTextView holdItemSecondValue4, @NonNull TextView holdTradeBtn,
      @NonNull LinearLayout tradeTypeLayout) {
    this.rootView = rootView;
    this.holdItemFirstValue1 = holdItemFirstValue1;
    this.holdItemFirstValue2 = holdItemFirstValue2;
    this.holdItemFirstValue3 = holdItemFirstValue3;
    this.holdItemFirstValue4 = holdItemFirstValue4;
    this.holdItemFirstValue5 = holdItemFirstValue5;
    this.holdItemFirstValue6 = holdItemFirstValue6;
    this.holdItemLayout5 = holdItemLayout5;
    this.holdItemSecondValue1 = holdItemSecondValue1;
    this.holdItemSecondValue2 = holdItemSecondValue2;
    this.holdItemSecondValue4 = holdItemSecondValue4;
    this.holdTradeBtn = holdTradeBtn;
    this.tradeTypeLayout = tradeTypeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldScrollListContentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldScrollListContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the attachToParent flag is honoured by the explicit
    // addView instead, which throws if parent is null.
    View root = inflater.inflate(R.layout.hold_scroll_list_content_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldScrollListContentScrollBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in declaration order and each result is checked before the next, so id always
      // holds the id being checked when a break leaves the block.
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

      id = R.id.holdItemFirstValue5;
      AppCompatTextView holdItemFirstValue5 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemFirstValue5 == null) {
        break missingId;
      }

      id = R.id.holdItemFirstValue6;
      AppCompatTextView holdItemFirstValue6 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemFirstValue6 == null) {
        break missingId;
      }

      // This layout sits between the first and second value groups in lookup order, so an absent
      // holdItemLayout5 is reported before any second-value view is checked.
      id = R.id.holdItemLayout5;
      LinearLayout holdItemLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemLayout5 == null) {
        break missingId;
      }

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

      id = R.id.holdItemSecondValue4;
      AppCompatTextView holdItemSecondValue4 = ViewBindings.findChildViewById(rootView, id);
      if (holdItemSecondValue4 == null) {
        break missingId;
      }

      // holdTradeBtn is looked up as a TextView, so an AppCompatTextView in the layout also
      // satisfies it.
      id = R.id.holdTradeBtn;
      TextView holdTradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (holdTradeBtn == null) {
        break missingId;
      }

      id = R.id.tradeTypeLayout;
      LinearLayout tradeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeTypeLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; the root cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new HoldScrollListContentScrollBinding((LinearLayout) rootView, holdItemFirstValue1,
          holdItemFirstValue2, holdItemFirstValue3, holdItemFirstValue4, holdItemFirstValue5,
          holdItemFirstValue6, holdItemLayout5, holdItemSecondValue1, holdItemSecondValue2,
          holdItemSecondValue4, holdTradeBtn, tradeTypeLayout);
    }
    // Example: if only tradeTypeLayout is absent, the eleven earlier lookups pass, id ends as
    // R.id.tradeTypeLayout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
