/*
 * Binds the new-IPO card layout: a title, a no-new-stock text, four ...Id/...TitleId TextView
 * pairs, and the root ConstraintLayout exposed a second time as ipoRootLayoutId. inflate builds
 * R.layout.dz_item_new_ipo and hands it to bind. bind resolves ten text children by id in field
 * order and throws naming the first one missing. The holder keeps no state beyond these final
 * references.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemNewIpoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ipoBgTradeId;

  @NonNull
  public final TextView ipoBgTradeTitleId;

  @NonNull
  public final TextView ipoCanBuyId;

  @NonNull
  public final TextView ipoCanBuyTitleId;

  @NonNull
  public final TextView ipoNoNewStockId;

  @NonNull
  public final TextView ipoOnMarketId;

  @NonNull
  public final TextView ipoOnMarketTitleId;

  @NonNull
  public final TextView ipoPublishWinBallotId;

  @NonNull
  public final TextView ipoPublishWinBallotTitleId;

  /**
   * This is an alias of rootView, assigned in bind by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout ipoRootLayoutId;

  @NonNull
  public final TextView ipoTitleId;

  private DzItemNewIpoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ipoBgTradeId,
      @NonNull TextView ipoBgTradeTitleId, @NonNull TextView ipoCanBuyId,
      @NonNull TextView ipoCanBuyTitleId, @NonNull TextView ipoNoNewStockId,
      @NonNull TextView ipoOnMarketId, @NonNull TextView ipoOnMarketTitleId,
      @NonNull TextView ipoPublishWinBallotId, @NonNull TextView ipoPublishWinBallotTitleId,
      @NonNull ConstraintLayout ipoRootLayoutId, @NonNull TextView ipoTitleId) {
    this.rootView = rootView;
    this.ipoBgTradeId = ipoBgTradeId;
    this.ipoBgTradeTitleId = ipoBgTradeTitleId;
    this.ipoCanBuyId = ipoCanBuyId;
    this.ipoCanBuyTitleId = ipoCanBuyTitleId;
    this.ipoNoNewStockId = ipoNoNewStockId;
    this.ipoOnMarketId = ipoOnMarketId;
    this.ipoOnMarketTitleId = ipoOnMarketTitleId;
    this.ipoPublishWinBallotId = ipoPublishWinBallotId;
    this.ipoPublishWinBallotTitleId = ipoPublishWinBallotTitleId;
    this.ipoRootLayoutId = ipoRootLayoutId;
    this.ipoTitleId = ipoTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemNewIpoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemNewIpoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card root instead of parent; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dz_item_new_ipo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemNewIpoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource id left in id.
    int id;
    // Checks follow field order. For example, a layout missing both ipoCanBuyId and ipoTitleId
    // reports ipoCanBuyId, because that lookup breaks out first.
    missingId: {
      id = R.id.ipoBgTradeId;
      TextView ipoBgTradeId = ViewBindings.findChildViewById(rootView, id);
      if (ipoBgTradeId == null) {
        break missingId;
      }

      id = R.id.ipoBgTradeTitleId;
      TextView ipoBgTradeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (ipoBgTradeTitleId == null) {
        break missingId;
      }

      id = R.id.ipoCanBuyId;
      TextView ipoCanBuyId = ViewBindings.findChildViewById(rootView, id);
      if (ipoCanBuyId == null) {
        break missingId;
      }

      id = R.id.ipoCanBuyTitleId;
      TextView ipoCanBuyTitleId = ViewBindings.findChildViewById(rootView, id);
      if (ipoCanBuyTitleId == null) {
        break missingId;
      }

      id = R.id.ipoNoNewStockId;
      TextView ipoNoNewStockId = ViewBindings.findChildViewById(rootView, id);
      if (ipoNoNewStockId == null) {
        break missingId;
      }

      id = R.id.ipoOnMarketId;
      TextView ipoOnMarketId = ViewBindings.findChildViewById(rootView, id);
      if (ipoOnMarketId == null) {
        break missingId;
      }

      id = R.id.ipoOnMarketTitleId;
      TextView ipoOnMarketTitleId = ViewBindings.findChildViewById(rootView, id);
      if (ipoOnMarketTitleId == null) {
        break missingId;
      }

      id = R.id.ipoPublishWinBallotId;
      TextView ipoPublishWinBallotId = ViewBindings.findChildViewById(rootView, id);
      if (ipoPublishWinBallotId == null) {
        break missingId;
      }

      id = R.id.ipoPublishWinBallotTitleId;
      TextView ipoPublishWinBallotTitleId = ViewBindings.findChildViewById(rootView, id);
      if (ipoPublishWinBallotTitleId == null) {
        break missingId;
      }

      // This root cast sits mid-sequence and cannot take the missing-id path; a root that is not a
      // ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout ipoRootLayoutId = (ConstraintLayout) rootView;

      // This is the last required lookup; passing it means all ten text children were found.
      id = R.id.ipoTitleId;
      TextView ipoTitleId = ViewBindings.findChildViewById(rootView, id);
      if (ipoTitleId == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since swapping two TextViews
      // would still compile but wire fields to the wrong views.
      return new DzItemNewIpoBinding((ConstraintLayout) rootView, ipoBgTradeId, ipoBgTradeTitleId,
          ipoCanBuyId, ipoCanBuyTitleId, ipoNoNewStockId, ipoOnMarketId, ipoOnMarketTitleId,
          ipoPublishWinBallotId, ipoPublishWinBallotTitleId, ipoRootLayoutId, ipoTitleId);
    }
    // This is only reached through a break, so id is the id of the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
