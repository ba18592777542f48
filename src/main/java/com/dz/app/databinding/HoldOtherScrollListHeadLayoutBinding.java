/*
 * Binds hold_other_scroll_list_head_layout, whose root is a ScrollItemLayout with no children
 * exposed, so the binding holds just that root. Both inflate overloads end in bind, which checks
 * the root for null and casts it.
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

public final class HoldOtherScrollListHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollItemLayout rootView;

  private HoldOtherScrollListHeadLayoutBinding(@NonNull ScrollItemLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldOtherScrollListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldOtherScrollListHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when parent is given; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.hold_other_scroll_list_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldOtherScrollListHeadLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    return new HoldOtherScrollListHeadLayoutBinding((ScrollItemLayout) rootView);
  }
}
