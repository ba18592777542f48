/*
 * Binds the item_foot_list_no_more layout, a RelativeLayout root with one TextView. Because there
 * is only one required child, bind checks it directly and throws at once, with no labelled block.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemFootListNoMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recyclerFooterId;

  private ItemFootListNoMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recyclerFooterId) {
    this.rootView = rootView;
    this.recyclerFooterId = recyclerFooterId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself for bind; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_foot_list_no_more, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootListNoMoreBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_footer_id;
    TextView recyclerFooterId = ViewBindings.findChildViewById(rootView, id);
    if (recyclerFooterId == null) {
      // The id is turned into its resource name so the message names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a RelativeLayout.
    return new ItemFootListNoMoreBinding((RelativeLayout) rootView, recyclerFooterId);
  }
}
