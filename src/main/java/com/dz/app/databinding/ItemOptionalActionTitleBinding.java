/*
 * Gives typed access to the three image views of the item_optional_action_title layout, whose root
 * is a LinearLayout. The inflate overloads inflate the layout and pass the detached root to bind,
 * attaching it to the parent only on request. bind resolves each image view in turn and returns a
 * binding only if all three exist; otherwise it throws an exception naming the missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemOptionalActionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionOptionalSetting;

  @NonNull
  public final ImageView ivActionSwitchHorizontal;

  @NonNull
  public final ImageView ivActionTrendChart;

  /**
   * Private, so bind is the only way to get an instance, and bind guarantees that no field is
   * null.
   */
  private ItemOptionalActionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionOptionalSetting, @NonNull ImageView ivActionSwitchHorizontal,
      @NonNull ImageView ivActionTrendChart) {
    this.rootView = rootView;
    this.ivActionOptionalSetting = ivActionOptionalSetting;
    this.ivActionSwitchHorizontal = ivActionSwitchHorizontal;
    this.ivActionTrendChart = ivActionTrendChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalActionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params from a container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalActionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than through the inflater; a true flag with
    // a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_optional_action_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalActionTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is optional setting, then switch horizontal, then trend chart. The first absent
    // view ends the search, so if the switch-horizontal and trend-chart views are both missing,
    // only iv_action_switch_horizontal is reported.
    missingId: {
      id = R.id.iv_action_optional_setting;
      ImageView ivActionOptionalSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivActionOptionalSetting == null) {
        break missingId;
      }

      id = R.id.iv_action_switch_horizontal;
      ImageView ivActionSwitchHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivActionSwitchHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_action_trend_chart;
      ImageView ivActionTrendChart = ViewBindings.findChildViewById(rootView, id);
      if (ivActionTrendChart == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemOptionalActionTitleBinding((LinearLayout) rootView, ivActionOptionalSetting,
          ivActionSwitchHorizontal, ivActionTrendChart);
    }
    // id was set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
