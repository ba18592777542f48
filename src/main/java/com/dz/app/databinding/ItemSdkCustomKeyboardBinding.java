/*
 * Binds the inflated item_sdk_custom_keyboard layout, whose LinearLayout root contains three
 * DzKeyboardView instances, an inner LinearLayout, a RelativeLayout and two TextViews. inflate
 * creates the tree and bind resolves seven children by id in declaration order. The root itself
 * fills llKeyboardRootLayoutId. Construction succeeds only when all seven lookups succeed, so
 * every field is non-null for the life of the binding.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.DzKeyboardView;

public final class ItemSdkCustomKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three separate DzKeyboardView children, each found by its own id, so each field points
   * at a distinct view.
   */
  @NonNull
  public final DzKeyboardView keyboardLetter;

  @NonNull
  public final DzKeyboardView keyboardNumber;

  @NonNull
  public final DzKeyboardView keyboardNumber2;

  /**
   * A child LinearLayout found by R.id.ll_keyboard, distinct from the root LinearLayout held in
   * rootView.
   */
  @NonNull
  public final LinearLayout llKeyboard;

  /**
   * Not looked up: bind sets it to the root, so it is the same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout llKeyboardRootLayoutId;

  @NonNull
  public final RelativeLayout llKeyboardSwitchLayoutId;

  @NonNull
  public final TextView tvCloseKeyboard;

  @NonNull
  public final TextView tvSysKeyboard;

  private ItemSdkCustomKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull DzKeyboardView keyboardLetter, @NonNull DzKeyboardView keyboardNumber,
      @NonNull DzKeyboardView keyboardNumber2, @NonNull LinearLayout llKeyboard,
      @NonNull LinearLayout llKeyboardRootLayoutId,
      @NonNull RelativeLayout llKeyboardSwitchLayoutId, @NonNull TextView tvCloseKeyboard,
      @NonNull TextView tvSysKeyboard) {
    this.rootView = rootView;
    this.keyboardLetter = keyboardLetter;
    this.keyboardNumber = keyboardNumber;
    this.keyboardNumber2 = keyboardNumber2;
    this.llKeyboard = llKeyboard;
    this.llKeyboardRootLayoutId = llKeyboardRootLayoutId;
    this.llKeyboardSwitchLayoutId = llKeyboardSwitchLayoutId;
    this.tvCloseKeyboard = tvCloseKeyboard;
    this.tvSysKeyboard = tvSysKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false so the returned view is the
    // keyboard root, which bind needs.
    View root = inflater.inflate(R.layout.item_sdk_custom_keyboard, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // The seven lookups run in the order letter keyboard, number keyboard, second number keyboard,
    // ll_keyboard, switch layout, close text, system text. A break leaves id at the first one
    // missing; for example, if only tv_sys_keyboard is absent, all six earlier lookups succeed and
    // the message names id/tv_sys_keyboard.
    missingId: {
      id = R.id.keyboard_letter;
      DzKeyboardView keyboardLetter = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLetter == null) {
        break missingId;
      }

      id = R.id.keyboard_number;
      DzKeyboardView keyboardNumber = ViewBindings.findChildViewById(rootView, id);
      if (keyboardNumber == null) {
        break missingId;
      }

      id = R.id.keyboard_number2;
      DzKeyboardView keyboardNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardNumber2 == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      // This cast comes after the first four lookups; a root that is not a LinearLayout throws
      // ClassCastException here only if those four views are present.
      LinearLayout llKeyboardRootLayoutId = (LinearLayout) rootView;

      id = R.id.ll_keyboard_switch_layout_id;
      RelativeLayout llKeyboardSwitchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboardSwitchLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_close_keyboard;
      TextView tvCloseKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_sys_keyboard;
      TextView tvSysKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvSysKeyboard == null) {
        break missingId;
      }

      // Both the rootView and the llKeyboardRootLayoutId arguments are the same root, cast the
      // same way.
      return new ItemSdkCustomKeyboardBinding((LinearLayout) rootView, keyboardLetter,
          keyboardNumber, keyboardNumber2, llKeyboard, llKeyboardRootLayoutId,
          llKeyboardSwitchLayoutId, tvCloseKeyboard, tvSysKeyboard);
    }
    // The lookup is by the int id, so the name in the message comes from resources and not from
    // the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
