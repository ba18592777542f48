/*
 * Gives typed access to the fragment_market_stock_detail_teletext layout: a NewNestedScrollView
 * root holding one LinearLayout content container. bind does a single lookup, and it throws with
 * that id's resource name if the container is absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NewNestedScrollView;

public final class FragmentMarketStockDetailTeletextBinding implements ViewBinding {
  @NonNull
  private final NewNestedScrollView rootView;

  @NonNull
  public final LinearLayout teletextContentLayoutId;

  /**
   * The root itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final NewNestedScrollView teletextRootId;

  private FragmentMarketStockDetailTeletextBinding(@NonNull NewNestedScrollView rootView,
      @NonNull LinearLayout teletextContentLayoutId,
      @NonNull NewNestedScrollView teletextRootId) {
    this.rootView = rootView;
    this.teletextContentLayoutId = teletextContentLayoutId;
    this.teletextRootId = teletextRootId;
  }

  @Override
  @NonNull
  public NewNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so bind always receives the scroll view root; the parent is added to
    // only when attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_teletext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailTeletextBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.teletext_content_layout_id;
      LinearLayout teletextContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (teletextContentLayoutId == null) {
        break missingId;
      }

      // Cast rather than looked up, so the root's own id is never checked; a root of another class
      // throws ClassCastException once the content layout has been found.
      NewNestedScrollView teletextRootId = (NewNestedScrollView) rootView;

      return new FragmentMarketStockDetailTeletextBinding((NewNestedScrollView) rootView,
          teletextContentLayoutId, teletextRootId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
