/*
 * Binds the stock quote fragment layout: a LinearLayout root that also fills
 * newStockQuoteRootLayoutId, plus a SwipeRefreshLayout child found by id. inflate builds the tree
 * and hands it to bind. bind finds the refresh layout, reuses the root for the second field, and
 * throws naming the id if the refresh layout is absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class TestStockQuoteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout newStockQuoteRefreshId;

  /**
   * Refers to the root view, not a child, so it is the same view getRoot returns.
   */
  @NonNull
  public final LinearLayout newStockQuoteRootLayoutId;

  private TestStockQuoteFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout newStockQuoteRefreshId,
      @NonNull LinearLayout newStockQuoteRootLayoutId) {
    this.rootView = rootView;
    this.newStockQuoteRefreshId = newStockQuoteRefreshId;
    this.newStockQuoteRootLayoutId = newStockQuoteRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestStockQuoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestStockQuoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because attaching happens through
    // addView below rather than through the inflater.
    View root = inflater.inflate(R.layout.test_stock_quote_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestStockQuoteFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.new_stock_quote_refresh_id;
      SwipeRefreshLayout newStockQuoteRefreshId = ViewBindings.findChildViewById(rootView, id);
      if (newStockQuoteRefreshId == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so only the refresh layout can cause
      // the missing-view exception.
      LinearLayout newStockQuoteRootLayoutId = (LinearLayout) rootView;

      return new TestStockQuoteFragmentBinding((LinearLayout) rootView, newStockQuoteRefreshId,
          newStockQuoteRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
