/*
 * Wraps an inflated trade_entrust_item_layout view tree in one object whose final fields hold its
 * required child views with their concrete types. Both inflate methods build the tree with
 * LayoutInflater and then call bind, and bind can also be called directly on a root inflated
 * elsewhere. bind looks the children up by id in a fixed order, stops at the first one absent and
 * throws, so an object is built only when every lookup succeeds. The itemMoreLayout child is
 * further wrapped by TradeEntrustItemMoreBinding.bind, which applies the same all-or-nothing check
 * to the views inside it.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

/**
 * The constructor is private, so instances come only from bind, and the final fields keep pointing
 * at the same views for the object's life.
 */
public final class TradeEntrustItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView entrustItemBuyPrice;

  @NonNull
  public final LinearLayout entrustItemCol5Layout;

  @NonNull
  public final TextView entrustItemDate;

  @NonNull
  public final AppCompatTextView entrustItemDeal;

  @NonNull
  public final LinearLayout entrustItemLayout;

  @NonNull
  public final AppCompatTextView entrustItemOrderPrice;

  @NonNull
  public final AppCompatTextView entrustItemOrderQuantity;

  @NonNull
  public final TextView entrustItemTime;

  @NonNull
  public final ItemCardView entrustOrderBSMark;

  @NonNull
  public final TextView entrustOrderMark;

  @NonNull
  public final LinearLayout entrustOrderStateLayout;

  @NonNull
  public final TextView entrustStockCode;

  @NonNull
  public final ItemCardView entrustStockMark;

  @NonNull
  public final AppCompatTextView entrustStockName;

  @NonNull
  public final LinearLayout fourthLayout;

  /**
   * A nested binding rather than a raw view: callers reach the inner action views through its own
   * fields, and its getRoot is the view found under the itemMoreLayout id.
   */
  @NonNull
  public final TradeEntrustItemMoreBinding itemMoreLayout;

  @NonNull
  public final LinearLayout leftRootLayoutId;

  private TradeEntrustItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView entrustItemBuyPrice,
      @NonNull LinearLayout entrustItemCol5Layout, @NonNull TextView entrustItemDate,
      @NonNull AppCompatTextView entrustItemDeal, @NonNull LinearLayout entrustItemLayout,
      @NonNull AppCompatTextView entrustItemOrderPrice,
      @NonNull AppCompatTextView entrustItemOrderQuantity, @NonNull TextView entrustItemTime,
      @NonNull ItemCardView entrustOrderBSMark, @NonNull TextView entrustOrderMark,
      @NonNull LinearLayout entrustOrderStateLayout, @NonNull TextView entrustStockCode,
      @NonNull ItemCardView entrustStockMark, @NonNull AppCompatTextView entrustStockName,
      @NonNull LinearLayout fourthLayout, @NonNull TradeEntrustItemMoreBinding itemMoreLayout,
      @NonNull LinearLayout leftRootLayoutId) {
    this.rootView = rootView;
    this.entrustItemBuyPrice = entrustItemBuyPrice;
    this.entrustItemCol5Layout = entrustItemCol5Layout;
    this.entrustItemDate = entrustItemDate;
    this.entrustItemDeal = entrustItemDeal;
    this.entrustItemLayout = entrustItemLayout;
    this.entrustItemOrderPrice = entrustItemOrderPrice;
    this.entrustItemOrderQuantity = entrustItemOrderQuantity;
    this.entrustItemTime = entrustItemTime;
    this.entrustOrderBSMark = entrustOrderBSMark;
    this.entrustOrderMark = entrustOrderMark;
    this.entrustOrderStateLayout = entrustOrderStateLayout;
    this.entrustStockCode = entrustStockCode;
    this.entrustStockMark = entrustStockMark;
    this.entrustStockName = entrustStockName;
    this.fourthLayout = fourthLayout;
    this.itemMoreLayout = itemMoreLayout;
    this.leftRootLayoutId = leftRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeEntrustItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeEntrustItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here on purpose: LayoutInflater then uses parent only to build layout params
    // and returns the layout's own top view, which bind needs as its root; with true it would
    // return parent instead.
    View root = inflater.inflate(R.layout.trade_entrust_item_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check
    // and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeEntrustItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it with id
    // still set to the view being sought; the label and the later String, both named missingId, do
    // not clash because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.entrustItemBuyPrice;
      // findChildViewById returns null when no view under rootView has this id; a view of another
      // class with this id fails here with ClassCastException instead of the missing-view error.
      AppCompatTextView entrustItemBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemBuyPrice == null) {
        break missingId;
      }

      id = R.id.entrustItemCol5Layout;
      LinearLayout entrustItemCol5Layout = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemCol5Layout == null) {
        break missingId;
      }

      id = R.id.entrustItemDate;
      TextView entrustItemDate = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemDate == null) {
        break missingId;
      }

      id = R.id.entrustItemDeal;
      AppCompatTextView entrustItemDeal = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemDeal == null) {
        break missingId;
      }

      id = R.id.entrustItemLayout;
      LinearLayout entrustItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemLayout == null) {
        break missingId;
      }

      id = R.id.entrustItemOrderPrice;
      AppCompatTextView entrustItemOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemOrderPrice == null) {
        break missingId;
      }

      id = R.id.entrustItemOrderQuantity;
      AppCompatTextView entrustItemOrderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemOrderQuantity == null) {
        break missingId;
      }

      id = R.id.entrustItemTime;
      TextView entrustItemTime = ViewBindings.findChildViewById(rootView, id);
      if (entrustItemTime == null) {
        break missingId;
      }

      id = R.id.entrustOrderBSMark;
      ItemCardView entrustOrderBSMark = ViewBindings.findChildViewById(rootView, id);
      if (entrustOrderBSMark == null) {
        break missingId;
      }

      id = R.id.entrustOrderMark;
      TextView entrustOrderMark = ViewBindings.findChildViewById(rootView, id);
      if (entrustOrderMark == null) {
        break missingId;
      }

      id = R.id.entrustOrderStateLayout;
      LinearLayout entrustOrderStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (entrustOrderStateLayout == null) {
        break missingId;
      }

      id = R.id.entrustStockCode;
      TextView entrustStockCode = ViewBindings.findChildViewById(rootView, id);
      if (entrustStockCode == null) {
        break missingId;
      }

      id = R.id.entrustStockMark;
      ItemCardView entrustStockMark = ViewBindings.findChildViewById(rootView, id);
      if (entrustStockMark == null) {
        break missingId;
      }

      id = R.id.entrustStockName;
      AppCompatTextView entrustStockName = ViewBindings.findChildViewById(rootView, id);
      if (entrustStockName == null) {
        break missingId;
      }

      id = R.id.fourthLayout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.itemMoreLayout;
      View itemMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreLayout == null) {
        break missingId;
      }
      // If a view inside itemMoreLayout is missing, the nested bind throws naming that inner id,
      // and control never reaches the error code below, which would otherwise name itemMoreLayout.
      TradeEntrustItemMoreBinding binditemMoreLayout = TradeEntrustItemMoreBinding.bind(itemMoreLayout);

      // Checked after the nested binding is built, so a missing left_root_layout_id is reported
      // only when itemMoreLayout and all of its contents are present.
      id = R.id.left_root_layout_id;
      LinearLayout leftRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftRootLayoutId == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a LinearLayout
      // fails with ClassCastException, and only when all children exist.
      return new TradeEntrustItemLayoutBinding((LinearLayout) rootView, entrustItemBuyPrice,
          entrustItemCol5Layout, entrustItemDate, entrustItemDeal, entrustItemLayout,
          entrustItemOrderPrice, entrustItemOrderQuantity, entrustItemTime, entrustOrderBSMark,
          entrustOrderMark, entrustOrderStateLayout, entrustStockCode, entrustStockMark,
          entrustStockName, fourthLayout, binditemMoreLayout, leftRootLayoutId);
    }
    // Reached only through a break, with id holding the first lookup that failed in the order
    // above; for example, with entrustItemBuyPrice and entrustItemCol5Layout present but
    // entrustItemDate absent, getResourceName yields a name ending in id/entrustItemDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
