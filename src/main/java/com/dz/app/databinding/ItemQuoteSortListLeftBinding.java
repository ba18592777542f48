/*
 * Binds the inflated item_quote_sort_list_left layout, a ConstraintLayout row with a CheckBox and
 * two TextViews. inflate builds the tree and hands its root to bind. bind checks the three
 * children in a fixed order and stops at the first one that is absent. The root itself carries the
 * quote_left_title_layout_id role, so quoteLeftTitleLayoutId and getRoot return the same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemQuoteSortListLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox quoteAddOptionalId;

  /**
   * Holds the same reference as rootView, because bind assigns both from the root passed to it.
   */
  @NonNull
  public final ConstraintLayout quoteLeftTitleLayoutId;

  @NonNull
  public final TextView quoteStockCodeId;

  @NonNull
  public final TextView quoteStockNameId;

  private ItemQuoteSortListLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox quoteAddOptionalId, @NonNull ConstraintLayout quoteLeftTitleLayoutId,
      @NonNull TextView quoteStockCodeId, @NonNull TextView quoteStockNameId) {
    this.rootView = rootView;
    this.quoteAddOptionalId = quoteAddOptionalId;
    this.quoteLeftTitleLayoutId = quoteLeftTitleLayoutId;
    this.quoteStockCodeId = quoteStockCodeId;
    this.quoteStockNameId = quoteStockNameId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteSortListLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteSortListLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the root is attached by hand below so that bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.item_quote_sort_list_left, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteSortListLeftBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Lookups run in the order checkbox, code, name, and only the first missing id is reported; if
    // both TextViews are absent, the message names quote_stock_code_id.
    missingId: {
      id = R.id.quote_add_optional_id;
      CheckBox quoteAddOptionalId = ViewBindings.findChildViewById(rootView, id);
      if (quoteAddOptionalId == null) {
        break missingId;
      }

      // The root needs no lookup. If the checkbox is missing, the method throws before it reaches
      // this cast; otherwise a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout quoteLeftTitleLayoutId = (ConstraintLayout) rootView;

      id = R.id.quote_stock_code_id;
      TextView quoteStockCodeId = ViewBindings.findChildViewById(rootView, id);
      if (quoteStockCodeId == null) {
        break missingId;
      }

      id = R.id.quote_stock_name_id;
      TextView quoteStockNameId = ViewBindings.findChildViewById(rootView, id);
      if (quoteStockNameId == null) {
        break missingId;
      }

      return new ItemQuoteSortListLeftBinding((ConstraintLayout) rootView, quoteAddOptionalId,
          quoteLeftTitleLayoutId, quoteStockCodeId, quoteStockNameId);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: com.dz.app:id/quote_stock_name_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
