/*
 * Gives typed, final access to the views of the dz_fragment_stock_summary layout. Its LinearLayout
 * root contains, among other views, a Material TabLayout, a ScrollTabView, a NewViewSwitcher, a
 * divider View and eight numbered FrameLayouts. inflate builds the layout and passes its root to
 * bind; bind can also wrap a root the caller inflated, and it alone calls the private constructor.
 * bind looks up each required child in a fixed order and throws naming the first absent one, so a
 * returned binding holds no null field.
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
import com.velvono.widget.NewViewSwitcher;
import com.velvono.widget.ScrollTabView;
import com.google.android.material.tabs.TabLayout;

public final class DzFragmentStockSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stockSummaryContainerId;

  /**
   * Each of the eight FrameLayout fields is bound under its own id; nothing here groups them, so
   * code that walks them as a set must name every field.
   */
  @NonNull
  public final FrameLayout stockSummaryContentLayoutId1;

  @NonNull
  public final FrameLayout stockSummaryContentLayoutId2;

  @NonNull
  public final FrameLayout stockSummaryContentLayoutId3;

  @NonNull
  public final FrameLayout stockSummaryContentLayoutId4;

  @NonNull
  public final FrameLayout stockSummaryContentLayoutId5;

  @NonNull
  public final FrameLayout stockSummaryContentLayoutId6;

  @NonNull
  public final FrameLayout stockSummaryContentLayoutId7;

  @NonNull
  public final FrameLayout stockSummaryContentLayoutId8;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View stockSummaryDivideId;

  /**
   * The root view itself, not a child: bind assigns it by cast, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout stockSummaryRootLayoutId;

  @NonNull
  public final ScrollTabView stockSummaryScrollTabId;

  @NonNull
  public final LinearLayout stockSummaryScrollTabLayoutId;

  /**
   * A Material Components TabLayout, bound separately from stockSummaryScrollTabId; bind requires
   * both ids to be present in the layout.
   */
  @NonNull
  public final TabLayout stockSummaryTabId;

  @NonNull
  public final NewViewSwitcher stockSummaryViewSwitcherId;

  /**
   * Private: instances come only from bind, after every argument has been checked, so no field is
   * null.
   */
  private DzFragmentStockSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stockSummaryContainerId,
      @NonNull FrameLayout stockSummaryContentLayoutId1,
      @NonNull FrameLayout stockSummaryContentLayoutId2,
      @NonNull FrameLayout stockSummaryContentLayoutId3,
      @NonNull FrameLayout stockSummaryContentLayoutId4,
      @NonNull FrameLayout stockSummaryContentLayoutId5,
      @NonNull FrameLayout stockSummaryContentLayoutId6,
      @NonNull FrameLayout stockSummaryContentLayoutId7,
      @NonNull FrameLayout stockSummaryContentLayoutId8, @NonNull View stockSummaryDivideId,
      @NonNull LinearLayout stockSummaryRootLayoutId,
      @NonNull ScrollTabView stockSummaryScrollTabId,
      @NonNull LinearLayout stockSummaryScrollTabLayoutId, @NonNull TabLayout stockSummaryTabId,
      @NonNull NewViewSwitcher stockSummaryViewSwitcherId) {
    this.rootView = rootView;
    this.stockSummaryContainerId = stockSummaryContainerId;
    this.stockSummaryContentLayoutId1 = stockSummaryContentLayoutId1;
    this.stockSummaryContentLayoutId2 = stockSummaryContentLayoutId2;
    this.stockSummaryContentLayoutId3 = stockSummaryContentLayoutId3;
    this.stockSummaryContentLayoutId4 = stockSummaryContentLayoutId4;
    this.stockSummaryContentLayoutId5 = stockSummaryContentLayoutId5;
    this.stockSummaryContentLayoutId6 = stockSummaryContentLayoutId6;
    this.stockSummaryContentLayoutId7 = stockSummaryContentLayoutId7;
    this.stockSummaryContentLayoutId8 = stockSummaryContentLayoutId8;
    this.stockSummaryDivideId = stockSummaryDivideId;
    this.stockSummaryRootLayoutId = stockSummaryRootLayoutId;
    this.stockSummaryScrollTabId = stockSummaryScrollTabId;
    this.stockSummaryScrollTabLayoutId = stockSummaryScrollTabLayoutId;
    this.stockSummaryTabId = stockSummaryTabId;
    this.stockSummaryViewSwitcherId = stockSummaryViewSwitcherId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentStockSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentStockSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false leaves
    // attaching to the addView below.
    View root = inflater.inflate(R.layout.dz_fragment_stock_summary, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentStockSummaryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checks run top to bottom and stop at the first miss; id holds the id just tried, so the
      // error names exactly that view.
      id = R.id.stockSummaryContainerId;
      LinearLayout stockSummaryContainerId = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContainerId == null) {
        break missingId;
      }

      // The slots are checked in ascending order: if slots 3 and 6 are both missing, the break
      // happens at slot 3 and the message names stockSummaryContentLayoutId3 only.
      id = R.id.stockSummaryContentLayoutId1;
      FrameLayout stockSummaryContentLayoutId1 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId1 == null) {
        break missingId;
      }

      id = R.id.stockSummaryContentLayoutId2;
      FrameLayout stockSummaryContentLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId2 == null) {
        break missingId;
      }

      id = R.id.stockSummaryContentLayoutId3;
      FrameLayout stockSummaryContentLayoutId3 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId3 == null) {
        break missingId;
      }

      id = R.id.stockSummaryContentLayoutId4;
      FrameLayout stockSummaryContentLayoutId4 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId4 == null) {
        break missingId;
      }

      id = R.id.stockSummaryContentLayoutId5;
      FrameLayout stockSummaryContentLayoutId5 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId5 == null) {
        break missingId;
      }

      id = R.id.stockSummaryContentLayoutId6;
      FrameLayout stockSummaryContentLayoutId6 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId6 == null) {
        break missingId;
      }

      id = R.id.stockSummaryContentLayoutId7;
      FrameLayout stockSummaryContentLayoutId7 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId7 == null) {
        break missingId;
      }

      id = R.id.stockSummaryContentLayoutId8;
      FrameLayout stockSummaryContentLayoutId8 = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryContentLayoutId8 == null) {
        break missingId;
      }

      id = R.id.stockSummaryDivideId;
      View stockSummaryDivideId = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryDivideId == null) {
        break missingId;
      }

      // Filled by casting the root rather than by lookup, since ViewBindings.findChildViewById
      // searches only below the root. A root that is not a LinearLayout throws ClassCastException
      // here, after the container, the eight slots and the divider were all found.
      LinearLayout stockSummaryRootLayoutId = (LinearLayout) rootView;

      id = R.id.stockSummaryScrollTabId;
      ScrollTabView stockSummaryScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryScrollTabId == null) {
        break missingId;
      }

      id = R.id.stockSummaryScrollTabLayoutId;
      LinearLayout stockSummaryScrollTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryScrollTabLayoutId == null) {
        break missingId;
      }

      id = R.id.stockSummaryTabId;
      TabLayout stockSummaryTabId = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryTabId == null) {
        break missingId;
      }

      id = R.id.stockSummaryViewSwitcherId;
      NewViewSwitcher stockSummaryViewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (stockSummaryViewSwitcherId == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as stockSummaryRootLayoutId, so both
      // refer to one LinearLayout.
      return new DzFragmentStockSummaryBinding((LinearLayout) rootView, stockSummaryContainerId,
          stockSummaryContentLayoutId1, stockSummaryContentLayoutId2, stockSummaryContentLayoutId3,
          stockSummaryContentLayoutId4, stockSummaryContentLayoutId5, stockSummaryContentLayoutId6,
          stockSummaryContentLayoutId7, stockSummaryContentLayoutId8, stockSummaryDivideId,
          stockSummaryRootLayoutId, stockSummaryScrollTabId, stockSummaryScrollTabLayoutId,
          stockSummaryTabId, stockSummaryViewSwitcherId);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message ends in
    // id/stockSummaryTabId when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
