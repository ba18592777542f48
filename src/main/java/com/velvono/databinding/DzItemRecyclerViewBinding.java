/*
 * Binds the recycler view item layout, whose FrameLayout root holds a ProgressBar, a RecyclerView
 * and a result TextView, each exposed as a final field. The inflate methods inflate the layout and
 * pass its root to bind. bind looks up the three children in a fixed order and returns a binding
 * only when all three are present, otherwise it throws naming the first one missing.
 */
package com.velvono.databinding;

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

import com.velvono.R;

public final class DzItemRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final TextView tvResultId;

  /**
   * Reached only from bind once all three views have been found.
   */
  private DzItemRecyclerViewBinding(@NonNull FrameLayout rootView,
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
  public static DzItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dz_item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemRecyclerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break leaves id set to the view that was not found. If progress_bar_id is present but
    // recycle_view_id is not, the message names recycle_view_id, and tv_result_id is never
    // searched.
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

      // Casts the root to FrameLayout, so bind accepts only a root of that type and throws
      // ClassCastException for any other.
      return new DzItemRecyclerViewBinding((FrameLayout) rootView, progressBarId, recycleViewId,
          tvResultId);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
