/*
 * Binds the loading-state layout, which exposes no child views, so the binding only wraps its
 * LinearLayout root for getRoot.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class StateLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private StateLayoutLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLayoutLoadingBinding bind(@NonNull View rootView) {
    // This explicit check replaces child lookups: with nothing to find, a null root is reported
    // here. A root that is not a LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StateLayoutLoadingBinding((LinearLayout) rootView);
  }
}
