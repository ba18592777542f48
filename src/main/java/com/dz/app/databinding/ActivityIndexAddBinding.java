/*
 * Binds the activity_index_add layout, a ConstraintLayout holding five required views: a divider,
 * the left and right containers and a submit label inside its own frame. inflate creates the tree
 * under an optional parent and passes it to bind. bind looks up each view by id in order and
 * constructs the binding only when all five are present. Otherwise, it throws a
 * NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityIndexAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View indexAdditionDivideId;

  @NonNull
  public final LinearLayout indexAdditionLeftLayoutId;

  @NonNull
  public final FrameLayout indexAdditionRightLayoutId;

  @NonNull
  public final FrameLayout indexAdditionSubmitFlId;

  @NonNull
  public final TextView indexAdditionSubmitId;

  private ActivityIndexAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indexAdditionDivideId, @NonNull LinearLayout indexAdditionLeftLayoutId,
      @NonNull FrameLayout indexAdditionRightLayoutId, @NonNull FrameLayout indexAdditionSubmitFlId,
      @NonNull TextView indexAdditionSubmitId) {
    this.rootView = rootView;
    this.indexAdditionDivideId = indexAdditionDivideId;
    this.indexAdditionLeftLayoutId = indexAdditionLeftLayoutId;
    this.indexAdditionRightLayoutId = indexAdditionRightLayoutId;
    this.indexAdditionSubmitFlId = indexAdditionSubmitFlId;
    this.indexAdditionSubmitId = indexAdditionSubmitId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root does not get its layout attributes applied as params
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false here so the inflated root is what gets bound. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_index_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order from divider to submit label, so if, say, the divider is present but
    // index_addition_left_layout_id is not, id holds that left-layout id at the break, and it is
    // the one reported.
    missingId: {
      id = R.id.index_addition_divide_id;
      View indexAdditionDivideId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionDivideId == null) {
        break missingId;
      }

      id = R.id.index_addition_left_layout_id;
      LinearLayout indexAdditionLeftLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionLeftLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_right_layout_id;
      // The generic lookup takes its type from the assignment, so a view of another class under
      // this id throws ClassCastException here instead of returning null.
      FrameLayout indexAdditionRightLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionRightLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_submit_fl_id;
      FrameLayout indexAdditionSubmitFlId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionSubmitFlId == null) {
        break missingId;
      }

      id = R.id.index_addition_submit_id;
      TextView indexAdditionSubmitId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionSubmitId == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root cast to ConstraintLayout throws
      // ClassCastException if the layout root is of another type.
      return new ActivityIndexAddBinding((ConstraintLayout) rootView, indexAdditionDivideId,
          indexAdditionLeftLayoutId, indexAdditionRightLayoutId, indexAdditionSubmitFlId,
          indexAdditionSubmitId);
    }
    // Only reached through a break, with id left at the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
