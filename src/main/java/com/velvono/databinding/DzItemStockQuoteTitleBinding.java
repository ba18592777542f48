/*
 * Binds the views of the dz_item_stock_quote_title layout to typed fields, with a LinearLayout as
 * root. inflate creates the layout and hands it to bind. bind fetches the three required children
 * in order and throws on the first one that is absent. Otherwise it returns a holder whose
 * quoteItemTitleLayoutId is the root itself.
 */
package com.velvono.databinding;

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

import com.velvono.R;

public final class DzItemStockQuoteTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final LinearLayout quoteItemTitleLayoutId;

  @NonNull
  public final ImageView sortId;

  @NonNull
  public final ImageView titleRightIcon;

  private DzItemStockQuoteTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerTitleId, @NonNull LinearLayout quoteItemTitleLayoutId,
      @NonNull ImageView sortId, @NonNull ImageView titleRightIcon) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.quoteItemTitleLayoutId = quoteItemTitleLayoutId;
    this.sortId = sortId;
    this.titleRightIcon = titleRightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done separately so that bind gets
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.dz_item_stock_quote_title, parent, false);
    // A null parent with a true flag throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemStockQuoteTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, and a root of another type throws
      // ClassCastException.
      LinearLayout quoteItemTitleLayoutId = (LinearLayout) rootView;

      id = R.id.sort_id;
      ImageView sortId = ViewBindings.findChildViewById(rootView, id);
      if (sortId == null) {
        break missingId;
      }

      // This id uses camel case, unlike the others, and must match the layout's id exactly or the
      // lookup fails.
      id = R.id.titleRightIcon;
      ImageView titleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleRightIcon == null) {
        break missingId;
      }

      return new DzItemStockQuoteTitleBinding((LinearLayout) rootView, centerTitleId,
          quoteItemTitleLayoutId, sortId, titleRightIcon);
    }
    // Only reached after a break, when id holds the first required child not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
