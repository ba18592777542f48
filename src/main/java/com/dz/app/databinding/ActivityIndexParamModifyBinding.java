/*
 * Gives typed, non-null access to five child views of the activity_index_param_modify layout,
 * whose root is a ConstraintLayout. Both inflate overloads inflate the layout and hand its root to
 * bind. bind checks the ids in a fixed order and builds the instance only when all five are found,
 * otherwise it throws with the name of the first id that was absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityIndexParamModifyBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout indexModifyButtonLayoutId;

  @NonNull
  public final View indexModifyDivideId;

  @NonNull
  public final LinearLayout indexModifyLayoutId;

  @NonNull
  public final TextView indexModifySubmitDefaultId;

  @NonNull
  public final TextView indexModifySubmitId;

  private ActivityIndexParamModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout indexModifyButtonLayoutId, @NonNull View indexModifyDivideId,
      @NonNull LinearLayout indexModifyLayoutId, @NonNull TextView indexModifySubmitDefaultId,
      @NonNull TextView indexModifySubmitId) {
    this.rootView = rootView;
    this.indexModifyButtonLayoutId = indexModifyButtonLayoutId;
    this.indexModifyDivideId = indexModifyDivideId;
    this.indexModifyLayoutId = indexModifyLayoutId;
    this.indexModifySubmitDefaultId = indexModifySubmitDefaultId;
    this.indexModifySubmitId = indexModifySubmitId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexParamModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexParamModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from returning the parent; the parent, when given, only provides
    // layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_index_param_modify, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexParamModifyBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are absent the message names only the
      // earliest one.
      id = R.id.index_modify_button_layout_id;
      LinearLayout indexModifyButtonLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyButtonLayoutId == null) {
        break missingId;
      }

      id = R.id.index_modify_divide_id;
      // Typed as plain View, so any view class carrying this id is accepted; the other lookups
      // throw ClassCastException when the found view has a different class.
      View indexModifyDivideId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyDivideId == null) {
        break missingId;
      }

      id = R.id.index_modify_layout_id;
      LinearLayout indexModifyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyLayoutId == null) {
        break missingId;
      }

      id = R.id.index_modify_submit_default_id;
      TextView indexModifySubmitDefaultId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifySubmitDefaultId == null) {
        break missingId;
      }

      id = R.id.index_modify_submit_id;
      TextView indexModifySubmitId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifySubmitId == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view.
      return new ActivityIndexParamModifyBinding((ConstraintLayout) rootView,
          indexModifyButtonLayoutId, indexModifyDivideId, indexModifyLayoutId,
          indexModifySubmitDefaultId, indexModifySubmitId);
    }
    // The int id is turned into its "package:id/name" form so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
