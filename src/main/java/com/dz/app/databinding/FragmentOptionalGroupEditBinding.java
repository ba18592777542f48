/*
 * Binds the fragment_optional_group_edit layout, a ConstraintLayout root holding two FrameLayouts,
 * a DragSortListView, a TextView and one plain View. bind looks up these five children in a fixed
 * order. It stops at the first absent one and throws with that view's resource name. Otherwise the
 * private constructor stores all five together with the root. Instances are obtained only through
 * inflate or bind.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.drag.DragSortListView;

public final class FragmentOptionalGroupEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ogeBottomLayoutId;

  @NonNull
  public final DragSortListView ogeListViewId;

  @NonNull
  public final TextView ogeNewGroupId;

  @NonNull
  public final FrameLayout ogeTitleLayoutId;

  /**
   * Typed as plain View, so whatever widget carries R.id.view in the layout is accepted without a
   * cast failure.
   */
  @NonNull
  public final View view;

  private FragmentOptionalGroupEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ogeBottomLayoutId, @NonNull DragSortListView ogeListViewId,
      @NonNull TextView ogeNewGroupId, @NonNull FrameLayout ogeTitleLayoutId, @NonNull View view) {
    this.rootView = rootView;
    this.ogeBottomLayoutId = ogeBottomLayoutId;
    this.ogeListViewId = ogeListViewId;
    this.ogeNewGroupId = ogeNewGroupId;
    this.ogeTitleLayoutId = ogeTitleLayoutId;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the add to the explicit check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_optional_group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalGroupEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so after a break id is the first ID that
    // returned null; the root itself is never searched, because findChildViewById looks only below
    // it.
    missingId: {
      id = R.id.oge_bottom_layout_id;
      FrameLayout ogeBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ogeBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.oge_list_view_id;
      DragSortListView ogeListViewId = ViewBindings.findChildViewById(rootView, id);
      if (ogeListViewId == null) {
        break missingId;
      }

      id = R.id.oge_new_group_id;
      TextView ogeNewGroupId = ViewBindings.findChildViewById(rootView, id);
      if (ogeNewGroupId == null) {
        break missingId;
      }

      id = R.id.oge_title_layout_id;
      FrameLayout ogeTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ogeTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.view;
      // The target type is View, so this lookup can fail only because the ID is absent, never
      // because of a type mismatch.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after every child has been found.
      return new FragmentOptionalGroupEditBinding((ConstraintLayout) rootView, ogeBottomLayoutId,
          ogeListViewId, ogeNewGroupId, ogeTitleLayoutId, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
