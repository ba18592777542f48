/*
 * Gathers the views of the dz_fragment_index_card layout into one object whose final fields hold
 * twenty child views beside the ConstraintLayout root. An inflate overload inflates the layout and
 * passes its root to bind, or a caller can call bind directly on a view tree it already has. bind
 * resolves every child by id in a fixed order and builds the object only after all twenty are
 * found. The first miss stops the lookups and is reported as a NullPointerException carrying that
 * id's resource name. Once built, the object holds no other state and its fields never change.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.CirclePagerGuideView;
import com.velvono.quote.chart.TrendChartViewItem;
import com.velvono.widget.WrapContentHeightViewPager;

public final class DzFragmentIndexCardBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bicAmountTitleTvId;

  @NonNull
  public final TextView bicAmountTvId;

  @NonNull
  public final TextView bicDownTitleTvId;

  @NonNull
  public final TextView bicDownTvId;

  @NonNull
  public final TextView bicEvenTitleTvId;

  @NonNull
  public final TextView bicEvenTvId;

  @NonNull
  public final TextView bicHighTitleTvId;

  @NonNull
  public final TextView bicHighTvId;

  /**
   * A nested layout below the root; like every field here it is found anywhere beneath the root,
   * because the lookup searches each child's subtree, but the root itself is never matched.
   */
  @NonNull
  public final ConstraintLayout bicIndexInfoLayoutId;

  @NonNull
  public final TextView bicLowTitleTvId;

  @NonNull
  public final TextView bicLowTvId;

  /**
   * The lookup is generic, so the cast to this type happens at the assignment in bind: a view with
   * this id but another class fails there with ClassCastException, not with the missing-view
   * error.
   */
  @NonNull
  public final TrendChartViewItem bicTrendChartId;

  @NonNull
  public final TextView bicUpTitleTvId;

  @NonNull
  public final TextView bicUpTvId;

  @NonNull
  public final View cardLayoutMarginBottomView;

  @NonNull
  public final CirclePagerGuideView indexCardIndicatorId;

  @NonNull
  public final View indexCardPagerDivideId;

  @NonNull
  public final WrapContentHeightViewPager indexCardPagerId;

  @NonNull
  public final View indexCardPlaceDivider;

  @NonNull
  public final CardView indexCardTrendLayoutId;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private DzFragmentIndexCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bicAmountTitleTvId, @NonNull TextView bicAmountTvId,
      @NonNull TextView bicDownTitleTvId, @NonNull TextView bicDownTvId,
      @NonNull TextView bicEvenTitleTvId, @NonNull TextView bicEvenTvId,
      @NonNull TextView bicHighTitleTvId, @NonNull TextView bicHighTvId,
      @NonNull ConstraintLayout bicIndexInfoLayoutId, @NonNull TextView bicLowTitleTvId,
      @NonNull TextView bicLowTvId, @NonNull TrendChartViewItem bicTrendChartId,
      @NonNull TextView bicUpTitleTvId, @NonNull TextView bicUpTvId,
      @NonNull View cardLayoutMarginBottomView, @NonNull CirclePagerGuideView indexCardIndicatorId,
      @NonNull View indexCardPagerDivideId, @NonNull WrapContentHeightViewPager indexCardPagerId,
      @NonNull View indexCardPlaceDivider, @NonNull CardView indexCardTrendLayoutId) {
    this.rootView = rootView;
    this.bicAmountTitleTvId = bicAmountTitleTvId;
    this.bicAmountTvId = bicAmountTvId;
    this.bicDownTitleTvId = bicDownTitleTvId;
    this.bicDownTvId = bicDownTvId;
    this.bicEvenTitleTvId = bicEvenTitleTvId;
    this.bicEvenTvId = bicEvenTvId;
    this.bicHighTitleTvId = bicHighTitleTvId;
    this.bicHighTvId = bicHighTvId;
    this.bicIndexInfoLayoutId = bicIndexInfoLayoutId;
    this.bicLowTitleTvId = bicLowTitleTvId;
    this.bicLowTvId = bicLowTvId;
    this.bicTrendChartId = bicTrendChartId;
    this.bicUpTitleTvId = bicUpTitleTvId;
    this.bicUpTvId = bicUpTvId;
    this.cardLayoutMarginBottomView = cardLayoutMarginBottomView;
    this.indexCardIndicatorId = indexCardIndicatorId;
    this.indexCardPagerDivideId = indexCardPagerDivideId;
    this.indexCardPagerId = indexCardPagerId;
    this.indexCardPlaceDivider = indexCardPlaceDivider;
    this.indexCardTrendLayoutId = indexCardTrendLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to resolve
   * against; use the three-argument form when a parent exists.
   */
  @NonNull
  public static DzFragmentIndexCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentIndexCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout params from parent. With
    // true, inflate would return parent itself and bind would search the wrong root.
    View root = inflater.inflate(R.layout.dz_fragment_index_card, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so a parent is
    // required whenever attachment is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id still throws while the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * The lookup order sets which id is reported when several are missing, e.g. with both
   * bic_amount_tv_id and bic_up_tv_id absent only bic_amount_tv_id is named.
   */
  @NonNull
  public static DzFragmentIndexCardBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id left in "id" for the error message.
    int id;
    // The block ends in a return, so the code after it runs only when some lookup breaks out.
    missingId: {
      id = R.id.bic_amount_title_tv_id;
      TextView bicAmountTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicAmountTitleTvId == null) {
        break missingId;
      }

      id = R.id.bic_amount_tv_id;
      TextView bicAmountTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicAmountTvId == null) {
        break missingId;
      }

      id = R.id.bic_down_title_tv_id;
      TextView bicDownTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicDownTitleTvId == null) {
        break missingId;
      }

      id = R.id.bic_down_tv_id;
      TextView bicDownTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicDownTvId == null) {
        break missingId;
      }

      id = R.id.bic_even_title_tv_id;
      TextView bicEvenTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicEvenTitleTvId == null) {
        break missingId;
      }

      id = R.id.bic_even_tv_id;
      TextView bicEvenTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicEvenTvId == null) {
        break missingId;
      }

      id = R.id.bic_high_title_tv_id;
      TextView bicHighTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicHighTitleTvId == null) {
        break missingId;
      }

      id = R.id.bic_high_tv_id;
      TextView bicHighTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicHighTvId == null) {
        break missingId;
      }

      id = R.id.bic_index_info_layout_id;
      ConstraintLayout bicIndexInfoLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bicIndexInfoLayoutId == null) {
        break missingId;
      }

      id = R.id.bic_low_title_tv_id;
      TextView bicLowTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicLowTitleTvId == null) {
        break missingId;
      }

      id = R.id.bic_low_tv_id;
      TextView bicLowTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicLowTvId == null) {
        break missingId;
      }

      id = R.id.bic_trend_chart_id;
      TrendChartViewItem bicTrendChartId = ViewBindings.findChildViewById(rootView, id);
      if (bicTrendChartId == null) {
        break missingId;
      }

      id = R.id.bic_up_title_tv_id;
      TextView bicUpTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicUpTitleTvId == null) {
        break missingId;
      }

      id = R.id.bic_up_tv_id;
      TextView bicUpTvId = ViewBindings.findChildViewById(rootView, id);
      if (bicUpTvId == null) {
        break missingId;
      }

      id = R.id.cardLayoutMarginBottomView;
      View cardLayoutMarginBottomView = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutMarginBottomView == null) {
        break missingId;
      }

      id = R.id.index_card_indicator_id;
      CirclePagerGuideView indexCardIndicatorId = ViewBindings.findChildViewById(rootView, id);
      if (indexCardIndicatorId == null) {
        break missingId;
      }

      id = R.id.index_card_pager_divide_id;
      View indexCardPagerDivideId = ViewBindings.findChildViewById(rootView, id);
      if (indexCardPagerDivideId == null) {
        break missingId;
      }

      id = R.id.index_card_pager_id;
      WrapContentHeightViewPager indexCardPagerId = ViewBindings.findChildViewById(rootView, id);
      if (indexCardPagerId == null) {
        break missingId;
      }

      id = R.id.index_card_place_divider;
      View indexCardPlaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (indexCardPlaceDivider == null) {
        break missingId;
      }

      id = R.id.index_card_trend_layout_id;
      CardView indexCardTrendLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexCardTrendLayoutId == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeed, so a root of the wrong type with
      // every id present ends in ClassCastException here.
      return new DzFragmentIndexCardBinding((ConstraintLayout) rootView, bicAmountTitleTvId,
          bicAmountTvId, bicDownTitleTvId, bicDownTvId, bicEvenTitleTvId, bicEvenTvId,
          bicHighTitleTvId, bicHighTvId, bicIndexInfoLayoutId, bicLowTitleTvId, bicLowTvId,
          bicTrendChartId, bicUpTitleTvId, bicUpTvId, cardLayoutMarginBottomView,
          indexCardIndicatorId, indexCardPagerDivideId, indexCardPagerId, indexCardPlaceDivider,
          indexCardTrendLayoutId);
    }
    // Turns the numeric id into its package:type/name form, for example
    // com.dz.app:id/bic_up_tv_id, so the message names the view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
