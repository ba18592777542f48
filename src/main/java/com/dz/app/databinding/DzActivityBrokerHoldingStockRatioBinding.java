/*
 * Binds the broker holding-ratio screen layout, whose root is a SwipeRefreshLayout containing a
 * divider, a RecyclerView, a stock bar view and an update-time text view. inflate loads the layout
 * and passes the root to bind. bind finds the four children by id and reuses the root itself as
 * the swipe-refresh field. The holder is built only when no lookup misses; otherwise a
 * NullPointerException names the first missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.SimpleStockBarView;

public final class DzActivityBrokerHoldingStockRatioBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final View brokerDivideId;

  @NonNull
  public final RecyclerView brokerRecyclerViewId;

  @NonNull
  public final SimpleStockBarView brokerSimpleStockBarId;

  @NonNull
  public final SwipeRefreshLayout brokerSwipeRefreshLayoutId;

  @NonNull
  public final TextView brokerUpdateTimeId;

  private DzActivityBrokerHoldingStockRatioBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull View brokerDivideId, @NonNull RecyclerView brokerRecyclerViewId,
      @NonNull SimpleStockBarView brokerSimpleStockBarId,
      @NonNull SwipeRefreshLayout brokerSwipeRefreshLayoutId,
      @NonNull TextView brokerUpdateTimeId) {
    this.rootView = rootView;
    this.brokerDivideId = brokerDivideId;
    this.brokerRecyclerViewId = brokerRecyclerViewId;
    this.brokerSimpleStockBarId = brokerSimpleStockBarId;
    this.brokerSwipeRefreshLayoutId = brokerSwipeRefreshLayoutId;
    this.brokerUpdateTimeId = brokerUpdateTimeId;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityBrokerHoldingStockRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityBrokerHoldingStockRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, only on request, and throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dz_activity_broker_holding_stock_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityBrokerHoldingStockRatioBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each miss breaks out with id still set to the id just tried, which the code after the block
    // reports.
    missingId: {
      id = R.id.brokerDivideId;
      View brokerDivideId = ViewBindings.findChildViewById(rootView, id);
      if (brokerDivideId == null) {
        break missingId;
      }

      id = R.id.brokerRecyclerViewId;
      RecyclerView brokerRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (brokerRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.brokerSimpleStockBarId;
      SimpleStockBarView brokerSimpleStockBarId = ViewBindings.findChildViewById(rootView, id);
      if (brokerSimpleStockBarId == null) {
        break missingId;
      }

      // The swipe-refresh field is the root itself, so no lookup or id check happens. This cast
      // runs before the update-time lookup, so a root of another type throws ClassCastException
      // even if that later view is also missing.
      SwipeRefreshLayout brokerSwipeRefreshLayoutId = (SwipeRefreshLayout) rootView;

      id = R.id.brokerUpdateTimeId;
      TextView brokerUpdateTimeId = ViewBindings.findChildViewById(rootView, id);
      if (brokerUpdateTimeId == null) {
        break missingId;
      }

      // rootView and brokerSwipeRefreshLayoutId end up as the same object, so getRoot and the
      // public field return one view.
      return new DzActivityBrokerHoldingStockRatioBinding((SwipeRefreshLayout) rootView,
          brokerDivideId, brokerRecyclerViewId, brokerSimpleStockBarId, brokerSwipeRefreshLayoutId,
          brokerUpdateTimeId);
    }
    // Only reachable by a break; the message uses the full resource name of the first id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
