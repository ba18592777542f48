/*
 * Binds the activity_empty layout, whose root FrameLayout is the only view it exposes, so binding
 * needs no child lookup. inflate builds the view tree and passes it to bind; bind can also be
 * called directly on an already inflated root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class ActivityEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyRootLayoutId;

  private ActivityEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyRootLayoutId) {
    this.rootView = rootView;
    this.emptyRootLayoutId = emptyRootLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attaching later
    // keeps the returned root, not the parent, as what gets bound. Parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null root is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view, so both fields hold the same FrameLayout; a root of any other
    // type throws ClassCastException.
    FrameLayout emptyRootLayoutId = (FrameLayout) rootView;

    return new ActivityEmptyBinding((FrameLayout) rootView, emptyRootLayoutId);
  }
}
