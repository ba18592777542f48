/*
 * Holds typed references to the views of the fragment_market_stock_detail_teletext_tab1 layout,
 * whose root is a LinearLayout. Both inflate methods build the view tree and hand it to bind. bind
 * looks up each required child by ID in a fixed order. It either returns an instance with every
 * field set or throws, naming the first ID it could not find. The private constructor sets each
 * field once, so an instance exists only when every view was found.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.ProportionLayout;
import com.velvono.widget.BuySellSectionView;

public final class FragmentMarketStockDetailTeletextTab1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BuySellSectionView buySellPriceSectionId;

  @NonNull
  public final ProportionLayout proportionId;

  /**
   * Refers to the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout teletextBsRootLayoutId;

  @NonNull
  public final LinearLayout teletextTab1BuyLayoutId;

  @NonNull
  public final LinearLayout teletextTab1SellLayoutId;

  private FragmentMarketStockDetailTeletextTab1Binding(@NonNull LinearLayout rootView,
      @NonNull BuySellSectionView buySellPriceSectionId, @NonNull ProportionLayout proportionId,
      @NonNull LinearLayout teletextBsRootLayoutId, @NonNull LinearLayout teletextTab1BuyLayoutId,
      @NonNull LinearLayout teletextTab1SellLayoutId) {
    this.rootView = rootView;
    this.buySellPriceSectionId = buySellPriceSectionId;
    this.proportionId = proportionId;
    this.teletextBsRootLayoutId = teletextBsRootLayoutId;
    this.teletextTab1BuyLayoutId = teletextTab1BuyLayoutId;
    this.teletextTab1SellLayoutId = teletextTab1SellLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the returned root gets no layout parameters
    // from a container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to compute layout parameters, and adding the root is left
    // to the explicit check below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_teletext_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so a break out of this block leaves the failing ID for
    // the error message below.
    missingId: {
      id = R.id.buy_sell_price_section_id;
      BuySellSectionView buySellPriceSectionId = ViewBindings.findChildViewById(rootView, id);
      if (buySellPriceSectionId == null) {
        break missingId;
      }

      id = R.id.proportion_id;
      ProportionLayout proportionId = ViewBindings.findChildViewById(rootView, id);
      if (proportionId == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast here instead of looked
      // up; a root that is not a LinearLayout fails at this line with a ClassCastException.
      LinearLayout teletextBsRootLayoutId = (LinearLayout) rootView;

      id = R.id.teletext_tab1_buy_layout_id;
      LinearLayout teletextTab1BuyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (teletextTab1BuyLayoutId == null) {
        break missingId;
      }

      id = R.id.teletext_tab1_sell_layout_id;
      LinearLayout teletextTab1SellLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (teletextTab1SellLayoutId == null) {
        break missingId;
      }

      return new FragmentMarketStockDetailTeletextTab1Binding((LinearLayout) rootView,
          buySellPriceSectionId, proportionId, teletextBsRootLayoutId, teletextTab1BuyLayoutId,
          teletextTab1SellLayoutId);
    }
    // Turns the numeric ID into its resource name, in the form package:id/proportion_id, so that
    // the NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
