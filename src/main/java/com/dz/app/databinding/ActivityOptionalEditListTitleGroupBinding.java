/*
 * Wraps a LinearLayout inflated from R.layout.activity_optional_edit_list_title_group and exposes
 * the root plus four TextView descendants (delete, drag, title, totop) as typed final fields.
 * Either inflate overload inflates the layout and hands the root to bind, which looks up each
 * child by id and either builds the binding or throws naming the first absent id. Every field is
 * set once in the private constructor and never changes afterwards.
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

public final class ActivityOptionalEditListTitleGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionalListTopDeleteId;

  @NonNull
  public final TextView optionalListTopDragId;

  @NonNull
  public final LinearLayout optionalListTopRootLayoutId;

  @NonNull
  public final TextView optionalListTopTitleId;

  @NonNull
  public final TextView optionalListTopTotopId;

  private ActivityOptionalEditListTitleGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionalListTopDeleteId, @NonNull TextView optionalListTopDragId,
      @NonNull LinearLayout optionalListTopRootLayoutId, @NonNull TextView optionalListTopTitleId,
      @NonNull TextView optionalListTopTotopId) {
    this.rootView = rootView;
    this.optionalListTopDeleteId = optionalListTopDeleteId;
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
  public static ActivityOptionalEditListTitleGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionalEditListTitleGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the optional addView below runs as its own step; the parent is
    // still given so the root receives matching layout params.
    View root = inflater.inflate(R.layout.activity_optional_edit_list_title_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionalEditListTitleGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any null lookup skip the return and fall through to the throw, with
    // id holding the last id tried.
    missingId: {
      // The delete view is checked first, so if both it and the title are absent, the exception
      // names the delete id.
      id = R.id.optional_list_top_delete_id;
      TextView optionalListTopDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopDeleteId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_drag_id;
      TextView optionalListTopDragId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopDragId == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so its id maps to the root itself through a
      // cast; this cast throws ClassCastException if the layout root is another type.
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

      return new ActivityOptionalEditListTitleGroupBinding((LinearLayout) rootView,
          optionalListTopDeleteId, optionalListTopDragId, optionalListTopRootLayoutId,
          optionalListTopTitleId, optionalListTopTotopId);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message, for
    // example com.dz.app:id/optional_list_top_totop_id when only totop is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
