/*
 * Binds the inflated item_recycler_view layout, a FrameLayout holding a ProgressBar, a
 * RecyclerView and a result TextView. The inflate overloads inflate the layout and pass the root
 * to bind. bind resolves each child by id in a fixed order and throws NullPointerException naming
 * the first one that is missing. The root has no field of its own beyond rootView, which getRoot
 * exposes.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemRecyclerViewBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; the three child fields below all sit in this tree.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final TextView tvResultId;

  private ItemRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarId, @NonNull RecyclerView recycleViewId,
      @NonNull TextView tvResultId) {
    this.rootView = rootView;
    this.progressBarId = progressBarId;
    this.recycleViewId = recycleViewId;
    this.tvResultId = tvResultId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: nothing adds the root to a container, and it has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the FrameLayout itself; attaching afterwards
    // with addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // id is reassigned before each lookup so that after a break it names the view that was not
    // found; for example, a missing tv_result_id gives a message ending in id/tv_result_id even
    // though the other two views were found.
    missingId: {
      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      id = R.id.recycle_view_id;
      RecyclerView recycleViewId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewId == null) {
        break missingId;
      }

      id = R.id.tv_result_id;
      TextView tvResultId = ViewBindings.findChildViewById(rootView, id);
      if (tvResultId == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemRecyclerViewBinding((FrameLayout) rootView, progressBarId, recycleViewId,
          tvResultId);
    }
    // Reached only through a break, so id is always one of the three lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
