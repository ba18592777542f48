/*
 * Binds a layout whose root is itself a RecyclerView, inflated from
 * R.layout.fragment_index_group_shown. bind does no child lookup and exposes that root through
 * both getRoot and recycleViewId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class FragmentIndexGroupShownBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, because the root view is the list.
   */
  @NonNull
  public final RecyclerView recycleViewId;

  private FragmentIndexGroupShownBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycleViewId) {
    this.rootView = rootView;
    this.recycleViewId = recycleViewId;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexGroupShownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexGroupShownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index_group_shown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexGroupShownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than found by id because the RecyclerView is the root itself. A root
    // of another type throws ClassCastException.
    RecyclerView recycleViewId = (RecyclerView) rootView;

    return new FragmentIndexGroupShownBinding((RecyclerView) rootView, recycleViewId);
  }
}
