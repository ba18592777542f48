/*
 * Binds the dz_fragment_new_us_quotation layout to typed fields. Both inflate overloads end in
 * bind. bind first casts the root to the swipe-refresh layout, then finds five FrameLayout
 * containers and a scroll view by id. It then finds the us_quotation_up_down view and wraps it in
 * its own UpAndDownLayoutBinding. Lookups stop at the first missing id, so a partial tree never
 * yields an instance.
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
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.NewSwipeRefreshLayout;

public final class DzFragmentNewUsQuotationBinding implements ViewBinding {
  @NonNull
  private final NewSwipeRefreshLayout rootView;

  @NonNull
  public final NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId;

  @NonNull
  public final FrameLayout usCnConceptStockRankingFragmentId;

  @NonNull
  public final FrameLayout usETFFragmentId;

  @NonNull
  public final FrameLayout usExchangeRankingFragmentId;

  @NonNull
  public final FrameLayout usIndexCardFragmentId;

  @NonNull
  public final FrameLayout usMarketRankingFragmentId;

  @NonNull
  public final NewNestedScrollView usQuotationScrollViewId;

  /**
   * This is a nested binding rather than a view, so the children of that sub-layout are reached
   * through its fields.
   */
  @NonNull
  public final UpAndDownLayoutBinding usQuotationUpDown;

  private DzFragmentNewUsQuotationBinding(@NonNull NewSwipeRefreshLayout rootView,
      @NonNull NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId,
      @NonNull FrameLayout usCnConceptStockRankingFragmentId, @NonNull FrameLayout usETFFragmentId,
      @NonNull FrameLayout usExchangeRankingFragmentId, @NonNull FrameLayout usIndexCardFragmentId,
      @NonNull FrameLayout usMarketRankingFragmentId,
      @NonNull NewNestedScrollView usQuotationScrollViewId,
      @NonNull UpAndDownLayoutBinding usQuotationUpDown) {
    this.rootView = rootView;
    this.newHSHKRootSwipeRefreshLayoutId = newHSHKRootSwipeRefreshLayoutId;
    this.usCnConceptStockRankingFragmentId = usCnConceptStockRankingFragmentId;
    this.usETFFragmentId = usETFFragmentId;
    this.usExchangeRankingFragmentId = usExchangeRankingFragmentId;
    this.usIndexCardFragmentId = usIndexCardFragmentId;
    this.usMarketRankingFragmentId = usMarketRankingFragmentId;
    this.usQuotationScrollViewId = usQuotationScrollViewId;
    this.usQuotationUpDown = usQuotationUpDown;
  }

  @Override
  @NonNull
  public NewSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentNewUsQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentNewUsQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent only
    // supplies layout params. The view is then added by hand, which means bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.dz_fragment_new_us_quotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentNewUsQuotationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a NewSwipeRefreshLayout fails with
      // ClassCastException before any missing child could be reported.
      NewSwipeRefreshLayout newHSHKRootSwipeRefreshLayoutId = (NewSwipeRefreshLayout) rootView;

      id = R.id.usCnConceptStockRankingFragmentId;
      FrameLayout usCnConceptStockRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (usCnConceptStockRankingFragmentId == null) {
        break missingId;
      }

      id = R.id.usETFFragmentId;
      FrameLayout usETFFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (usETFFragmentId == null) {
        break missingId;
      }

      id = R.id.usExchangeRankingFragmentId;
      FrameLayout usExchangeRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (usExchangeRankingFragmentId == null) {
        break missingId;
      }

      id = R.id.usIndexCardFragmentId;
      FrameLayout usIndexCardFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (usIndexCardFragmentId == null) {
        break missingId;
      }

      id = R.id.usMarketRankingFragmentId;
      FrameLayout usMarketRankingFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (usMarketRankingFragmentId == null) {
        break missingId;
      }

      id = R.id.usQuotationScrollViewId;
      NewNestedScrollView usQuotationScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (usQuotationScrollViewId == null) {
        break missingId;
      }

      id = R.id.us_quotation_up_down;
      // Found as a plain View because it is only the root of the up-and-down sub-layout; its typed
      // children come from the nested bind below.
      View usQuotationUpDown = ViewBindings.findChildViewById(rootView, id);
      if (usQuotationUpDown == null) {
        break missingId;
      }
      // Runs only after the view is confirmed present. Any exception thrown inside the nested bind
      // propagates directly and does not go through this method's missing-view message.
      UpAndDownLayoutBinding binding_usQuotationUpDown = UpAndDownLayoutBinding.bind(usQuotationUpDown);

      return new DzFragmentNewUsQuotationBinding((NewSwipeRefreshLayout) rootView,
          newHSHKRootSwipeRefreshLayoutId, usCnConceptStockRankingFragmentId, usETFFragmentId,
          usExchangeRankingFragmentId, usIndexCardFragmentId, usMarketRankingFragmentId,
          usQuotationScrollViewId, binding_usQuotationUpDown);
    }
    // Example: if usETFFragmentId and usIndexCardFragmentId are both absent, id still holds
    // usETFFragmentId when the block is left, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
