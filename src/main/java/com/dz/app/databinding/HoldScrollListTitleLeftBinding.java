/*
 * Binds hold_scroll_list_title_left, a LinearLayout root with no children looked up, and exposes
 * that root both through getRoot and as holdTitleLeftLayout. inflate creates it detached, adds it
 * to parent on request, and calls bind.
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

public final class HoldScrollListTitleLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, set from the root in bind.
   */
  @NonNull
  public final LinearLayout holdTitleLeftLayout;

  private HoldScrollListTitleLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout holdTitleLeftLayout) {
    this.rootView = rootView;
    this.holdTitleLeftLayout = holdTitleLeftLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldScrollListTitleLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldScrollListTitleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hold_scroll_list_title_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldScrollListTitleLeftBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only failure bind reports by message; a root
    // of the wrong type fails at the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout holdTitleLeftLayout = (LinearLayout) rootView;

    return new HoldScrollListTitleLeftBinding((LinearLayout) rootView, holdTitleLeftLayout);
  }
}
