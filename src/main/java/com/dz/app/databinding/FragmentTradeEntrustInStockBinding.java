/*
 * Binds a row-style layout with a ConstraintLayout root holding fourteen required views: text
 * cells for title, code, four numbered columns and an order mark, two custom ItemCardView marks,
 * grouping LinearLayouts, a Space and a FrameLayout. inflate builds the tree and hands it to bind.
 * bind searches for each view by ID in declaration order, keeping the current ID so a failure can
 * name it. The private constructor just stores the results. Callers therefore get either a fully
 * populated binding or a NullPointerException naming the first absent view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class FragmentTradeEntrustInStockBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final TextView codeId;

  @NonNull
  public final LinearLayout leftRootLayoutId;

  @NonNull
  public final ItemCardView stockMarkId;

  /**
   * A Space draws nothing, but it is still required here, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Space titleDivideId;

  @NonNull
  public final TextView tradeCol3;

  @NonNull
  public final TextView tradeCol4;

  @NonNull
  public final TextView tradeCol5;

  @NonNull
  public final TextView tradeCol6;

  /**
   * This field and stockMarkId are both ItemCardView instances. They are told apart only by their
   * IDs, so swapping the IDs in the layout would silently swap the fields.
   */
  @NonNull
  public final ItemCardView tradeOrderBSMarkId;

  @NonNull
  public final TextView tradeOrderMarkId;

  @NonNull
  public final LinearLayout tradeOrderStateLayoutId;

  @NonNull
  public final LinearLayout tradeRow1LayoutId;

  @NonNull
  public final FrameLayout tradeRow3MoreId;

  private FragmentTradeEntrustInStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerTitleId, @NonNull TextView codeId,
      @NonNull LinearLayout leftRootLayoutId, @NonNull ItemCardView stockMarkId,
      @NonNull Space titleDivideId, @NonNull TextView tradeCol3, @NonNull TextView tradeCol4,
      @NonNull TextView tradeCol5, @NonNull TextView tradeCol6,
      @NonNull ItemCardView tradeOrderBSMarkId, @NonNull TextView tradeOrderMarkId,
      @NonNull LinearLayout tradeOrderStateLayoutId, @NonNull LinearLayout tradeRow1LayoutId,
      @NonNull FrameLayout tradeRow3MoreId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.codeId = codeId;
    this.leftRootLayoutId = leftRootLayoutId;
    this.stockMarkId = stockMarkId;
    this.titleDivideId = titleDivideId;
    this.tradeCol3 = tradeCol3;
    this.tradeCol4 = tradeCol4;
    this.tradeCol5 = tradeCol5;
    this.tradeCol6 = tradeCol6;
    this.tradeOrderBSMarkId = tradeOrderBSMarkId;
    this.tradeOrderMarkId = tradeOrderMarkId;
    this.tradeOrderStateLayoutId = tradeOrderStateLayoutId;
    this.tradeRow1LayoutId = tradeRow1LayoutId;
    this.tradeRow3MoreId = tradeRow3MoreId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeEntrustInStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeEntrustInStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ConstraintLayout itself is what bind receives. Attaching happens
    // in the next step when requested.
    View root = inflater.inflate(R.layout.fragment_trade_entrust_in_stock, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeEntrustInStockBinding bind(@NonNull View rootView) {
    // The only state shared between the lookups and the error path. Each lookup overwrites it
    // before searching.
    int id;
    // The fourteen lookups run in the order below, and the first null ends the block. For example,
    // if stock_mark_id and trade_row3_more_id are both absent, the first three lookups succeed,
    // the fourth breaks, and only stock_mark_id is reported.
    missingId: {
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.code_id;
      TextView codeId = ViewBindings.findChildViewById(rootView, id);
      if (codeId == null) {
        break missingId;
      }

      id = R.id.left_root_layout_id;
      LinearLayout leftRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftRootLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_mark_id;
      ItemCardView stockMarkId = ViewBindings.findChildViewById(rootView, id);
      if (stockMarkId == null) {
        break missingId;
      }

      id = R.id.title_divide_id;
      Space titleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (titleDivideId == null) {
        break missingId;
      }

      // Columns three to six are separate required IDs. Each one needs its own view in the layout.
      id = R.id.tradeCol3;
      TextView tradeCol3 = ViewBindings.findChildViewById(rootView, id);
      if (tradeCol3 == null) {
        break missingId;
      }

      id = R.id.tradeCol4;
      TextView tradeCol4 = ViewBindings.findChildViewById(rootView, id);
      if (tradeCol4 == null) {
        break missingId;
      }

      id = R.id.tradeCol5;
      TextView tradeCol5 = ViewBindings.findChildViewById(rootView, id);
      if (tradeCol5 == null) {
        break missingId;
      }

      id = R.id.tradeCol6;
      TextView tradeCol6 = ViewBindings.findChildViewById(rootView, id);
      if (tradeCol6 == null) {
        break missingId;
      }

      id = R.id.tradeOrderBSMarkId;
      ItemCardView tradeOrderBSMarkId = ViewBindings.findChildViewById(rootView, id);
      if (tradeOrderBSMarkId == null) {
        break missingId;
      }

      id = R.id.tradeOrderMarkId;
      TextView tradeOrderMarkId = ViewBindings.findChildViewById(rootView, id);
      if (tradeOrderMarkId == null) {
        break missingId;
      }

      id = R.id.tradeOrderStateLayoutId;
      LinearLayout tradeOrderStateLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeOrderStateLayoutId == null) {
        break missingId;
      }

      id = R.id.trade_row1_layout_id;
      LinearLayout tradeRow1LayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeRow1LayoutId == null) {
        break missingId;
      }

      id = R.id.trade_row3_more_id;
      FrameLayout tradeRow3MoreId = ViewBindings.findChildViewById(rootView, id);
      if (tradeRow3MoreId == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException for any other root type,
      // and that check happens only after every child lookup succeeds.
      return new FragmentTradeEntrustInStockBinding((ConstraintLayout) rootView, centerTitleId,
          codeId, leftRootLayoutId, stockMarkId, titleDivideId, tradeCol3, tradeCol4, tradeCol5,
          tradeCol6, tradeOrderBSMarkId, tradeOrderMarkId, tradeOrderStateLayoutId,
          tradeRow1LayoutId, tradeRow3MoreId);
    }
    // The resource name of the last assigned ID identifies the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
