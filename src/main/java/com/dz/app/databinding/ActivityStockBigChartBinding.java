/*
 * Binds the activity_stock_big_chart layout, whose root bind treats as a LinearLayout. inflate
 * creates the view tree from the layout and passes its root to bind. bind resolves nine child
 * views by id in the order the fields are declared: three FrameLayouts, two ImageViews, one
 * ConstraintLayout and three TextViews. A binding is returned only when all nine are present;
 * otherwise the first absent id is reported in a NullPointerException.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityStockBigChartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names end in Id because the layout ids do; for example activity_arrow_layout_id becomes
   * activityArrowLayoutId. Each field holds a view, not an int id.
   */
  @NonNull
  public final FrameLayout activityArrowLayoutId;

  @NonNull
  public final FrameLayout chartLayoutId;

  @NonNull
  public final ImageView closeId;

  @NonNull
  public final FrameLayout fragmentHandicapContentLayoutId;

  @NonNull
  public final ImageView localSearchId;

  @NonNull
  public final ConstraintLayout namePriceLayoutId;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final TextView stockNameId;

  @NonNull
  public final TextView stockTimeId;

  /**
   * Stores the nine views as given and can be reached only from bind, so every argument has
   * already been checked for null.
   */
  private ActivityStockBigChartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityArrowLayoutId, @NonNull FrameLayout chartLayoutId,
      @NonNull ImageView closeId, @NonNull FrameLayout fragmentHandicapContentLayoutId,
      @NonNull ImageView localSearchId, @NonNull ConstraintLayout namePriceLayoutId,
      @NonNull TextView stockCodeId, @NonNull TextView stockNameId, @NonNull TextView stockTimeId) {
    this.rootView = rootView;
    this.activityArrowLayoutId = activityArrowLayoutId;
    this.chartLayoutId = chartLayoutId;
    this.closeId = closeId;
    this.fragmentHandicapContentLayoutId = fragmentHandicapContentLayoutId;
    this.localSearchId = localSearchId;
    this.namePriceLayoutId = namePriceLayoutId;
    this.stockCodeId = stockCodeId;
    this.stockNameId = stockNameId;
    this.stockTimeId = stockTimeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and no parent supplies its layout
   * parameters.
   */
  @NonNull
  public static ActivityStockBigChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBigChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root itself, which bind needs; any attaching
    // happens afterwards by hand.
    View root = inflater.inflate(R.layout.activity_stock_big_chart, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBigChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that the first missing view can be reported by name.
    int id;
    // Lookups run top to bottom. For example, if close_id is missing, both FrameLayouts before it
    // are found, the block exits at close_id, and the message names close_id rather than any later
    // missing id.
    missingId: {
      id = R.id.activity_arrow_layout_id;
      FrameLayout activityArrowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (activityArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.chart_layout_id;
      FrameLayout chartLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (chartLayoutId == null) {
        break missingId;
      }

      id = R.id.close_id;
      ImageView closeId = ViewBindings.findChildViewById(rootView, id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.fragment_handicap_content_layout_id;
      FrameLayout fragmentHandicapContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHandicapContentLayoutId == null) {
        break missingId;
      }

      id = R.id.local_search_id;
      ImageView localSearchId = ViewBindings.findChildViewById(rootView, id);
      if (localSearchId == null) {
        break missingId;
      }

      id = R.id.name_price_layout_id;
      ConstraintLayout namePriceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (namePriceLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      TextView stockNameId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameId == null) {
        break missingId;
      }

      id = R.id.stock_time_id;
      TextView stockTimeId = ViewBindings.findChildViewById(rootView, id);
      if (stockTimeId == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new ActivityStockBigChartBinding((LinearLayout) rootView, activityArrowLayoutId,
          chartLayoutId, closeId, fragmentHandicapContentLayoutId, localSearchId, namePriceLayoutId,
          stockCodeId, stockNameId, stockTimeId);
    }
    // getResourceName turns the saved int id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
