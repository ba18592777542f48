/*
 * Binds the dz_item_optional_group_list layout to its LinearLayout root, a MyTabLayout and a
 * FrameLayout. inflate always goes through bind. bind casts the root first and then looks up the
 * two children, throwing a NullPointerException that names the first ID it cannot find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.MyTabLayout;

public final class DzItemOptionalGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself under a public name; it is the same instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout itemOptionalGroupRootLayoutId;

  @NonNull
  public final MyTabLayout itemOptionalGroupScrollTabViewId;

  @NonNull
  public final FrameLayout optionalEditorId;

  private DzItemOptionalGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemOptionalGroupRootLayoutId,
      @NonNull MyTabLayout itemOptionalGroupScrollTabViewId, @NonNull FrameLayout optionalEditorId) {
    this.rootView = rootView;
    this.itemOptionalGroupRootLayoutId = itemOptionalGroupRootLayoutId;
    this.itemOptionalGroupScrollTabViewId = itemOptionalGroupScrollTabViewId;
    this.optionalEditorId = optionalEditorId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemOptionalGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemOptionalGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root; the view is attached
    // separately below.
    View root = inflater.inflate(R.layout.dz_item_optional_group_list, parent, false);
    if (attachToParent) {
      // Called without a null check, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemOptionalGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast is the first step, so a root that is not a LinearLayout throws
      // ClassCastException before any ID is searched.
      LinearLayout itemOptionalGroupRootLayoutId = (LinearLayout) rootView;

      id = R.id.item_optional_group_scroll_tab_view_id;
      MyTabLayout itemOptionalGroupScrollTabViewId = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionalGroupScrollTabViewId == null) {
        break missingId;
      }

      // Reached only if the tab view was found, so a layout that lacks both views reports the tab
      // view's ID.
      id = R.id.optional_editor_id;
      FrameLayout optionalEditorId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditorId == null) {
        break missingId;
      }

      return new DzItemOptionalGroupListBinding((LinearLayout) rootView,
          itemOptionalGroupRootLayoutId, itemOptionalGroupScrollTabViewId, optionalEditorId);
    }
    // Both breaks happen after id is assigned, so id always names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
