/*
 * Wraps the view tree of R.layout.dz_fragment_login_history in an immutable object holding its
 * ConstraintLayout root, two TextViews and a RecyclerView. Both inflate overloads build the tree
 * and hand its root to bind, which is also the entry point for a tree inflated elsewhere. bind
 * either returns an instance whose every field is set or throws, so callers never see a partly
 * filled binding.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentLoginHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lhHintTvBottomId;

  @NonNull
  public final TextView lhHintTvTopId;

  @NonNull
  public final RecyclerView lhRvId;

  private DzFragmentLoginHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lhHintTvBottomId, @NonNull TextView lhHintTvTopId,
      @NonNull RecyclerView lhRvId) {
    this.rootView = rootView;
    this.lhHintTvBottomId = lhHintTvBottomId;
    this.lhHintTvTopId = lhHintTvTopId;
    this.lhRvId = lhRvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentLoginHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentLoginHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params suited to that
    // container, but attaching is left to the step below so the view is added at most once.
    View root = inflater.inflate(R.layout.dz_fragment_login_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentLoginHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this order; if both text views exist but lh_rv_id does not, id still holds
    // R.id.lh_rv_id when the block is left, and that name is reported.
    missingId: {
      id = R.id.lh_hint_tv_bottom_id;
      TextView lhHintTvBottomId = ViewBindings.findChildViewById(rootView, id);
      if (lhHintTvBottomId == null) {
        break missingId;
      }

      id = R.id.lh_hint_tv_top_id;
      TextView lhHintTvTopId = ViewBindings.findChildViewById(rootView, id);
      if (lhHintTvTopId == null) {
        break missingId;
      }

      id = R.id.lh_rv_id;
      RecyclerView lhRvId = ViewBindings.findChildViewById(rootView, id);
      if (lhRvId == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DzFragmentLoginHistoryBinding((ConstraintLayout) rootView, lhHintTvBottomId,
          lhHintTvTopId, lhRvId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
