/*
 * Binds a header layout whose root is a ScrollItemLayout and which exposes no child views, so the
 * binding holds only the root.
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

public final class HoldFundScrollListHeadLayoutBinding implements ViewBinding {
  /**
   * The only state. getRoot returns it, and no field points at a child.
   */
  @NonNull
  private final ScrollItemLayout rootView;

  private HoldFundScrollListHeadLayoutBinding(@NonNull ScrollItemLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldFundScrollListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldFundScrollListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.hold_fund_scroll_list_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldFundScrollListHeadLayoutBinding bind(@NonNull View rootView) {
    // No ids are looked up, so a null root is the only failure reported here. A root of another
    // class fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HoldFundScrollListHeadLayoutBinding((ScrollItemLayout) rootView);
  }
}
