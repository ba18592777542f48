/*
 * Gives typed access to the tree of R.layout.dz_fragment_new_hk_quotation, whose root is a
 * NewSwipeRefreshLayout holding a NewNestedScrollView, a ScrollMenuView, six FrameLayout
 * containers and an included layout. Inflation always ends in bind, which looks up nine ids in
 * order and stops at the first one it cannot find. The included layout's view is handed to
 * UpAndDownLayoutBinding.bind, so that field is a nested binding rather than a view. The
 * swipe-refresh field is filled from the root itself, so it and rootView point at one object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.NewSwipeRefreshLayout;
import com.velvono.widget.ScrollMenuView;

public final class DzFragmentNewHkQuotationBinding implements ViewBinding {
  @NonNull
  private final NewSwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout hkIPOViewId;

  @NonNull
  public final FrameLayout hkIndexCardFragmentId;

  @NonNull
  public final FrameLayout hkIndustryFragmentId;

  @NonNull
  public final FrameLayout hkIpoRankingFragmentId;

  @NonNull
  public final FrameLayout hkMarketRankingFragmentId;

  @NonNull
  public final NewNestedScrollView hkQuotationScrollViewId;

  /**
   * A binding, not a View: the included layout's children are reached through this object's own
   * fields.
   */
  @NonNull
  public final UpAndDownLayoutBinding hkQuotationUpDown;

  @NonNull
  public final ScrollMenuView hkScrollMenuViewId;

  @NonNull
  public final FrameLayout hkTypeRankingFragmentId;

  /**
   * Same object as rootView, exposed as its own public field while getRoot returns that same
   * reference.
   */
  @NonNull
  public final NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId;

  /**
   * Arguments follow bind's lookup order; six are FrameLayouts, so a swapped pair would compile
   * yet bind the wrong container.
   */
  private DzFragmentNewHkQuotationBinding(@NonNull NewSwipeRefreshLayout rootView,
      @NonNull FrameLayout hkIPOViewId, @NonNull FrameLayout hkIndexCardFragmentId,
      @NonNull FrameLayout hkIndustryFragmentId, @NonNull FrameLayout hkIpoRankingFragmentId,
      @NonNull FrameLayout hkMarketRankingFragmentId,
      @NonNull NewNestedScrollView hkQuotationScrollViewId,
      @NonNull UpAndDownLayoutBinding hkQuotationUpDown, @NonNull ScrollMenuView hkScrollMenuViewId,
      @NonNull FrameLayout hkTypeRankingFragmentId,
      @NonNull NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId) {
    this.rootView = rootView;
    this.hkIPOViewId = hkIPOViewId;
    this.hkIndexCardFragmentId = hkIndexCardFragmentId;
    this.hkIndustryFragmentId = hkIndustryFragmentId;
    this.hkIpoRankingFragmentId = hkIpoRankingFragmentId;
    this.hkMarketRankingFragmentId = hkMarketRankingFragmentId;
    this.hkQuotationScrollViewId = hkQuotationScrollViewId;
    this.hkQuotationUpDown = hkQuotationUpDown;
    this.hkScrollMenuViewId = hkScrollMenuViewId;
    this.hkTypeRankingFragmentId = hkTypeRankingFragmentId;
    this.newHSHKRootSwipeRefreshLayoutId = newHSHKRootSwipeRefreshLayoutId;
  }

  @Override
  @NonNull
  public NewSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentNewHkQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentNewHkQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, happens through
    // addView so parent must then be non-null.
    View root = inflater.inflate(R.layout.dz_fragment_new_hk_quotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentNewHkQuotationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The included layout is checked seventh, so a missing hk_quotation_up_down is reported before
    // any problem with hkScrollMenuViewId or hkTypeRankingFragmentId.
    missingId: {
      id = R.id.hkIPOViewId;
      FrameLayout hkIPOViewId = ViewBindings.findChildViewById(rootView, id);
      if (hkIPOViewId == null) {
        break missingId;
      }

      id = R.id.hkIndexCardFragmentId;
      FrameLayout hkIndexCardFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (hkIndexCardFragmentId == null) {
        break missingId;
      }

      id = R.id.hkIndustryFragmentId;
      FrameLayout hkIndustryFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (hkIndustryFragmentId == null) {
        break missingId;
      }

      id = R.id.hkIpoRankingFragmentId;
      FrameLayout hkIpoRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (hkIpoRankingFragmentId == null) {
        break missingId;
      }

      id = R.id.hkMarketRankingFragmentId;
      FrameLayout hkMarketRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (hkMarketRankingFragmentId == null) {
        break missingId;
      }

      id = R.id.hkQuotationScrollViewId;
      NewNestedScrollView hkQuotationScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (hkQuotationScrollViewId == null) {
        break missingId;
      }

      // Only this id is checked here; the views inside the included layout are found by the nested
      // bind call that follows.
      id = R.id.hk_quotation_up_down;
      View hkQuotationUpDown = ViewBindings.findChildViewById(rootView, id);
      if (hkQuotationUpDown == null) {
        break missingId;
      }
      // Anything this call throws leaves the method directly rather than going through the
      // missing-id path below.
      UpAndDownLayoutBinding binding_hkQuotationUpDown = UpAndDownLayoutBinding.bind(hkQuotationUpDown);

      id = R.id.hkScrollMenuViewId;
      ScrollMenuView hkScrollMenuViewId = ViewBindings.findChildViewById(rootView, id);
      if (hkScrollMenuViewId == null) {
        break missingId;
      }

      id = R.id.hkTypeRankingFragmentId;
      FrameLayout hkTypeRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (hkTypeRankingFragmentId == null) {
        break missingId;
      }

      // Filled by casting rootView instead of by a lookup, so this field is never the reason bind
      // reports a missing view; a root of another type throws ClassCastException here.
      NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId = (NewSwipeRefreshLayout) rootView;

      return new DzFragmentNewHkQuotationBinding((NewSwipeRefreshLayout) rootView, hkIPOViewId,
          hkIndexCardFragmentId, hkIndustryFragmentId, hkIpoRankingFragmentId,
          hkMarketRankingFragmentId, hkQuotationScrollViewId, binding_hkQuotationUpDown,
          hkScrollMenuViewId, hkTypeRankingFragmentId, newHSHKRootSwipeRefreshLayoutId);
    }
    // id still holds the last value assigned before the break, which is the resource whose view
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
