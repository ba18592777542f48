/*
 * Inflates or wraps the dz_fragment_hot_industry_concept layout and keeps typed references to a
 * TabLayout, a divider view and a NewViewPager beneath its ConstraintLayout root. Each inflate
 * overload passes the new tree to bind, which finds the three children by id and builds the
 * binding only if all are present, otherwise throwing with the first missing id's name.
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
import com.velvono.widget.NewViewPager;
import com.google.android.material.tabs.TabLayout;

public final class DzFragmentHotIndustryConceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout hotScrollTabViewId;

  @NonNull
  public final View hotTabLayoutDivideId;

  @NonNull
  public final NewViewPager hotViewPagerId;

  private DzFragmentHotIndustryConceptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout hotScrollTabViewId, @NonNull View hotTabLayoutDivideId,
      @NonNull NewViewPager hotViewPagerId) {
    this.rootView = rootView;
    this.hotScrollTabViewId = hotScrollTabViewId;
    this.hotTabLayoutDivideId = hotTabLayoutDivideId;
    this.hotViewPagerId = hotViewPagerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentHotIndustryConceptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left without container layout params until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentHotIndustryConceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below attaches it, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dz_fragment_hot_industry_concept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentHotIndustryConceptBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The order decides the report: with both hotTabLayoutDivideId and hotViewPagerId absent,
    // hotTabLayoutDivideId is named.
    missingId: {
      id = R.id.hotScrollTabViewId;
      TabLayout hotScrollTabViewId = ViewBindings.findChildViewById(rootView, id);
      if (hotScrollTabViewId == null) {
        break missingId;
      }

      id = R.id.hotTabLayoutDivideId;
      View hotTabLayoutDivideId = ViewBindings.findChildViewById(rootView, id);
      if (hotTabLayoutDivideId == null) {
        break missingId;
      }

      id = R.id.hotViewPagerId;
      // The view under hotViewPagerId must be a NewViewPager or subclass, or the assignment throws
      // ClassCastException; the divider accepts any View.
      NewViewPager hotViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (hotViewPagerId == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DzFragmentHotIndustryConceptBinding((ConstraintLayout) rootView,
          hotScrollTabViewId, hotTabLayoutDivideId, hotViewPagerId);
    }
    // getResourceName turns the int id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
