/*
 * Gives typed access to the views of the fragment_market_stock_detail_teletext_nsdq layout under a
 * LinearLayout root: a BuySellSectionView, a ProportionLayout, buy and sell title, price and vol
 * text views, and two tab1 buy and sell layouts. Callers get an instance from inflate or bind;
 * inflate creates the tree and then hands it to bind. bind finds each child by id in a fixed
 * order, fails fast on the first one missing, and then passes every view to the private
 * constructor. The root appears twice, as rootView and as teletextBsRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.ProportionLayout;
import com.velvono.widget.BuySellSectionView;

public final class FragmentMarketStockDetailTeletextNsdqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BuySellSectionView buySellPriceSectionId;

  @NonNull
  public final ProportionLayout proportionId;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout teletextBsRootLayoutId;

  @NonNull
  public final TextView teletextBsUsBuyPriceId;

  @NonNull
  public final TextView teletextBsUsBuyTitleId;

  @NonNull
  public final TextView teletextBsUsBuyVolId;

  @NonNull
  public final TextView teletextBsUsNsdqTitleId;

  @NonNull
  public final TextView teletextBsUsSellPriceId;

  @NonNull
  public final TextView teletextBsUsSellTitleId;

  @NonNull
  public final TextView teletextBsUsSellVolId;

  @NonNull
  public final LinearLayout teletextTab1BuyLayoutId;

  @NonNull
  public final LinearLayout teletextTab1SellLayoutId;

  private FragmentMarketStockDetailTeletextNsdqBinding(@NonNull LinearLayout rootView,
      @NonNull BuySellSectionView buySellPriceSectionId, @NonNull ProportionLayout proportionId,
      @NonNull LinearLayout teletextBsRootLayoutId, @NonNull TextView teletextBsUsBuyPriceId,
      @NonNull TextView teletextBsUsBuyTitleId, @NonNull TextView teletextBsUsBuyVolId,
      @NonNull TextView teletextBsUsNsdqTitleId, @NonNull TextView teletextBsUsSellPriceId,
      @NonNull TextView teletextBsUsSellTitleId, @NonNull TextView teletextBsUsSellVolId,
      @NonNull LinearLayout teletextTab1BuyLayoutId,
      @NonNull LinearLayout teletextTab1SellLayoutId) {
    this.rootView = rootView;
    this.buySellPriceSectionId = buySellPriceSectionId;
    this.proportionId = proportionId;
    this.teletextBsRootLayoutId = teletextBsRootLayoutId;
    this.teletextBsUsBuyPriceId = teletextBsUsBuyPriceId;
    this.teletextBsUsBuyTitleId = teletextBsUsBuyTitleId;
    this.teletextBsUsBuyVolId = teletextBsUsBuyVolId;
    this.teletextBsUsNsdqTitleId = teletextBsUsNsdqTitleId;
    this.teletextBsUsSellPriceId = teletextBsUsSellPriceId;
    this.teletextBsUsSellTitleId = teletextBsUsSellTitleId;
    this.teletextBsUsSellVolId = teletextBsUsSellVolId;
    this.teletextTab1BuyLayoutId = teletextTab1BuyLayoutId;
    this.teletextTab1SellLayoutId = teletextTab1SellLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextNsdqBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params from the XML have no container to apply to
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextNsdqBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own LinearLayout. Any attaching happens
    // below, which keeps bind's argument the same with or without a parent.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_teletext_nsdq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextNsdqBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out, id still names
    // that view for the message after the block.
    missingId: {
      // These two custom views are checked first; if either is missing, no text view lookup runs
      // and the error names that custom view.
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

      // The cast sits between the custom view lookups and the text view lookups. A root that is
      // not a LinearLayout therefore throws ClassCastException only if both custom views were
      // found, and a missing text view is never reported in that case.
      LinearLayout teletextBsRootLayoutId = (LinearLayout) rootView;

      id = R.id.teletext_bs_us_buy_price_id;
      TextView teletextBsUsBuyPriceId = ViewBindings.findChildViewById(rootView, id);
      if (teletextBsUsBuyPriceId == null) {
        break missingId;
      }

      id = R.id.teletext_bs_us_buy_title_id;
      TextView teletextBsUsBuyTitleId = ViewBindings.findChildViewById(rootView, id);
      if (teletextBsUsBuyTitleId == null) {
        break missingId;
      }

      id = R.id.teletext_bs_us_buy_vol_id;
      TextView teletextBsUsBuyVolId = ViewBindings.findChildViewById(rootView, id);
      if (teletextBsUsBuyVolId == null) {
        break missingId;
      }

      id = R.id.teletext_bs_us_nsdq_title_id;
      TextView teletextBsUsNsdqTitleId = ViewBindings.findChildViewById(rootView, id);
      if (teletextBsUsNsdqTitleId == null) {
        break missingId;
      }

      id = R.id.teletext_bs_us_sell_price_id;
      TextView teletextBsUsSellPriceId = ViewBindings.findChildViewById(rootView, id);
      if (teletextBsUsSellPriceId == null) {
        break missingId;
      }

      id = R.id.teletext_bs_us_sell_title_id;
      TextView teletextBsUsSellTitleId = ViewBindings.findChildViewById(rootView, id);
      if (teletextBsUsSellTitleId == null) {
        break missingId;
      }

      id = R.id.teletext_bs_us_sell_vol_id;
      TextView teletextBsUsSellVolId = ViewBindings.findChildViewById(rootView, id);
      if (teletextBsUsSellVolId == null) {
        break missingId;
      }

      // The last two lookups fill the tab1 buy and sell containers. With
      // teletext_tab1_sell_layout_id absent and all else present, the break comes here and the
      // message names it.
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

      return new FragmentMarketStockDetailTeletextNsdqBinding((LinearLayout) rootView,
          buySellPriceSectionId, proportionId, teletextBsRootLayoutId, teletextBsUsBuyPriceId,
          teletextBsUsBuyTitleId, teletextBsUsBuyVolId, teletextBsUsNsdqTitleId,
          teletextBsUsSellPriceId, teletextBsUsSellTitleId, teletextBsUsSellVolId,
          teletextTab1BuyLayoutId, teletextTab1SellLayoutId);
    }
    // The name is resolved only on failure. A missing view ends as a NullPointerException carrying
    // its resource name, so no half-filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
