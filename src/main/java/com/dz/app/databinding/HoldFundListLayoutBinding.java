/*
 * Wraps a layout whose root is itself a ScrollItemLayout with no children bound by id. bind
 * therefore does no lookups and only checks the root and casts it.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;
import com.dz.app.main.trade.view.ScrollItemLayout;

public final class HoldFundListLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollItemLayout rootView;

  /**
   * The very same object as rootView, since both come from one cast of the root in bind.
   */
  @NonNull
  public final ScrollItemLayout scrollItemLayout;

  private HoldFundListLayoutBinding(@NonNull ScrollItemLayout rootView,
      @NonNull ScrollItemLayout scrollItemLayout) {
    this.rootView = rootView;
    this.scrollItemLayout = scrollItemLayout;
  }

  @Override
  @NonNull
  public ScrollItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldFundListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldFundListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.hold_fund_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldFundListLayoutBinding bind(@NonNull View rootView) {
    // With no lookups, the only failures are a null root, reported under the plain name rootView,
    // and a root of another class, which fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ScrollItemLayout scrollItemLayout = (ScrollItemLayout) rootView;

    return new HoldFundListLayoutBinding((ScrollItemLayout) rootView, scrollItemLayout);
  }
}
