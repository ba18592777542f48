/*
 * Binds the inflated item_quote_optional_title_field layout, whose root is a LinearLayout holding
 * a CheckBox and an ImageView. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the two children by id and throws if either is absent, so every instance
 * holds non-null views from one inflated tree.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemQuoteOptionalTitleFieldBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; callers add it to a container themselves unless they
   * inflate with attachToParent true.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox qsotItemCheck;

  @NonNull
  public final ImageView qsotItemDrag;

  private ItemQuoteOptionalTitleFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox qsotItemCheck, @NonNull ImageView qsotItemDrag) {
    this.rootView = rootView;
    this.qsotItemCheck = qsotItemCheck;
    this.qsotItemDrag = qsotItemDrag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteOptionalTitleFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteOptionalTitleFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the call
    // returns the layout root rather than the parent; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_quote_optional_title_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteOptionalTitleFieldBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // A failed lookup breaks out of this block while id still holds the id that failed; for
    // example, if the CheckBox is found but qsot_item_drag is absent, id is R.id.qsot_item_drag
    // and the message names that resource.
    missingId: {
      id = R.id.qsot_item_check;
      CheckBox qsotItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (qsotItemCheck == null) {
        break missingId;
      }

      id = R.id.qsot_item_drag;
      ImageView qsotItemDrag = ViewBindings.findChildViewById(rootView, id);
      if (qsotItemDrag == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new ItemQuoteOptionalTitleFieldBinding((LinearLayout) rootView, qsotItemCheck,
          qsotItemDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
