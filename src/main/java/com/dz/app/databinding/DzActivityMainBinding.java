/*
 * Binds the main activity layout, holding typed references to the tab background ImageView, the
 * HomeTabLayout, the NoScrollViewPager and the ConstraintLayout root. Callers either inflate
 * R.layout.dz_activity_main through inflate or pass an existing view to bind. bind checks each
 * child in turn and throws NullPointerException with the resource name of the first ID it cannot
 * find, so a layout edit that drops or renames a view fails as soon as it is bound.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.HomeTabLayout;
import com.velvono.widget.NoScrollViewPager;

public final class DzActivityMainBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeTabBg;

  @NonNull
  public final HomeTabLayout homeTabLayout;

  /**
   * Same instance as rootView; bind assigns the cast root here rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout mainRootLayoutId;

  @NonNull
  public final NoScrollViewPager nsvMain;

  private DzActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView homeTabBg,
      @NonNull HomeTabLayout homeTabLayout, @NonNull ConstraintLayout mainRootLayoutId,
      @NonNull NoScrollViewPager nsvMain) {
    this.rootView = rootView;
    this.homeTabBg = homeTabBg;
    this.homeTabLayout = homeTabLayout;
    this.mainRootLayoutId = mainRootLayoutId;
    this.nsvMain = nsvMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root; adding it to the parent is
    // done below only when attachToParent is set.
    View root = inflater.inflate(R.layout.dz_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is homeTabBg, homeTabLayout, then nsv_main; on a null result id still holds the ID
    // that was just searched, and the code after the block reports it.
    missingId: {
      id = R.id.homeTabBg;
      ImageView homeTabBg = ViewBindings.findChildViewById(rootView, id);
      if (homeTabBg == null) {
        break missingId;
      }

      id = R.id.homeTabLayout;
      HomeTabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      // A cast with no lookup: id is left unchanged, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout mainRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.nsv_main;
      NoScrollViewPager nsvMain = ViewBindings.findChildViewById(rootView, id);
      if (nsvMain == null) {
        break missingId;
      }

      return new DzActivityMainBinding((ConstraintLayout) rootView, homeTabBg, homeTabLayout,
          mainRootLayoutId, nsvMain);
    }
    // The resource name of the missing ID, for example one ending in nsv_main if that view is
    // absent, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
