/*
 * Binds the index stock list layout: a RelativeLayout root with a title row of name, price and
 * change-percent columns, a RecyclerView and a loading text view. inflate creates the tree from
 * R.layout.fragment_index_stocks and hands it to bind. bind takes indexStockRoot straight from the
 * root and looks up the other nine views by id in a fixed order. Any absent view stops binding
 * with an exception naming the first one missing; otherwise every field refers to a view in that
 * tree.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentIndexStocksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; the root carries this view, so it is taken by cast instead of a
   * lookup.
   */
  @NonNull
  public final RelativeLayout indexStockRoot;

  @NonNull
  public final LinearLayout indexStocksTitleLayoutId;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final FrameLayout nameLayoutId;

  @NonNull
  public final TextView priceId;

  @NonNull
  public final RelativeLayout priceLayoutId;

  @NonNull
  public final RecyclerView recycleViewId;

  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final RelativeLayout stockChangePctLayoutId;

  /**
   * Required like every looked-up child, so a layout without tv_loading_id makes bind throw.
   */
  @NonNull
  public final TextView tvLoadingId;

  private FragmentIndexStocksBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout indexStockRoot,
      @NonNull LinearLayout indexStocksTitleLayoutId, @NonNull TextView nameId,
      @NonNull FrameLayout nameLayoutId, @NonNull TextView priceId,
      @NonNull RelativeLayout priceLayoutId, @NonNull RecyclerView recycleViewId,
      @NonNull TextView stockChangePctId, @NonNull RelativeLayout stockChangePctLayoutId,
      @NonNull TextView tvLoadingId) {
    this.rootView = rootView;
    this.indexStockRoot = indexStockRoot;
    this.indexStocksTitleLayoutId = indexStocksTitleLayoutId;
    this.nameId = nameId;
    this.nameLayoutId = nameLayoutId;
    this.priceId = priceId;
    this.priceLayoutId = priceLayoutId;
    this.recycleViewId = recycleViewId;
    this.stockChangePctId = stockChangePctId;
    this.stockChangePctLayoutId = stockChangePctLayoutId;
    this.tvLoadingId = tvLoadingId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexStocksBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent; attachment
    // happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexStocksBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before id is ever set. That failure does not reach the missing-view
      // message.
      RelativeLayout indexStockRoot = (RelativeLayout) rootView;

      // From here on, each id is stored before its lookup. For example, if price_id is absent, the
      // title layout, name and name layout were already found, and the exception names price_id.
      id = R.id.index_stocks_title_layout_id;
      LinearLayout indexStocksTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexStocksTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.name_id;
      TextView nameId = ViewBindings.findChildViewById(rootView, id);
      if (nameId == null) {
        break missingId;
      }

      id = R.id.name_layout_id;
      FrameLayout nameLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (nameLayoutId == null) {
        break missingId;
      }

      id = R.id.price_id;
      TextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.price_layout_id;
      RelativeLayout priceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (priceLayoutId == null) {
        break missingId;
      }

      id = R.id.recycle_view_id;
      RecyclerView recycleViewId = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_layout_id;
      RelativeLayout stockChangePctLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      // rootView and indexStockRoot both receive the same root object.
      return new FragmentIndexStocksBinding((RelativeLayout) rootView, indexStockRoot,
          indexStocksTitleLayoutId, nameId, nameLayoutId, priceId, priceLayoutId, recycleViewId,
          stockChangePctId, stockChangePctLayoutId, tvLoadingId);
    }
    // id still holds the id whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
