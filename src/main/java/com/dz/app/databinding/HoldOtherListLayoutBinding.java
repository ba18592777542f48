/*
 * Binds hold_other_list_layout, whose root is a ScrollItemLayout with no child views exposed, so
 * the binding carries only the root. inflate builds the tree detached, adds it to parent on
 * request, and passes it to bind.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;
import com.dz.app.main.trade.view.ScrollItemLayout;

public final class HoldOtherListLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollItemLayout rootView;

  private HoldOtherListLayoutBinding(@NonNull ScrollItemLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldOtherListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldOtherListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hold_other_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldOtherListLayoutBinding bind(@NonNull View rootView) {
    // No children are looked up, so the only check is on the root itself; a null root fails here
    // rather than in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HoldOtherListLayoutBinding((ScrollItemLayout) rootView);
  }
}
