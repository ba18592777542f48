/*
 * Holds typed references to the views of one row layout,
 * fragment_market_stock_detail_teletext_tab1_item, whose root is a RelativeLayout. inflate builds
 * the view tree and passes it to bind, which resolves the mark, price and volume children in that
 * order. It either returns an instance with every field set or throws, naming the first ID it
 * could not find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

import me.grantland.widget.AutofitTextView;

public final class FragmentMarketStockDetailTeletextTab1ItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is taken from the root by a cast in bind, not
   * found by a lookup.
   */
  @NonNull
  public final RelativeLayout buySellLineLayoutId;

  @NonNull
  public final ItemCardView markId;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final AutofitTextView volumeId;

  private FragmentMarketStockDetailTeletextTab1ItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buySellLineLayoutId, @NonNull ItemCardView markId,
      @NonNull TextView priceId, @NonNull AutofitTextView volumeId) {
    this.rootView = rootView;
    this.buySellLineLayoutId = buySellLineLayoutId;
    this.markId = markId;
    this.priceId = priceId;
    this.volumeId = volumeId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab1ItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab1ItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters, and the add happens below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_teletext_tab1_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextTab1ItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup because findChildViewById does not match the root itself; a root
      // that is not a RelativeLayout throws ClassCastException before any child is checked.
      RelativeLayout buySellLineLayoutId = (RelativeLayout) rootView;

      id = R.id.mark_id;
      ItemCardView markId = ViewBindings.findChildViewById(rootView, id);
      if (markId == null) {
        break missingId;
      }

      id = R.id.price_id;
      TextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.volume_id;
      AutofitTextView volumeId = ViewBindings.findChildViewById(rootView, id);
      if (volumeId == null) {
        break missingId;
      }

      return new FragmentMarketStockDetailTeletextTab1ItemBinding((RelativeLayout) rootView,
          buySellLineLayoutId, markId, priceId, volumeId);
    }
    // Reached only after a break, with id still set to the lookup that returned null, so if
    // price_id is absent the message ends in id/price_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
