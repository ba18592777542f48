/*
 * Binds the dz_item_custom_service layout, whose ConstraintLayout root holds a Flow, two
 * LinearLayouts and two TextViews. Both inflate methods pass the inflated root to bind, which
 * builds an instance only after every child lookup succeeds. One field, tlCustomerServiceLayoutId,
 * is not looked up at all and is taken from the root itself. Instances are immutable, and each
 * field refers to a view of the same inflated tree.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemCustomServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow customServiceFlow;

  @NonNull
  public final LinearLayout firstTelLayout;

  @NonNull
  public final LinearLayout secondTelLayout;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root instead of
   * searching for it. Changes made through either reference affect the one view.
   */
  @NonNull
  public final ConstraintLayout tlCustomerServiceLayoutId;

  @NonNull
  public final TextView tlCustomerTel1TvId;

  @NonNull
  public final TextView tlCustomerTel2TvId;

  private DzItemCustomServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow customServiceFlow, @NonNull LinearLayout firstTelLayout,
      @NonNull LinearLayout secondTelLayout,
      @NonNull ConstraintLayout tlCustomerServiceLayoutId, @NonNull TextView tlCustomerTel1TvId,
      @NonNull TextView tlCustomerTel2TvId) {
    this.rootView = rootView;
    this.customServiceFlow = customServiceFlow;
    this.firstTelLayout = firstTelLayout;
    this.secondTelLayout = secondTelLayout;
    this.tlCustomerServiceLayoutId = tlCustomerServiceLayoutId;
    this.tlCustomerTel1TvId = tlCustomerTel1TvId;
    this.tlCustomerTel2TvId = tlCustomerTel2TvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemCustomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemCustomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach, so the
    // value returned is the layout's own root.
    View root = inflater.inflate(R.layout.dz_item_custom_service, parent, false);
    // A true attachToParent with a null parent fails inside addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemCustomServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_service_flow;
      Flow customServiceFlow = ViewBindings.findChildViewById(rootView, id);
      if (customServiceFlow == null) {
        break missingId;
      }

      id = R.id.first_tel_layout;
      LinearLayout firstTelLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTelLayout == null) {
        break missingId;
      }

      id = R.id.second_tel_layout;
      LinearLayout secondTelLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondTelLayout == null) {
        break missingId;
      }

      // The root needs no lookup or null check, since it is the view passed in. The cast fails
      // with ClassCastException if the root is a different type.
      ConstraintLayout tlCustomerServiceLayoutId = (ConstraintLayout) rootView;

      id = R.id.tl_customer_tel1_tv_id;
      TextView tlCustomerTel1TvId = ViewBindings.findChildViewById(rootView, id);
      if (tlCustomerTel1TvId == null) {
        break missingId;
      }

      id = R.id.tl_customer_tel2_tv_id;
      TextView tlCustomerTel2TvId = ViewBindings.findChildViewById(rootView, id);
      if (tlCustomerTel2TvId == null) {
        break missingId;
      }

      // rootView and tlCustomerServiceLayoutId receive the same object here.
      return new DzItemCustomServiceBinding((ConstraintLayout) rootView, customServiceFlow,
          firstTelLayout, secondTelLayout, tlCustomerServiceLayoutId, tlCustomerTel1TvId,
          tlCustomerTel2TvId);
    }
    // This line runs only after a break, and it builds the message from the id of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
