/*
 * Binds R.layout.activity_recycler_view, whose root is itself the SwipeRefreshLayout. bind
 * performs no child lookups, so both rootView and swipeRefreshLayoutId point at one object and the
 * only failures are a null or wrongly typed root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class ActivityRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutId;

  private ActivityRecyclerViewBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflater; attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecyclerViewBinding bind(@NonNull View rootView) {
    // Without any findChildViewById call, nothing would dereference a null root before the cast
    // below, so this explicit check throws with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root's id names the root, so no search is needed; a root of another class throws
    // ClassCastException.
    SwipeRefreshLayout swipeRefreshLayoutId = (SwipeRefreshLayout) rootView;

    return new ActivityRecyclerViewBinding((SwipeRefreshLayout) rootView, swipeRefreshLayoutId);
  }
}
