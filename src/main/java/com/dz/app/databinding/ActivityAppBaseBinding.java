/*
 * Binds the base activity layout and exposes its content container and its title container as
 * typed fields over a LinearLayout root. inflate builds R.layout.activity_app_base and then calls
 * bind. bind checks the two child ids in order and throws a NullPointerException that names the
 * first one it cannot find. llLoginRoot is not looked up: it is the root itself, so it and getRoot
 * return the same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityAppBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appBaseContentLayoutId;

  @NonNull
  public final FrameLayout appBaseTitleLayoutId;

  @NonNull
  public final LinearLayout llLoginRoot;

  private ActivityAppBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appBaseContentLayoutId, @NonNull FrameLayout appBaseTitleLayoutId,
      @NonNull LinearLayout llLoginRoot) {
    this.rootView = rootView;
    this.appBaseContentLayoutId = appBaseContentLayoutId;
    this.appBaseTitleLayoutId = appBaseTitleLayoutId;
    this.llLoginRoot = llLoginRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, while a non-null parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_app_base, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only a break leaves this block without returning, and id then holds the id that was not
    // found.
    missingId: {
      id = R.id.app_base_content_layout_id;
      LinearLayout appBaseContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (appBaseContentLayoutId == null) {
        break missingId;
      }

      id = R.id.app_base_title_layout_id;
      FrameLayout appBaseTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (appBaseTitleLayoutId == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below it. A
      // root of any other type throws ClassCastException here, even after both lookups have
      // succeeded.
      LinearLayout llLoginRoot = (LinearLayout) rootView;

      return new ActivityAppBaseBinding((LinearLayout) rootView, appBaseContentLayoutId,
          appBaseTitleLayoutId, llLoginRoot);
    }
    // Reached only after a break. For example, if app_base_content_layout_id is found but
    // app_base_title_layout_id is not, the message names app_base_title_layout_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
