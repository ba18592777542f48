/*
 * Binds the views of the dz_fragment_optional layout to typed fields, and the root of that layout
 * is itself the swipe-refresh layout. inflate builds the view tree from the layout and hands its
 * root to bind. bind looks up each required child by id in a fixed order and stops at the first
 * one that is absent. It turns that id into a resource name for the thrown exception. Both inflate
 * overloads end in bind, and the constructor is private, so every instance comes from a lookup
 * that found every view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.RoundLinearLayout;
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.NewSwipeRefreshLayout;

public final class DzFragmentOptionalBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as swipeRefreshLayoutId.
   */
  @NonNull
  private final NewSwipeRefreshLayout rootView;

  @NonNull
  public final View listMarginTopView;

  @NonNull
  public final ImageView optionalBannerCloseId;

  @NonNull
  public final TextView optionalBannerId;

  @NonNull
  public final LinearLayout optionalBannerLayoutId;

  @NonNull
  public final FrameLayout optionalEmptyStockLayoutId;

  @NonNull
  public final FrameLayout optionalIndexCardLayoutId;

  @NonNull
  public final NewNestedScrollView optionalNestedScrollId;

  @NonNull
  public final FrameLayout optionalStockListLayoutId;

  @NonNull
  public final ViewSwitcher optionalViewSwitcherId;

  @NonNull
  public final LinearLayout shadowHeaderLayout;

  @NonNull
  public final RoundLinearLayout shadowHeaderLayoutId;

  /**
   * Not looked up by id: bind casts the root view to this type, so this field always refers to
   * rootView.
   */
  @NonNull
  public final NewSwipeRefreshLayout swipeRefreshLayoutId;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument is null here.
   */
  private DzFragmentOptionalBinding(@NonNull NewSwipeRefreshLayout rootView,
      @NonNull View listMarginTopView, @NonNull ImageView optionalBannerCloseId,
      @NonNull TextView optionalBannerId, @NonNull LinearLayout optionalBannerLayoutId,
      @NonNull FrameLayout optionalEmptyStockLayoutId,
      @NonNull FrameLayout optionalIndexCardLayoutId,
      @NonNull NewNestedScrollView optionalNestedScrollId,
      @NonNull FrameLayout optionalStockListLayoutId,
      @NonNull ViewSwitcher optionalViewSwitcherId, @NonNull LinearLayout shadowHeaderLayout,
      @NonNull RoundLinearLayout shadowHeaderLayoutId,
      @NonNull NewSwipeRefreshLayout swipeRefreshLayoutId) {
    this.rootView = rootView;
    this.listMarginTopView = listMarginTopView;
    this.optionalBannerCloseId = optionalBannerCloseId;
    this.optionalBannerId = optionalBannerId;
    this.optionalBannerLayoutId = optionalBannerLayoutId;
    this.optionalEmptyStockLayoutId = optionalEmptyStockLayoutId;
    this.optionalIndexCardLayoutId = optionalIndexCardLayoutId;
    this.optionalNestedScrollId = optionalNestedScrollId;
    this.optionalStockListLayoutId = optionalStockListLayoutId;
    this.optionalViewSwitcherId = optionalViewSwitcherId;
    this.shadowHeaderLayout = shadowHeaderLayout;
    this.shadowHeaderLayoutId = shadowHeaderLayoutId;
    this.swipeRefreshLayoutId = swipeRefreshLayoutId;
  }

  @Override
  @NonNull
  public NewSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build the root's layout params
    // from parent, while attaching is done separately below. A true attachToParent therefore needs
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dz_fragment_optional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views beneath rootView in field order, and each step sets id before its lookup.
   * When a break leaves the block, id names the view that failed. For example, if
   * optional_banner_id is absent, the first two lookups succeed, id holds R.id.optional_banner_id,
   * and the exception names that resource.
   */
  @NonNull
  public static DzFragmentOptionalBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.listMarginTopView;
      View listMarginTopView = ViewBindings.findChildViewById(rootView, id);
      if (listMarginTopView == null) {
        break missingId;
      }

      id = R.id.optional_banner_close_id;
      ImageView optionalBannerCloseId = ViewBindings.findChildViewById(rootView, id);
      if (optionalBannerCloseId == null) {
        break missingId;
      }

      id = R.id.optional_banner_id;
      TextView optionalBannerId = ViewBindings.findChildViewById(rootView, id);
      if (optionalBannerId == null) {
        break missingId;
      }

      id = R.id.optional_banner_layout_id;
      LinearLayout optionalBannerLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalBannerLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_empty_stock_layout_id;
      FrameLayout optionalEmptyStockLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyStockLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_index_card_layout_id;
      FrameLayout optionalIndexCardLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalIndexCardLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_nested_scroll_id;
      NewNestedScrollView optionalNestedScrollId = ViewBindings.findChildViewById(rootView, id);
      if (optionalNestedScrollId == null) {
        break missingId;
      }

      id = R.id.optionalStockListLayoutId;
      FrameLayout optionalStockListLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockListLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_view_switcher_id;
      ViewSwitcher optionalViewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (optionalViewSwitcherId == null) {
        break missingId;
      }

      id = R.id.shadow_header_Layout;
      LinearLayout shadowHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowHeaderLayout == null) {
        break missingId;
      }

      id = R.id.shadow_header_layout_id;
      RoundLinearLayout shadowHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (shadowHeaderLayoutId == null) {
        break missingId;
      }

      // The root itself fills this role rather than a child. A root of any other type makes this
      // cast throw ClassCastException instead of the missing-view error.
      NewSwipeRefreshLayout swipeRefreshLayoutId = (NewSwipeRefreshLayout) rootView;

      return new DzFragmentOptionalBinding((NewSwipeRefreshLayout) rootView, listMarginTopView,
          optionalBannerCloseId, optionalBannerId, optionalBannerLayoutId,
          optionalEmptyStockLayoutId, optionalIndexCardLayoutId, optionalNestedScrollId,
          optionalStockListLayoutId, optionalViewSwitcherId, shadowHeaderLayout,
          shadowHeaderLayoutId, swipeRefreshLayoutId);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
