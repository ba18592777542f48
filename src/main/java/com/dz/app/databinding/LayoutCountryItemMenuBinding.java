/*
 * Wraps a layout whose only view is a TextView. inflate builds it from layout_country_item_menu
 * and hands it to bind, which casts the root itself, so getRoot() and tradeCountryItem return the
 * same object.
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

public final class LayoutCountryItemMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tradeCountryItem;

  private LayoutCountryItemMenuBinding(@NonNull TextView rootView,
      @NonNull TextView tradeCountryItem) {
    this.rootView = rootView;
    this.tradeCountryItem = tradeCountryItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params from it; attaching
    // is always done by hand below, never by the inflater.
    View root = inflater.inflate(R.layout.layout_country_item_menu, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryItemMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done; a root that is not a TextView fails here with ClassCastException.
    TextView tradeCountryItem = (TextView) rootView;

    return new LayoutCountryItemMenuBinding((TextView) rootView, tradeCountryItem);
  }
}
