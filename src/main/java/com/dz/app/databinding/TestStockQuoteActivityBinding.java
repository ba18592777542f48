/*
 * Binds the stock quote activity layout, whose root LinearLayout is exposed twice: through getRoot
 * and through the public testStockQuoteActivityId field. No children are searched, so bind only
 * null-checks and casts the root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class TestStockQuoteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the one rootView argument.
   */
  @NonNull
  public final LinearLayout testStockQuoteActivityId;

  private TestStockQuoteActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout testStockQuoteActivityId) {
    this.rootView = rootView;
    this.testStockQuoteActivityId = testStockQuoteActivityId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestStockQuoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestStockQuoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_stock_quote_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestStockQuoteActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is taken for this field instead of a child lookup; a null rootView has
    // already been caught above, before this cast.
    LinearLayout testStockQuoteActivityId = (LinearLayout) rootView;

    return new TestStockQuoteActivityBinding((LinearLayout) rootView, testStockQuoteActivityId);
  }
}
