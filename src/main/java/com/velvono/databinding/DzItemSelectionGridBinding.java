/*
 * Binds a layout whose root is itself a single TextView, so bind performs no child lookups. It
 * casts the root and stores it twice, as the root and as itemSelectionGridId, and both fields
 * refer to the same object. inflate inflates the layout and passes its root to bind.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvono.R;

public final class DzItemSelectionGridBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemSelectionGridId;

  private DzItemSelectionGridBinding(@NonNull TextView rootView,
      @NonNull TextView itemSelectionGridId) {
    this.rootView = rootView;
    this.itemSelectionGridId = itemSelectionGridId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemSelectionGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemSelectionGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does that afterwards when asked, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.dz_item_selection_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemSelectionGridBinding bind(@NonNull View rootView) {
    // Checked explicitly because there is no child lookup that would otherwise fail; a null root
    // gives an exception whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView itemSelectionGridId = (TextView) rootView;

    return new DzItemSelectionGridBinding((TextView) rootView, itemSelectionGridId);
  }
}
