/*
 * Gives typed access to the views of the dz_fragment_new_hshk layout. Both inflate overloads
 * produce the view tree and hand it to bind. bind looks up the two FrameLayout containers and the
 * scroll view by id, and uses the root itself as the swipe-refresh layout. An instance is built
 * only when every lookup succeeds.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.NewSwipeRefreshLayout;

public final class DzFragmentNewHshkBinding implements ViewBinding {
  @NonNull
  private final NewSwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout newHSHKFundFragmentId;

  @NonNull
  public final FrameLayout newHSHKListFragmentId;

  @NonNull
  public final NewNestedScrollView newHSHKRootScrollViewId;

  @NonNull
  public final NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId;

  private DzFragmentNewHshkBinding(@NonNull NewSwipeRefreshLayout rootView,
      @NonNull FrameLayout newHSHKFundFragmentId, @NonNull FrameLayout newHSHKListFragmentId,
      @NonNull NewNestedScrollView newHSHKRootScrollViewId,
      @NonNull NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId) {
    this.rootView = rootView;
    this.newHSHKFundFragmentId = newHSHKFundFragmentId;
    this.newHSHKListFragmentId = newHSHKListFragmentId;
    this.newHSHKRootScrollViewId = newHSHKRootScrollViewId;
    this.newHSHKRootSwipeRefreshLayoutId = newHSHKRootSwipeRefreshLayoutId;
  }

  @Override
  @NonNull
  public NewSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentNewHshkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentNewHshkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is left to the addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.dz_fragment_new_hshk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentNewHshkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.newHSHKFundFragmentId;
      FrameLayout newHSHKFundFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (newHSHKFundFragmentId == null) {
        break missingId;
      }

      id = R.id.newHSHKListFragmentId;
      FrameLayout newHSHKListFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (newHSHKListFragmentId == null) {
        break missingId;
      }

      id = R.id.newHSHKRootScrollViewId;
      NewNestedScrollView newHSHKRootScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (newHSHKRootScrollViewId == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. This runs after all three lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId = (NewSwipeRefreshLayout) rootView;

      return new DzFragmentNewHshkBinding((NewSwipeRefreshLayout) rootView, newHSHKFundFragmentId,
          newHSHKListFragmentId, newHSHKRootScrollViewId, newHSHKRootSwipeRefreshLayoutId);
    }
    // Example: if the scroll view is absent, the fund and list containers were already found, so
    // id still holds R.id.newHSHKRootScrollViewId and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
