/*
 * View binding for a layout whose root is itself a SwipeRefreshLayout, so the root and the one
 * exposed view are the same object. inflate creates the view and passes it to bind, which only
 * casts the root.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velvono.R;

public final class DzActivityRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutId;

  private DzActivityRecyclerViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutId) {
    this.rootView = rootView;
    this.swipeRefreshLayoutId = swipeRefreshLayoutId;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the layout parameters from
    // parent while still returning the layout's own root. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dz_activity_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    SwipeRefreshLayout swipeRefreshLayoutId = (SwipeRefreshLayout) rootView;

    return new DzActivityRecyclerViewBinding((SwipeRefreshLayout) rootView, swipeRefreshLayoutId);
  }
}
