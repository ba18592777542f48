/*
 * Holds typed references to the views of the dz_fragment_verify_code layout, whose root must be a
 * ConstraintLayout. inflate builds the tree from that layout, adds it to a parent only when asked,
 * and passes it to bind. bind looks up each required child by ID. It wraps the view found under
 * verify_code_cs in a nested DzItemCustomServiceBinding, so that part of the screen is reached
 * through its own binding object. A missing child makes bind throw NullPointerException naming the
 * first missing ID, so callers never get a partly filled binding.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLayoutBg;

  @NonNull
  public final TextView verify2faSwitchTvId;

  @NonNull
  public final ImageView verifyCodeClearIvId;

  /**
   * Unlike the other fields, this is a nested binding rather than a View; reach its views through
   * this object.
   */
  @NonNull
  public final DzItemCustomServiceBinding verifyCodeCs;

  @NonNull
  public final EditText verifyCodeEtId;

  @NonNull
  public final TextView verifyCodeHintTvId;

  @NonNull
  public final ConstraintLayout verifyCodeLayoutId;

  @NonNull
  public final TextView verifyExtraHintTvId;

  @NonNull
  public final TextView verifyGetCodeTvId;

  @NonNull
  public final TextView verifyHintTvId;

  @NonNull
  public final TextView verifyInputTitleId;

  @NonNull
  public final TextView verifySendToPhone;

  @NonNull
  public final TextView verifySendToTvId;

  @NonNull
  public final Button verifySubmitBtnId;

  @NonNull
  public final TextView verifyTitleTvId;

  /**
   * Private, so every instance is built by bind after all lookups and the nested binding have
   * succeeded.
   */
  private DzFragmentVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLayoutBg, @NonNull TextView verify2faSwitchTvId,
      @NonNull ImageView verifyCodeClearIvId, @NonNull DzItemCustomServiceBinding verifyCodeCs,
      @NonNull EditText verifyCodeEtId, @NonNull TextView verifyCodeHintTvId,
      @NonNull ConstraintLayout verifyCodeLayoutId, @NonNull TextView verifyExtraHintTvId,
      @NonNull TextView verifyGetCodeTvId, @NonNull TextView verifyHintTvId,
      @NonNull TextView verifyInputTitleId, @NonNull TextView verifySendToPhone,
      @NonNull TextView verifySendToTvId, @NonNull Button verifySubmitBtnId,
      @NonNull TextView verifyTitleTvId) {
    this.rootView = rootView;
    this.bottomLayoutBg = bottomLayoutBg;
    this.verify2faSwitchTvId = verify2faSwitchTvId;
    this.verifyCodeClearIvId = verifyCodeClearIvId;
    this.verifyCodeCs = verifyCodeCs;
    this.verifyCodeEtId = verifyCodeEtId;
    this.verifyCodeHintTvId = verifyCodeHintTvId;
    this.verifyCodeLayoutId = verifyCodeLayoutId;
    this.verifyExtraHintTvId = verifyExtraHintTvId;
    this.verifyGetCodeTvId = verifyGetCodeTvId;
    this.verifyHintTvId = verifyHintTvId;
    this.verifyInputTitleId = verifyInputTitleId;
    this.verifySendToPhone = verifySendToPhone;
    this.verifySendToTvId = verifySendToTvId;
    this.verifySubmitBtnId = verifySubmitBtnId;
    this.verifyTitleTvId = verifyTitleTvId;
  }

  /**
   * Narrows the return type to ConstraintLayout, matching the cast bind applies to the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, since attaching is done separately by addView.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dz_fragment_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentVerifyCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any failed lookup breaks to the throw below with id still holding the failed ID; lookup
    // order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.bottom_layout_bg;
      ImageView bottomLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutBg == null) {
        break missingId;
      }

      id = R.id.verify_2fa_switch_tv_id;
      TextView verify2faSwitchTvId = ViewBindings.findChildViewById(rootView, id);
      if (verify2faSwitchTvId == null) {
        break missingId;
      }

      id = R.id.verify_code_clear_iv_id;
      ImageView verifyCodeClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeClearIvId == null) {
        break missingId;
      }

      id = R.id.verify_code_cs;
      // Kept as a plain View because it is only handed to DzItemCustomServiceBinding.bind and
      // never stored directly.
      View verifyCodeCs = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeCs == null) {
        break missingId;
      }
      // Runs before the lookups that follow, so an exception from the nested bind surfaces before
      // any missing-view error for those later IDs. If a later lookup fails, the nested binding
      // built here is discarded.
      DzItemCustomServiceBinding binding_verifyCodeCs = DzItemCustomServiceBinding.bind(verifyCodeCs);

      id = R.id.verify_code_et_id;
      EditText verifyCodeEtId = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEtId == null) {
        break missingId;
      }

      id = R.id.verify_code_hint_tv_id;
      TextView verifyCodeHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeHintTvId == null) {
        break missingId;
      }

      id = R.id.verify_code_layout_id;
      ConstraintLayout verifyCodeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLayoutId == null) {
        break missingId;
      }

      id = R.id.verify_extra_hint_tv_id;
      TextView verifyExtraHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (verifyExtraHintTvId == null) {
        break missingId;
      }

      id = R.id.verify_get_code_tv_id;
      TextView verifyGetCodeTvId = ViewBindings.findChildViewById(rootView, id);
      if (verifyGetCodeTvId == null) {
        break missingId;
      }

      id = R.id.verify_hint_tv_id;
      TextView verifyHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (verifyHintTvId == null) {
        break missingId;
      }

      id = R.id.verify_input_title_id;
      TextView verifyInputTitleId = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTitleId == null) {
        break missingId;
      }

      id = R.id.verify_send_to_phone;
      TextView verifySendToPhone = ViewBindings.findChildViewById(rootView, id);
      if (verifySendToPhone == null) {
        break missingId;
      }

      id = R.id.verify_send_to_tv_id;
      TextView verifySendToTvId = ViewBindings.findChildViewById(rootView, id);
      if (verifySendToTvId == null) {
        break missingId;
      }

      id = R.id.verify_submit_btn_id;
      // A view with this ID that is not a Button fails the cast with ClassCastException rather
      // than the missing-view message.
      Button verifySubmitBtnId = ViewBindings.findChildViewById(rootView, id);
      if (verifySubmitBtnId == null) {
        break missingId;
      }

      id = R.id.verify_title_tv_id;
      TextView verifyTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitleTvId == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; any other root type throws ClassCastException here
      // even after every lookup succeeds.
      return new DzFragmentVerifyCodeBinding((ConstraintLayout) rootView, bottomLayoutBg,
          verify2faSwitchTvId, verifyCodeClearIvId, binding_verifyCodeCs, verifyCodeEtId,
          verifyCodeHintTvId, verifyCodeLayoutId, verifyExtraHintTvId, verifyGetCodeTvId,
          verifyHintTvId, verifyInputTitleId, verifySendToPhone, verifySendToTvId, verifySubmitBtnId,
          verifyTitleTvId);
    }
    // getResourceName turns the failed integer ID into a readable name, e.g. a message ending in
    // id/verify_submit_btn_id when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
