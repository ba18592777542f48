/*
 * Binds the dz_base_viewpager layout, a LinearLayout root holding one NoScrollViewPager found by
 * id. Both inflate overloads end in bind, which finds the pager and stores it with the root. If
 * the pager is absent, bind throws a NullPointerException naming the id, so a returned binding
 * never holds a null view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NoScrollViewPager;

/**
 * Use this class to access stored child views with the given layout resource
 * avoiding the expensive use of findViewById
 */
@SuppressWarnings("unused")
public final class DzBaseViewpagerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollViewPager baseViewPager;

  private DzBaseViewpagerBinding(
      @NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager baseViewPager
  ) {
    this.rootView = rootView;
    this.baseViewPager = baseViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzBaseViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false so it returns the layout's own root, which bind
   * needs, while parent still supplies layout parameters. Because the view is added by hand
   * afterwards, attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DzBaseViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_base_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzBaseViewpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.base_view_pager;
      NoScrollViewPager baseViewPager = ViewBindings.findChildViewById(rootView, id);
      if (baseViewPager == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException unless the root is a LinearLayout.
      return new DzBaseViewpagerBinding((LinearLayout) rootView, baseViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
