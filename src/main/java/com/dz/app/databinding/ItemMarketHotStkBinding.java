/*
 * Gives typed access to the views of the item_market_hot_stk layout, so a caller can fill the row
 * without searching for views again. A caller either uses an inflate overload, which inflates the
 * layout and hands the root to bind, or passes an already inflated root straight to bind. bind
 * looks up the seven required children in a fixed order. It builds the instance only when every
 * child is found, and otherwise throws an exception naming the first id it could not find. Every
 * reference is final and is set once by the private constructor.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class ItemMarketHotStkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divideId;

  @NonNull
  public final LinearLayout rootContentId;

  @NonNull
  public final TextView stkChangePct;

  @NonNull
  public final TextView stkPrice;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final ItemCardView stockMarkId;

  @NonNull
  public final TextView stockNameId;

  private ItemMarketHotStkBinding(@NonNull RelativeLayout rootView, @NonNull View divideId,
      @NonNull LinearLayout rootContentId, @NonNull TextView stkChangePct,
      @NonNull TextView stkPrice, @NonNull TextView stockCodeId,
      @NonNull ItemCardView stockMarkId, @NonNull TextView stockNameId) {
    this.rootView = rootView;
    this.divideId = divideId;
    this.rootContentId = rootContentId;
    this.stkChangePct = stkChangePct;
    this.stkPrice = stkPrice;
    this.stockCodeId = stockCodeId;
    this.stockMarkId = stockMarkId;
    this.stockNameId = stockNameId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketHotStkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from any container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketHotStkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attaching is done by hand below. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_market_hot_stk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketHotStkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break, id still holds the view that was
    // not found. If stk_price is absent, for example, the three later lookups are skipped and the
    // message names stk_price.
    missingId: {
      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.root_content_id;
      LinearLayout rootContentId = ViewBindings.findChildViewById(rootView, id);
      if (rootContentId == null) {
        break missingId;
      }

      id = R.id.stk_change_pct;
      TextView stkChangePct = ViewBindings.findChildViewById(rootView, id);
      if (stkChangePct == null) {
        break missingId;
      }

      id = R.id.stk_price;
      TextView stkPrice = ViewBindings.findChildViewById(rootView, id);
      if (stkPrice == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_mark_id;
      ItemCardView stockMarkId = ViewBindings.findChildViewById(rootView, id);
      if (stockMarkId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      TextView stockNameId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemMarketHotStkBinding((RelativeLayout) rootView, divideId, rootContentId,
          stkChangePct, stkPrice, stockCodeId, stockMarkId, stockNameId);
    }
    // This is reached only through a break; getResourceName turns the numeric id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
