/*
 * Binds the dz_item_global_search layout, whose root is a FrameLayout containing an ImageView and
 * an inner FrameLayout. bind looks up the two children by id and builds an instance only when both
 * exist. The root itself is exposed both by getRoot and by searchItemRightRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemGlobalSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView searchItemRightImageId;

  @NonNull
  public final FrameLayout searchItemRightLayoutId;

  /**
   * Holds the same object as rootView, assigned by bind from the root without any lookup.
   */
  @NonNull
  public final FrameLayout searchItemRightRootLayoutId;

  private DzItemGlobalSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView searchItemRightImageId, @NonNull FrameLayout searchItemRightLayoutId,
      @NonNull FrameLayout searchItemRightRootLayoutId) {
    this.rootView = rootView;
    this.searchItemRightImageId = searchItemRightImageId;
    this.searchItemRightLayoutId = searchItemRightLayoutId;
    this.searchItemRightRootLayoutId = searchItemRightRootLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and adding the view happens below when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dz_item_global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemGlobalSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchItemRightImageId;
      ImageView searchItemRightImageId = ViewBindings.findChildViewById(rootView, id);
      if (searchItemRightImageId == null) {
        break missingId;
      }

      id = R.id.searchItemRightLayoutId;
      FrameLayout searchItemRightLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (searchItemRightLayoutId == null) {
        break missingId;
      }

      // No null check is needed because this is the view passed in, but the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout searchItemRightRootLayoutId = (FrameLayout) rootView;

      // The root is passed twice, and both fields refer to one view.
      return new DzItemGlobalSearchBinding((FrameLayout) rootView, searchItemRightImageId,
          searchItemRightLayoutId, searchItemRightRootLayoutId);
    }
    // Only reachable through a break, with id naming whichever of the two lookups returned null,
    // the image being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
