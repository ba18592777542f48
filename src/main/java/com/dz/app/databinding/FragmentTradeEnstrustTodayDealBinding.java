/*
 * Binds a layout with a RelativeLayout root that must contain six views: a horizontal scroll area,
 * a nested scroll area, a text view, a RecyclerView and two title LinearLayouts. inflate builds
 * the tree and passes it to bind. bind looks each view up by ID in declaration order and throws at
 * the first one absent, so an instance exists only when all six were found. The binding sets no
 * state on these views. Visibility, text and the list's adapter and layout manager are left to the
 * caller.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentTradeEnstrustTodayDealBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView contentLayout;

  /**
   * Bound together with contentLayout, so the layout must declare both scroll areas, whichever one
   * the caller chooses to show.
   */
  @NonNull
  public final NestedScrollView emptyLayout;

  @NonNull
  public final TextView entrustDealEmptyLayout;

  /**
   * Only the reference is bound. The RecyclerView shows nothing until the caller gives it an
   * adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView entrustTodayDealContentLayout;

  @NonNull
  public final LinearLayout entrustTodayDealTitleLayout;

  @NonNull
  public final LinearLayout fundTitleLayout;

  private FragmentTradeEnstrustTodayDealBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView contentLayout, @NonNull NestedScrollView emptyLayout,
      @NonNull TextView entrustDealEmptyLayout,
      @NonNull RecyclerView entrustTodayDealContentLayout,
      @NonNull LinearLayout entrustTodayDealTitleLayout, @NonNull LinearLayout fundTitleLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.entrustDealEmptyLayout = entrustDealEmptyLayout;
    this.entrustTodayDealContentLayout = entrustTodayDealContentLayout;
    this.entrustTodayDealTitleLayout = entrustTodayDealTitleLayout;
    this.fundTitleLayout = fundTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeEnstrustTodayDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeEnstrustTodayDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_trade_enstrust_today_deal, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeEnstrustTodayDealBinding bind(@NonNull View rootView) {
    // Set before every lookup so a break leaves it at the ID that failed.
    int id;
    // Any null lookup jumps past the return to the error path. For example, if emptyLayout is
    // missing, contentLayout was already found, the message names emptyLayout, and the remaining
    // four views are never searched.
    missingId: {
      id = R.id.contentLayout;
      HorizontalScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      NestedScrollView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.entrustDealEmptyLayout;
      TextView entrustDealEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (entrustDealEmptyLayout == null) {
        break missingId;
      }

      id = R.id.entrustTodayDealContentLayout;
      RecyclerView entrustTodayDealContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (entrustTodayDealContentLayout == null) {
        break missingId;
      }

      id = R.id.entrustTodayDealTitleLayout;
      LinearLayout entrustTodayDealTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (entrustTodayDealTitleLayout == null) {
        break missingId;
      }

      id = R.id.fundTitleLayout;
      LinearLayout fundTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundTitleLayout == null) {
        break missingId;
      }

      // Assumes the root is a RelativeLayout. Otherwise this cast throws ClassCastException even
      // though every child was found.
      return new FragmentTradeEnstrustTodayDealBinding((RelativeLayout) rootView, contentLayout,
          emptyLayout, entrustDealEmptyLayout, entrustTodayDealContentLayout,
          entrustTodayDealTitleLayout, fundTitleLayout);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
