/*
 * Binds a layout with no id-bearing children. The binding only wraps the root LinearLayout
 * inflated from R.layout.fragemnt_trade_hold_entrust_todady, so getRoot is its sole way to reach
 * the views.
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

public final class FragemntTradeHoldEntrustTodadyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragemntTradeHoldEntrustTodadyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntTradeHoldEntrustTodadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntTradeHoldEntrustTodadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragemnt_trade_hold_entrust_todady, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntTradeHoldEntrustTodadyBinding bind(@NonNull View rootView) {
    // This null check is the only validation bind performs, since no child views are looked up.
    // The cast below still requires the root to be a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragemntTradeHoldEntrustTodadyBinding((LinearLayout) rootView);
  }
}
