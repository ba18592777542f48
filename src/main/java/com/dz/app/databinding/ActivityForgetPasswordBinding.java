/*
 * Binds the activity_forget_password layout to typed fields for its 28 child views: the phone,
 * code and two password inputs, with their buttons, dividers and hint containers. inflate creates
 * the view tree under an optional parent and passes it to bind. bind looks up each id below the
 * root in a fixed order and builds the binding only if every lookup succeeds. If any view is
 * missing, it throws a NullPointerException naming the first missing id. The resulting object only
 * holds references to views it found once, so callers read fields instead of repeating lookups.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; bind casts the root to ConstraintLayout, so a layout
   * with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * The four dividers are typed as plain View, so callers get only the base View API on them.
   */
  @NonNull
  public final View divide1Id;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divide3Id;

  @NonNull
  public final View divide4Id;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivNewPwd2Clear;

  @NonNull
  public final ImageView ivNewPwdClear;

  @NonNull
  public final ImageView ivShowPassword1;

  @NonNull
  public final ImageView ivShowPassword2;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final FrameLayout layoutCodeHint;

  @NonNull
  public final ConstraintLayout layoutPassword1;

  @NonNull
  public final TextView layoutPassword1TipsId;

  @NonNull
  public final ConstraintLayout layoutPassword2;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutToolHint1;

  @NonNull
  public final LinearLayout layoutToolHint2;

  @NonNull
  public final TextView newTitleId;

  @NonNull
  public final TextView spinnerPhone;

  @NonNull
  public final FrameLayout spinnerPhoneLayoutId;

  /**
   * Typed as AutofitTextView, so the lookup in bind fails with ClassCastException if the layout
   * puts a different widget under tv_code_hint.
   */
  @NonNull
  public final AutofitTextView tvCodeHint;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvPasswordTitle1;

  @NonNull
  public final TextView tvPasswordTitle2;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull View divide1Id, @NonNull View divide2Id, @NonNull View divide3Id,
      @NonNull View divide4Id, @NonNull EditText etCode, @NonNull EditText etPassword1,
      @NonNull EditText etPassword2, @NonNull EditText etPhone, @NonNull ImageView ivNewPwd2Clear,
      @NonNull ImageView ivNewPwdClear, @NonNull ImageView ivShowPassword1,
      @NonNull ImageView ivShowPassword2, @NonNull ConstraintLayout layoutCode,
      @NonNull FrameLayout layoutCodeHint, @NonNull ConstraintLayout layoutPassword1,
      @NonNull TextView layoutPassword1TipsId, @NonNull ConstraintLayout layoutPassword2,
      @NonNull ConstraintLayout layoutPhone, @NonNull LinearLayout layoutToolHint1,
      @NonNull LinearLayout layoutToolHint2, @NonNull TextView newTitleId,
      @NonNull TextView spinnerPhone, @NonNull FrameLayout spinnerPhoneLayoutId,
      @NonNull AutofitTextView tvCodeHint, @NonNull TextView tvCodeTitle,
      @NonNull TextView tvPasswordTitle1, @NonNull TextView tvPasswordTitle2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.divide1Id = divide1Id;
    this.divide2Id = divide2Id;
    this.divide3Id = divide3Id;
    this.divide4Id = divide4Id;
    this.etCode = etCode;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.etPhone = etPhone;
    this.ivNewPwd2Clear = ivNewPwd2Clear;
    this.ivNewPwdClear = ivNewPwdClear;
    this.ivShowPassword1 = ivShowPassword1;
    this.ivShowPassword2 = ivShowPassword2;
    this.layoutCode = layoutCode;
    this.layoutCodeHint = layoutCodeHint;
    this.layoutPassword1 = layoutPassword1;
    this.layoutPassword1TipsId = layoutPassword1TipsId;
    this.layoutPassword2 = layoutPassword2;
    this.layoutPhone = layoutPhone;
    this.layoutToolHint1 = layoutToolHint1;
    this.layoutToolHint2 = layoutToolHint2;
    this.newTitleId = newTitleId;
    this.spinnerPhone = spinnerPhone;
    this.spinnerPhoneLayoutId = spinnerPhoneLayoutId;
    this.tvCodeHint = tvCodeHint;
    this.tvCodeTitle = tvCodeTitle;
    this.tvPasswordTitle1 = tvPasswordTitle1;
    this.tvPasswordTitle2 = tvPasswordTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params from, so the root's own
   * layout_width and layout_height attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout root rather than the
    // parent. Adding to the parent happens separately, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below. Because lookups run in this order, the id reported is the first absent one, even if
    // several are missing.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById is generic, so the Button type comes from the assignment, and a view of
      // another class under this id throws ClassCastException here.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.divide1_id;
      View divide1Id = ViewBindings.findChildViewById(rootView, id);
      if (divide1Id == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide3_id;
      View divide3Id = ViewBindings.findChildViewById(rootView, id);
      if (divide3Id == null) {
        break missingId;
      }

      id = R.id.divide4_id;
      View divide4Id = ViewBindings.findChildViewById(rootView, id);
      if (divide4Id == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password1;
      EditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password2;
      EditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd2_clear;
      ImageView ivNewPwd2Clear = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwd2Clear == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_clear;
      ImageView ivNewPwdClear = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_show_password1;
      ImageView ivShowPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword1 == null) {
        break missingId;
      }

      id = R.id.iv_show_password2;
      ImageView ivShowPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_code;
      ConstraintLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_code_hint;
      FrameLayout layoutCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutCodeHint == null) {
        break missingId;
      }

      id = R.id.layout_password1;
      ConstraintLayout layoutPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword1 == null) {
        break missingId;
      }

      id = R.id.layout_password1_tips_id;
      TextView layoutPassword1TipsId = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword1TipsId == null) {
        break missingId;
      }

      id = R.id.layout_password2;
      ConstraintLayout layoutPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint1;
      LinearLayout layoutToolHint1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolHint1 == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint2;
      LinearLayout layoutToolHint2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolHint2 == null) {
        break missingId;
      }

      id = R.id.new_title_id;
      TextView newTitleId = ViewBindings.findChildViewById(rootView, id);
      if (newTitleId == null) {
        break missingId;
      }

      id = R.id.spinner_phone;
      TextView spinnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhone == null) {
        break missingId;
      }

      id = R.id.spinner_phone_layout_id;
      FrameLayout spinnerPhoneLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhoneLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      AutofitTextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_password_title1;
      TextView tvPasswordTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_password_title2;
      TextView tvPasswordTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle2 == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the argument order must match the
      // constructor's parameter order, since several parameters share a type and a swap would
      // still compile.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnSubmit, divide1Id,
          divide2Id, divide3Id, divide4Id, etCode, etPassword1, etPassword2, etPhone,
          ivNewPwd2Clear, ivNewPwdClear, ivShowPassword1, ivShowPassword2, layoutCode,
          layoutCodeHint, layoutPassword1, layoutPassword1TipsId, layoutPassword2, layoutPhone,
          layoutToolHint1, layoutToolHint2, newTitleId, spinnerPhone, spinnerPhoneLayoutId,
          tvCodeHint, tvCodeTitle, tvPasswordTitle1, tvPasswordTitle2);
    }
    // getResourceName gives the package:type/entry form. For example, if all ids up to
    // tv_code_title are present but tv_code_title is absent, id still holds R.id.tv_code_title,
    // and the message ends with a name like package:id/tv_code_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that inflate the wrong layout fail at bind time
    // rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
