/*
 * Binds the views of the activity_set_password layout. Either inflate builds the view tree from
 * that layout and passes its root to bind, or a caller passes an already inflated root to bind
 * directly. bind then finds 23 required child views by id: one Button, three plain Views, three
 * EditTexts, four TextViews, six ImageViews, three ConstraintLayouts and three LinearLayouts. It
 * hands them with the root to the private constructor, which stores each in a public final field.
 * If any id is absent, bind stops at the first one and throws instead of returning a partial
 * binding.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivitySetPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to ConstraintLayout only after
   * every lookup succeeds, so a tree with another root type fails at that cast with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and is set only by the private constructor. bind calls that
   * constructor after confirming each view exists, so no field is null on a returned binding.
   */
  @NonNull
  public final Button btnSubmit;

  /**
   * divide2Id, divide3Id and divide4Id are typed as plain View, so callers get only View methods
   * on them unless they cast.
   */
  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divide3Id;

  @NonNull
  public final View divide4Id;

  /**
   * Field names are the layout ids in camel case; for example et_old_password becomes
   * etOldPassword and iv_new_pwd2_clear becomes ivNewPwd2Clear.
   */
  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final TextView forgetOldPasswordId;

  @NonNull
  public final ImageView ivNewPwd2Clear;

  @NonNull
  public final ImageView ivNewPwdClear;

  @NonNull
  public final ImageView ivOldPwdClear;

  @NonNull
  public final ImageView ivShowOldPassword;

  @NonNull
  public final ImageView ivShowPassword1;

  @NonNull
  public final ImageView ivShowPassword2;

  /**
   * layoutOldPassword is a ConstraintLayout but layoutOldPassword2 is a LinearLayout. Each
   * declared type must match the view in the layout, because bind assigns each lookup result to a
   * variable of that type.
   */
  @NonNull
  public final ConstraintLayout layoutOldPassword;

  @NonNull
  public final LinearLayout layoutOldPassword2;

  @NonNull
  public final ConstraintLayout layoutPassword1;

  @NonNull
  public final ConstraintLayout layoutPassword2;

  @NonNull
  public final LinearLayout layoutToolHint1;

  @NonNull
  public final LinearLayout layoutToolHint2;

  @NonNull
  public final TextView tvOldPasswordTitle1;

  @NonNull
  public final TextView tvPasswordTitle1;

  @NonNull
  public final TextView tvPasswordTitle2;

  /**
   * Only stores references. Being private, it can be reached only through bind, which has already
   * null-checked every argument.
   */
  private ActivitySetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull View divide2Id, @NonNull View divide3Id, @NonNull View divide4Id,
      @NonNull EditText etOldPassword, @NonNull EditText etPassword1, @NonNull EditText etPassword2,
      @NonNull TextView forgetOldPasswordId, @NonNull ImageView ivNewPwd2Clear,
      @NonNull ImageView ivNewPwdClear, @NonNull ImageView ivOldPwdClear,
      @NonNull ImageView ivShowOldPassword, @NonNull ImageView ivShowPassword1,
      @NonNull ImageView ivShowPassword2, @NonNull ConstraintLayout layoutOldPassword,
      @NonNull LinearLayout layoutOldPassword2, @NonNull ConstraintLayout layoutPassword1,
      @NonNull ConstraintLayout layoutPassword2, @NonNull LinearLayout layoutToolHint1,
      @NonNull LinearLayout layoutToolHint2, @NonNull TextView tvOldPasswordTitle1,
      @NonNull TextView tvPasswordTitle1, @NonNull TextView tvPasswordTitle2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.divide2Id = divide2Id;
    this.divide3Id = divide3Id;
    this.divide4Id = divide4Id;
    this.etOldPassword = etOldPassword;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.forgetOldPasswordId = forgetOldPasswordId;
    this.ivNewPwd2Clear = ivNewPwd2Clear;
    this.ivNewPwdClear = ivNewPwdClear;
    this.ivOldPwdClear = ivOldPwdClear;
    this.ivShowOldPassword = ivShowOldPassword;
    this.ivShowPassword1 = ivShowPassword1;
    this.ivShowPassword2 = ivShowPassword2;
    this.layoutOldPassword = layoutOldPassword;
    this.layoutOldPassword2 = layoutOldPassword2;
    this.layoutPassword1 = layoutPassword1;
    this.layoutPassword2 = layoutPassword2;
    this.layoutToolHint1 = layoutToolHint1;
    this.layoutToolHint2 = layoutToolHint2;
    this.tvOldPasswordTitle1 = tvOldPasswordTitle1;
    this.tvPasswordTitle1 = tvPasswordTitle1;
    this.tvPasswordTitle2 = tvPasswordTitle2;
  }

  /**
   * Returns the same root instance that bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and no parent supplies its layout
   * parameters.
   */
  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that it returns the layout's own root rather than
    // parent, which is the view bind needs. A non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from activity_set_password and checks the ids in field
   * order. A missing id at any step skips all the lookups after it.
   */
  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that the first missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, jumping past the return to the throw
    // below while id still names the missing view.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById looks among the views below rootView and returns null when none has the
      // id. The result is cast to Button on assignment, so a view of another type under btn_submit
      // throws ClassCastException instead.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      id = R.id.et_old_password;
      EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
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

      id = R.id.forget_old_password_id;
      TextView forgetOldPasswordId = ViewBindings.findChildViewById(rootView, id);
      if (forgetOldPasswordId == null) {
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

      id = R.id.iv_old_pwd_clear;
      ImageView ivOldPwdClear = ViewBindings.findChildViewById(rootView, id);
      if (ivOldPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_show_old_password;
      ImageView ivShowOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowOldPassword == null) {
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

      id = R.id.layout_old_password;
      ConstraintLayout layoutOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldPassword == null) {
        break missingId;
      }

      id = R.id.layout_old_password2;
      LinearLayout layoutOldPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_password1;
      ConstraintLayout layoutPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword1 == null) {
        break missingId;
      }

      id = R.id.layout_password2;
      ConstraintLayout layoutPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword2 == null) {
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

      id = R.id.tv_old_password_title1;
      TextView tvOldPasswordTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPasswordTitle1 == null) {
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

      // Reached only when all 23 lookups found a view.
      return new ActivitySetPasswordBinding((ConstraintLayout) rootView, btnSubmit, divide2Id,
          divide3Id, divide4Id, etOldPassword, etPassword1, etPassword2, forgetOldPasswordId,
          ivNewPwd2Clear, ivNewPwdClear, ivOldPwdClear, ivShowOldPassword, ivShowPassword1,
          ivShowPassword2, layoutOldPassword, layoutOldPassword2, layoutPassword1, layoutPassword2,
          layoutToolHint1, layoutToolHint2, tvOldPasswordTitle1, tvPasswordTitle1,
          tvPasswordTitle2);
    }
    // For example, if btn_submit is found but divide2_id is not, id still holds R.id.divide2_id.
    // getResourceName turns it into a name of the form package:id/divide2_id, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
