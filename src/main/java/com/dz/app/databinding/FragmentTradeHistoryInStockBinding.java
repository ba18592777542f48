/*
 * Holds direct references to the views of the trade_history_in_stock layout, so callers need no
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root to bind. bind looks up sixteen
 * child views in a fixed order, stops at the first one that is absent and throws, and otherwise
 * hands all of them with the root to the private constructor. Every field is final and set once
 * there, so each inflated view tree needs its own binding.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class FragmentTradeHistoryInStockBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout only after all sixteen
   * children are found, so a root of another type fails with ClassCastException at that late
   * point.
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

  @NonNull
  public final Space titleDivideId;

  @NonNull
  public final AppCompatTextView tradeAmount;

  @NonNull
  public final TextView tradeCol3;

  @NonNull
  public final TextView tradeCol4;

  @NonNull
  public final TextView tradeCol5;

  @NonNull
  public final LinearLayout tradeCol5Layout;

  @NonNull
  public final TextView tradeCol6;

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

  /**
   * Only bind calls this constructor, which stores each argument unchanged. The argument order
   * must match the order bind passes views in: several parameters share the type TextView or
   * LinearLayout, so a swap would still compile.
   */
  private FragmentTradeHistoryInStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerTitleId, @NonNull TextView codeId,
      @NonNull LinearLayout leftRootLayoutId, @NonNull ItemCardView stockMarkId,
      @NonNull Space titleDivideId, @NonNull AppCompatTextView tradeAmount,
      @NonNull TextView tradeCol3, @NonNull TextView tradeCol4, @NonNull TextView tradeCol5,
      @NonNull LinearLayout tradeCol5Layout, @NonNull TextView tradeCol6,
      @NonNull ItemCardView tradeOrderBSMarkId, @NonNull TextView tradeOrderMarkId,
      @NonNull LinearLayout tradeOrderStateLayoutId, @NonNull LinearLayout tradeRow1LayoutId,
      @NonNull FrameLayout tradeRow3MoreId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.codeId = codeId;
    this.leftRootLayoutId = leftRootLayoutId;
    this.stockMarkId = stockMarkId;
    this.titleDivideId = titleDivideId;
    this.tradeAmount = tradeAmount;
    this.tradeCol3 = tradeCol3;
    this.tradeCol4 = tradeCol4;
    this.tradeCol5 = tradeCol5;
    this.tradeCol5Layout = tradeCol5Layout;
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
  public static FragmentTradeHistoryInStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes of the root that need a container are not applied, and the
    // root is never attached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the parent only supplies layout parameters; the root is
   * added by addView afterwards. A true attachToParent therefore needs a non-null parent. bind
   * runs after that optional attach, so a missing view throws only once the root is already in the
   * parent.
   */
  @NonNull
  public static FragmentTradeHistoryInStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trade_history_in_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id before searching, so when a check fails, id holds exactly the id that
   * was missing. For example, if center_title_id and code_id are found but left_root_layout_id is
   * not, id is R.id.left_root_layout_id when the block is left, and the later thirteen lookups
   * never run.
   */
  @NonNull
  public static FragmentTradeHistoryInStockBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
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

      id = R.id.tradeAmount;
      AppCompatTextView tradeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tradeAmount == null) {
        break missingId;
      }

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

      id = R.id.tradeCol5Layout;
      LinearLayout tradeCol5Layout = ViewBindings.findChildViewById(rootView, id);
      if (tradeCol5Layout == null) {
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

      // Reached only when all sixteen lookups returned non-null, so no @NonNull field ends up
      // null.
      return new FragmentTradeHistoryInStockBinding((ConstraintLayout) rootView, centerTitleId,
          codeId, leftRootLayoutId, stockMarkId, titleDivideId, tradeAmount, tradeCol3, tradeCol4,
          tradeCol5, tradeCol5Layout, tradeCol6, tradeOrderBSMarkId, tradeOrderMarkId,
          tradeOrderStateLayoutId, tradeRow1LayoutId, tradeRow3MoreId);
    }
    // Reached only through a break. getResourceName turns the integer id into a full name of the
    // form package:id/entry, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return of bind and of both
    // inflate methods that call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
