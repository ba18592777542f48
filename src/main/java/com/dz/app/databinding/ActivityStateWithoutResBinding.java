/*
 * Binds the activity_state_without_res layout, whose root is cast to LinearLayout and holds a
 * required Button and TextView. inflate builds the tree and passes its root to bind, which looks
 * up btn_agreement, then txt_context. bind either returns a binding holding both views or throws,
 * naming the first absent id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityStateWithoutResBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgreement;

  @NonNull
  public final TextView txtContext;

  private ActivityStateWithoutResBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAgreement, @NonNull TextView txtContext) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.txtContext = txtContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStateWithoutResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStateWithoutResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_state_without_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStateWithoutResBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that the first missing view can be reported by name.
    int id;
    // If btn_agreement is missing, txt_context is never looked up and the message names
    // btn_agreement only.
    missingId: {
      id = R.id.btn_agreement;
      Button btnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.txt_context;
      TextView txtContext = ViewBindings.findChildViewById(rootView, id);
      if (txtContext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityStateWithoutResBinding((LinearLayout) rootView, btnAgreement, txtContext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
