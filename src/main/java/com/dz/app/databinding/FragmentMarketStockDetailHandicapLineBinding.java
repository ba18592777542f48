/*
 * Gives typed access to the views of the fragment_market_stock_detail_handicap_line layout: three
 * title and value pairs under a LinearLayout root. The inflate methods delegate to bind, which
 * finds all six children by id, in order, and throws with the name of the first missing one.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

import me.grantland.widget.AutofitTextView;

public final class FragmentMarketStockDetailHandicapLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView item1TitleId;

  @NonNull
  public final AutofitTextView item1ValueId;

  @NonNull
  public final TextView item2TitleId;

  @NonNull
  public final AutofitTextView item2ValueId;

  @NonNull
  public final TextView item3TitleId;

  @NonNull
  public final AutofitTextView item3ValueId;

  /**
   * Same object as rootView; bind does not look it up.
   */
  @NonNull
  public final LinearLayout line2LayoutId;

  private FragmentMarketStockDetailHandicapLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView item1TitleId, @NonNull AutofitTextView item1ValueId,
      @NonNull TextView item2TitleId, @NonNull AutofitTextView item2ValueId,
      @NonNull TextView item3TitleId, @NonNull AutofitTextView item3ValueId,
      @NonNull LinearLayout line2LayoutId) {
    this.rootView = rootView;
    this.item1TitleId = item1TitleId;
    this.item1ValueId = item1ValueId;
    this.item2TitleId = item2TitleId;
    this.item2ValueId = item2ValueId;
    this.item3TitleId = item3TitleId;
    this.item3ValueId = item3ValueId;
    this.line2LayoutId = line2LayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root even when a parent is
    // passed, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_handicap_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these six lookups decides which id is reported when more than one view is
      // missing.
      id = R.id.item1_title_id;
      TextView item1TitleId = ViewBindings.findChildViewById(rootView, id);
      if (item1TitleId == null) {
        break missingId;
      }

      id = R.id.item1_value_id;
      AutofitTextView item1ValueId = ViewBindings.findChildViewById(rootView, id);
      if (item1ValueId == null) {
        break missingId;
      }

      id = R.id.item2_title_id;
      TextView item2TitleId = ViewBindings.findChildViewById(rootView, id);
      if (item2TitleId == null) {
        break missingId;
      }

      id = R.id.item2_value_id;
      AutofitTextView item2ValueId = ViewBindings.findChildViewById(rootView, id);
      if (item2ValueId == null) {
        break missingId;
      }

      id = R.id.item3_title_id;
      TextView item3TitleId = ViewBindings.findChildViewById(rootView, id);
      if (item3TitleId == null) {
        break missingId;
      }

      id = R.id.item3_value_id;
      AutofitTextView item3ValueId = ViewBindings.findChildViewById(rootView, id);
      if (item3ValueId == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when every child was found.
      LinearLayout line2LayoutId = (LinearLayout) rootView;

      return new FragmentMarketStockDetailHandicapLineBinding((LinearLayout) rootView, item1TitleId,
          item1ValueId, item2TitleId, item2ValueId, item3TitleId, item3ValueId, line2LayoutId);
    }
    // Reached only by a break, with id naming the missing view, for example item3_value_id when
    // only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
