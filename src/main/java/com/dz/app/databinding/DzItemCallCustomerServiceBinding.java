/*
 * Holds typed references to the views of the dz_item_call_customer_service layout, whose root is a
 * ConstraintLayout holding a RecyclerView, two TextViews and a divider View. Both inflate methods
 * end in bind, and callers can also pass bind a root they inflated themselves. bind looks up each
 * child by id and builds an instance only when all four children are found. The first absent child
 * stops binding with a NullPointerException that names its resource.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemCallCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView callPhoneLayoutId;

  @NonNull
  public final TextView callPhoneTitle;

  @NonNull
  public final TextView callPopupCancelId;

  @NonNull
  public final View callPopupDivider;

  private DzItemCallCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView callPhoneLayoutId, @NonNull TextView callPhoneTitle,
      @NonNull TextView callPopupCancelId, @NonNull View callPopupDivider) {
    this.rootView = rootView;
    this.callPhoneLayoutId = callPhoneLayoutId;
    this.callPhoneTitle = callPhoneTitle;
    this.callPopupCancelId = callPopupCancelId;
    this.callPopupDivider = callPopupDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static DzItemCallCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemCallCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attachment
    // is kept false so that inflate returns the layout's own root rather than the parent, and the
    // next step does the attaching.
    View root = inflater.inflate(R.layout.dz_item_call_customer_service, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order inside the labelled block. Each lookup first stores its
   * id, so a break leaves id naming the first view that was not found.
   */
  @NonNull
  public static DzItemCallCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_phone_layout_id;
      RecyclerView callPhoneLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (callPhoneLayoutId == null) {
        break missingId;
      }

      id = R.id.call_phone_title;
      TextView callPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (callPhoneTitle == null) {
        break missingId;
      }

      id = R.id.call_popup_cancel_id;
      TextView callPopupCancelId = ViewBindings.findChildViewById(rootView, id);
      if (callPopupCancelId == null) {
        break missingId;
      }

      id = R.id.call_popup_divider;
      View callPopupDivider = ViewBindings.findChildViewById(rootView, id);
      if (callPopupDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new DzItemCallCustomerServiceBinding((ConstraintLayout) rootView, callPhoneLayoutId,
          callPhoneTitle, callPopupCancelId, callPopupDivider);
    }
    // getResourceName gives a "package:id/entry" string, for example ending in
    // ":id/call_phone_title" when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
