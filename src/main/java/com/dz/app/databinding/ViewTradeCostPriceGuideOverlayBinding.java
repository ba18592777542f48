/*
 * Binds view_trade_cost_price_guide_overlay, a FrameLayout root with one
 * TradeCostPriceGuideImageView found by id, to typed fields. The inflate overloads create the
 * layout and pass its root to bind, which needs only that single lookup.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.trade.guide.TradeCostPriceGuideImageView;

public final class ViewTradeCostPriceGuideOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TradeCostPriceGuideImageView tradeCostPriceGuideImage;

  /**
   * Same object as rootView: bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout tradeCostPriceGuideRoot;

  private ViewTradeCostPriceGuideOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull TradeCostPriceGuideImageView tradeCostPriceGuideImage,
      @NonNull FrameLayout tradeCostPriceGuideRoot) {
    this.rootView = rootView;
    this.tradeCostPriceGuideImage = tradeCostPriceGuideImage;
    this.tradeCostPriceGuideRoot = tradeCostPriceGuideRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTradeCostPriceGuideOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTradeCostPriceGuideOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root comes back for bind; a given parent only supplies layout
    // parameters until addView attaches the view.
    View root = inflater.inflate(R.layout.view_trade_cost_price_guide_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTradeCostPriceGuideOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tradeCostPriceGuideImage;
      // A view under this id that is not a TradeCostPriceGuideImageView fails the assignment with
      // ClassCastException rather than reaching the null check.
      TradeCostPriceGuideImageView tradeCostPriceGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (tradeCostPriceGuideImage == null) {
        break missingId;
      }

      // The root cast, not a lookup; a root that is not a FrameLayout throws ClassCastException
      // here.
      FrameLayout tradeCostPriceGuideRoot = (FrameLayout) rootView;

      return new ViewTradeCostPriceGuideOverlayBinding((FrameLayout) rootView,
          tradeCostPriceGuideImage, tradeCostPriceGuideRoot);
    }
    // Only one lookup precedes this, so the message always names tradeCostPriceGuideImage's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
