/*
 * Binds the warrant layout, whose root is a DrawerLayout holding a content FrameLayout, two drawer
 * child containers, a divider View and two included layouts. The included layouts are exposed as
 * nested bindings: bind finds each include's root by ID and passes it to that binding class's own
 * bind. inflate creates the tree from R.layout.dz_activity_warrant_cbbc before binding it. Any
 * missing required ID stops binding with a NullPointerException that names it, and all fields are
 * final afterwards.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzActivityWarrantCbbcBinding implements ViewBinding {

  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout warrantContentRootLayoutId;

  @NonNull
  public final LinearLayout warrantDrawerChildRootLayoutId1;

  @NonNull
  public final FrameLayout warrantDrawerChildRootLayoutId2;

  /**
   * Same object as rootView: bind casts the root into this field rather than searching by ID.
   */
  @NonNull
  public final DrawerLayout warrantDrawerRootLayoutId;

  /**
   * Holds a nested binding rather than a raw view; views inside the included layout are reached
   * through its fields, and its root through its getRoot.
   */
  @NonNull
  public final DzItemWarrantParamsBinding warrantParams;

  @NonNull
  public final ActivityAppBaseTitleBinding warrantTitle;

  @NonNull
  public final View warrantTitleDivideId;

  private DzActivityWarrantCbbcBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout warrantContentRootLayoutId,
      @NonNull LinearLayout warrantDrawerChildRootLayoutId1,
      @NonNull FrameLayout warrantDrawerChildRootLayoutId2,
      @NonNull DrawerLayout warrantDrawerRootLayoutId, @NonNull DzItemWarrantParamsBinding warrantParams,
      @NonNull ActivityAppBaseTitleBinding warrantTitle, @NonNull View warrantTitleDivideId) {
    this.rootView = rootView;
    this.warrantContentRootLayoutId = warrantContentRootLayoutId;
    this.warrantDrawerChildRootLayoutId1 = warrantDrawerChildRootLayoutId1;
    this.warrantDrawerChildRootLayoutId2 = warrantDrawerChildRootLayoutId2;
    this.warrantDrawerRootLayoutId = warrantDrawerRootLayoutId;
    this.warrantParams = warrantParams;
    this.warrantTitle = warrantTitle;
    this.warrantTitleDivideId = warrantTitleDivideId;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityWarrantCbbcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityWarrantCbbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the DrawerLayout root, which bind casts; addView
    // then attaches it only when asked.
    View root = inflater.inflate(R.layout.dz_activity_warrant_cbbc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityWarrantCbbcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order: the content frame, both drawer children, warrant_params,
    // warrant_title, then the divider. The first null breaks out with id still holding the ID just
    // searched.
    missingId: {
      id = R.id.warrantContentRootLayoutId;
      FrameLayout warrantContentRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (warrantContentRootLayoutId == null) {
        break missingId;
      }

      id = R.id.warrantDrawerChildRootLayoutId1;
      LinearLayout warrantDrawerChildRootLayoutId1 = ViewBindings.findChildViewById(rootView, id);
      if (warrantDrawerChildRootLayoutId1 == null) {
        break missingId;
      }

      id = R.id.warrantDrawerChildRootLayoutId2;
      FrameLayout warrantDrawerChildRootLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (warrantDrawerChildRootLayoutId2 == null) {
        break missingId;
      }

      // A cast with no lookup, so id is not updated; a root of another type throws
      // ClassCastException here.
      DrawerLayout warrantDrawerRootLayoutId = (DrawerLayout) rootView;

      // The include's own ID is searched first so that a missing include is reported by that name
      // before any of its inner views are checked.
      id = R.id.warrant_params;
      View warrantParams = ViewBindings.findChildViewById(rootView, id);
      if (warrantParams == null) {
        break missingId;
      }
      // The found view is bound as a nested layout; nothing in this method catches what that bind
      // call throws, so its error surfaces directly to the caller.
      DzItemWarrantParamsBinding binding_warrantParams = DzItemWarrantParamsBinding.bind(warrantParams);

      id = R.id.warrant_title;
      View warrantTitle = ViewBindings.findChildViewById(rootView, id);
      if (warrantTitle == null) {
        break missingId;
      }
      // Same pattern as warrant_params: the raw include view is replaced by its nested binding,
      // and only the binding is stored.
      ActivityAppBaseTitleBinding binding_warrantTitle = ActivityAppBaseTitleBinding.bind(warrantTitle);

      id = R.id.warrantTitleDivideId;
      View warrantTitleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (warrantTitleDivideId == null) {
        break missingId;
      }

      return new DzActivityWarrantCbbcBinding((DrawerLayout) rootView, warrantContentRootLayoutId,
          warrantDrawerChildRootLayoutId1, warrantDrawerChildRootLayoutId2, warrantDrawerRootLayoutId,
          binding_warrantParams, binding_warrantTitle, warrantTitleDivideId);
    }
    // Reached only when a lookup above returned null; id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
