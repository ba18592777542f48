/*
 * Binds the item_stock_quote_title layout, a LinearLayout holding a title TextView and a sort
 * ImageView, and exposes both views as fields. Inflating goes through bind, which checks that both
 * children exist before building the object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemStockQuoteTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final ImageView sortId;

  private ItemStockQuoteTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerTitleId, @NonNull ImageView sortId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.sortId = sortId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to the
    // addView below, so bind sees the new root and not the parent.
    View root = inflater.inflate(R.layout.item_stock_quote_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the id being looked up, so a break leaves the missing one in it for the
      // message after the block.
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.sort_id;
      ImageView sortId = ViewBindings.findChildViewById(rootView, id);
      if (sortId == null) {
        break missingId;
      }

      return new ItemStockQuoteTitleBinding((LinearLayout) rootView, centerTitleId, sortId);
    }
    // Example: if sort_id is absent, the break after its lookup lands here with id equal to
    // R.id.sort_id, and the exception names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
