/*
 * Wraps an inflated ConstraintLayout that holds a nested three-column header binding, a header
 * ConstraintLayout and a RecyclerView. inflate creates the view tree and passes its root to bind.
 * bind finds each child by ID in a fixed order. The header view is wrapped in its own
 * DzItemListHeaderCol3Binding before the remaining lookups run. The first missing ID ends binding
 * with an exception, so a returned instance has no null references.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

@SuppressWarnings("all")
public final class DzItemBaseRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding. The header's child views are reached through its fields rather than
   * through this class.
   */
  @NonNull
  public final DzItemListHeaderCol3Binding baseRankingHeader;

  /**
   * This is a separate ConstraintLayout found by its own ID. bind does not require it to be the
   * same view as the header above.
   */
  @NonNull
  public final ConstraintLayout baseRankingHeaderLayoutId;

  @NonNull
  public final RecyclerView baseRankingRecyclerViewId;

  private DzItemBaseRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DzItemListHeaderCol3Binding baseRankingHeader,
      @NonNull ConstraintLayout baseRankingHeaderLayoutId,
      @NonNull RecyclerView baseRankingRecyclerViewId) {
    this.rootView = rootView;
    this.baseRankingHeader = baseRankingHeader;
    this.baseRankingHeaderLayoutId = baseRankingHeaderLayoutId;
    this.baseRankingRecyclerViewId = baseRankingRecyclerViewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemBaseRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so no container layout parameters reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemBaseRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attaching is false so that the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.dz_item_base_ranking, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemBaseRankingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The ID resource is base_ranking_header, while the other two IDs here are camel-case. Each
      // one must match the layout exactly.
      id = R.id.base_ranking_header;
      View baseRankingHeader = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingHeader == null) {
        break missingId;
      }
      // It binds the header's own children right away. Any exception from this call propagates out
      // of bind and does not use the missing-ID message below.
      DzItemListHeaderCol3Binding binding_baseRankingHeader = DzItemListHeaderCol3Binding.bind(baseRankingHeader);

      id = R.id.baseRankingHeaderLayoutId;
      ConstraintLayout baseRankingHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.baseRankingRecyclerViewId;
      RecyclerView baseRankingRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingRecyclerViewId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DzItemBaseRankingBinding((ConstraintLayout) rootView, binding_baseRankingHeader,
          baseRankingHeaderLayoutId, baseRankingRecyclerViewId);
    }
    // id still holds the ID that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
