/*
 * Gives typed access to the views of the dz_item_broker_bar layout. The inflate overloads build
 * the tree and call bind, which resolves three child ids in order and throws on the first one
 * missing. The private constructor then stores those views with the ConstraintLayout root.
 * brokerBarRootLayoutId is that root itself, so it and getRoot return one object.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.widget.ItemCardView;

public final class DzItemBrokerBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardView brokerBarId;

  @NonNull
  public final TextView brokerBarNameId;

  @NonNull
  public final ConstraintLayout brokerBarRootLayoutId;

  @NonNull
  public final TextView brokerBarTextId;

  private DzItemBrokerBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCardView brokerBarId, @NonNull TextView brokerBarNameId,
      @NonNull ConstraintLayout brokerBarRootLayoutId, @NonNull TextView brokerBarTextId) {
    this.rootView = rootView;
    this.brokerBarId = brokerBarId;
    this.brokerBarNameId = brokerBarNameId;
    this.brokerBarRootLayoutId = brokerBarRootLayoutId;
    this.brokerBarTextId = brokerBarTextId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemBrokerBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemBrokerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation and for the manual addView. It must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dz_item_broker_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemBrokerBarBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw below with id still naming that lookup, and the
    // lookups after it never run.
    missingId: {
      id = R.id.brokerBarId;
      ItemCardView brokerBarId = ViewBindings.findChildViewById(rootView, id);
      if (brokerBarId == null) {
        break missingId;
      }

      id = R.id.brokerBarNameId;
      TextView brokerBarNameId = ViewBindings.findChildViewById(rootView, id);
      if (brokerBarNameId == null) {
        break missingId;
      }

      // The root is taken directly instead of being found by id. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout brokerBarRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.brokerBarTextId;
      TextView brokerBarTextId = ViewBindings.findChildViewById(rootView, id);
      if (brokerBarTextId == null) {
        break missingId;
      }

      return new DzItemBrokerBarBinding((ConstraintLayout) rootView, brokerBarId, brokerBarNameId,
          brokerBarRootLayoutId, brokerBarTextId);
    }
    // Example: if brokerBarNameId is absent, brokerBarId is found first, then the second check
    // breaks out, and the message names brokerBarNameId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
