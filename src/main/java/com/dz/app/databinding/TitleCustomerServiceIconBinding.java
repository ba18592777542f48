/*
 * Binds the customer service title icon layout, a FrameLayout root with one ImageView child. bind
 * looks up the image by id and reuses the root as customerServiceLayoutId, so getRoot and that
 * field return the same view. A missing image makes bind throw a NullPointerException naming its
 * resource.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class TitleCustomerServiceIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView customerServiceIvId;

  @NonNull
  public final FrameLayout customerServiceLayoutId;

  private TitleCustomerServiceIconBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView customerServiceIvId, @NonNull FrameLayout customerServiceLayoutId) {
    this.rootView = rootView;
    this.customerServiceIvId = customerServiceIvId;
    this.customerServiceLayoutId = customerServiceLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleCustomerServiceIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout attributes are not turned into params and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleCustomerServiceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_customer_service_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleCustomerServiceIconBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.customer_service_iv_id;
      ImageView customerServiceIvId = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceIvId == null) {
        break missingId;
      }

      // Cast only after the image lookup succeeds; a root of another type then throws
      // ClassCastException rather than the missing-view exception.
      FrameLayout customerServiceLayoutId = (FrameLayout) rootView;

      return new TitleCustomerServiceIconBinding((FrameLayout) rootView, customerServiceIvId,
          customerServiceLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name returned for the id, which
    // has the form package, type and entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
