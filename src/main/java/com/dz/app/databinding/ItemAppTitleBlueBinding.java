/*
 * Binds the item_app_title_blue title bar. Its ConstraintLayout root holds back, more-action and
 * right buttons, a guideline, spacer and divider views, an extra LinearLayout, a nested
 * ConstraintLayout and two text views. inflate builds the tree and hands it to bind. bind resolves
 * eleven children by id in a fixed order, takes titleLayoutId from the root itself, and passes all
 * twelve references to the private constructor. getRoot and titleLayoutId therefore return the
 * same ConstraintLayout.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * A view binding class for the layout resource {@code R.layout.item_app_title_blue}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ItemAppTitleBlueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageView btnBackId;

  @NonNull
  public final TextView btnMoreAction;

  @NonNull
  public final TextView btnRight;

  /**
   * The Guideline is only a layout helper, but it is bound like any other child and must be
   * present for bind to succeed.
   */
  @NonNull
  public final Guideline glBase;

  @NonNull
  public final View spaceId;

  @NonNull
  public final View titleDivideId;

  @NonNull
  public final LinearLayout titleExtraId;

  /**
   * Same object as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final ConstraintLayout titleLayoutId;

  /**
   * A separate nested ConstraintLayout found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout titleLayoutId2;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvRedPointMsgHint;

  private ItemAppTitleBlueBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnBack,
      @NonNull ImageView btnBackId, @NonNull TextView btnMoreAction, @NonNull TextView btnRight,
      @NonNull Guideline glBase, @NonNull View spaceId, @NonNull View titleDivideId,
      @NonNull LinearLayout titleExtraId, @NonNull ConstraintLayout titleLayoutId,
      @NonNull ConstraintLayout titleLayoutId2, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvRedPointMsgHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackId = btnBackId;
    this.btnMoreAction = btnMoreAction;
    this.btnRight = btnRight;
    this.glBase = glBase;
    this.spaceId = spaceId;
    this.titleDivideId = titleDivideId;
    this.titleExtraId = titleExtraId;
    this.titleLayoutId = titleLayoutId;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvCenterTitle = tvCenterTitle;
    this.tvRedPointMsgHint = tvRedPointMsgHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens below through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_title_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleBlueBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_id;
      ImageView btnBackId = ViewBindings.findChildViewById(rootView, id);
      if (btnBackId == null) {
        break missingId;
      }

      id = R.id.btn_more_action;
      TextView btnMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreAction == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.gl_base;
      Guideline glBase = ViewBindings.findChildViewById(rootView, id);
      if (glBase == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.title_divide_id;
      View titleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (titleDivideId == null) {
        break missingId;
      }

      id = R.id.title_extra_id;
      LinearLayout titleExtraId = ViewBindings.findChildViewById(rootView, id);
      if (titleExtraId == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root's own view is
      // taken by a cast. This step sets no id and cannot break.
      ConstraintLayout titleLayoutId = (ConstraintLayout) rootView;

      id = R.id.title_layout_id2;
      ConstraintLayout titleLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_red_point_msg_hint;
      TextView tvRedPointMsgHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPointMsgHint == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; both casts require a ConstraintLayout
      // root.
      return new ItemAppTitleBlueBinding((ConstraintLayout) rootView, btnBack, btnBackId,
          btnMoreAction, btnRight, glBase, spaceId, titleDivideId, titleExtraId, titleLayoutId,
          titleLayoutId2, tvCenterTitle, tvRedPointMsgHint);
    }
    // Names only the first child that was not found, in lookup order, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
