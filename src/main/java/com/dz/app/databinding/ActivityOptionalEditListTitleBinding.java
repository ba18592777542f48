/*
 * Wraps a LinearLayout inflated from R.layout.activity_optional_edit_list_title and exposes the
 * root and three TextView descendants as typed final fields. Both inflate overloads end in bind,
 * which resolves each view once and throws if any is absent. Callers then read the fields
 * directly, and getRoot returns the same object that optionalListTopRootLayoutId holds.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityOptionalEditListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionalListTopDragId;

  @NonNull
  public final LinearLayout optionalListTopRootLayoutId;

  @NonNull
  public final TextView optionalListTopTitleId;

  @NonNull
  public final TextView optionalListTopTotopId;

  private ActivityOptionalEditListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionalListTopDragId, @NonNull LinearLayout optionalListTopRootLayoutId,
      @NonNull TextView optionalListTopTitleId, @NonNull TextView optionalListTopTotopId) {
    this.rootView = rootView;
    this.optionalListTopDragId = optionalListTopDragId;
    this.optionalListTopRootLayoutId = optionalListTopRootLayoutId;
    this.optionalListTopTitleId = optionalListTopTitleId;
    this.optionalListTopTotopId = optionalListTopTotopId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // false because adding happens below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_optional_edit_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, so the throw below names the first absent view in lookup order.
    missingId: {
      id = R.id.optional_list_top_drag_id;
      TextView optionalListTopDragId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopDragId == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root's own id is covered by this cast
      // instead; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout optionalListTopRootLayoutId = (LinearLayout) rootView;

      id = R.id.optional_list_top_title_id;
      TextView optionalListTopTitleId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopTitleId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_totop_id;
      TextView optionalListTopTotopId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopTotopId == null) {
        break missingId;
      }

      return new ActivityOptionalEditListTitleBinding((LinearLayout) rootView,
          optionalListTopDragId, optionalListTopRootLayoutId, optionalListTopTitleId,
          optionalListTopTotopId);
    }
    // If the title view is absent, id is R.id.optional_list_top_title_id and the message ends in a
    // resource name like com.dz.app:id/optional_list_top_title_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
