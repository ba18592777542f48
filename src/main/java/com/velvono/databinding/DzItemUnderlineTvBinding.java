/*
 * Binds the dz_item_underline_tv layout, a LinearLayout root holding one UnderlineTextView, to
 * typed fields. inflate creates the layout and calls bind. bind performs a single child lookup and
 * throws if that child is absent. Both rootView and itemUnderlineRootView refer to the same root.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.widget.UnderlineTextView;

public final class DzItemUnderlineTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout itemUnderlineRootView;

  @NonNull
  public final UnderlineTextView itemUnderlineTextViewId;

  private DzItemUnderlineTvBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemUnderlineRootView,
      @NonNull UnderlineTextView itemUnderlineTextViewId) {
    this.rootView = rootView;
    this.itemUnderlineRootView = itemUnderlineRootView;
    this.itemUnderlineTextViewId = itemUnderlineTextViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemUnderlineTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemUnderlineTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below when the flag is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dz_item_underline_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemUnderlineTvBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The root cast comes before any id is assigned, so a wrong root type throws
      // ClassCastException, not the missing-id error.
      LinearLayout itemUnderlineRootView = (LinearLayout) rootView;

      id = R.id.item_underline_text_view_id;
      UnderlineTextView itemUnderlineTextViewId = ViewBindings.findChildViewById(rootView, id);
      if (itemUnderlineTextViewId == null) {
        break missingId;
      }

      return new DzItemUnderlineTvBinding((LinearLayout) rootView, itemUnderlineRootView,
          itemUnderlineTextViewId);
    }
    // Only item_underline_text_view_id can reach this point, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
