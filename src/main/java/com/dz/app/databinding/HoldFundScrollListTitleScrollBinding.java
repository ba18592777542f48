/*
 * Binds a title row of one ImageView and four TextViews under a LinearLayout root. Inflation hands
 * the root to bind, which finds the five children by id one after another. bind returns a binding
 * only when every child exists, and otherwise throws with the name of the first absent id. The
 * fields are public and final, so callers read them directly for as long as they hold the binding.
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

public final class HoldFundScrollListTitleScrollBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to LinearLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitlePositionSetting;

  @NonNull
  public final TextView tvFundTitleMktValue;

  @NonNull
  public final TextView tvFundTitleNetValue;

  @NonNull
  public final TextView tvFundTitleNumber;

  @NonNull
  public final TextView tvFundTitlePl;

  private HoldFundScrollListTitleScrollBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitlePositionSetting, @NonNull TextView tvFundTitleMktValue,
      @NonNull TextView tvFundTitleNetValue, @NonNull TextView tvFundTitleNumber,
      @NonNull TextView tvFundTitlePl) {
    this.rootView = rootView;
    this.ivTitlePositionSetting = ivTitlePositionSetting;
    this.tvFundTitleMktValue = tvFundTitleMktValue;
    this.tvFundTitleNetValue = tvFundTitleNetValue;
    this.tvFundTitleNumber = tvFundTitleNumber;
    this.tvFundTitlePl = tvFundTitlePl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldFundScrollListTitleScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldFundScrollListTitleScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching happens only through the explicit
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.hold_fund_scroll_list_title_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldFundScrollListTitleScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The image is checked before the four text views, so with iv_title_position_setting and
      // tv_fund_title_pl both absent, the message names iv_title_position_setting.
      id = R.id.iv_title_position_setting;
      ImageView ivTitlePositionSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivTitlePositionSetting == null) {
        break missingId;
      }

      id = R.id.tv_fund_title_mkt_value;
      TextView tvFundTitleMktValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFundTitleMktValue == null) {
        break missingId;
      }

      id = R.id.tv_fund_title_net_value;
      TextView tvFundTitleNetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFundTitleNetValue == null) {
        break missingId;
      }

      id = R.id.tv_fund_title_number;
      TextView tvFundTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFundTitleNumber == null) {
        break missingId;
      }

      id = R.id.tv_fund_title_pl;
      TextView tvFundTitlePl = ViewBindings.findChildViewById(rootView, id);
      if (tvFundTitlePl == null) {
        break missingId;
      }

      return new HoldFundScrollListTitleScrollBinding((LinearLayout) rootView,
          ivTitlePositionSetting, tvFundTitleMktValue, tvFundTitleNetValue, tvFundTitleNumber,
          tvFundTitlePl);
    }
    // id holds the last value assigned before the break, which is exactly the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
