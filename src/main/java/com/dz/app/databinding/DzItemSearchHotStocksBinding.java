/*
 * Binds the search screen's hot-stocks section layout, exposing its title, change and pick-up
 * labels, a pick-up icon and a `RecyclerView`. `inflate` reads
 * `R.layout.dz_item_search_hot_stocks` and hands the root to `bind`, which resolves the five
 * children by id in declaration order and passes them to the private constructor. All five must
 * exist under the root, otherwise `bind` throws before any binding is created, so callers can use
 * every public field without null checks. `getRoot` returns the same `ConstraintLayout` instance
 * that `bind` received.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemSearchHotStocksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchHotStockChangeId;

  @NonNull
  public final TextView searchHotStockPickUpId;

  @NonNull
  public final ImageView searchHotStockPickUpIvId;

  @NonNull
  public final RecyclerView searchHotStockRecyclerId;

  @NonNull
  public final TextView searchHotStockTitleId;

  private DzItemSearchHotStocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchHotStockChangeId, @NonNull TextView searchHotStockPickUpId,
      @NonNull ImageView searchHotStockPickUpIvId,
      @NonNull RecyclerView searchHotStockRecyclerId, @NonNull TextView searchHotStockTitleId) {
    this.rootView = rootView;
    this.searchHotStockChangeId = searchHotStockChangeId;
    this.searchHotStockPickUpId = searchHotStockPickUpId;
    this.searchHotStockPickUpIvId = searchHotStockPickUpIvId;
    this.searchHotStockRecyclerId = searchHotStockRecyclerId;
    this.searchHotStockTitleId = searchHotStockTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemSearchHotStocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is deferred: the inflater is asked not to attach, and the root is added afterwards only
   * when `attachToParent` is true, which needs a non-null `parent`.
   */
  @NonNull
  public static DzItemSearchHotStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_search_hot_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemSearchHotStocksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // `id` is reassigned before each lookup, so after a break it names the first view in this
    // order that was not found: change label, pick-up label, pick-up icon, recycler, then title.
    missingId: {
      id = R.id.searchHotStockChangeId;
      TextView searchHotStockChangeId = ViewBindings.findChildViewById(rootView, id);
      if (searchHotStockChangeId == null) {
        break missingId;
      }

      id = R.id.searchHotStockPickUpId;
      TextView searchHotStockPickUpId = ViewBindings.findChildViewById(rootView, id);
      if (searchHotStockPickUpId == null) {
        break missingId;
      }

      id = R.id.searchHotStockPickUpIvId;
      ImageView searchHotStockPickUpIvId = ViewBindings.findChildViewById(rootView, id);
      if (searchHotStockPickUpIvId == null) {
        break missingId;
      }

      // The recycler is required like the text views; a layout without it fails here even if the
      // title exists.
      id = R.id.searchHotStockRecyclerId;
      RecyclerView searchHotStockRecyclerId = ViewBindings.findChildViewById(rootView, id);
      if (searchHotStockRecyclerId == null) {
        break missingId;
      }

      id = R.id.searchHotStockTitleId;
      TextView searchHotStockTitleId = ViewBindings.findChildViewById(rootView, id);
      if (searchHotStockTitleId == null) {
        break missingId;
      }

      // The root is cast to `ConstraintLayout`, so a differently typed root throws
      // `ClassCastException` after all lookups succeed.
      return new DzItemSearchHotStocksBinding((ConstraintLayout) rootView, searchHotStockChangeId,
          searchHotStockPickUpId, searchHotStockPickUpIvId, searchHotStockRecyclerId,
          searchHotStockTitleId);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
