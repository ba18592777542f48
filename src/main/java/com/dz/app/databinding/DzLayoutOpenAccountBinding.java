/*
 * Wraps the dz_layout_open_account layout so callers reach its thirteen child views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and then
 * hands its root to bind. bind is also the entry point when the tree already exists. It looks up
 * every child in a fixed order and stops at the first one that is absent; otherwise it constructs
 * one immutable instance holding them all.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzLayoutOpenAccountBinding implements ViewBinding {
  /**
   * Root of the inflated or bound tree. It is typed ConstraintLayout because bind casts the
   * incoming view to that type, and it is private, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnMarginBottom;

  @NonNull
  public final TextView oaBankcardTvId;

  @NonNull
  public final TextView oaIdentityTvId;

  @NonNull
  public final TextView oaNetworkTvId;

  @NonNull
  public final TextView oaPrepareTvId;

  @NonNull
  public final TextView oaToLogin;

  @NonNull
  public final TextView oaToLogin1;

  @NonNull
  public final ImageView openAccountBg;

  @NonNull
  public final Button openAccountBtnId;

  @NonNull
  public final View openAccountFirstIcon;

  @NonNull
  public final View openAccountSecondIcon;

  @NonNull
  public final View openAccountThirdIcon;

  @NonNull
  public final TextView openAccountTip;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private DzLayoutOpenAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnMarginBottom, @NonNull TextView oaBankcardTvId,
      @NonNull TextView oaIdentityTvId, @NonNull TextView oaNetworkTvId,
      @NonNull TextView oaPrepareTvId, @NonNull TextView oaToLogin, @NonNull TextView oaToLogin1,
      @NonNull ImageView openAccountBg, @NonNull Button openAccountBtnId,
      @NonNull View openAccountFirstIcon, @NonNull View openAccountSecondIcon,
      @NonNull View openAccountThirdIcon, @NonNull TextView openAccountTip) {
    this.rootView = rootView;
    this.btnMarginBottom = btnMarginBottom;
    this.oaBankcardTvId = oaBankcardTvId;
    this.oaIdentityTvId = oaIdentityTvId;
    this.oaNetworkTvId = oaNetworkTvId;
    this.oaPrepareTvId = oaPrepareTvId;
    this.oaToLogin = oaToLogin;
    this.oaToLogin1 = oaToLogin1;
    this.openAccountBg = openAccountBg;
    this.openAccountBtnId = openAccountBtnId;
    this.openAccountFirstIcon = openAccountFirstIcon;
    this.openAccountSecondIcon = openAccountSecondIcon;
    this.openAccountThirdIcon = openAccountThirdIcon;
    this.openAccountTip = openAccountTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; the public fields are all descendants of this view, so
    // this is the one a caller attaches or displays.
    return rootView;
  }

  @NonNull
  public static DzLayoutOpenAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root have no container to produce
    // LayoutParams from, so they are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzLayoutOpenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching LayoutParams, and attachToRoot is
    // always false. Attaching is done by hand below, so bind receives the inflated root rather
    // than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.dz_layout_open_account, parent, false);
    // When attachToParent is true, parent is dereferenced here, so it must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree matching this layout, including one inflated elsewhere. Each ID must exist
   * somewhere below rootView.
   */
  @NonNull
  public static DzLayoutOpenAccountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.btnMarginBottom;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // and returns null when the ID is absent.
      View btnMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnMarginBottom == null) {
        break missingId;
      }

      id = R.id.oa_bankcard_tv_id;
      TextView oaBankcardTvId = ViewBindings.findChildViewById(rootView, id);
      if (oaBankcardTvId == null) {
        break missingId;
      }

      id = R.id.oa_identity_tv_id;
      TextView oaIdentityTvId = ViewBindings.findChildViewById(rootView, id);
      if (oaIdentityTvId == null) {
        break missingId;
      }

      id = R.id.oa_network_tv_id;
      TextView oaNetworkTvId = ViewBindings.findChildViewById(rootView, id);
      if (oaNetworkTvId == null) {
        break missingId;
      }

      id = R.id.oa_prepare_tv_id;
      TextView oaPrepareTvId = ViewBindings.findChildViewById(rootView, id);
      if (oaPrepareTvId == null) {
        break missingId;
      }

      id = R.id.oa_to_login;
      TextView oaToLogin = ViewBindings.findChildViewById(rootView, id);
      if (oaToLogin == null) {
        break missingId;
      }

      id = R.id.oa_to_login1;
      TextView oaToLogin1 = ViewBindings.findChildViewById(rootView, id);
      if (oaToLogin1 == null) {
        break missingId;
      }

      id = R.id.openAccountBg;
      ImageView openAccountBg = ViewBindings.findChildViewById(rootView, id);
      if (openAccountBg == null) {
        break missingId;
      }

      id = R.id.open_account_btn_id;
      Button openAccountBtnId = ViewBindings.findChildViewById(rootView, id);
      if (openAccountBtnId == null) {
        break missingId;
      }

      id = R.id.openAccountFirstIcon;
      View openAccountFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (openAccountFirstIcon == null) {
        break missingId;
      }

      id = R.id.openAccountSecondIcon;
      View openAccountSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (openAccountSecondIcon == null) {
        break missingId;
      }

      id = R.id.openAccountThirdIcon;
      View openAccountThirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (openAccountThirdIcon == null) {
        break missingId;
      }

      id = R.id.openAccountTip;
      TextView openAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (openAccountTip == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is some other view type, even though every child was found.
      return new DzLayoutOpenAccountBinding((ConstraintLayout) rootView, btnMarginBottom,
          oaBankcardTvId, oaIdentityTvId, oaNetworkTvId, oaPrepareTvId, oaToLogin, oaToLogin1,
          openAccountBg, openAccountBtnId, openAccountFirstIcon, openAccountSecondIcon,
          openAccountThirdIcon, openAccountTip);
    }
    // id still holds the last ID tried. If, say, oa_network_tv_id and openAccountTip were both
    // absent, only oa_network_tv_id is named. getResourceName turns the integer into its
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, keeping its @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
