/*
 * Binds the activity_market_stock_detail_pager layout, whose root is a DrawerLayout holding
 * sixteen required descendants. Both inflate overloads create the view tree and pass it to bind.
 * bind looks up each id in a fixed order; the first absent one ends the labeled block and is
 * reported in a NullPointerException with its resource name. warrantDrawerRootLayoutId and
 * getRoot() return the same DrawerLayout. Every field is final and set once in the private
 * constructor, so callers obtain a binding only through inflate or bind.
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
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.NewSwipeRefreshLayout;

public final class ActivityMarketStockDetailPagerBinding implements ViewBinding {
  /**
   * The DrawerLayout passed to bind. It is the same object as warrantDrawerRootLayoutId.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout ahAdrLayoutId;

  @NonNull
  public final LinearLayout bottomShadowScrollTabLayoutId;

  @NonNull
  public final FrameLayout chartLayoutId;

  @NonNull
  public final FrameLayout hkAnpanLayout;

  @NonNull
  public final FrameLayout otherLayoutId;

  /**
   * Typed as plain View, so any view class carrying other_layout_space_id is accepted.
   */
  @NonNull
  public final View otherLayoutSpaceId;

  @NonNull
  public final LinearLayout otherRootLayoutId;

  @NonNull
  public final FrameLayout pagerDrawerChildRootLayoutId1;

  @NonNull
  public final LinearLayout scrollChildLayoutId;

  /**
   * The class is checked only when bind assigns the lookup result. A view of another class under
   * scrollview_id fails there with ClassCastException.
   */
  @NonNull
  public final NewNestedScrollView scrollviewId;

  @NonNull
  public final FrameLayout stockStateLayoutId;

  @NonNull
  public final NewSwipeRefreshLayout swipeRefreshLayoutId;

  @NonNull
  public final FrameLayout taxisLayoutId;

  @NonNull
  public final FrameLayout tradeLayoutId;

  @NonNull
  public final FrameLayout usPrevPostLayoutId;

  @NonNull
  public final FrameLayout warrantDrawerChildRootLayoutId2;

  @NonNull
  public final DrawerLayout warrantDrawerRootLayoutId;

  /**
   * Private; bind has already ensured that all seventeen view arguments are non-null before
   * calling it.
   */
  private ActivityMarketStockDetailPagerBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout ahAdrLayoutId, @NonNull LinearLayout bottomShadowScrollTabLayoutId,
      @NonNull FrameLayout chartLayoutId, @NonNull FrameLayout hkAnpanLayout,
      @NonNull FrameLayout otherLayoutId, @NonNull View otherLayoutSpaceId,
      @NonNull LinearLayout otherRootLayoutId, @NonNull FrameLayout pagerDrawerChildRootLayoutId1,
      @NonNull LinearLayout scrollChildLayoutId, @NonNull NewNestedScrollView scrollviewId,
      @NonNull FrameLayout stockStateLayoutId,
      @NonNull NewSwipeRefreshLayout swipeRefreshLayoutId, @NonNull FrameLayout taxisLayoutId,
      @NonNull FrameLayout tradeLayoutId, @NonNull FrameLayout usPrevPostLayoutId,
      @NonNull FrameLayout warrantDrawerChildRootLayoutId2,
      @NonNull DrawerLayout warrantDrawerRootLayoutId) {
    this.rootView = rootView;
    this.ahAdrLayoutId = ahAdrLayoutId;
    this.bottomShadowScrollTabLayoutId = bottomShadowScrollTabLayoutId;
    this.chartLayoutId = chartLayoutId;
    this.hkAnpanLayout = hkAnpanLayout;
    this.otherLayoutId = otherLayoutId;
    this.otherLayoutSpaceId = otherLayoutSpaceId;
    this.otherRootLayoutId = otherRootLayoutId;
    this.pagerDrawerChildRootLayoutId1 = pagerDrawerChildRootLayoutId1;
    this.scrollChildLayoutId = scrollChildLayoutId;
    this.scrollviewId = scrollviewId;
    this.stockStateLayoutId = stockStateLayoutId;
    this.swipeRefreshLayoutId = swipeRefreshLayoutId;
    this.taxisLayoutId = taxisLayoutId;
    this.tradeLayoutId = tradeLayoutId;
    this.usPrevPostLayoutId = usPrevPostLayoutId;
    this.warrantDrawerChildRootLayoutId2 = warrantDrawerChildRootLayoutId2;
    this.warrantDrawerRootLayoutId = warrantDrawerRootLayoutId;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only shapes layout parameters unless
   * attachToParent is true. A true flag with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityMarketStockDetailPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_stock_detail_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStockDetailPagerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Only the first failure is visible. If both hk_anpan_layout and trade_layout_id are absent,
      // the block exits at hk_anpan_layout, and the message names that id alone until it is fixed.
      id = R.id.ah_adr_layout_id;
      FrameLayout ahAdrLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ahAdrLayoutId == null) {
        break missingId;
      }

      id = R.id.bottomShadowScrollTabLayoutId;
      LinearLayout bottomShadowScrollTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowScrollTabLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_layout_id;
      FrameLayout chartLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartLayoutId == null) {
        break missingId;
      }

      id = R.id.hk_anpan_layout;
      FrameLayout hkAnpanLayout = ViewBindings.findChildViewById(rootView, id);
      if (hkAnpanLayout == null) {
        break missingId;
      }

      id = R.id.other_layout_id;
      FrameLayout otherLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (otherLayoutId == null) {
        break missingId;
      }

      id = R.id.other_layout_space_id;
      // Plain View type: any view under this id passes, and only a null ends the block.
      View otherLayoutSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (otherLayoutSpaceId == null) {
        break missingId;
      }

      id = R.id.other_root_layout_id;
      LinearLayout otherRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (otherRootLayoutId == null) {
        break missingId;
      }

      id = R.id.pagerDrawerChildRootLayoutId1;
      FrameLayout pagerDrawerChildRootLayoutId1 = ViewBindings.findChildViewById(rootView, id);
      if (pagerDrawerChildRootLayoutId1 == null) {
        break missingId;
      }

      id = R.id.scroll_child_layout_id;
      LinearLayout scrollChildLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (scrollChildLayoutId == null) {
        break missingId;
      }

      id = R.id.scrollview_id;
      NewNestedScrollView scrollviewId = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewId == null) {
        break missingId;
      }

      id = R.id.stock_state_layout_id;
      FrameLayout stockStateLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockStateLayoutId == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_id;
      // A view under swipe_refresh_layout_id that is not a NewSwipeRefreshLayout throws
      // ClassCastException at this assignment, not the missing-view exception.
      NewSwipeRefreshLayout swipeRefreshLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutId == null) {
        break missingId;
      }

      id = R.id.taxis_layout_id;
      FrameLayout taxisLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (taxisLayoutId == null) {
        break missingId;
      }

      id = R.id.trade_layout_id;
      FrameLayout tradeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeLayoutId == null) {
        break missingId;
      }

      id = R.id.us_prev_post_layout_id;
      FrameLayout usPrevPostLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLayoutId == null) {
        break missingId;
      }

      id = R.id.warrantDrawerChildRootLayoutId2;
      FrameLayout warrantDrawerChildRootLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (warrantDrawerChildRootLayoutId2 == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only beneath the root, so the root's own
      // id is covered by casting. A root that is not a DrawerLayout fails here, after all sixteen
      // lookups have passed.
      DrawerLayout warrantDrawerRootLayoutId = (DrawerLayout) rootView;

      // Argument order must follow the constructor. Many neighbouring parameters are FrameLayouts,
      // so swapped values would compile and bind the wrong views silently.
      return new ActivityMarketStockDetailPagerBinding((DrawerLayout) rootView, ahAdrLayoutId,
          bottomShadowScrollTabLayoutId, chartLayoutId, hkAnpanLayout, otherLayoutId,
          otherLayoutSpaceId, otherRootLayoutId, pagerDrawerChildRootLayoutId1, scrollChildLayoutId,
          scrollviewId, stockStateLayoutId, swipeRefreshLayoutId, taxisLayoutId, tradeLayoutId,
          usPrevPostLayoutId, warrantDrawerChildRootLayoutId2, warrantDrawerRootLayoutId);
    }
    // id still holds the resource that failed, and getResourceName renders it as package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
