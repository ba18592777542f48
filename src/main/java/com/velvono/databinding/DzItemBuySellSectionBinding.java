/*
 * Gives typed access to the six views of the dz_item_buy_sell_section layout. The inflate
 * overloads turn the layout into a tree and call bind, which looks up each id under the root in a
 * fixed order. bind stops at the first missing id and throws a NullPointerException naming it, or
 * otherwise passes all six views to the private constructor. Unlike the broker bar bindings, no
 * public field is taken from the root; the root is reached only through getRoot.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

public final class DzItemBuySellSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buySellSectionLeftTitleId;

  @NonNull
  public final TextView buySellSectionRightTitleId;

  @NonNull
  public final TextView buySellSectionStateId;

  @NonNull
  public final CardView buySellSectionStateLayoutId;

  @NonNull
  public final CardView buySellSectionStatePointId;

  /**
   * This ConstraintLayout is found by its own id, like the other fields, rather than being taken
   * from the root.
   */
  @NonNull
  public final ConstraintLayout clBuySellSectionStateLayout;

  /**
   * Stores the views unchecked; bind calls it only once all six lookups have succeeded.
   */
  private DzItemBuySellSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buySellSectionLeftTitleId, @NonNull TextView buySellSectionRightTitleId,
      @NonNull TextView buySellSectionStateId, @NonNull CardView buySellSectionStateLayoutId,
      @NonNull CardView buySellSectionStatePointId,
      @NonNull ConstraintLayout clBuySellSectionStateLayout) {
    this.rootView = rootView;
    this.buySellSectionLeftTitleId = buySellSectionLeftTitleId;
    this.buySellSectionRightTitleId = buySellSectionRightTitleId;
    this.buySellSectionStateId = buySellSectionStateId;
    this.buySellSectionStateLayoutId = buySellSectionStateLayoutId;
    this.buySellSectionStatePointId = buySellSectionStatePointId;
    this.clBuySellSectionStateLayout = clBuySellSectionStateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemBuySellSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemBuySellSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs. parent must be
    // non-null when attachToParent is true, because it is dereferenced for addView.
    View root = inflater.inflate(R.layout.dz_item_buy_sell_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemBuySellSectionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break from this labeled block carries the
    // failing id to the error path. Only a run with all six views present reaches the return.
    missingId: {
      id = R.id.buySellSectionLeftTitleId;
      TextView buySellSectionLeftTitleId = ViewBindings.findChildViewById(rootView, id);
      if (buySellSectionLeftTitleId == null) {
        break missingId;
      }

      id = R.id.buySellSectionRightTitleId;
      TextView buySellSectionRightTitleId = ViewBindings.findChildViewById(rootView, id);
      if (buySellSectionRightTitleId == null) {
        break missingId;
      }

      id = R.id.buySellSectionStateId;
      TextView buySellSectionStateId = ViewBindings.findChildViewById(rootView, id);
      if (buySellSectionStateId == null) {
        break missingId;
      }

      id = R.id.buySellSectionStateLayoutId;
      CardView buySellSectionStateLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (buySellSectionStateLayoutId == null) {
        break missingId;
      }

      id = R.id.buySellSectionStatePointId;
      CardView buySellSectionStatePointId = ViewBindings.findChildViewById(rootView, id);
      if (buySellSectionStatePointId == null) {
        break missingId;
      }

      id = R.id.clBuySellSectionStateLayout;
      ConstraintLayout clBuySellSectionStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBuySellSectionStateLayout == null) {
        break missingId;
      }

      // This cast is the only check of the root's type. A root that is not a ConstraintLayout
      // passes all six lookups and then fails here with ClassCastException.
      return new DzItemBuySellSectionBinding((ConstraintLayout) rootView,
          buySellSectionLeftTitleId, buySellSectionRightTitleId, buySellSectionStateId,
          buySellSectionStateLayoutId, buySellSectionStatePointId, clBuySellSectionStateLayout);
    }
    // Example: if buySellSectionStatePointId is absent, the first four lookups succeed and id
    // holds that id when the break happens. The message names it, and clBuySellSectionStateLayout
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
