/*
 * Gives typed access to a password-entry dialog layout: its texts, buttons, dividers, close icon
 * and a nested password-input section. inflate builds the tree from R.layout.dz_item_input_pwd and
 * routes it through bind, so both entry points share the same checks. bind resolves eleven
 * children by id in field order and stops at the first one missing. The nested section is wrapped
 * in its own DzItemPwdInputBinding, so callers reach its views through that object and not through
 * a raw View.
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

public final class DzItemInputPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInputDialogCancel;

  @NonNull
  public final Button btnInputDialogConfirm;

  /**
   * This is typed as plain View, so only View methods are available on it without a cast; the same
   * applies to inputDialogVDivider.
   */
  @NonNull
  public final View inputDialogDivider;

  @NonNull
  public final View inputDialogVDivider;

  @NonNull
  public final ImageView ivInputDialogClose;

  /**
   * This is a nested binding, built by passing the child found under R.id.layoutDialogInputPwd to
   * DzItemPwdInputBinding.bind.
   */
  @NonNull
  public final DzItemPwdInputBinding layoutDialogInputPwd;

  @NonNull
  public final TextView tvInputDialogContent1;

  @NonNull
  public final TextView tvInputDialogContent2;

  @NonNull
  public final TextView tvInputDialogErrorHint;

  @NonNull
  public final TextView tvInputDialogForget;

  @NonNull
  public final TextView tvInputDialogTitle;

  private DzItemInputPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInputDialogCancel, @NonNull Button btnInputDialogConfirm,
      @NonNull View inputDialogDivider, @NonNull View inputDialogVDivider,
      @NonNull ImageView ivInputDialogClose, @NonNull DzItemPwdInputBinding layoutDialogInputPwd,
      @NonNull TextView tvInputDialogContent1, @NonNull TextView tvInputDialogContent2,
      @NonNull TextView tvInputDialogErrorHint, @NonNull TextView tvInputDialogForget,
      @NonNull TextView tvInputDialogTitle) {
    this.rootView = rootView;
    this.btnInputDialogCancel = btnInputDialogCancel;
    this.btnInputDialogConfirm = btnInputDialogConfirm;
    this.inputDialogDivider = inputDialogDivider;
    this.inputDialogVDivider = inputDialogVDivider;
    this.ivInputDialogClose = ivInputDialogClose;
    this.layoutDialogInputPwd = layoutDialogInputPwd;
    this.tvInputDialogContent1 = tvInputDialogContent1;
    this.tvInputDialogContent2 = tvInputDialogContent2;
    this.tvInputDialogErrorHint = tvInputDialogErrorHint;
    this.tvInputDialogForget = tvInputDialogForget;
    this.tvInputDialogTitle = tvInputDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root instead of parent, while parent still
    // supplies layout params; when attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.dz_item_input_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemInputPwdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource id left in id.
    int id;
    // Each lookup overwrites id before searching, so on a break id names the first missing view.
    // For example, a layout lacking only tvInputDialogForget fails after nine successful lookups,
    // with that view's resource name in the message.
    missingId: {
      id = R.id.btnInputDialogCancel;
      Button btnInputDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDialogCancel == null) {
        break missingId;
      }

      id = R.id.btnInputDialogConfirm;
      Button btnInputDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDialogConfirm == null) {
        break missingId;
      }

      id = R.id.inputDialogDivider;
      View inputDialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogDivider == null) {
        break missingId;
      }

      id = R.id.inputDialogVDivider;
      View inputDialogVDivider = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogVDivider == null) {
        break missingId;
      }

      id = R.id.ivInputDialogClose;
      ImageView ivInputDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivInputDialogClose == null) {
        break missingId;
      }

      // The included section is first found as a plain View and null-checked here, so its absence
      // is reported with this id before the nested bind is attempted.
      id = R.id.layoutDialogInputPwd;
      View layoutDialogInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogInputPwd == null) {
        break missingId;
      }
      // This runs before the remaining text lookups, so the nested binding is built even if a
      // later view turns out to be missing and bind then throws.
      DzItemPwdInputBinding binding_layoutDialogInputPwd = DzItemPwdInputBinding.bind(layoutDialogInputPwd);

      id = R.id.tvInputDialogContent1;
      TextView tvInputDialogContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDialogContent1 == null) {
        break missingId;
      }

      id = R.id.tvInputDialogContent2;
      TextView tvInputDialogContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDialogContent2 == null) {
        break missingId;
      }

      id = R.id.tvInputDialogErrorHint;
      TextView tvInputDialogErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDialogErrorHint == null) {
        break missingId;
      }

      id = R.id.tvInputDialogForget;
      TextView tvInputDialogForget = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDialogForget == null) {
        break missingId;
      }

      id = R.id.tvInputDialogTitle;
      TextView tvInputDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDialogTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the top view is not a ConstraintLayout.
      // Arguments must follow the constructor's parameter order, since swapping two TextViews
      // would still compile but wire fields to the wrong views.
      return new DzItemInputPwdBinding((ConstraintLayout) rootView, btnInputDialogCancel,
          btnInputDialogConfirm, inputDialogDivider, inputDialogVDivider, ivInputDialogClose,
          binding_layoutDialogInputPwd, tvInputDialogContent1, tvInputDialogContent2,
          tvInputDialogErrorHint, tvInputDialogForget, tvInputDialogTitle);
    }
    // getResourceName turns the integer id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
