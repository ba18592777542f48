/*
 * Binds the dz_item_customer_tel layout, a ConstraintLayout root with one TextView child. bind
 * either returns an instance holding both views or throws when the TextView is absent.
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

public final class DzItemCustomerTelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callPopupPhoneId;

  private DzItemCustomerTelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callPopupPhoneId) {
    this.rootView = rootView;
    this.callPopupPhoneId = callPopupPhoneId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemCustomerTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemCustomerTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while adding the view to it is decided by attachToParent
    // below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dz_item_customer_tel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemCustomerTelBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block, and the missing-view error is thrown
    // directly from the null check.
    int id = R.id.call_popup_phone_id;
    TextView callPopupPhoneId = ViewBindings.findChildViewById(rootView, id);
    if (callPopupPhoneId == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Casting the root throws ClassCastException when the layout's root is not a ConstraintLayout.
    return new DzItemCustomerTelBinding((ConstraintLayout) rootView, callPopupPhoneId);
  }
}
