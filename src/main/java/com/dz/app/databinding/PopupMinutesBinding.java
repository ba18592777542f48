/*
 * Gives typed access to the popup_minutes layout, a LinearLayout root holding a plain view and a
 * CustomBgLinearLayout. Both inflate overloads flow into bind. bind looks up the two children by
 * id and throws NullPointerException naming the first missing one. Otherwise it builds the binding
 * with the root cast to LinearLayout.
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
import com.dz.app.widget.CustomBgLinearLayout;

public final class PopupMinutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomViewId;

  /**
   * Found below the root by id, so despite its name it is a descendant view, distinct from the
   * object getRoot returns.
   */
  @NonNull
  public final CustomBgLinearLayout rootLayoutId;

  private PopupMinutesBinding(@NonNull LinearLayout rootView, @NonNull View bottomViewId,
      @NonNull CustomBgLinearLayout rootLayoutId) {
    this.rootView = rootView;
    this.bottomViewId = bottomViewId;
    this.rootLayoutId = rootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so its XML layout params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only shapes layout params.
    View root = inflater.inflate(R.layout.popup_minutes, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMinutesBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // If bottom_view_id is missing it is reported even when root_layout_id is also missing, since
    // it is checked first.
    missingId: {
      id = R.id.bottom_view_id;
      View bottomViewId = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewId == null) {
        break missingId;
      }

      id = R.id.root_layout_id;
      CustomBgLinearLayout rootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutId == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new PopupMinutesBinding((LinearLayout) rootView, bottomViewId, rootLayoutId);
    }
    // Gives the missing id's resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
