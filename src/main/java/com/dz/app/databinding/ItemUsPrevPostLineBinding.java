/*
 * Binds the item_us_prev_post_line layout, a ConstraintLayout with a Guideline and four TextViews
 * named as two titles and two values. bind checks each required child in turn and, if one is
 * absent, throws with that child's resource name; inflate only creates the view and hands it to
 * bind. The root is exposed twice, as rootView through getRoot and as
 * usPrevPostSubLineRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemUsPrevPostLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the text views: a layout without a Guideline under this id fails in bind.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Same object as rootView; it is set from the root by a cast, not found among the children.
   */
  @NonNull
  public final ConstraintLayout usPrevPostSubLineRootLayoutId;

  @NonNull
  public final TextView usPrevPostSubLineTitleId1;

  @NonNull
  public final TextView usPrevPostSubLineTitleId2;

  @NonNull
  public final TextView usPrevPostSubLineValueId1;

  @NonNull
  public final TextView usPrevPostSubLineValueId2;

  private ItemUsPrevPostLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ConstraintLayout usPrevPostSubLineRootLayoutId,
      @NonNull TextView usPrevPostSubLineTitleId1, @NonNull TextView usPrevPostSubLineTitleId2,
      @NonNull TextView usPrevPostSubLineValueId1, @NonNull TextView usPrevPostSubLineValueId2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.usPrevPostSubLineRootLayoutId = usPrevPostSubLineRootLayoutId;
    this.usPrevPostSubLineTitleId1 = usPrevPostSubLineTitleId1;
    this.usPrevPostSubLineTitleId2 = usPrevPostSubLineTitleId2;
    this.usPrevPostSubLineValueId1 = usPrevPostSubLineValueId1;
    this.usPrevPostSubLineValueId2 = usPrevPostSubLineValueId2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsPrevPostLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsPrevPostLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only after inflation, through addView, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_us_prev_post_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsPrevPostLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The guideline is looked up first, so if it and a text view are both missing, only the
      // guideline is named.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // No id is set for this step: the root cannot be missing, so a later failure still reports a
      // child id.
      ConstraintLayout usPrevPostSubLineRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.usPrevPostSubLineTitleId1;
      TextView usPrevPostSubLineTitleId1 = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostSubLineTitleId1 == null) {
        break missingId;
      }

      id = R.id.usPrevPostSubLineTitleId2;
      TextView usPrevPostSubLineTitleId2 = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostSubLineTitleId2 == null) {
        break missingId;
      }

      id = R.id.usPrevPostSubLineValueId1;
      TextView usPrevPostSubLineValueId1 = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostSubLineValueId1 == null) {
        break missingId;
      }

      id = R.id.usPrevPostSubLineValueId2;
      TextView usPrevPostSubLineValueId2 = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostSubLineValueId2 == null) {
        break missingId;
      }

      // rootView and usPrevPostSubLineRootLayoutId both receive the same ConstraintLayout.
      return new ItemUsPrevPostLineBinding((ConstraintLayout) rootView, guideline,
          usPrevPostSubLineRootLayoutId, usPrevPostSubLineTitleId1, usPrevPostSubLineTitleId2,
          usPrevPostSubLineValueId1, usPrevPostSubLineValueId2);
    }
    // id still holds the last id assigned before the break, for example
    // R.id.usPrevPostSubLineValueId2 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
