/*
 * Binds the dialog_reset_pwd layout, whose root is a RelativeLayout, to three text views: title,
 * dialogContent and toResetPwd. Inflation follows the usual path: inflate without attaching,
 * optionally call addView, then let bind resolve each child or throw a NullPointerException naming
 * the first one missing.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogResetPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toResetPwd;

  private DialogResetPwdBinding(@NonNull RelativeLayout rootView, @NonNull TextView dialogContent,
      @NonNull TextView title, @NonNull TextView toResetPwd) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.title = title;
    this.toResetPwd = toResetPwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static DialogResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetPwdBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Children are found by id among the root's descendants, so they may sit at any depth under
      // the RelativeLayout.
      id = R.id.dialogContent;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toResetPwd;
      TextView toResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (toResetPwd == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if bind is given a tree whose root is
      // some other view type.
      return new DialogResetPwdBinding((RelativeLayout) rootView, dialogContent, title, toResetPwd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
