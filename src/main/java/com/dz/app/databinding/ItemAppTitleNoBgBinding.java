/*
 * Binds item_app_title_no_bg, a LinearLayout root that holds an action bar ConstraintLayout, a
 * FrameLayout back button, a right text button, spacer and divider views, and a centre title.
 * inflate builds the tree and passes it to bind. bind looks up six children by id in order and
 * takes titleLayoutId straight from the root. It then builds the binding, or it throws with the
 * resource name of the first missing child.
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

/**
 * A view binding class for the layout resource {@code R.layout.item_app_title_no_bg}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ItemAppTitleNoBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  /**
   * Here btn_back is a FrameLayout, while ItemAppTitleBlueBinding binds the same id name as a
   * LinearLayout; each binding casts to its own layout's type.
   */
  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final View spaceId;

  @NonNull
  public final View titleDivideId;

  /**
   * Same object as rootView, so getRoot and titleLayoutId refer to one view.
   */
  @NonNull
  public final LinearLayout titleLayoutId;

  @NonNull
  public final TextView tvCenterTitle;

  private ItemAppTitleNoBgBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull FrameLayout btnBack,
      @NonNull TextView btnRight, @NonNull View spaceId, @NonNull View titleDivideId,
      @NonNull LinearLayout titleLayoutId, @NonNull TextView tvCenterTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.spaceId = spaceId;
    this.titleDivideId = titleDivideId;
    this.titleLayoutId = titleLayoutId;
    this.tvCenterTitle = tvCenterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent then adds the root with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_title_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleNoBgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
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

      // Taken from the root by a cast because the root lies outside findChildViewById's search. It
      // sets no id and cannot break, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      // All seven references, plus the root, are now non-null, which the constructor's annotations
      // require.
      return new ItemAppTitleNoBgBinding((LinearLayout) rootView, actionBar, btnBack, btnRight,
          spaceId, titleDivideId, titleLayoutId, tvCenterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the id left by the lookup that broke out of the block, resolved to its resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
