/*
 * Gives typed access to the views of the item_market_us_etf layout: two plain text views, two
 * AppCompat text views and the row layout. The inflate methods build the tree and hand it to bind.
 * Bind checks each required child by ID before calling the private constructor and otherwise
 * throws with the missing view's resource name.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

public final class ItemMarketUsEtfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etfChangePct;

  @NonNull
  public final TextView etfItemName;

  /**
   * Same object as rootView: bind assigns the root itself rather than searching for it.
   */
  @NonNull
  public final LinearLayout marketHotItemLayout;

  @NonNull
  public final AppCompatTextView stkChangeEtf;

  @NonNull
  public final AppCompatTextView stkChangePctEtf;

  private ItemMarketUsEtfBinding(@NonNull LinearLayout rootView, @NonNull TextView etfChangePct,
      @NonNull TextView etfItemName, @NonNull LinearLayout marketHotItemLayout,
      @NonNull AppCompatTextView stkChangeEtf, @NonNull AppCompatTextView stkChangePctEtf) {
    this.rootView = rootView;
    this.etfChangePct = etfChangePct;
    this.etfItemName = etfItemName;
    this.marketHotItemLayout = marketHotItemLayout;
    this.stkChangeEtf = stkChangeEtf;
    this.stkChangePctEtf = stkChangePctEtf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketUsEtfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketUsEtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, since addView below attaches; the parent, when
    // given, supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_market_us_etf, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketUsEtfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it holding the ID of the first missing view
    // in the order etf_change_pct, etf_item_name, stk_change_etf, stk_change_pct_etf.
    missingId: {
      id = R.id.etf_change_pct;
      TextView etfChangePct = ViewBindings.findChildViewById(rootView, id);
      if (etfChangePct == null) {
        break missingId;
      }

      id = R.id.etf_item_name;
      TextView etfItemName = ViewBindings.findChildViewById(rootView, id);
      if (etfItemName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first two
      // lookups.
      LinearLayout marketHotItemLayout = (LinearLayout) rootView;

      id = R.id.stk_change_etf;
      AppCompatTextView stkChangeEtf = ViewBindings.findChildViewById(rootView, id);
      if (stkChangeEtf == null) {
        break missingId;
      }

      id = R.id.stk_change_pct_etf;
      AppCompatTextView stkChangePctEtf = ViewBindings.findChildViewById(rootView, id);
      if (stkChangePctEtf == null) {
        break missingId;
      }

      return new ItemMarketUsEtfBinding((LinearLayout) rootView, etfChangePct, etfItemName,
          marketHotItemLayout, stkChangeEtf, stkChangePctEtf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
