/*
 * Binds the activity_market_hkoption layout, whose only bound view is its LinearLayout root; no
 * children are looked up, so bind never reports a missing id.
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

public final class ActivityMarketHkoptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under the root's own id name.
   */
  @NonNull
  public final LinearLayout optionRootLayoutId;

  private ActivityMarketHkoptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionRootLayoutId) {
    this.rootView = rootView;
    this.optionRootLayoutId = optionRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketHkoptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketHkoptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_hkoption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketHkoptionBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and be stored, since casting null
    // never throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout optionRootLayoutId = (LinearLayout) rootView;

    return new ActivityMarketHkoptionBinding((LinearLayout) rootView, optionRootLayoutId);
  }
}
