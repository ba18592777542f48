/*
 * Binds the item_devices_manager layout, a ConstraintLayout root with three TextView children, to
 * final fields. The inflate overloads create the root and pass it to bind. bind looks up the three
 * children in order and builds the instance only if all exist; otherwise it throws, naming the
 * first missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemDevicesManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDmBrandTvId;

  @NonNull
  public final TextView itemDmNameTvId;

  @NonNull
  public final TextView itemDmRightTvId;

  /**
   * Private, so construction goes through bind and its null checks.
   */
  private ItemDevicesManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDmBrandTvId, @NonNull TextView itemDmNameTvId,
      @NonNull TextView itemDmRightTvId) {
    this.rootView = rootView;
    this.itemDmBrandTvId = itemDmBrandTvId;
    this.itemDmNameTvId = itemDmNameTvId;
    this.itemDmRightTvId = itemDmRightTvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attaching: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind expects; parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.item_devices_manager, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesManagerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.item_dm_brand_tv_id;
      // The brand view is checked first, so if it and the name view are both missing,
      // item_dm_brand_tv_id is reported.
      TextView itemDmBrandTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDmBrandTvId == null) {
        break missingId;
      }

      id = R.id.item_dm_name_tv_id;
      TextView itemDmNameTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDmNameTvId == null) {
        break missingId;
      }

      id = R.id.item_dm_right_tv_id;
      TextView itemDmRightTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDmRightTvId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ItemDevicesManagerBinding((ConstraintLayout) rootView, itemDmBrandTvId,
          itemDmNameTvId, itemDmRightTvId);
    }
    // Reached only through a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
