/*
 * Gives typed, final access to the views of the dz_fragment_tab_viewpager layout: a
 * ConstraintLayout root with a ScrollTabView, a LinearLayout, a divider View and a
 * NestedViewPager. inflate builds the layout and hands the root to bind. bind checks each required
 * child and alone calls the private constructor, so a returned binding has no null field.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NestedViewPager;
import com.velvono.widget.ScrollTabView;

public final class DzFragmentTabViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, assigned by cast in bind, so it and getRoot() are one object.
   */
  @NonNull
  public final ConstraintLayout baseRootLayoutId;

  @NonNull
  public final ScrollTabView baseScrollTabId;

  @NonNull
  public final LinearLayout baseScrollTabLayoutId;

  /**
   * Plain View type, so bind accepts any view class under this id.
   */
  @NonNull
  public final View baseTabDivideId;

  @NonNull
  public final NestedViewPager baseViewPagerId;

  private DzFragmentTabViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseRootLayoutId, @NonNull ScrollTabView baseScrollTabId,
      @NonNull LinearLayout baseScrollTabLayoutId, @NonNull View baseTabDivideId,
      @NonNull NestedViewPager baseViewPagerId) {
    this.rootView = rootView;
    this.baseRootLayoutId = baseRootLayoutId;
    this.baseScrollTabId = baseScrollTabId;
    this.baseScrollTabLayoutId = baseScrollTabLayoutId;
    this.baseTabDivideId = baseTabDivideId;
    this.baseViewPagerId = baseViewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentTabViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentTabViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dz_fragment_tab_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentTabViewpagerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout baseRootLayoutId = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first miss; if both baseScrollTabId and
      // baseViewPagerId are absent, only baseScrollTabId is named.
      id = R.id.baseScrollTabId;
      ScrollTabView baseScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (baseScrollTabId == null) {
        break missingId;
      }

      id = R.id.baseScrollTabLayoutId;
      LinearLayout baseScrollTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (baseScrollTabLayoutId == null) {
        break missingId;
      }

      id = R.id.baseTabDivideId;
      View baseTabDivideId = ViewBindings.findChildViewById(rootView, id);
      if (baseTabDivideId == null) {
        break missingId;
      }

      id = R.id.baseViewPagerId;
      NestedViewPager baseViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (baseViewPagerId == null) {
        break missingId;
      }

      return new DzFragmentTabViewpagerBinding((ConstraintLayout) rootView, baseRootLayoutId,
          baseScrollTabId, baseScrollTabLayoutId, baseTabDivideId, baseViewPagerId);
    }
    // Turns the int id into its full name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
