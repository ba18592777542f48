/*
 * Gives typed access to the views of the fragment_market_stock_detail_handicap layout, whose root
 * is a RelativeLayout. Both inflate methods end in bind, and bind can also be called directly on a
 * view tree that is already inflated. bind looks up each required child by id in a fixed order and
 * builds the object only when every lookup succeeds; otherwise it throws, naming the first id it
 * could not find. All fields are final and are assigned once, from views inside the tree that
 * getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

import me.grantland.widget.AutofitTextView;

public final class FragmentMarketStockDetailHandicapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutofitTextView amountId;

  @NonNull
  public final TextView amountTitleId;

  @NonNull
  public final LinearLayout casContentLayoutId;

  @NonNull
  public final ImageView handicapArrowId;

  @NonNull
  public final FrameLayout handicapArrowLayoutId;

  @NonNull
  public final LinearLayout handicapContentLayoutId;

  @NonNull
  public final FrameLayout handicapContentParentLayoutId;

  /**
   * Not a looked-up child: bind casts the root and assigns it here, so this is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout handicapRootLayoutId;

  @NonNull
  public final AutofitTextView highId;

  @NonNull
  public final TextView highTitleId;

  @NonNull
  public final LinearLayout line2LayoutId;

  @NonNull
  public final LinearLayout lineLayoutId;

  @NonNull
  public final AutofitTextView lowId;

  @NonNull
  public final TextView lowTitleId;

  @NonNull
  public final AutofitTextView openId;

  @NonNull
  public final TextView openTitleId;

  @NonNull
  public final AutofitTextView priceId;

  @NonNull
  public final TextView stockChangeId;

  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final View topMarginLayoutId;

  @NonNull
  public final AutofitTextView transferId;

  @NonNull
  public final TextView transferTitleId;

  @NonNull
  public final AutofitTextView volumeId;

  @NonNull
  public final TextView volumeTitleId;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores the views.
   */
  private FragmentMarketStockDetailHandicapBinding(@NonNull RelativeLayout rootView,
      @NonNull AutofitTextView amountId, @NonNull TextView amountTitleId,
      @NonNull LinearLayout casContentLayoutId, @NonNull ImageView handicapArrowId,
      @NonNull FrameLayout handicapArrowLayoutId, @NonNull LinearLayout handicapContentLayoutId,
      @NonNull FrameLayout handicapContentParentLayoutId,
      @NonNull RelativeLayout handicapRootLayoutId, @NonNull AutofitTextView highId,
      @NonNull TextView highTitleId, @NonNull LinearLayout line2LayoutId,
      @NonNull LinearLayout lineLayoutId, @NonNull AutofitTextView lowId,
      @NonNull TextView lowTitleId, @NonNull AutofitTextView openId, @NonNull TextView openTitleId,
      @NonNull AutofitTextView priceId, @NonNull TextView stockChangeId,
      @NonNull TextView stockChangePctId, @NonNull View topMarginLayoutId,
      @NonNull AutofitTextView transferId, @NonNull TextView transferTitleId,
      @NonNull AutofitTextView volumeId, @NonNull TextView volumeTitleId) {
    this.rootView = rootView;
    this.amountId = amountId;
    this.amountTitleId = amountTitleId;
    this.casContentLayoutId = casContentLayoutId;
    this.handicapArrowId = handicapArrowId;
    this.handicapArrowLayoutId = handicapArrowLayoutId;
    this.handicapContentLayoutId = handicapContentLayoutId;
    this.handicapContentParentLayoutId = handicapContentParentLayoutId;
    this.handicapRootLayoutId = handicapRootLayoutId;
    this.highId = highId;
    this.highTitleId = highTitleId;
    this.line2LayoutId = line2LayoutId;
    this.lineLayoutId = lineLayoutId;
    this.lowId = lowId;
    this.lowTitleId = lowTitleId;
    this.openId = openId;
    this.openTitleId = openTitleId;
    this.priceId = priceId;
    this.stockChangeId = stockChangeId;
    this.stockChangePctId = stockChangePctId;
    this.topMarginLayoutId = topMarginLayoutId;
    this.transferId = transferId;
    this.transferTitleId = transferTitleId;
    this.volumeId = volumeId;
    this.volumeTitleId = volumeTitleId;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // not attached; the caller must add getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted: a non-null parent only supplies layout
    // params here. The view is added by hand below, because an attaching inflate would return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_handicap, parent, false);
    // When attachToParent is true, parent must not be null, since it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // Each id is assigned just before its lookup, so after any break, id holds exactly the view
    // that failed. The success path returns from inside the block and never reaches the throw
    // after it.
    missingId: {
      // Only the first missing view in this order is reported. For example, if amount_id is found
      // and amount_title_id is not, the second check breaks and the message names amount_title_id,
      // whatever else is absent.
      id = R.id.amount_id;
      AutofitTextView amountId = ViewBindings.findChildViewById(rootView, id);
      if (amountId == null) {
        break missingId;
      }

      id = R.id.amount_title_id;
      TextView amountTitleId = ViewBindings.findChildViewById(rootView, id);
      if (amountTitleId == null) {
        break missingId;
      }

      id = R.id.cas_content_layout_id;
      LinearLayout casContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (casContentLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_arrow_id;
      ImageView handicapArrowId = ViewBindings.findChildViewById(rootView, id);
      if (handicapArrowId == null) {
        break missingId;
      }

      id = R.id.handicap_arrow_layout_id;
      FrameLayout handicapArrowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (handicapArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_content_layout_id;
      LinearLayout handicapContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (handicapContentLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_content_parent_layout_id;
      FrameLayout handicapContentParentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (handicapContentParentLayoutId == null) {
        break missingId;
      }

      // This field gets no lookup; the root itself is used, so its id is never checked. A root of
      // another type throws ClassCastException here, but only after the seven lookups above have
      // all succeeded.
      RelativeLayout handicapRootLayoutId = (RelativeLayout) rootView;

      id = R.id.high_id;
      AutofitTextView highId = ViewBindings.findChildViewById(rootView, id);
      if (highId == null) {
        break missingId;
      }

      id = R.id.high_title_id;
      TextView highTitleId = ViewBindings.findChildViewById(rootView, id);
      if (highTitleId == null) {
        break missingId;
      }

      id = R.id.line2_layout_id;
      LinearLayout line2LayoutId = ViewBindings.findChildViewById(rootView, id);
      if (line2LayoutId == null) {
        break missingId;
      }

      id = R.id.line_layout_id;
      LinearLayout lineLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutId == null) {
        break missingId;
      }

      id = R.id.low_id;
      AutofitTextView lowId = ViewBindings.findChildViewById(rootView, id);
      if (lowId == null) {
        break missingId;
      }

      id = R.id.low_title_id;
      TextView lowTitleId = ViewBindings.findChildViewById(rootView, id);
      if (lowTitleId == null) {
        break missingId;
      }

      id = R.id.open_id;
      AutofitTextView openId = ViewBindings.findChildViewById(rootView, id);
      if (openId == null) {
        break missingId;
      }

      id = R.id.open_title_id;
      TextView openTitleId = ViewBindings.findChildViewById(rootView, id);
      if (openTitleId == null) {
        break missingId;
      }

      id = R.id.price_id;
      AutofitTextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.stock_change_id;
      TextView stockChangeId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangeId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = ViewBindings.findChildViewById(rootView, id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.top_margin_layout_id;
      // Declared as plain View, so a view of any class with this id is accepted. For the other
      // lookups, a view of the wrong widget class fails with ClassCastException at the assignment.
      View topMarginLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (topMarginLayoutId == null) {
        break missingId;
      }

      id = R.id.transfer_id;
      AutofitTextView transferId = ViewBindings.findChildViewById(rootView, id);
      if (transferId == null) {
        break missingId;
      }

      id = R.id.transfer_title_id;
      TextView transferTitleId = ViewBindings.findChildViewById(rootView, id);
      if (transferTitleId == null) {
        break missingId;
      }

      id = R.id.volume_id;
      AutofitTextView volumeId = ViewBindings.findChildViewById(rootView, id);
      if (volumeId == null) {
        break missingId;
      }

      id = R.id.volume_title_id;
      TextView volumeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitleId == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object as handicapRootLayoutId.
      return new FragmentMarketStockDetailHandicapBinding((RelativeLayout) rootView, amountId,
          amountTitleId, casContentLayoutId, handicapArrowId, handicapArrowLayoutId,
          handicapContentLayoutId, handicapContentParentLayoutId, handicapRootLayoutId, highId,
          highTitleId, line2LayoutId, lineLayoutId, lowId, lowTitleId, openId, openTitleId, priceId,
          stockChangeId, stockChangePctId, topMarginLayoutId, transferId, transferTitleId, volumeId,
          volumeTitleId);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, one ending in
    // id/high_id when high_id is the first view missing. It throws Resources.NotFoundException
    // instead if these resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes this exception rather than a null field, which keeps every public
    // field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
