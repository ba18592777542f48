/*
 * Gives typed access to the views of the item_position_action layout, whose root is a FrameLayout.
 * The inflate overloads inflate the layout, attach the root to a parent only on request, and pass
 * it to bind. bind takes the root itself as one of the exposed views, then looks up a divider and
 * two text views. It builds the binding only when all three exist, and otherwise throws an
 * exception naming the missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemPositionActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPositionActionRoot;

  @NonNull
  public final View positionActionDivider;

  @NonNull
  public final TextView tvPositionToOrder;

  @NonNull
  public final TextView tvPositionToQuote;

  /**
   * rootView and flPositionActionRoot are always given the same object by bind, so both fields
   * refer to the root.
   */
  private ItemPositionActionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPositionActionRoot, @NonNull View positionActionDivider,
      @NonNull TextView tvPositionToOrder, @NonNull TextView tvPositionToQuote) {
    this.rootView = rootView;
    this.flPositionActionRoot = flPositionActionRoot;
    this.positionActionDivider = positionActionDivider;
    this.tvPositionToOrder = tvPositionToOrder;
    this.tvPositionToQuote = tvPositionToQuote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the view is attached by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_position_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is used directly rather than looked up by id, so this step cannot break to the
      // error path. A root that is not a FrameLayout throws ClassCastException here, before any
      // child lookup runs.
      FrameLayout flPositionActionRoot = (FrameLayout) rootView;

      // If the divider is missing, the two text lookups are skipped and position_action_divider is
      // reported.
      id = R.id.position_action_divider;
      View positionActionDivider = ViewBindings.findChildViewById(rootView, id);
      if (positionActionDivider == null) {
        break missingId;
      }

      id = R.id.tv_position_to_order;
      TextView tvPositionToOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionToOrder == null) {
        break missingId;
      }

      id = R.id.tv_position_to_quote;
      TextView tvPositionToQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionToQuote == null) {
        break missingId;
      }

      // The same root reference is passed twice: once as the binding root and once as
      // flPositionActionRoot.
      return new ItemPositionActionBinding((FrameLayout) rootView, flPositionActionRoot,
          positionActionDivider, tvPositionToOrder, tvPositionToQuote);
    }
    // id can only hold one of the three child ids here, because the root step never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
