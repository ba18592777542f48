/*
 * Holds typed references to the views of the fragment_web layout, so callers need no lookups of
 * their own. Either inflate overload builds the view tree and hands its root to bind. bind looks
 * up each required child by id, casts it and stores it in a final field, so the object never
 * changes after it is built. A missing child makes bind throw before any binding exists, so a
 * caller gets either every field set or nothing.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class FragmentWebBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts it to FrameLayout, so a layout whose root is another type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BridgeWebView hasScrollViewId;

  @NonNull
  public final SwipeRefreshLayout webSrfId;

  @NonNull
  public final ProgressBar webViewProgressBarId;

  @NonNull
  public final LinearLayout webViewRootLayoutId;

  /**
   * Same object as rootView, not a separate child, because bind assigns it from the cast root.
   */
  @NonNull
  public final FrameLayout webViewRootLayoutParentId;

  @NonNull
  public final View webViewShadowId;

  @NonNull
  public final LinearLayout webViewTitleLayoutId;

  private FragmentWebBinding(@NonNull FrameLayout rootView,
      @NonNull BridgeWebView hasScrollViewId, @NonNull SwipeRefreshLayout webSrfId,
      @NonNull ProgressBar webViewProgressBarId, @NonNull LinearLayout webViewRootLayoutId,
      @NonNull FrameLayout webViewRootLayoutParentId, @NonNull View webViewShadowId,
      @NonNull LinearLayout webViewTitleLayoutId) {
    this.rootView = rootView;
    this.hasScrollViewId = hasScrollViewId;
    this.webSrfId = webSrfId;
    this.webViewProgressBarId = webViewProgressBarId;
    this.webViewRootLayoutId = webViewRootLayoutId;
    this.webViewRootLayoutParentId = webViewRootLayoutParentId;
    this.webViewShadowId = webViewShadowId;
    this.webViewTitleLayoutId = webViewTitleLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container and
    // the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params from it. Attaching
    // is done by hand below so the same view can go straight to bind. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first failure wins: if both web_srf_id and
      // web_view_shadow_id are absent, the error names only web_srf_id.
      id = R.id.has_scroll_view_id;
      BridgeWebView hasScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (hasScrollViewId == null) {
        break missingId;
      }

      id = R.id.web_srf_id;
      SwipeRefreshLayout webSrfId = ViewBindings.findChildViewById(rootView, id);
      if (webSrfId == null) {
        break missingId;
      }

      id = R.id.web_view_progress_bar_id;
      ProgressBar webViewProgressBarId = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgressBarId == null) {
        break missingId;
      }

      id = R.id.web_view_root_layout_id;
      LinearLayout webViewRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (webViewRootLayoutId == null) {
        break missingId;
      }

      // The root itself is used as this view rather than searched for, so no id is needed. A root
      // that is not a FrameLayout throws ClassCastException here, before the shadow and title
      // lookups run.
      FrameLayout webViewRootLayoutParentId = (FrameLayout) rootView;

      id = R.id.web_view_shadow_id;
      View webViewShadowId = ViewBindings.findChildViewById(rootView, id);
      if (webViewShadowId == null) {
        break missingId;
      }

      id = R.id.web_view_title_layout_id;
      LinearLayout webViewTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (webViewTitleLayoutId == null) {
        break missingId;
      }

      return new FragmentWebBinding((FrameLayout) rootView, hasScrollViewId, webSrfId,
          webViewProgressBarId, webViewRootLayoutId, webViewRootLayoutParentId, webViewShadowId,
          webViewTitleLayoutId);
    }
    // id still holds the value set just before the failed lookup, and it becomes the full resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
