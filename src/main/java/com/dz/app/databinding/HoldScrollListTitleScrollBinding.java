/*
 * Holds typed references to the views of the hold_scroll_list_title_scroll layout: a LinearLayout
 * root with image views, text views, a nested LinearLayout and a plain View. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each of the twelve
 * children by id in a fixed order and passes them with the root to the private constructor. Every
 * field is final and set once there, so a binding always points at the tree it was built from. A
 * missing child stops construction with an exception, so no instance ever holds a null field.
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

/**
 * A view binding class for the layout resource {@code R.layout.hold_scroll_list_title_scroll}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class HoldScrollListTitleScrollBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitlePositionSetting;

  @NonNull
  public final ImageView titleRightIcon2;

  @NonNull
  public final ImageView titleRightIcon4;

  @NonNull
  public final ImageView titleRightIcon5;

  @NonNull
  public final LinearLayout tradeHoldTitle5;

  /**
   * Bound as a plain View, so callers get no widget-specific methods without casting it
   * themselves.
   */
  @NonNull
  public final View tradeTypeLayout;

  @NonNull
  public final TextView tvTitleMktValue;

  @NonNull
  public final TextView tvTitleNumber;

  @NonNull
  public final TextView tvTitlePl;

  @NonNull
  public final TextView tvTitlePositionRatio;

  @NonNull
  public final TextView tvTitlePrice;

  @NonNull
  public final TextView tvTitleTodayPl;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private HoldScrollListTitleScrollBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitlePositionSetting, @NonNull ImageView titleRightIcon2,
      @NonNull ImageView titleRightIcon4, @NonNull ImageView titleRightIcon5,
      @NonNull LinearLayout tradeHoldTitle5, @NonNull View tradeTypeLayout,
      @NonNull TextView tvTitleMktValue, @NonNull TextView tvTitleNumber,
      @NonNull TextView tvTitlePl, @NonNull TextView tvTitlePositionRatio,
      @NonNull TextView tvTitlePrice, @NonNull TextView tvTitleTodayPl) {
    this.rootView = rootView;
    this.ivTitlePositionSetting = ivTitlePositionSetting;
    this.titleRightIcon2 = titleRightIcon2;
    this.titleRightIcon4 = titleRightIcon4;
    this.titleRightIcon5 = titleRightIcon5;
    this.tradeHoldTitle5 = tradeHoldTitle5;
    this.tradeTypeLayout = tradeTypeLayout;
    this.tvTitleMktValue = tvTitleMktValue;
    this.tvTitleNumber = tvTitleNumber;
    this.tvTitlePl = tvTitlePl;
    this.tvTitlePositionRatio = tvTitlePositionRatio;
    this.tvTitlePrice = tvTitlePrice;
    this.tvTitleTodayPl = tvTitleTodayPl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldScrollListTitleScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldScrollListTitleScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. A given parent still supplies layout params for the
    // root, and the returned view stays the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.hold_scroll_list_title_scroll, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldScrollListTitleScrollBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      // Children are checked in this fixed order, so when several are absent only the first one
      // reached here is reported.
      id = R.id.iv_title_position_setting;
      ImageView ivTitlePositionSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlePositionSetting == null) {
        break missingId;
      }

      id = R.id.titleRightIcon2;
      ImageView titleRightIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (titleRightIcon2 == null) {
        break missingId;
      }

      id = R.id.titleRightIcon4;
      ImageView titleRightIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (titleRightIcon4 == null) {
        break missingId;
      }

      id = R.id.titleRightIcon5;
      ImageView titleRightIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (titleRightIcon5 == null) {
        break missingId;
      }

      id = R.id.trade_hold_title5;
      LinearLayout tradeHoldTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tradeHoldTitle5 == null) {
        break missingId;
      }

      id = R.id.tradeTypeLayout;
      View tradeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeTypeLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_mkt_value;
      TextView tvTitleMktValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMktValue == null) {
        break missingId;
      }

      id = R.id.tv_title_number;
      TextView tvTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_pl;
      TextView tvTitlePl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePl == null) {
        break missingId;
      }

      id = R.id.tv_title_position_ratio;
      TextView tvTitlePositionRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePositionRatio == null) {
        break missingId;
      }

      id = R.id.tv_title_price;
      TextView tvTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrice == null) {
        break missingId;
      }

      id = R.id.tv_title_today_pl;
      TextView tvTitleTodayPl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTodayPl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another ViewGroup type
      // would raise ClassCastException here instead of the missing-view exception.
      return new HoldScrollListTitleScrollBinding((LinearLayout) rootView, ivTitlePositionSetting,
          titleRightIcon2, titleRightIcon4, titleRightIcon5, tradeHoldTitle5, tradeTypeLayout,
          tvTitleMktValue, tvTitleNumber, tvTitlePl, tvTitlePositionRatio, tvTitlePrice,
          tvTitleTodayPl);
    }
    // getResourceName turns the numeric id of the first missing child into its full
    // package:type/name form, so a missing tv_title_pl is reported by that name rather than as a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
