/*
 * Binds one holding-list item under a LinearLayout root. bind finds two AppCompatTextView values
 * and a trade-type TextView by id, and also takes the root itself as one field. inflate builds the
 * tree, then bind either returns a full binding or throws naming the first missing id.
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

public final class HoldListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView holdItemFirstValue;

  /**
   * Same object as rootView, because bind casts the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout holdItemLayout;

  @NonNull
  public final AppCompatTextView holdItemSecondValue;

  @NonNull
  public final TextView tradeType;

  /**
   * Private, so every instance comes from bind with each reference already checked.
   */
  private HoldListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView holdItemFirstValue, @NonNull LinearLayout holdItemLayout,
      @NonNull AppCompatTextView holdItemSecondValue, @NonNull TextView tradeType) {
    this.rootView = rootView;
    this.holdItemFirstValue = holdItemFirstValue;
    this.holdItemLayout = holdItemLayout;
    this.holdItemSecondValue = holdItemSecondValue;
    this.tradeType = tradeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.hold_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldListItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Checked first, so when holdItemFirstValue and tradeType are both missing, the error names
      // holdItemFirstValue.
      id = R.id.holdItemFirstValue;
      AppCompatTextView holdItemFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (holdItemFirstValue == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot lead to the missing-id path. A
      // root that is not a LinearLayout throws ClassCastException here, before the later lookups
      // run.
      LinearLayout holdItemLayout = (LinearLayout) rootView;

      id = R.id.holdItemSecondValue;
      AppCompatTextView holdItemSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (holdItemSecondValue == null) {
        break missingId;
      }

      id = R.id.tradeType;
      TextView tradeType = ViewBindings.findChildViewById(rootView, id);
      if (tradeType == null) {
        break missingId;
      }

      return new HoldListItemLayoutBinding((LinearLayout) rootView, holdItemFirstValue,
          holdItemLayout, holdItemSecondValue, tradeType);
    }
    // id still holds whichever of the three lookups failed, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
