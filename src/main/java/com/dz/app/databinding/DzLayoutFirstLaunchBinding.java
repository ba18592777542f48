/*
 * Gives final, typed references to the two image views and four text views of the
 * dz_layout_first_launch layout. inflate builds the layout and hands its root to bind, which looks
 * up each child by id in a fixed order and throws NullPointerException naming the first one
 * absent; otherwise the private constructor stores them. The root must be a ConstraintLayout, and
 * getRoot returns it.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzLayoutFirstLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newUserBg;

  @NonNull
  public final TextView newUserText;

  @NonNull
  public final TextView newUserTip;

  @NonNull
  public final ImageView oldUserBg;

  @NonNull
  public final TextView oldUserText;

  @NonNull
  public final TextView oldUserTip;

  private DzLayoutFirstLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newUserBg, @NonNull TextView newUserText, @NonNull TextView newUserTip,
      @NonNull ImageView oldUserBg, @NonNull TextView oldUserText, @NonNull TextView oldUserTip) {
    this.rootView = rootView;
    this.newUserBg = newUserBg;
    this.newUserText = newUserText;
    this.newUserTip = newUserTip;
    this.oldUserBg = oldUserBg;
    this.oldUserText = oldUserText;
    this.oldUserTip = oldUserTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzLayoutFirstLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzLayoutFirstLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than parent; attaching, when
    // asked, follows via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dz_layout_first_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run new_user_bg, new_user_text, new_user_tip, then the three old_user views. For
   * example, with both new_user_tip and old_user_tip absent, only new_user_tip is named, since it
   * is checked first.
   */
  @NonNull
  public static DzLayoutFirstLaunchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.new_user_bg;
      ImageView newUserBg = ViewBindings.findChildViewById(rootView, id);
      if (newUserBg == null) {
        break missingId;
      }

      id = R.id.new_user_text;
      TextView newUserText = ViewBindings.findChildViewById(rootView, id);
      if (newUserText == null) {
        break missingId;
      }

      id = R.id.new_user_tip;
      TextView newUserTip = ViewBindings.findChildViewById(rootView, id);
      if (newUserTip == null) {
        break missingId;
      }

      id = R.id.old_user_bg;
      ImageView oldUserBg = ViewBindings.findChildViewById(rootView, id);
      if (oldUserBg == null) {
        break missingId;
      }

      id = R.id.old_user_text;
      TextView oldUserText = ViewBindings.findChildViewById(rootView, id);
      if (oldUserText == null) {
        break missingId;
      }

      id = R.id.old_user_tip;
      TextView oldUserTip = ViewBindings.findChildViewById(rootView, id);
      if (oldUserTip == null) {
        break missingId;
      }

      // Runs only after all six lookups return views; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new DzLayoutFirstLaunchBinding((ConstraintLayout) rootView, newUserBg, newUserText,
          newUserTip, oldUserBg, oldUserText, oldUserTip);
    }
    // id still holds the failed lookup, which getResourceName turns into the package:type/entry
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
