/*
 * Gives typed access to the one_key_switch_other_way layout, a RelativeLayout root with a frame, a
 * close image and four text views. Both inflate overloads end in bind, which looks each child up
 * by id in a fixed order. Only when all six are found does it build the binding through the
 * private constructor; otherwise it throws NullPointerException naming the first missing id.
 * Because every field is final and set once, a binding holds views from one inflation only.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class OneKeySwitchOtherWayBinding implements ViewBinding {
  /**
   * Returned by getRoot as its concrete RelativeLayout type, so callers need no cast to use
   * RelativeLayout methods.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flOneKey;

  @NonNull
  public final ImageView oneKeyCloseIv;

  @NonNull
  public final TextView oneKeyCurrentPhone;

  @NonNull
  public final TextView oneKeyLoginHint;

  @NonNull
  public final TextView oneKeySwitchOther;

  @NonNull
  public final TextView oneKeySwitchPhone;

  private OneKeySwitchOtherWayBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flOneKey, @NonNull ImageView oneKeyCloseIv,
      @NonNull TextView oneKeyCurrentPhone, @NonNull TextView oneKeyLoginHint,
      @NonNull TextView oneKeySwitchOther, @NonNull TextView oneKeySwitchPhone) {
    this.rootView = rootView;
    this.flOneKey = flOneKey;
    this.oneKeyCloseIv = oneKeyCloseIv;
    this.oneKeyCurrentPhone = oneKeyCurrentPhone;
    this.oneKeyLoginHint = oneKeyLoginHint;
    this.oneKeySwitchOther = oneKeySwitchOther;
    this.oneKeySwitchPhone = oneKeySwitchPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneKeySwitchOtherWayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved, so this overload suits roots
    // handed to a container that sets its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneKeySwitchOtherWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent only shapes layout params here, and
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.one_key_switch_other_way, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneKeySwitchOtherWayBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // The lookup order decides which id is reported. For example, if both one_key_close_iv and
    // one_key_login_hint are missing, the error names one_key_close_iv, because that lookup runs
    // first.
    missingId: {
      id = R.id.fl_one_key;
      FrameLayout flOneKey = ViewBindings.findChildViewById(rootView, id);
      if (flOneKey == null) {
        break missingId;
      }

      id = R.id.one_key_close_iv;
      ImageView oneKeyCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCloseIv == null) {
        break missingId;
      }

      id = R.id.one_key_current_phone;
      TextView oneKeyCurrentPhone = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCurrentPhone == null) {
        break missingId;
      }

      id = R.id.one_key_login_hint;
      TextView oneKeyLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyLoginHint == null) {
        break missingId;
      }

      id = R.id.one_key_switch_other;
      TextView oneKeySwitchOther = ViewBindings.findChildViewById(rootView, id);
      if (oneKeySwitchOther == null) {
        break missingId;
      }

      id = R.id.one_key_switch_phone;
      TextView oneKeySwitchPhone = ViewBindings.findChildViewById(rootView, id);
      if (oneKeySwitchPhone == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A non-RelativeLayout root that also
      // lacks a child therefore reports the missing id, not a ClassCastException.
      return new OneKeySwitchOtherWayBinding((RelativeLayout) rootView, flOneKey, oneKeyCloseIv,
          oneKeyCurrentPhone, oneKeyLoginHint, oneKeySwitchOther, oneKeySwitchPhone);
    }
    // Resolving the name can itself throw if id is not a valid resource in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
