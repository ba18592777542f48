/*
 * Gives typed, final access to the views of the dz_fragment_third_party_bind_status layout: one
 * standalone TextView and two parallel groups, each a nested ConstraintLayout with two TextViews.
 * inflate builds the layout and passes the root to bind. bind looks up all seven required children
 * in a fixed order and alone calls the private constructor. No public field holds the root; it is
 * reachable only through getRoot.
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

public final class DzFragmentThirdPartyBindStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id under the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout tpbFacebookLayoutId;

  @NonNull
  public final TextView tpbFacebookStatusTvId;

  @NonNull
  public final TextView tpbFacebookTvId;

  @NonNull
  public final TextView tpbStatusHintTvId;

  @NonNull
  public final ConstraintLayout tpbWechatLayoutId;

  @NonNull
  public final TextView tpbWechatStatusTvId;

  @NonNull
  public final TextView tpbWechatTvId;

  /**
   * Private, so every instance comes from bind with all seven views already checked non-null.
   */
  private DzFragmentThirdPartyBindStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tpbFacebookLayoutId, @NonNull TextView tpbFacebookStatusTvId,
      @NonNull TextView tpbFacebookTvId, @NonNull TextView tpbStatusHintTvId,
      @NonNull ConstraintLayout tpbWechatLayoutId, @NonNull TextView tpbWechatStatusTvId,
      @NonNull TextView tpbWechatTvId) {
    this.rootView = rootView;
    this.tpbFacebookLayoutId = tpbFacebookLayoutId;
    this.tpbFacebookStatusTvId = tpbFacebookStatusTvId;
    this.tpbFacebookTvId = tpbFacebookTvId;
    this.tpbStatusHintTvId = tpbStatusHintTvId;
    this.tpbWechatLayoutId = tpbWechatLayoutId;
    this.tpbWechatStatusTvId = tpbWechatStatusTvId;
    this.tpbWechatTvId = tpbWechatTvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentThirdPartyBindStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentThirdPartyBindStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params to the inflater; attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dz_fragment_third_party_bind_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentThirdPartyBindStatusBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the earliest in this sequence is reported.
      id = R.id.tpb_facebook_layout_id;
      ConstraintLayout tpbFacebookLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tpbFacebookLayoutId == null) {
        break missingId;
      }

      id = R.id.tpb_facebook_status_tv_id;
      TextView tpbFacebookStatusTvId = ViewBindings.findChildViewById(rootView, id);
      if (tpbFacebookStatusTvId == null) {
        break missingId;
      }

      id = R.id.tpb_facebook_tv_id;
      TextView tpbFacebookTvId = ViewBindings.findChildViewById(rootView, id);
      if (tpbFacebookTvId == null) {
        break missingId;
      }

      // Ids are snake_case and fields camelCase, so if this lookup fails the message ends in
      // id/tpb_status_hint_tv_id, not the field name.
      id = R.id.tpb_status_hint_tv_id;
      TextView tpbStatusHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (tpbStatusHintTvId == null) {
        break missingId;
      }

      id = R.id.tpb_wechat_layout_id;
      ConstraintLayout tpbWechatLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tpbWechatLayoutId == null) {
        break missingId;
      }

      id = R.id.tpb_wechat_status_tv_id;
      TextView tpbWechatStatusTvId = ViewBindings.findChildViewById(rootView, id);
      if (tpbWechatStatusTvId == null) {
        break missingId;
      }

      id = R.id.tpb_wechat_tv_id;
      TextView tpbWechatTvId = ViewBindings.findChildViewById(rootView, id);
      if (tpbWechatTvId == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new DzFragmentThirdPartyBindStatusBinding((ConstraintLayout) rootView,
          tpbFacebookLayoutId, tpbFacebookStatusTvId, tpbFacebookTvId, tpbStatusHintTvId,
          tpbWechatLayoutId, tpbWechatStatusTvId, tpbWechatTvId);
    }
    // getResourceName yields the full name, package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
