/*
 * Inflates or wraps the dz_fragment_footprint layout and keeps typed references to eight views
 * beneath its ConstraintLayout root: two plain dividers, three text views, a nested
 * ConstraintLayout, a RecyclerView and a SwipeRefreshLayout. The inflate overloads create the view
 * tree and hand it to bind, which checks each id in turn and builds the binding only if all eight
 * are found, otherwise throwing with the name of the first missing id. After construction the
 * fields never change and point into the same tree that getRoot returns.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentFootprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerDivider;

  @NonNull
  public final TextView fpClearTvId;

  @NonNull
  public final TextView fpDeleteTvId;

  @NonNull
  public final ConstraintLayout fpEditLayoutId;

  @NonNull
  public final RecyclerView fpRvId;

  @NonNull
  public final SwipeRefreshLayout fpSflId;

  @NonNull
  public final TextView fpStatusTvId;

  @NonNull
  public final View topDivider;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, so every
   * public field is non-null for the life of the instance.
   */
  private DzFragmentFootprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull View centerDivider, @NonNull TextView fpClearTvId, @NonNull TextView fpDeleteTvId,
      @NonNull ConstraintLayout fpEditLayoutId, @NonNull RecyclerView fpRvId,
      @NonNull SwipeRefreshLayout fpSflId, @NonNull TextView fpStatusTvId,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.centerDivider = centerDivider;
    this.fpClearTvId = fpClearTvId;
    this.fpDeleteTvId = fpDeleteTvId;
    this.fpEditLayoutId = fpEditLayoutId;
    this.fpRvId = fpRvId;
    this.fpSflId = fpSflId;
    this.fpStatusTvId = fpStatusTvId;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params; attach it yourself or
    // use the three-argument overload to give it a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params, with attaching left to addView
    // below; when attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dz_fragment_footprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentFootprintBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The order of the eight lookups decides which id the exception names: if fp_rv_id and
    // top_divider are both absent, fp_rv_id is reported and top_divider is never searched.
    missingId: {
      id = R.id.center_divider;
      // centerDivider and topDivider are typed as plain View, so any widget with those ids is
      // accepted; the other six lookups also require the found view to be of the declared class or
      // a ClassCastException is thrown at assignment.
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.fp_clear_tv_id;
      TextView fpClearTvId = ViewBindings.findChildViewById(rootView, id);
      if (fpClearTvId == null) {
        break missingId;
      }

      id = R.id.fp_delete_tv_id;
      TextView fpDeleteTvId = ViewBindings.findChildViewById(rootView, id);
      if (fpDeleteTvId == null) {
        break missingId;
      }

      id = R.id.fp_edit_layout_id;
      // This ConstraintLayout is a separate view found by id beneath the root, not the root
      // itself.
      ConstraintLayout fpEditLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fpEditLayoutId == null) {
        break missingId;
      }

      id = R.id.fp_rv_id;
      RecyclerView fpRvId = ViewBindings.findChildViewById(rootView, id);
      if (fpRvId == null) {
        break missingId;
      }

      id = R.id.fp_sfl_id;
      SwipeRefreshLayout fpSflId = ViewBindings.findChildViewById(rootView, id);
      if (fpSflId == null) {
        break missingId;
      }

      id = R.id.fp_status_tv_id;
      TextView fpStatusTvId = ViewBindings.findChildViewById(rootView, id);
      if (fpStatusTvId == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups have passed; any other
      // root class throws ClassCastException.
      return new DzFragmentFootprintBinding((ConstraintLayout) rootView, centerDivider,
          fpClearTvId, fpDeleteTvId, fpEditLayoutId, fpRvId, fpSflId, fpStatusTvId, topDivider);
    }
    // The name comes from the view's Resources, so the message shows the entry name of the missing
    // id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
