/*
 * Wraps the item_stock_quote_right_content layout, whose top view is a single TextView, so callers
 * get that view as a typed field. Both inflate overloads end in bind, which checks and casts the
 * root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class ItemStockQuoteRightContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView centerTitleId;

  private ItemStockQuoteRightContentBinding(@NonNull TextView rootView,
      @NonNull TextView centerTitleId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so bind always gets
    // the layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stock_quote_right_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the centre title view, so no child lookup runs. A root that is not a
    // TextView fails here with ClassCastException.
    TextView centerTitleId = (TextView) rootView;

    return new ItemStockQuoteRightContentBinding((TextView) rootView, centerTitleId);
  }
}
