/*
 * Binds the launcher layout, whose root is a FrameLayout holding an ImageView, two TextViews, a
 * NewViewPager and a CirclePagerGuideView. inflate inflates R.layout.dz_activity_new_launcher and
 * hands the root to bind, which looks up every child by ID and builds the binding only when all of
 * them are found. When one is absent, bind throws NullPointerException whose message carries that
 * ID's resource name. The fields are final and fixed for the life of the binding.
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
import com.dz.app.widget.CirclePagerGuideView;
import com.velvono.widget.NewViewPager;

public final class DzActivityNewLauncherBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView launcherIvId;

  @NonNull
  public final TextView launcherJumpId;

  @NonNull
  public final NewViewPager launcherNewViewpagerId;

  @NonNull
  public final CirclePagerGuideView launcherPagerGuideId;

  /**
   * Not searched for: bind stores the root FrameLayout here, so it is identical to getRoot().
   */
  @NonNull
  public final FrameLayout launcherRootLayoutId;

  @NonNull
  public final TextView launcherToDetailId;

  private DzActivityNewLauncherBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView launcherIvId, @NonNull TextView launcherJumpId,
      @NonNull NewViewPager launcherNewViewpagerId,
      @NonNull CirclePagerGuideView launcherPagerGuideId,
      @NonNull FrameLayout launcherRootLayoutId, @NonNull TextView launcherToDetailId) {
    this.rootView = rootView;
    this.launcherIvId = launcherIvId;
    this.launcherJumpId = launcherJumpId;
    this.launcherNewViewpagerId = launcherNewViewpagerId;
    this.launcherPagerGuideId = launcherPagerGuideId;
    this.launcherRootLayoutId = launcherRootLayoutId;
    this.launcherToDetailId = launcherToDetailId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityNewLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityNewLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // expects; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.dz_activity_new_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityNewLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is launcher_iv_id, launcher_jump_id, launcher_new_viewpager_id,
    // launcher_pager_guide_id, then launcher_to_detail_id. Each assigns id first, so for example a
    // missing launcher_to_detail_id leaves id equal to R.id.launcher_to_detail_id when the block
    // is exited.
    missingId: {
      id = R.id.launcher_iv_id;
      ImageView launcherIvId = ViewBindings.findChildViewById(rootView, id);
      if (launcherIvId == null) {
        break missingId;
      }

      id = R.id.launcher_jump_id;
      TextView launcherJumpId = ViewBindings.findChildViewById(rootView, id);
      if (launcherJumpId == null) {
        break missingId;
      }

      id = R.id.launcher_new_viewpager_id;
      NewViewPager launcherNewViewpagerId = ViewBindings.findChildViewById(rootView, id);
      if (launcherNewViewpagerId == null) {
        break missingId;
      }

      id = R.id.launcher_pager_guide_id;
      CirclePagerGuideView launcherPagerGuideId = ViewBindings.findChildViewById(rootView, id);
      if (launcherPagerGuideId == null) {
        break missingId;
      }

      // This cast sits between lookups, so a non-FrameLayout root only throws ClassCastException
      // after the first four children were found, and id is not updated by it.
      FrameLayout launcherRootLayoutId = (FrameLayout) rootView;

      id = R.id.launcher_to_detail_id;
      TextView launcherToDetailId = ViewBindings.findChildViewById(rootView, id);
      if (launcherToDetailId == null) {
        break missingId;
      }

      return new DzActivityNewLauncherBinding((FrameLayout) rootView, launcherIvId, launcherJumpId,
          launcherNewViewpagerId, launcherPagerGuideId, launcherRootLayoutId, launcherToDetailId);
    }
    // Reached only after a break; id names the first child that was not found, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
