/*
 * Binds the item_buy_sell_record layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up five TextViews by id and stores them with the root in final
 * fields. bind can also be called on a tree inflated elsewhere, as
 * ItemCrossLineKlinePortraitBinding does for its child view. Lookups run in a fixed order, and the
 * first absent view stops binding with a NullPointerException naming that id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemBuySellRecordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBspBuy;

  @NonNull
  public final TextView tvBspBuyAmount;

  @NonNull
  public final TextView tvBspDetail;

  @NonNull
  public final TextView tvBspSell;

  @NonNull
  public final TextView tvBspSellAmount;

  private ItemBuySellRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBspBuy,
      @NonNull TextView tvBspBuyAmount, @NonNull TextView tvBspDetail, @NonNull TextView tvBspSell,
      @NonNull TextView tvBspSellAmount) {
    this.rootView = rootView;
    this.tvBspBuy = tvBspBuy;
    this.tvBspBuyAmount = tvBspBuyAmount;
    this.tvBspDetail = tvBspDetail;
    this.tvBspSell = tvBspSell;
    this.tvBspSellAmount = tvBspSellAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuySellRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuySellRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's
    // attributes. Attaching by hand keeps the return value the layout's own root rather than the
    // parent, and bind needs that root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_buy_sell_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuySellRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out with id still set to that view. For example, if tv_bsp_detail is
    // absent, the two earlier lookups succeed, the message names tv_bsp_detail, and the last two
    // lookups are never tried.
    missingId: {
      id = R.id.tv_bsp_buy;
      TextView tvBspBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBspBuy == null) {
        break missingId;
      }

      id = R.id.tv_bsp_buy_amount;
      TextView tvBspBuyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBspBuyAmount == null) {
        break missingId;
      }

      id = R.id.tv_bsp_detail;
      TextView tvBspDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBspDetail == null) {
        break missingId;
      }

      id = R.id.tv_bsp_sell;
      TextView tvBspSell = ViewBindings.findChildViewById(rootView, id);
      if (tvBspSell == null) {
        break missingId;
      }

      id = R.id.tv_bsp_sell_amount;
      TextView tvBspSellAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBspSellAmount == null) {
        break missingId;
      }

      return new ItemBuySellRecordBinding((ConstraintLayout) rootView, tvBspBuy, tvBspBuyAmount,
          tvBspDetail, tvBspSell, tvBspSellAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
