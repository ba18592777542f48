/*
 * Wraps the inflated popup tips layout in one object whose public fields give direct access to its
 * views. The root is a FrameLayout, and it holds two title texts, a head icon, a
 * TipsRelativeLayout, and app name and time texts. Either inflate overload creates the view tree
 * and hands it to bind, which looks up each of the six children once and builds the binding.
 * Callers that already have the tree call bind directly. The fields are final, so the binding
 * stays tied to the views found at bind time.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.TipsRelativeLayout;

public final class PopupTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final ImageView ivHeadIcon;

  @NonNull
  public final TipsRelativeLayout popRootLayout;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final TextView tvAppNameId;

  @NonNull
  public final TextView tvTimeId;

  private PopupTipsLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView centerTitleId,
      @NonNull ImageView ivHeadIcon, @NonNull TipsRelativeLayout popRootLayout,
      @NonNull TextView subTitleId, @NonNull TextView tvAppNameId, @NonNull TextView tvTimeId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.ivHeadIcon = ivHeadIcon;
    this.popRootLayout = popRootLayout;
    this.subTitleId = subTitleId;
    this.tvAppNameId = tvAppNameId;
    this.tvTimeId = tvTimeId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved against it.
    // Attaching is left to the explicit addView below, so attachToParent true with a null parent
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.popup_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTipsLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.center_title_id;
      // Lookups run in field order, so if several children are absent the exception names
      // center_title_id before any of the others.
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      ImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.pop_root_layout;
      TipsRelativeLayout popRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (popRootLayout == null) {
        break missingId;
      }

      id = R.id.sub_title_id;
      TextView subTitleId = ViewBindings.findChildViewById(rootView, id);
      if (subTitleId == null) {
        break missingId;
      }

      id = R.id.tv_app_name_id;
      TextView tvAppNameId = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNameId == null) {
        break missingId;
      }

      id = R.id.tv_time_id;
      TextView tvTimeId = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeId == null) {
        break missingId;
      }

      return new PopupTipsLayoutBinding((FrameLayout) rootView, centerTitleId, ivHeadIcon,
          popRootLayout, subTitleId, tvAppNameId, tvTimeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
