/*
 * Binds the status banner layout: a close icon, a text view and the banner container. `inflate`
 * reads `R.layout.dz_item_status_banner` and delegates to `bind`, which finds the icon and text by
 * id. The container field is not looked up but taken from the root itself, so `bannerLayoutId` and
 * `getRoot()` return the same `LinearLayout`. `bind` throws on the first child that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemStatusBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerCloseId;

  @NonNull
  public final LinearLayout bannerLayoutId;

  @NonNull
  public final TextView bannerTextId;

  private DzItemStatusBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerCloseId, @NonNull LinearLayout bannerLayoutId,
      @NonNull TextView bannerTextId) {
    this.rootView = rootView;
    this.bannerCloseId = bannerCloseId;
    this.bannerLayoutId = bannerLayoutId;
    this.bannerTextId = bannerTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemStatusBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * `parent` supplies layout parameters only; when `attachToParent` is true it must be non-null,
   * since the root is added with `addView` after inflation.
   */
  @NonNull
  public static DzItemStatusBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_status_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemStatusBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_close_id;
      ImageView bannerCloseId = ViewBindings.findChildViewById(rootView, id);
      if (bannerCloseId == null) {
        break missingId;
      }

      // No lookup is done for the container, so `id` is not changed here; a root that is not a
      // `LinearLayout` fails with `ClassCastException` rather than the missing-view exception.
      LinearLayout bannerLayoutId = (LinearLayout) rootView;

      id = R.id.banner_text_id;
      TextView bannerTextId = ViewBindings.findChildViewById(rootView, id);
      if (bannerTextId == null) {
        break missingId;
      }

      return new DzItemStatusBannerBinding((LinearLayout) rootView, bannerCloseId, bannerLayoutId,
          bannerTextId);
    }
    // Only reached through a break, and `id` then holds `banner_close_id` or `banner_text_id`,
    // whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
