/*
 * Gives typed access to the views of one trade_today_deal_item_layout. The inflate overloads
 * create the layout and hand its root to bind. bind resolves twelve views by id, takes the root
 * itself as a thirteenth field, and returns a binding only when every lookup succeeds. All fields
 * are final and set once through the private constructor, so a binding stays tied to the view tree
 * it was built from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class TradeTodayDealItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftRootLayoutId;

  @NonNull
  public final AppCompatTextView todayDealItemAmount;

  @NonNull
  public final TextView todayDealItemDate;

  @NonNull
  public final AppCompatTextView todayDealItemDealNum;

  @NonNull
  public final AppCompatTextView todayDealItemDealPrice;

  @NonNull
  public final ImageView todayDealItemDetails;

  @NonNull
  public final LinearLayout todayDealItemLayout;

  @NonNull
  public final TextView todayDealItemOrderType;

  @NonNull
  public final TextView todayDealItemTime;

  @NonNull
  public final LinearLayout todayDealItemTimeLayout;

  @NonNull
  public final TextView todayDealStockCode;

  /**
   * Declared as ItemCardView, so the view carrying this id must be that class or a subclass; the
   * lookup result is cast on assignment in bind, and a different view type fails with
   * ClassCastException.
   */
  @NonNull
  public final ItemCardView todayDealStockMark;

  @NonNull
  public final AppCompatTextView todayDealStockName;

  /**
   * Private so instances come only from bind, which calls it after all twelve lookups have
   * returned non-null views.
   */
  private TradeTodayDealItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftRootLayoutId, @NonNull AppCompatTextView todayDealItemAmount,
      @NonNull TextView todayDealItemDate, @NonNull AppCompatTextView todayDealItemDealNum,
      @NonNull AppCompatTextView todayDealItemDealPrice, @NonNull ImageView todayDealItemDetails,
      @NonNull LinearLayout todayDealItemLayout, @NonNull TextView todayDealItemOrderType,
      @NonNull TextView todayDealItemTime, @NonNull LinearLayout todayDealItemTimeLayout,
      @NonNull TextView todayDealStockCode, @NonNull ItemCardView todayDealStockMark,
      @NonNull AppCompatTextView todayDealStockName) {
    this.rootView = rootView;
    this.leftRootLayoutId = leftRootLayoutId;
    this.todayDealItemAmount = todayDealItemAmount;
    this.todayDealItemDate = todayDealItemDate;
    this.todayDealItemDealNum = todayDealItemDealNum;
    this.todayDealItemDealPrice = todayDealItemDealPrice;
    this.todayDealItemDetails = todayDealItemDetails;
    this.todayDealItemLayout = todayDealItemLayout;
    this.todayDealItemOrderType = todayDealItemOrderType;
    this.todayDealItemTime = todayDealItemTime;
    this.todayDealItemTimeLayout = todayDealItemTimeLayout;
    this.todayDealStockCode = todayDealStockCode;
    this.todayDealStockMark = todayDealStockMark;
    this.todayDealStockName = todayDealStockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeTodayDealItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the row detached and without layout
    // parameters from a container; the caller adds it to one later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeTodayDealItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root, which bind needs;
    // a given parent only supplies layout parameters, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.trade_today_deal_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeTodayDealItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one missing id is reported
      // even if several are absent.
      id = R.id.left_root_layout_id;
      LinearLayout leftRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftRootLayoutId == null) {
        break missingId;
      }

      id = R.id.todayDealItemAmount;
      AppCompatTextView todayDealItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemAmount == null) {
        break missingId;
      }

      id = R.id.todayDealItemDate;
      TextView todayDealItemDate = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemDate == null) {
        break missingId;
      }

      id = R.id.todayDealItemDealNum;
      AppCompatTextView todayDealItemDealNum = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemDealNum == null) {
        break missingId;
      }

      id = R.id.todayDealItemDealPrice;
      AppCompatTextView todayDealItemDealPrice = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemDealPrice == null) {
        break missingId;
      }

      id = R.id.todayDealItemDetails;
      ImageView todayDealItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemDetails == null) {
        break missingId;
      }

      // No lookup: this is the root cast. It sits between lookups, so a root that is not a
      // LinearLayout throws ClassCastException before todayDealItemOrderType and the later ids are
      // checked.
      LinearLayout todayDealItemLayout = (LinearLayout) rootView;

      id = R.id.todayDealItemOrderType;
      TextView todayDealItemOrderType = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemOrderType == null) {
        break missingId;
      }

      id = R.id.todayDealItemTime;
      TextView todayDealItemTime = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemTime == null) {
        break missingId;
      }

      id = R.id.todayDealItemTimeLayout;
      LinearLayout todayDealItemTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayDealItemTimeLayout == null) {
        break missingId;
      }

      id = R.id.todayDealStockCode;
      TextView todayDealStockCode = ViewBindings.findChildViewById(rootView, id);
      if (todayDealStockCode == null) {
        break missingId;
      }

      id = R.id.todayDealStockMark;
      ItemCardView todayDealStockMark = ViewBindings.findChildViewById(rootView, id);
      if (todayDealStockMark == null) {
        break missingId;
      }

      id = R.id.todayDealStockName;
      AppCompatTextView todayDealStockName = ViewBindings.findChildViewById(rootView, id);
      if (todayDealStockName == null) {
        break missingId;
      }

      return new TradeTodayDealItemLayoutBinding((LinearLayout) rootView, leftRootLayoutId,
          todayDealItemAmount, todayDealItemDate, todayDealItemDealNum, todayDealItemDealPrice,
          todayDealItemDetails, todayDealItemLayout, todayDealItemOrderType, todayDealItemTime,
          todayDealItemTimeLayout, todayDealStockCode, todayDealStockMark, todayDealStockName);
    }
    // id still holds the failed lookup's value; for example, if todayDealItemTime is absent, the
    // seven earlier lookups succeeded and the message ends with its resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
