/*
 * Binds the dz_fragment_quote_optional_title_setting layout, whose root is a LinearLayout, to
 * eight typed fields. Those fields are two DragSortListView lists, a CardView and five TextViews.
 * The inflate overloads create the view tree and hand it to bind, which resolves each ID in
 * declaration order and stops at the first one that is missing. An instance therefore exists only
 * when the whole set of views was found.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.drag.DragSortListView;

/**
 * Instances come only from bind through the private constructor, so the public fields cannot be
 * reassigned or left unset.
 */
public final class DzFragmentQuoteOptionalTitleSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's DragSortListView, so the layout must declare that exact class under
   * this ID or the assignment from findChildViewById fails at run time.
   */
  @NonNull
  public final DragSortListView qsotAddedList;

  @NonNull
  public final TextView qsotAddedTitle;

  @NonNull
  public final TextView qsotEmptyTip;

  @NonNull
  public final TextView qsotFixedLastPrice;

  @NonNull
  public final TextView qsotFixedRiseRate;

  @NonNull
  public final CardView qsotUnaddedCv;

  @NonNull
  public final DragSortListView qsotUnaddedList;

  @NonNull
  public final TextView qsotUnaddedTitle;

  /**
   * Stores the already checked views without checking them again; bind is responsible for passing
   * only non-null values.
   */
  private DzFragmentQuoteOptionalTitleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull DragSortListView qsotAddedList, @NonNull TextView qsotAddedTitle,
      @NonNull TextView qsotEmptyTip, @NonNull TextView qsotFixedLastPrice,
      @NonNull TextView qsotFixedRiseRate, @NonNull CardView qsotUnaddedCv,
      @NonNull DragSortListView qsotUnaddedList, @NonNull TextView qsotUnaddedTitle) {
    this.rootView = rootView;
    this.qsotAddedList = qsotAddedList;
    this.qsotAddedTitle = qsotAddedTitle;
    this.qsotEmptyTip = qsotEmptyTip;
    this.qsotFixedLastPrice = qsotFixedLastPrice;
    this.qsotFixedRiseRate = qsotFixedRiseRate;
    this.qsotUnaddedCv = qsotUnaddedCv;
    this.qsotUnaddedList = qsotUnaddedList;
    this.qsotUnaddedTitle = qsotUnaddedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, which means no attachment and no parent-derived
   * layout params.
   */
  @NonNull
  public static DzFragmentQuoteOptionalTitleSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls inflate with attachToRoot false and attaches afterwards by hand, so that the returned
   * view is always the layout root that bind expects. A null parent combined with attachToParent
   * true fails at parent.addView.
   */
  @NonNull
  public static DzFragmentQuoteOptionalTitleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_quote_optional_title_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id first, so whichever lookup returns null determines the ID
   * reported after the labeled block.
   */
  @NonNull
  public static DzFragmentQuoteOptionalTitleSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qsot_added_list;
      DragSortListView qsotAddedList = ViewBindings.findChildViewById(rootView, id);
      if (qsotAddedList == null) {
        break missingId;
      }

      id = R.id.qsot_added_title;
      TextView qsotAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (qsotAddedTitle == null) {
        break missingId;
      }

      id = R.id.qsot_empty_tip;
      TextView qsotEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (qsotEmptyTip == null) {
        break missingId;
      }

      id = R.id.qsot_fixed_last_price;
      TextView qsotFixedLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (qsotFixedLastPrice == null) {
        break missingId;
      }

      id = R.id.qsot_fixed_rise_rate;
      TextView qsotFixedRiseRate = ViewBindings.findChildViewById(rootView, id);
      if (qsotFixedRiseRate == null) {
        break missingId;
      }

      id = R.id.qsot_unadded_cv;
      CardView qsotUnaddedCv = ViewBindings.findChildViewById(rootView, id);
      if (qsotUnaddedCv == null) {
        break missingId;
      }

      id = R.id.qsot_unadded_list;
      DragSortListView qsotUnaddedList = ViewBindings.findChildViewById(rootView, id);
      if (qsotUnaddedList == null) {
        break missingId;
      }

      id = R.id.qsot_unadded_title;
      TextView qsotUnaddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (qsotUnaddedTitle == null) {
        break missingId;
      }

      // The LinearLayout cast requires the root element of the layout to be a LinearLayout;
      // otherwise a ClassCastException is thrown even though every child was found.
      return new DzFragmentQuoteOptionalTitleSettingBinding((LinearLayout) rootView, qsotAddedList,
          qsotAddedTitle, qsotEmptyTip, qsotFixedLastPrice, qsotFixedRiseRate, qsotUnaddedCv,
          qsotUnaddedList, qsotUnaddedTitle);
    }
    // Turns the numeric ID into its resource name, for example package:id/qsot_empty_tip when the
    // third lookup failed, so that the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
