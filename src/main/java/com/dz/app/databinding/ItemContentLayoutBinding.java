/*
 * Binds item_content_layout, whose LinearLayout root has descendants that include a
 * ConstraintLayout, an ItemCardView, text and image views, a SyncHorizontalScrollView and a
 * RecyclerView. inflate inflates the layout and hands the root to bind. bind checks nine
 * descendants by id in a fixed order and throws a NullPointerException naming the first one
 * absent. holdMainLayout and rootView end up as the same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.quote.list.SyncHorizontalScrollView;
import com.velvono.widget.ItemCardView;

public final class ItemContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. bind takes it from the root itself rather than by id lookup, so
   * it can never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout holdMainLayout;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ItemCardView markLayout;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final AppCompatTextView stockName;

  @NonNull
  public final RecyclerView stockRecyclerView;

  @NonNull
  public final RelativeLayout stockRvLayout;

  @NonNull
  public final SyncHorizontalScrollView stockScrollView;

  @NonNull
  public final ImageView stockState;

  @NonNull
  public final FrameLayout stockStateLayout;

  private ItemContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout holdMainLayout, @NonNull ConstraintLayout leftLayout,
      @NonNull ItemCardView markLayout, @NonNull TextView stockCode,
      @NonNull AppCompatTextView stockName, @NonNull RecyclerView stockRecyclerView,
      @NonNull RelativeLayout stockRvLayout, @NonNull SyncHorizontalScrollView stockScrollView,
      @NonNull ImageView stockState, @NonNull FrameLayout stockStateLayout) {
    this.rootView = rootView;
    this.holdMainLayout = holdMainLayout;
    this.leftLayout = leftLayout;
    this.markLayout = markLayout;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.stockRecyclerView = stockRecyclerView;
    this.stockRvLayout = stockRvLayout;
    this.stockScrollView = stockScrollView;
    this.stockState = stockState;
    this.stockStateLayout = stockStateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and the root is added by hand, so bind always
    // receives the inflated LinearLayout and not the parent. attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root is cast directly. If it is not a LinearLayout, this throws ClassCastException
      // before any lookup runs, so no missing-view message is produced for that case.
      LinearLayout holdMainLayout = (LinearLayout) rootView;

      id = R.id.leftLayout;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.markLayout;
      ItemCardView markLayout = ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.stockCode;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stockName;
      AppCompatTextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stockRecyclerView;
      RecyclerView stockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stockRecyclerView == null) {
        break missingId;
      }

      id = R.id.stockRvLayout;
      RelativeLayout stockRvLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockRvLayout == null) {
        break missingId;
      }

      id = R.id.stockScrollView;
      SyncHorizontalScrollView stockScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stockScrollView == null) {
        break missingId;
      }

      // Resource ids here mix snake_case and camelCase names. Each field keeps its own id; for
      // example, stockState comes from R.id.stock_state and stockStateLayout from
      // R.id.stock_state_layout.
      id = R.id.stock_state;
      ImageView stockState = ViewBindings.findChildViewById(rootView, id);
      if (stockState == null) {
        break missingId;
      }

      id = R.id.stock_state_layout;
      FrameLayout stockStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockStateLayout == null) {
        break missingId;
      }

      return new ItemContentLayoutBinding((LinearLayout) rootView, holdMainLayout, leftLayout,
          markLayout, stockCode, stockName, stockRecyclerView, stockRvLayout, stockScrollView,
          stockState, stockStateLayout);
    }
    // Reached only by a break. getResourceName turns the int id of the failed lookup into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
