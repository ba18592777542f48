/*
 * Holds typed references to the views of the quote chart setting layout so callers can reach them
 * through fields instead of repeated lookups. A caller gets an instance either from inflate, which
 * builds the layout and passes it to bind, or by handing an already inflated tree straight to
 * bind. bind looks up ten required descendants in a fixed order and stops at the first one that is
 * absent. The private constructor only stores what bind found, so every public field is non-null
 * once an instance exists.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentQuoteChartSettingBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed to NestedScrollView
   * so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox cbQcsBuySell;

  @NonNull
  public final CardView cvQcsTrade;

  @NonNull
  public final CardView cvQcsWeight;

  @NonNull
  public final ImageView ivQcsBuySellPreview;

  @NonNull
  public final RadioButton rbQcsBackwardWeight;

  @NonNull
  public final RadioButton rbQcsForwardWeight;

  @NonNull
  public final RadioButton rbQcsNoWeight;

  @NonNull
  public final RadioGroup rgQcsWeight;

  @NonNull
  public final TextView tvQcsBuySellPreview;

  @NonNull
  public final TextView tvQcsWeightHint;

  private FragmentQuoteChartSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox cbQcsBuySell, @NonNull CardView cvQcsTrade, @NonNull CardView cvQcsWeight,
      @NonNull ImageView ivQcsBuySellPreview, @NonNull RadioButton rbQcsBackwardWeight,
      @NonNull RadioButton rbQcsForwardWeight, @NonNull RadioButton rbQcsNoWeight,
      @NonNull RadioGroup rgQcsWeight, @NonNull TextView tvQcsBuySellPreview,
      @NonNull TextView tvQcsWeightHint) {
    this.rootView = rootView;
    this.cbQcsBuySell = cbQcsBuySell;
    this.cvQcsTrade = cvQcsTrade;
    this.cvQcsWeight = cvQcsWeight;
    this.ivQcsBuySellPreview = ivQcsBuySellPreview;
    this.rbQcsBackwardWeight = rbQcsBackwardWeight;
    this.rbQcsForwardWeight = rbQcsForwardWeight;
    this.rbQcsNoWeight = rbQcsNoWeight;
    this.rgQcsWeight = rgQcsWeight;
    this.tvQcsBuySellPreview = tvQcsBuySellPreview;
    this.tvQcsWeightHint = tvQcsWeightHint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuoteChartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuoteChartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return the parent
    // instead of the inflated root. Passing parent still lets it generate layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_quote_chart_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuoteChartSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after any break it still
    // holds the ID that was not found.
    int id;
    // Every failed lookup breaks out to the single error path below, and reaching the return means
    // all ten views exist. Lookups run in this order, so if both cb_qcs_buy_sell and rg_qcs_weight
    // are absent, only cb_qcs_buy_sell is reported.
    missingId: {
      id = R.id.cb_qcs_buy_sell;
      CheckBox cbQcsBuySell = ViewBindings.findChildViewById(rootView, id);
      if (cbQcsBuySell == null) {
        break missingId;
      }

      id = R.id.cv_qcs_trade;
      CardView cvQcsTrade = ViewBindings.findChildViewById(rootView, id);
      if (cvQcsTrade == null) {
        break missingId;
      }

      id = R.id.cv_qcs_weight;
      CardView cvQcsWeight = ViewBindings.findChildViewById(rootView, id);
      if (cvQcsWeight == null) {
        break missingId;
      }

      id = R.id.iv_qcs_buy_sell_preview;
      ImageView ivQcsBuySellPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivQcsBuySellPreview == null) {
        break missingId;
      }

      id = R.id.rb_qcs_backward_weight;
      RadioButton rbQcsBackwardWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbQcsBackwardWeight == null) {
        break missingId;
      }

      id = R.id.rb_qcs_forward_weight;
      RadioButton rbQcsForwardWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbQcsForwardWeight == null) {
        break missingId;
      }

      id = R.id.rb_qcs_no_weight;
      RadioButton rbQcsNoWeight = ViewBindings.findChildViewById(rootView, id);
      if (rbQcsNoWeight == null) {
        break missingId;
      }

      id = R.id.rg_qcs_weight;
      RadioGroup rgQcsWeight = ViewBindings.findChildViewById(rootView, id);
      if (rgQcsWeight == null) {
        break missingId;
      }

      id = R.id.tv_qcs_buy_sell_preview;
      TextView tvQcsBuySellPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvQcsBuySellPreview == null) {
        break missingId;
      }

      id = R.id.tv_qcs_weight_hint;
      TextView tvQcsWeightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQcsWeightHint == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView. Any other root fails here with
      // ClassCastException, not with the missing-view message.
      return new FragmentQuoteChartSettingBinding((NestedScrollView) rootView, cbQcsBuySell,
          cvQcsTrade, cvQcsWeight, ivQcsBuySellPreview, rbQcsBackwardWeight, rbQcsForwardWeight,
          rbQcsNoWeight, rgQcsWeight, tvQcsBuySellPreview, tvQcsWeightHint);
    }
    // Converts the integer ID to its resource name so the message names the view instead of
    // showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
