/*
 * Binds the dz_item_option_table layout, whose root is a LinearLayout, to fourteen typed fields.
 * The layout has two sides, left and right, and each has a top and a bottom horizontal scroller
 * plus a table or row container, with a strike price column and a loading label beside them.
 * inflate always ends in bind, and bind makes thirteen ID lookups plus one cast of the root. The
 * first lookup that comes back empty stops the search and causes a NullPointerException that names
 * that ID. This class only holds references and connects none of the scroll views to each other.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.hkstock.hkoption.OptionTableView;
import com.dz.app.main.market.hkstock.hkoption.StrikePriceTableView;
import com.velvono.quote.list.SyncHorizontalScrollView;
import com.velvono.quote.list.SyncScrollView;

import me.grantland.widget.AutofitTextView;

public final class DzItemOptionTableBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind also exposes it publicly as
   * optionTableRootLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four SyncHorizontalScrollView fields are required, so a layout that lacks any one of them
   * makes bind throw instead of leaving that field null.
   */
  @NonNull
  public final SyncHorizontalScrollView leftBottomHorScrollLayoutId;

  @NonNull
  public final OptionTableView leftBottomTableLayoutId;

  @NonNull
  public final SyncHorizontalScrollView leftTopHorScrollLayoutId;

  @NonNull
  public final LinearLayout leftTopLayoutId;

  @NonNull
  public final ConstraintLayout optionContentLayoutId;

  /**
   * Filled from the root by a cast rather than an ID lookup, so it is the same instance as
   * getRoot.
   */
  @NonNull
  public final LinearLayout optionTableRootLayoutId;

  @NonNull
  public final SyncHorizontalScrollView rightBottomHorScrollLayoutId;

  @NonNull
  public final OptionTableView rightBottomTableLayoutId;

  @NonNull
  public final SyncHorizontalScrollView rightTopHorScrollLayoutId;

  @NonNull
  public final LinearLayout rightTopLayoutId;

  @NonNull
  public final AutofitTextView strikePriceId;

  @NonNull
  public final StrikePriceTableView strikePriceLayoutId;

  /**
   * The strike price scroller is a SyncScrollView, unlike the four SyncHorizontalScrollView
   * fields, so callers need the matching type when they use it.
   */
  @NonNull
  public final SyncScrollView strikePriceScrollLayoutId;

  @NonNull
  public final TextView tvLoadingId;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private DzItemOptionTableBinding(@NonNull LinearLayout rootView,
      @NonNull SyncHorizontalScrollView leftBottomHorScrollLayoutId,
      @NonNull OptionTableView leftBottomTableLayoutId,
      @NonNull SyncHorizontalScrollView leftTopHorScrollLayoutId,
      @NonNull LinearLayout leftTopLayoutId, @NonNull ConstraintLayout optionContentLayoutId,
      @NonNull LinearLayout optionTableRootLayoutId,
      @NonNull SyncHorizontalScrollView rightBottomHorScrollLayoutId,
      @NonNull OptionTableView rightBottomTableLayoutId,
      @NonNull SyncHorizontalScrollView rightTopHorScrollLayoutId,
      @NonNull LinearLayout rightTopLayoutId, @NonNull AutofitTextView strikePriceId,
      @NonNull StrikePriceTableView strikePriceLayoutId,
      @NonNull SyncScrollView strikePriceScrollLayoutId, @NonNull TextView tvLoadingId) {
    this.rootView = rootView;
    this.leftBottomHorScrollLayoutId = leftBottomHorScrollLayoutId;
    this.leftBottomTableLayoutId = leftBottomTableLayoutId;
    this.leftTopHorScrollLayoutId = leftTopHorScrollLayoutId;
    this.leftTopLayoutId = leftTopLayoutId;
    this.optionContentLayoutId = optionContentLayoutId;
    this.optionTableRootLayoutId = optionTableRootLayoutId;
    this.rightBottomHorScrollLayoutId = rightBottomHorScrollLayoutId;
    this.rightBottomTableLayoutId = rightBottomTableLayoutId;
    this.rightTopHorScrollLayoutId = rightTopHorScrollLayoutId;
    this.rightTopLayoutId = rightTopLayoutId;
    this.strikePriceId = strikePriceId;
    this.strikePriceLayoutId = strikePriceLayoutId;
    this.strikePriceScrollLayoutId = strikePriceScrollLayoutId;
    this.tvLoadingId = tvLoadingId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemOptionTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the root LinearLayout are dropped until a
    // container assigns it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemOptionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attachToRoot stays false so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dz_item_option_table, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, since addView is called on parent
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemOptionTableBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path. At that point id still holds the ID of the lookup that failed.
    missingId: {
      id = R.id.left_bottom_hor_scroll_layout_id;
      SyncHorizontalScrollView leftBottomHorScrollLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomHorScrollLayoutId == null) {
        break missingId;
      }

      id = R.id.left_bottom_table_layout_id;
      OptionTableView leftBottomTableLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomTableLayoutId == null) {
        break missingId;
      }

      id = R.id.left_top_hor_scroll_layout_id;
      SyncHorizontalScrollView leftTopHorScrollLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftTopHorScrollLayoutId == null) {
        break missingId;
      }

      id = R.id.left_top_layout_id;
      LinearLayout leftTopLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftTopLayoutId == null) {
        break missingId;
      }

      id = R.id.option_content_layout_id;
      ConstraintLayout optionContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionContentLayoutId == null) {
        break missingId;
      }

      // The root cast sits between lookups, so it runs only after the first five views are found.
      // If the root is not a LinearLayout, ClassCastException is thrown before the last eight
      // views are searched.
      LinearLayout optionTableRootLayoutId = (LinearLayout) rootView;

      id = R.id.right_bottom_hor_scroll_layout_id;
      SyncHorizontalScrollView rightBottomHorScrollLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomHorScrollLayoutId == null) {
        break missingId;
      }

      id = R.id.right_bottom_table_layout_id;
      OptionTableView rightBottomTableLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomTableLayoutId == null) {
        break missingId;
      }

      id = R.id.right_top_hor_scroll_layout_id;
      SyncHorizontalScrollView rightTopHorScrollLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightTopHorScrollLayoutId == null) {
        break missingId;
      }

      id = R.id.right_top_layout_id;
      LinearLayout rightTopLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightTopLayoutId == null) {
        break missingId;
      }

      id = R.id.strike_price_id;
      AutofitTextView strikePriceId = ViewBindings.findChildViewById(rootView, id);
      if (strikePriceId == null) {
        break missingId;
      }

      id = R.id.strike_price_layout_id;
      StrikePriceTableView strikePriceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (strikePriceLayoutId == null) {
        break missingId;
      }

      id = R.id.strike_price_scroll_layout_id;
      SyncScrollView strikePriceScrollLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (strikePriceScrollLayoutId == null) {
        break missingId;
      }

      // The last lookup, so a missing loading label is reported only when every other required
      // view is present.
      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      // Every value passed here has been checked for null above, which is what lets each field be
      // marked NonNull.
      return new DzItemOptionTableBinding((LinearLayout) rootView, leftBottomHorScrollLayoutId,
          leftBottomTableLayoutId, leftTopHorScrollLayoutId, leftTopLayoutId, optionContentLayoutId,
          optionTableRootLayoutId, rightBottomHorScrollLayoutId, rightBottomTableLayoutId,
          rightTopHorScrollLayoutId, rightTopLayoutId, strikePriceId, strikePriceLayoutId,
          strikePriceScrollLayoutId, tvLoadingId);
    }
    // The message names only the first missing ID; if two views are absent, the one later in the
    // lookup order shows up only after the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
