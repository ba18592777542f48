/*
 * Binds the dz_item_underline_view layout, whose root is itself an UnderlineTextView with no
 * children to look up. inflate creates the layout and calls bind. bind only casts the root, so
 * both fields hold the same view.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvono.R;
import com.velvono.widget.UnderlineTextView;

public final class DzItemUnderlineViewBinding implements ViewBinding {
  @NonNull
  private final UnderlineTextView rootView;

  @NonNull
  public final UnderlineTextView itemUnderlineTextViewId;

  private DzItemUnderlineViewBinding(@NonNull UnderlineTextView rootView,
      @NonNull UnderlineTextView itemUnderlineTextViewId) {
    this.rootView = rootView;
    this.itemUnderlineTextViewId = itemUnderlineTextViewId;
  }

  @Override
  @NonNull
  public UnderlineTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemUnderlineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemUnderlineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_underline_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemUnderlineViewBinding bind(@NonNull View rootView) {
    // Explicit null check, because no lookup would otherwise fail first, and the cast alone passes
    // null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an UnderlineTextView throws ClassCastException; no missing-id path exists
    // here.
    UnderlineTextView underlineTextView = (UnderlineTextView) rootView;

    return new DzItemUnderlineViewBinding((UnderlineTextView) rootView, underlineTextView);
  }
}
