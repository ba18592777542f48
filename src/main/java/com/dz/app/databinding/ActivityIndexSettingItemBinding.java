/*
 * Gives typed, non-null access to a TextView and two FrameLayouts in the
 * activity_index_setting_item layout, under a LinearLayout root. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the three ids in order and builds the instance
 * only when all are found; otherwise it throws naming the first absent id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityIndexSettingItemBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so a layout with another root class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final FrameLayout indexSettingDeleteId;

  @NonNull
  public final FrameLayout indexSettingDragId;

  private ActivityIndexSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerTitleId, @NonNull FrameLayout indexSettingDeleteId,
      @NonNull FrameLayout indexSettingDragId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.indexSettingDeleteId = indexSettingDeleteId;
    this.indexSettingDragId = indexSettingDragId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so LayoutInflater returns the layout root rather than the parent; attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.activity_index_setting_item, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexSettingItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is updated before each lookup; e.g. if center_title_id is found but
      // index_setting_delete_id is not, id names the latter when the block is left.
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.index_setting_delete_id;
      FrameLayout indexSettingDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingDeleteId == null) {
        break missingId;
      }

      id = R.id.index_setting_drag_id;
      FrameLayout indexSettingDragId = ViewBindings.findChildViewById(rootView, id);
      if (indexSettingDragId == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view.
      return new ActivityIndexSettingItemBinding((LinearLayout) rootView, centerTitleId,
          indexSettingDeleteId, indexSettingDragId);
    }
    // The id is converted to its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
