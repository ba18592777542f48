/*
 * Binds item_all_group_recycler_view_item, whose whole layout is a single TextView. The root and
 * recyclerViewItemTvId are the same object, so bind does no child lookup and never reports a
 * missing view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

/**
 * A view binding class for the layout resource {@code R.layout.item_all_group_recycler_view_item}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ItemAllGroupRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView recyclerViewItemTvId;

  private ItemAllGroupRecyclerViewItemBinding(@NonNull TextView rootView,
      @NonNull TextView recyclerViewItemTvId) {
    this.rootView = rootView;
    this.recyclerViewItemTvId = recyclerViewItemTvId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllGroupRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllGroupRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_group_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllGroupRecyclerViewItemBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-id path, because the root itself is the only view
    // the binding needs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast, not searched for, so a root that is not a TextView raises
    // ClassCastException instead of a missing-view exception.
    TextView recyclerViewItemTvId = (TextView) rootView;

    return new ItemAllGroupRecyclerViewItemBinding((TextView) rootView, recyclerViewItemTvId);
  }
}
