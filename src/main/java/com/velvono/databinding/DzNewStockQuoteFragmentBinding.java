/*
 * Gives typed access to the views of the dz_new_stock_quote_fragment layout: a pull-to-refresh
 * container, a quote list, a header row, and separate empty, error, loading and none frames with
 * their text views. Both inflate methods build the view tree and pass it to bind. Bind finds each
 * required child by ID and only then calls the private constructor, so every instance has all
 * fields set. A missing view makes bind throw instead of returning a partial holder.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.quote.list.nq.QuoteListView;

public final class DzNewStockQuoteFragmentBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind stores the same object in
   * newStockQuoteRootLayoutId, so the two fields are always identical.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout newStockQuoteRefreshId;

  /**
   * Not looked up by ID: bind casts the root view itself into this field.
   */
  @NonNull
  public final FrameLayout newStockQuoteRootLayoutId;

  @NonNull
  public final QuoteListView quoteListViewId;

  @NonNull
  public final LinearLayout stockQuoteShadowHeaderLayoutId;

  @NonNull
  public final TextView tvEmptyId;

  @NonNull
  public final FrameLayout tvEmptyLayoutId;

  @NonNull
  public final TextView tvErrorId;

  @NonNull
  public final FrameLayout tvErrorLayoutId;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final FrameLayout tvLoadingLayoutId;

  @NonNull
  public final FrameLayout tvNoneLayoutId;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private DzNewStockQuoteFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout newStockQuoteRefreshId,
      @NonNull FrameLayout newStockQuoteRootLayoutId, @NonNull QuoteListView quoteListViewId,
      @NonNull LinearLayout stockQuoteShadowHeaderLayoutId, @NonNull TextView tvEmptyId,
      @NonNull FrameLayout tvEmptyLayoutId, @NonNull TextView tvErrorId,
      @NonNull FrameLayout tvErrorLayoutId, @NonNull TextView tvLoadingId,
      @NonNull FrameLayout tvLoadingLayoutId, @NonNull FrameLayout tvNoneLayoutId) {
    this.rootView = rootView;
    this.newStockQuoteRefreshId = newStockQuoteRefreshId;
    this.newStockQuoteRootLayoutId = newStockQuoteRootLayoutId;
    this.quoteListViewId = quoteListViewId;
    this.stockQuoteShadowHeaderLayoutId = stockQuoteShadowHeaderLayoutId;
    this.tvEmptyId = tvEmptyId;
    this.tvEmptyLayoutId = tvEmptyLayoutId;
    this.tvErrorId = tvErrorId;
    this.tvErrorLayoutId = tvErrorLayoutId;
    this.tvLoadingId = tvLoadingId;
    this.tvLoadingLayoutId = tvLoadingLayoutId;
    this.tvNoneLayoutId = tvNoneLayoutId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzNewStockQuoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzNewStockQuoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off; the parent only supplies layout params for the root, and
    // the addView below does any attaching.
    View root = inflater.inflate(R.layout.dz_new_stock_quote_fragment, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzNewStockQuoteFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming the first view
    // not found; success returns from inside the block and skips the throw.
    missingId: {
      id = R.id.new_stock_quote_refresh_id;
      SwipeRefreshLayout newStockQuoteRefreshId = ViewBindings.findChildViewById(rootView, id);
      if (newStockQuoteRefreshId == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before the
      // remaining lookups run.
      FrameLayout newStockQuoteRootLayoutId = (FrameLayout) rootView;

      id = R.id.quote_list_view_id;
      QuoteListView quoteListViewId = ViewBindings.findChildViewById(rootView, id);
      if (quoteListViewId == null) {
        break missingId;
      }

      id = R.id.stock_quote_shadow_header_layout_id;
      LinearLayout stockQuoteShadowHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteShadowHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_empty_id;
      TextView tvEmptyId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyId == null) {
        break missingId;
      }

      id = R.id.tv_empty_layout_id;
      FrameLayout tvEmptyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_error_id;
      TextView tvErrorId = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorId == null) {
        break missingId;
      }

      id = R.id.tv_error_layout_id;
      FrameLayout tvErrorLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = R.id.tv_loading_layout_id;
      FrameLayout tvLoadingLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_none_layout_id;
      FrameLayout tvNoneLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneLayoutId == null) {
        break missingId;
      }

      // Reached only when all ten lookups have found their views.
      return new DzNewStockQuoteFragmentBinding((FrameLayout) rootView, newStockQuoteRefreshId,
          newStockQuoteRootLayoutId, quoteListViewId, stockQuoteShadowHeaderLayoutId, tvEmptyId,
          tvEmptyLayoutId, tvErrorId, tvErrorLayoutId, tvLoadingId, tvLoadingLayoutId,
          tvNoneLayoutId);
    }
    // For example, if only tv_error_id is absent, the lookups stop there with id holding
    // R.id.tv_error_id, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
