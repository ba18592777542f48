/*
 * Binds the activity_market_abs_common_detail layout, whose RelativeLayout root holds eleven
 * required child views found by id and kept in public final fields. Both inflate overloads turn
 * the layout resource into a view tree and hand it to bind. bind checks each id in a fixed order,
 * stops at the first one that is absent, and throws a NullPointerException with that resource's
 * name. The root is exposed twice, through getRoot() and through stockDetailRootLayoutId, and both
 * refer to the same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityMarketAbsCommonDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomChildLayoutId;

  /**
   * Typed as plain View, so a view of any class under bottom_divide_id satisfies the lookup.
   */
  @NonNull
  public final View bottomDivideId;

  @NonNull
  public final ConstraintLayout bottomLayoutId;

  @NonNull
  public final TextView bottomLevelTipId;

  @NonNull
  public final FrameLayout contentFragmentLayoutId;

  /**
   * Declared as Button while item1Id is a TextView. The lookup's generic result is checked only at
   * the assignment in bind, so a view of the wrong class fails there with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final Button item0Id;

  @NonNull
  public final TextView item1Id;

  @NonNull
  public final FrameLayout layoutItem0Id;

  @NonNull
  public final ImageView optionalImg;

  @NonNull
  public final LinearLayout optionalLayout;

  /**
   * Same object as rootView. bind casts the root instead of searching for it, because
   * findChildViewById looks only beneath the root.
   */
  @NonNull
  public final RelativeLayout stockDetailRootLayoutId;

  @NonNull
  public final FrameLayout topLayoutId;

  private ActivityMarketAbsCommonDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomChildLayoutId, @NonNull View bottomDivideId,
      @NonNull ConstraintLayout bottomLayoutId, @NonNull TextView bottomLevelTipId,
      @NonNull FrameLayout contentFragmentLayoutId, @NonNull Button item0Id,
      @NonNull TextView item1Id, @NonNull FrameLayout layoutItem0Id, @NonNull ImageView optionalImg,
      @NonNull LinearLayout optionalLayout, @NonNull RelativeLayout stockDetailRootLayoutId,
      @NonNull FrameLayout topLayoutId) {
    this.rootView = rootView;
    this.bottomChildLayoutId = bottomChildLayoutId;
    this.bottomDivideId = bottomDivideId;
    this.bottomLayoutId = bottomLayoutId;
    this.bottomLevelTipId = bottomLevelTipId;
    this.contentFragmentLayoutId = contentFragmentLayoutId;
    this.item0Id = item0Id;
    this.item1Id = item1Id;
    this.layoutItem0Id = layoutItem0Id;
    this.optionalImg = optionalImg;
    this.optionalLayout = optionalLayout;
    this.stockDetailRootLayoutId = stockDetailRootLayoutId;
    this.topLayoutId = topLayoutId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityMarketAbsCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters, and the view is added by hand when attachToParent
   * is true. A true flag with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityMarketAbsCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_abs_common_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketAbsCommonDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null decides which id the error names. For
      // example, if both item0_id and top_layout_id are absent, only item0_id is reported.
      id = R.id.bottom_child_layout_id;
      LinearLayout bottomChildLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bottomChildLayoutId == null) {
        break missingId;
      }

      id = R.id.bottom_divide_id;
      View bottomDivideId = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivideId == null) {
        break missingId;
      }

      id = R.id.bottom_layout_id;
      ConstraintLayout bottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutId == null) {
        break missingId;
      }

      id = R.id.bottom_level_tip_id;
      TextView bottomLevelTipId = ViewBindings.findChildViewById(rootView, id);
      if (bottomLevelTipId == null) {
        break missingId;
      }

      id = R.id.content_fragment_layout_id;
      FrameLayout contentFragmentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (contentFragmentLayoutId == null) {
        break missingId;
      }

      id = R.id.item0_id;
      Button item0Id = ViewBindings.findChildViewById(rootView, id);
      if (item0Id == null) {
        break missingId;
      }

      id = R.id.item1_id;
      TextView item1Id = ViewBindings.findChildViewById(rootView, id);
      if (item1Id == null) {
        break missingId;
      }

      id = R.id.layout_item0_id;
      FrameLayout layoutItem0Id = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem0Id == null) {
        break missingId;
      }

      id = R.id.optionalImg;
      ImageView optionalImg = ViewBindings.findChildViewById(rootView, id);
      if (optionalImg == null) {
        break missingId;
      }

      id = R.id.optionalLayout;
      LinearLayout optionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalLayout == null) {
        break missingId;
      }

      // This cast runs before the top_layout_id lookup. A root that is not a RelativeLayout
      // therefore throws ClassCastException even when top_layout_id is also missing.
      RelativeLayout stockDetailRootLayoutId = (RelativeLayout) rootView;

      id = R.id.top_layout_id;
      FrameLayout topLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutId == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters. Neighbouring parameters of the same
      // type, such as the FrameLayouts or the LinearLayouts, would accept swapped values without a
      // compile error.
      return new ActivityMarketAbsCommonDetailBinding((RelativeLayout) rootView, bottomChildLayoutId,
          bottomDivideId, bottomLayoutId, bottomLevelTipId, contentFragmentLayoutId, item0Id,
          item1Id, layoutItem0Id, optionalImg, optionalLayout, stockDetailRootLayoutId, topLayoutId);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
