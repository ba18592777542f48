/*
 * Gives typed access to seven child views of the activity_index_setting layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind. bind resolves
 * the ids in order, starting with the DragSortListView, and the instance is built only when every
 * id resolves. An absent id makes bind throw with that id's resource name, so callers never get a
 * partly filled binding.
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
import com.velvono.widget.drag.DragSortListView;

/**
 * Holds the views of activity_index_setting, including a DragSortListView from
 * com.velvono.widget.drag. No field is null once constructed.
 */
public final class ActivityIndexSettingBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragSortListView indexMainListViewId;

  @NonNull
  public final TextView indexSettingAddId;

  @NonNull
  public final TextView indexSettingListTopDeleteId;

  @NonNull
  public final TextView indexSettingListTopDragId;

  @NonNull
  public final TextView indexSettingListTopNameId;

  @NonNull
  public final LinearLayout indexSettingListTopRootLayoutId;

  @NonNull
  public final TextView indexSettingModifyId;

  private ActivityIndexSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DragSortListView indexMainListViewId, @NonNull TextView indexSettingAddId,
      @NonNull TextView indexSettingListTopDeleteId, @NonNull TextView indexSettingListTopDragId,
      @NonNull TextView indexSettingListTopNameId,
      @NonNull LinearLayout indexSettingListTopRootLayoutId,
      @NonNull TextView indexSettingModifyId) {
    this.rootView = rootView;
    this.indexMainListViewId = indexMainListViewId;
    this.indexSettingAddId = indexSettingAddId;
    this.indexSettingListTopDeleteId = indexSettingListTopDeleteId;
    this.indexSettingListTopDragId = indexSettingListTopDragId;
    this.indexSettingListTopNameId = indexSettingListTopNameId;
    this.indexSettingListTopRootLayoutId = indexSettingListTopRootLayoutId;
    this.indexSettingModifyId = indexSettingModifyId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make LayoutInflater return the parent, not the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_index_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexSettingBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The list view is checked first; if it and a later TextView are both absent, only the list
      // view's id is reported.
      id = R.id.index_main_list_view_id;
      DragSortListView indexMainListViewId = ViewBindings.findChildViewById(rootView, id);
      if (indexMainListViewId == null) {
        break missingId;
      }

      id = R.id.index_setting_add_id;
      TextView indexSettingAddId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingAddId == null) {
        break missingId;
      }

      id = R.id.index_setting_list_top_delete_id;
      TextView indexSettingListTopDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingListTopDeleteId == null) {
        break missingId;
      }

      id = R.id.index_setting_list_top_drag_id;
      TextView indexSettingListTopDragId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingListTopDragId == null) {
        break missingId;
      }

      id = R.id.index_setting_list_top_name_id;
      TextView indexSettingListTopNameId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingListTopNameId == null) {
        break missingId;
      }

      id = R.id.index_setting_list_top_root_layout_id;
      // The typed local casts the found view, so a view of another class under this id throws
      // ClassCastException here.
      LinearLayout indexSettingListTopRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingListTopRootLayoutId == null) {
        break missingId;
      }

      id = R.id.index_setting_modify_id;
      TextView indexSettingModifyId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingModifyId == null) {
        break missingId;
      }

      // Reached only when all seven ids resolved.
      return new ActivityIndexSettingBinding((LinearLayout) rootView, indexMainListViewId,
          indexSettingAddId, indexSettingListTopDeleteId, indexSettingListTopDragId,
          indexSettingListTopNameId, indexSettingListTopRootLayoutId, indexSettingModifyId);
    }
    // getResourceName yields a "package:id/name" string, e.g.
    // "<package>:id/index_setting_modify_id", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
