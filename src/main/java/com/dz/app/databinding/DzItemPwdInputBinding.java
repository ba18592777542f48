/*
 * Binds the password-input item layout to typed fields. `inflate` builds the view tree from
 * `R.layout.dz_item_pwd_input` and passes its root to `bind`, which looks up the edit text and the
 * two image views by id and hands them to the private constructor. A binding object exists only
 * once every required view has been found, so each public field is non-null for the object's whole
 * life. Code that already holds an inflated view can call `bind` directly.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemPwdInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPwdInput;

  @NonNull
  public final ImageView ivPwdInputClear;

  @NonNull
  public final ImageView ivPwdInputShow;

  private DzItemPwdInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPwdInput,
      @NonNull ImageView ivPwdInputClear, @NonNull ImageView ivPwdInputShow) {
    this.rootView = rootView;
    this.etPwdInput = etPwdInput;
    this.ivPwdInputClear = ivPwdInputClear;
    this.ivPwdInputShow = ivPwdInputShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemPwdInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, so `parent` only supplies layout
   * parameters; the root is then added by hand when `attachToParent` is true, which requires a
   * non-null `parent` or `addView` throws.
   */
  @NonNull
  public static DzItemPwdInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_pwd_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemPwdInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so a layout lacking both
    // `ivPwdInputClear` and `ivPwdInputShow` reports only the clear icon's id.
    missingId: {
      id = R.id.etPwdInput;
      EditText etPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (etPwdInput == null) {
        break missingId;
      }

      id = R.id.ivPwdInputClear;
      ImageView ivPwdInputClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdInputClear == null) {
        break missingId;
      }

      id = R.id.ivPwdInputShow;
      ImageView ivPwdInputShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdInputShow == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` when `rootView` is not a `ConstraintLayout`, even if
      // all three children were found.
      return new DzItemPwdInputBinding((ConstraintLayout) rootView, etPwdInput, ivPwdInputClear,
          ivPwdInputShow);
    }
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
