/*
 * Binds the region list item layout to three text views. `inflate` creates the view tree from
 * `R.layout.dz_item_region` and delegates to `bind`, which resolves each `TextView` by id and
 * builds the binding through the private constructor. Either every field is set or no object is
 * returned, because `bind` throws on the first lookup that fails. `getRoot` returns the
 * `ConstraintLayout` passed to `bind`.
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

public final class DzItemRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView irAlphaTvId;

  @NonNull
  public final TextView irCodeTvId;

  @NonNull
  public final TextView irNameTvId;

  private DzItemRegionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView irAlphaTvId,
      @NonNull TextView irCodeTvId, @NonNull TextView irNameTvId) {
    this.rootView = rootView;
    this.irAlphaTvId = irAlphaTvId;
    this.irCodeTvId = irCodeTvId;
    this.irNameTvId = irNameTvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * `parent` may be null only when `attachToParent` is false; inflation itself never attaches, so
   * adding to `parent` happens exactly once here.
   */
  @NonNull
  public static DzItemRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemRegionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if `ir_alpha_tv_id` is found but `ir_code_tv_id` is not, `id` still holds
    // `R.id.ir_code_tv_id` at the break, and the exception message ends with that id's resource
    // name in the form `package:id/ir_code_tv_id`.
    missingId: {
      id = R.id.ir_alpha_tv_id;
      TextView irAlphaTvId = ViewBindings.findChildViewById(rootView, id);
      if (irAlphaTvId == null) {
        break missingId;
      }

      id = R.id.ir_code_tv_id;
      TextView irCodeTvId = ViewBindings.findChildViewById(rootView, id);
      if (irCodeTvId == null) {
        break missingId;
      }

      id = R.id.ir_name_tv_id;
      TextView irNameTvId = ViewBindings.findChildViewById(rootView, id);
      if (irNameTvId == null) {
        break missingId;
      }

      return new DzItemRegionBinding((ConstraintLayout) rootView, irAlphaTvId, irCodeTvId,
          irNameTvId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
