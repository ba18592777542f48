/*
 * Wraps an inflated ConstraintLayout screen and gives typed references to its QuoteStateDescView,
 * its TabLayout, its NewViewPager and two plain views. Callers either use an inflate method, and
 * both end in bind, or they pass an already inflated root straight to bind. bind looks up each
 * child by ID in a fixed order and throws on the first one that is missing, so any binding it
 * returns holds only non-null references. After that the instance just stores the references, and
 * getRoot returns the root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.QuoteStateDescView;
import com.velvono.widget.NewViewPager;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("all")
public final class DzFragmentWarrantCbbcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuoteStateDescView bottomLevelTipLayoutId;

  @NonNull
  public final View hideViewId;

  @NonNull
  public final TabLayout warrantScrollTabId;

  @NonNull
  public final View warrantTabDivideId;

  @NonNull
  public final NewViewPager warrantViewPagerId;

  private DzFragmentWarrantCbbcBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuoteStateDescView bottomLevelTipLayoutId, @NonNull View hideViewId,
      @NonNull TabLayout warrantScrollTabId, @NonNull View warrantTabDivideId,
      @NonNull NewViewPager warrantViewPagerId) {
    this.rootView = rootView;
    this.bottomLevelTipLayoutId = bottomLevelTipLayoutId;
    this.hideViewId = hideViewId;
    this.warrantScrollTabId = warrantScrollTabId;
    this.warrantTabDivideId = warrantTabDivideId;
    this.warrantViewPagerId = warrantViewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentWarrantCbbcBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentWarrantCbbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root. Attaching is always false here
    // because an attaching inflate returns the parent rather than the layout root, and then bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.dz_fragment_warrant_cbbc, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentWarrantCbbcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried, so the code after the
    // block reports the first missing view. For example, if hide_view_id is absent, the last three
    // lookups are skipped and the message names hide_view_id.
    missingId: {
      id = R.id.bottom_level_tip_layout_id;
      QuoteStateDescView bottomLevelTipLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bottomLevelTipLayoutId == null) {
        break missingId;
      }

      id = R.id.hide_view_id;
      View hideViewId = ViewBindings.findChildViewById(rootView, id);
      if (hideViewId == null) {
        break missingId;
      }

      id = R.id.warrantScrollTabId;
      TabLayout warrantScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (warrantScrollTabId == null) {
        break missingId;
      }

      id = R.id.warrantTabDivideId;
      View warrantTabDivideId = ViewBindings.findChildViewById(rootView, id);
      if (warrantTabDivideId == null) {
        break missingId;
      }

      id = R.id.warrantViewPagerId;
      NewViewPager warrantViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (warrantViewPagerId == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException, and that happens only after every child has been found.
      return new DzFragmentWarrantCbbcBinding((ConstraintLayout) rootView, bottomLevelTipLayoutId,
          hideViewId, warrantScrollTabId, warrantTabDivideId, warrantViewPagerId);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
