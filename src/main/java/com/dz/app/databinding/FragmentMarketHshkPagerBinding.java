/*
 * Binds the market pager layout: a LinearLayout root containing one required FrameLayout found by
 * stock_quote_root_layout_id. inflate builds the tree from R.layout.fragment_market_hshk_pager,
 * attaches it if asked, and calls bind. bind returns the binding when the frame exists; otherwise
 * it throws with the frame's resource name.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentMarketHshkPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, and bind fails if the layout lacks it.
   */
  @NonNull
  public final FrameLayout stockQuoteRootLayoutId;

  private FragmentMarketHshkPagerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout stockQuoteRootLayoutId) {
    this.rootView = rootView;
    this.stockQuoteRootLayoutId = stockQuoteRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketHshkPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketHshkPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; adding to it is done explicitly and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_market_hshk_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketHshkPagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.stock_quote_root_layout_id;
      FrameLayout stockQuoteRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteRootLayoutId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMarketHshkPagerBinding((LinearLayout) rootView, stockQuoteRootLayoutId);
    }
    // Reached only when the frame lookup failed, so the message always names
    // stock_quote_root_layout_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
