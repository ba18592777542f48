/*
 * Gives typed access to the views of the market_tab_item layout, a LinearLayout root holding a
 * text view and an indicator view. Both inflate overloads end in bind, and bind can also be given
 * a root that is already inflated. bind looks up each required child by id and throws
 * NullPointerException naming the first one it cannot find. The root is exposed twice, through
 * getRoot and through the myTabLayout field, as the same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class MarketTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView marketTabItem;

  @NonNull
  public final LinearLayout myTabLayout;

  @NonNull
  public final View tabIndicatorView;

  private MarketTabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView marketTabItem,
      @NonNull LinearLayout myTabLayout, @NonNull View tabIndicatorView) {
    this.rootView = rootView;
    this.marketTabItem = marketTabItem;
    this.myTabLayout = myTabLayout;
    this.tabIndicatorView = tabIndicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attach is false, so the inflater has no parent to resolve the root's
    // XML layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false for attaching, so parent is used only to build layout
    // params. Any attaching happens on the next lines, after inflation and before bind.
    View root = inflater.inflate(R.layout.market_tab_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException
      // before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTabItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, so the constructor is
    // skipped. At that point id holds the last id tried, which is the missing one.
    missingId: {
      id = R.id.marketTabItem;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, which is why the root's own view is taken by cast below.
      TextView marketTabItem = ViewBindings.findChildViewById(rootView, id);
      if (marketTabItem == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      LinearLayout myTabLayout = (LinearLayout) rootView;

      id = R.id.tabIndicatorView;
      View tabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorView == null) {
        break missingId;
      }

      return new MarketTabItemBinding((LinearLayout) rootView, marketTabItem, myTabLayout,
          tabIndicatorView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view in the layout's own terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
