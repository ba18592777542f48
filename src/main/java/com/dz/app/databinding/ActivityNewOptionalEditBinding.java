/*
 * Binds a RelativeLayout-rooted screen holding a TabLayout, a ViewSwitcher and two FrameLayout
 * containers, so callers get typed handles from one inflate or bind call. bind looks up the four
 * children in a fixed order and throws a NullPointerException naming the first one absent.
 * Otherwise every field refers into the same inflated tree, whose root getRoot returns.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNewOptionalEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout optionalEditGroupContainerId;

  @NonNull
  public final FrameLayout optionalEditListContainerId;

  /**
   * The Material Components TabLayout found at optional_tab_layout_id; a view of another type
   * there fails the assignment with ClassCastException.
   */
  @NonNull
  public final TabLayout optionalTabLayoutId;

  /**
   * Each container and the switcher are found separately by id; bind does not check how they are
   * nested relative to one another.
   */
  @NonNull
  public final ViewSwitcher optionalViewSwitcherId;

  private ActivityNewOptionalEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout optionalEditGroupContainerId,
      @NonNull FrameLayout optionalEditListContainerId, @NonNull TabLayout optionalTabLayoutId,
      @NonNull ViewSwitcher optionalViewSwitcherId) {
    this.rootView = rootView;
    this.optionalEditGroupContainerId = optionalEditGroupContainerId;
    this.optionalEditListContainerId = optionalEditListContainerId;
    this.optionalTabLayoutId = optionalTabLayoutId;
    this.optionalViewSwitcherId = optionalViewSwitcherId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOptionalEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the layout params of the inflated root. Attachment happens afterwards
   * through addView when attachToParent is true, and that step needs a non-null parent.
   */
  @NonNull
  public static ActivityNewOptionalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_optional_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOptionalEditBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported. If optional_edit_group_container_id is
    // missing, id is never advanced, and the message names it even when the other three are also
    // absent.
    missingId: {
      id = R.id.optional_edit_group_container_id;
      FrameLayout optionalEditGroupContainerId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditGroupContainerId == null) {
        break missingId;
      }

      id = R.id.optional_edit_list_container_id;
      FrameLayout optionalEditListContainerId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditListContainerId == null) {
        break missingId;
      }

      id = R.id.optional_tab_layout_id;
      TabLayout optionalTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalTabLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_view_switcher_id;
      ViewSwitcher optionalViewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (optionalViewSwitcherId == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the layout's top
      // view is of another type.
      return new ActivityNewOptionalEditBinding((RelativeLayout) rootView,
          optionalEditGroupContainerId, optionalEditListContainerId, optionalTabLayoutId,
          optionalViewSwitcherId);
    }
    // Resolves the id held at the moment of the break into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
