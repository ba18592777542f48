/*
 * Binds login_set_pwd_tip_layout, whose RelativeLayout root holds the TextViews tipTitle, tipText1
 * to tipText3 and tipRead. inflate builds the tree and hands the root to bind. bind casts the
 * root, looks up the five TextViews by id in name order, and throws NullPointerException naming
 * the first one missing. The root is exposed twice, through getRoot() and as setPwdTipsTvId.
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

public final class LoginSetPwdTipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind assigns the root itself here, so this is always the same object as
   * getRoot().
   */
  @NonNull
  public final RelativeLayout setPwdTipsTvId;

  @NonNull
  public final TextView tipRead;

  @NonNull
  public final TextView tipText1;

  @NonNull
  public final TextView tipText2;

  @NonNull
  public final TextView tipText3;

  @NonNull
  public final TextView tipTitle;

  private LoginSetPwdTipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout setPwdTipsTvId, @NonNull TextView tipRead, @NonNull TextView tipText1,
      @NonNull TextView tipText2, @NonNull TextView tipText3, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.setPwdTipsTvId = setPwdTipsTvId;
    this.tipRead = tipRead;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
    this.tipText3 = tipText3;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSetPwdTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSetPwdTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; the parent only supplies layout params, and
    // addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.login_set_pwd_tip_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSetPwdTipLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when all children exist.
      RelativeLayout setPwdTipsTvId = (RelativeLayout) rootView;

      // Only the first missing id is reported: if both tipText2 and tipTitle are absent, the
      // message names tipText2, since it is checked first.
      id = R.id.tipRead;
      TextView tipRead = ViewBindings.findChildViewById(rootView, id);
      if (tipRead == null) {
        break missingId;
      }

      id = R.id.tipText1;
      TextView tipText1 = ViewBindings.findChildViewById(rootView, id);
      if (tipText1 == null) {
        break missingId;
      }

      id = R.id.tipText2;
      TextView tipText2 = ViewBindings.findChildViewById(rootView, id);
      if (tipText2 == null) {
        break missingId;
      }

      id = R.id.tipText3;
      TextView tipText3 = ViewBindings.findChildViewById(rootView, id);
      if (tipText3 == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is passed twice, as rootView and as
      // setPwdTipsTvId.
      return new LoginSetPwdTipLayoutBinding((RelativeLayout) rootView, setPwdTipsTvId, tipRead,
          tipText1, tipText2, tipText3, tipTitle);
    }
    // Turns the id left by the failed lookup into its package:type/entry name; for example, the
    // message ends in id/tipRead when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
