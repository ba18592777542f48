/*
 * Binds hold_other_layout, a LinearLayout root whose single required child is an
 * OtherHoldScrollRecycleView held in recyclerview. inflate creates the tree detached, optionally
 * adds it to the parent, then hands it to bind. bind looks the child up and throws with its
 * resource name when it is absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.trade.hold.view.OtherHoldScrollRecycleView;

public final class HoldOtherLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OtherHoldScrollRecycleView recyclerview;

  private HoldOtherLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull OtherHoldScrollRecycleView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldOtherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldOtherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only derives layout params from parent; the
    // addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.hold_other_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldOtherLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.recyclerview;
      OtherHoldScrollRecycleView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new HoldOtherLayoutBinding((LinearLayout) rootView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
