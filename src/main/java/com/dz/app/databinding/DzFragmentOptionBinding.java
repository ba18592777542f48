/*
 * Maps the dz_fragment_option layout onto sixteen typed child references plus the ConstraintLayout
 * root. Every inflation goes through bind, which resolves each child by id in a fixed order. That
 * order is the call/put area and month tabs, the call and deal title/value pairs, and the
 * landscape icon. It continues with the list divider, proportion layout, put title/value pair, tab
 * layout, search bar, stock bar, table divider and table container. No instance is built unless
 * every lookup succeeds, so callers can use any field without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.ProportionLayout;
import com.velvono.widget.ScrollTabView;
import com.velvono.widget.SearchInputBar;
import com.velvono.widget.SimpleStockBarView;
import com.google.android.material.tabs.TabLayout;

public final class DzFragmentOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById searches every level below the root, so views nested inside containers like
   * this one are still resolved from the root directly.
   */
  @NonNull
  public final ConstraintLayout optionCallPutLayoutId;

  @NonNull
  public final ScrollTabView optionCallPutMonthsId;

  @NonNull
  public final TextView optionCallTitleId;

  @NonNull
  public final TextView optionCallValueId;

  @NonNull
  public final TextView optionDealTitleId;

  @NonNull
  public final TextView optionDealValueId;

  @NonNull
  public final ImageView optionLandscapeIconId;

  /**
   * Typed as plain View, so only generic View methods apply without a cast; the same holds for
   * optionTableDivideId.
   */
  @NonNull
  public final View optionListDivideId;

  @NonNull
  public final ProportionLayout optionProportionLayoutId;

  @NonNull
  public final TextView optionPutTitleId;

  @NonNull
  public final TextView optionPutValueId;

  /**
   * A Material TabLayout, separate from the ScrollTabView held in optionCallPutMonthsId.
   */
  @NonNull
  public final TabLayout optionScrollTabId;

  @NonNull
  public final SearchInputBar optionSearchInputBarId;

  @NonNull
  public final SimpleStockBarView optionSimpleStockBarId;

  @NonNull
  public final View optionTableDivideId;

  @NonNull
  public final FrameLayout optionTableLayoutId;

  private DzFragmentOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout optionCallPutLayoutId, @NonNull ScrollTabView optionCallPutMonthsId,
      @NonNull TextView optionCallTitleId, @NonNull TextView optionCallValueId,
      @NonNull TextView optionDealTitleId, @NonNull TextView optionDealValueId,
      @NonNull ImageView optionLandscapeIconId, @NonNull View optionListDivideId,
      @NonNull ProportionLayout optionProportionLayoutId, @NonNull TextView optionPutTitleId,
      @NonNull TextView optionPutValueId, @NonNull TabLayout optionScrollTabId,
      @NonNull SearchInputBar optionSearchInputBarId,
      @NonNull SimpleStockBarView optionSimpleStockBarId, @NonNull View optionTableDivideId,
      @NonNull FrameLayout optionTableLayoutId) {
    this.rootView = rootView;
    this.optionCallPutLayoutId = optionCallPutLayoutId;
    this.optionCallPutMonthsId = optionCallPutMonthsId;
    this.optionCallTitleId = optionCallTitleId;
    this.optionCallValueId = optionCallValueId;
    this.optionDealTitleId = optionDealTitleId;
    this.optionDealValueId = optionDealValueId;
    this.optionLandscapeIconId = optionLandscapeIconId;
    this.optionListDivideId = optionListDivideId;
    this.optionProportionLayoutId = optionProportionLayoutId;
    this.optionPutTitleId = optionPutTitleId;
    this.optionPutValueId = optionPutValueId;
    this.optionScrollTabId = optionScrollTabId;
    this.optionSearchInputBarId = optionSearchInputBarId;
    this.optionSimpleStockBarId = optionSimpleStockBarId;
    this.optionTableDivideId = optionTableDivideId;
    this.optionTableLayoutId = optionTableLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets default layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing true there would make inflate
    // return the parent instead of the layout root, and bind must receive the root.
    View root = inflater.inflate(R.layout.dz_fragment_option, parent, false);
    if (attachToParent) {
      // Attaches only after inflation completes. bind below runs on the same root whether or not
      // it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.optionCallPutLayoutId;
      // Each lookup is checked right away, so when the block breaks, id names the view that was
      // just tried.
      ConstraintLayout optionCallPutLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionCallPutLayoutId == null) {
        break missingId;
      }

      id = R.id.optionCallPutMonthsId;
      ScrollTabView optionCallPutMonthsId = ViewBindings.findChildViewById(rootView, id);
      if (optionCallPutMonthsId == null) {
        break missingId;
      }

      id = R.id.optionCallTitleId;
      TextView optionCallTitleId = ViewBindings.findChildViewById(rootView, id);
      if (optionCallTitleId == null) {
        break missingId;
      }

      id = R.id.optionCallValueId;
      TextView optionCallValueId = ViewBindings.findChildViewById(rootView, id);
      if (optionCallValueId == null) {
        break missingId;
      }

      id = R.id.optionDealTitleId;
      TextView optionDealTitleId = ViewBindings.findChildViewById(rootView, id);
      if (optionDealTitleId == null) {
        break missingId;
      }

      id = R.id.optionDealValueId;
      TextView optionDealValueId = ViewBindings.findChildViewById(rootView, id);
      if (optionDealValueId == null) {
        break missingId;
      }

      id = R.id.optionLandscapeIconId;
      ImageView optionLandscapeIconId = ViewBindings.findChildViewById(rootView, id);
      if (optionLandscapeIconId == null) {
        break missingId;
      }

      id = R.id.optionListDivideId;
      View optionListDivideId = ViewBindings.findChildViewById(rootView, id);
      if (optionListDivideId == null) {
        break missingId;
      }

      id = R.id.optionProportionLayoutId;
      // findChildViewById is generic, so the declared type must match the view in the layout. A
      // mismatch surfaces as a ClassCastException at this assignment, not as the missing-view
      // exception.
      ProportionLayout optionProportionLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionProportionLayoutId == null) {
        break missingId;
      }

      id = R.id.optionPutTitleId;
      TextView optionPutTitleId = ViewBindings.findChildViewById(rootView, id);
      if (optionPutTitleId == null) {
        break missingId;
      }

      id = R.id.optionPutValueId;
      TextView optionPutValueId = ViewBindings.findChildViewById(rootView, id);
      if (optionPutValueId == null) {
        break missingId;
      }

      id = R.id.optionScrollTabId;
      TabLayout optionScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (optionScrollTabId == null) {
        break missingId;
      }

      id = R.id.optionSearchInputBarId;
      SearchInputBar optionSearchInputBarId = ViewBindings.findChildViewById(rootView, id);
      if (optionSearchInputBarId == null) {
        break missingId;
      }

      id = R.id.optionSimpleStockBarId;
      SimpleStockBarView optionSimpleStockBarId = ViewBindings.findChildViewById(rootView, id);
      if (optionSimpleStockBarId == null) {
        break missingId;
      }

      id = R.id.optionTableDivideId;
      View optionTableDivideId = ViewBindings.findChildViewById(rootView, id);
      if (optionTableDivideId == null) {
        break missingId;
      }

      id = R.id.optionTableLayoutId;
      FrameLayout optionTableLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionTableLayoutId == null) {
        break missingId;
      }

      // The root is cast only after all sixteen children are found, so a missing child is reported
      // before a wrong root type would be.
      return new DzFragmentOptionBinding((ConstraintLayout) rootView, optionCallPutLayoutId,
          optionCallPutMonthsId, optionCallTitleId, optionCallValueId, optionDealTitleId,
          optionDealValueId, optionLandscapeIconId, optionListDivideId, optionProportionLayoutId,
          optionPutTitleId, optionPutValueId, optionScrollTabId, optionSearchInputBarId,
          optionSimpleStockBarId, optionTableDivideId, optionTableLayoutId);
    }
    // Example: if optionSearchInputBarId is absent, the twelve lookups before it have succeeded
    // and id holds its value, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
