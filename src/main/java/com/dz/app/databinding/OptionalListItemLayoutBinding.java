/*
 * Gives typed access to optional_list_item_layout, a LinearLayout row holding five text views
 * (four of them AppCompatTextView) and a nested LinearLayout. Inflation through either overload
 * flows into bind. bind checks the six children by id in field order and throws
 * NullPointerException naming the first one absent. The optionalItemLayout field is not looked up
 * at all; it is the root itself. As a result, root and optionalItemLayout always refer to the same
 * LinearLayout.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class OptionalListItemLayoutBinding implements ViewBinding {
  /**
   * This is the same object as optionalItemLayout. Changing one changes what both fields show.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView fundDateText;

  @NonNull
  public final TextView itemMarketMark;

  @NonNull
  public final AppCompatTextView itemMarketPrice;

  @NonNull
  public final AppCompatTextView itemValue;

  @NonNull
  public final AppCompatTextView itemValueBadge;

  /**
   * Set from the root by cast in bind, not from a child lookup, so it can never be a separate
   * descendant view.
   */
  @NonNull
  public final LinearLayout optionalItemLayout;

  @NonNull
  public final LinearLayout usPrevPosLayout;

  private OptionalListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fundDateText, @NonNull TextView itemMarketMark,
      @NonNull AppCompatTextView itemMarketPrice, @NonNull AppCompatTextView itemValue,
      @NonNull AppCompatTextView itemValueBadge, @NonNull LinearLayout optionalItemLayout,
      @NonNull LinearLayout usPrevPosLayout) {
    this.rootView = rootView;
    this.fundDateText = fundDateText;
    this.itemMarketMark = itemMarketMark;
    this.itemMarketPrice = itemMarketPrice;
    this.itemValue = itemValue;
    this.itemValueBadge = itemValueBadge;
    this.optionalItemLayout = optionalItemLayout;
    this.usPrevPosLayout = usPrevPosLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionalListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent is involved and the root's XML layout params
    // stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionalListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed whatever attachToParent says. The parent, when given, is used only to
    // generate layout params for the root.
    View root = inflater.inflate(R.layout.optional_list_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or a NullPointerException is thrown before
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionalListItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out to the throw after this block. id always holds the id that
    // failed, since it is set just before each lookup.
    missingId: {
      id = R.id.fundDateText;
      // The result is assigned straight to AppCompatTextView. A view with this id of another class
      // fails with ClassCastException rather than the missing-view message.
      AppCompatTextView fundDateText = ViewBindings.findChildViewById(rootView, id);
      if (fundDateText == null) {
        break missingId;
      }

      id = R.id.itemMarketMark;
      TextView itemMarketMark = ViewBindings.findChildViewById(rootView, id);
      if (itemMarketMark == null) {
        break missingId;
      }

      id = R.id.itemMarketPrice;
      AppCompatTextView itemMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemMarketPrice == null) {
        break missingId;
      }

      id = R.id.itemValue;
      AppCompatTextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.itemValueBadge;
      AppCompatTextView itemValueBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemValueBadge == null) {
        break missingId;
      }

      // Taken by cast because the root's own id is not searched by findChildViewById, which looks
      // only below the root. A non-LinearLayout root throws ClassCastException here.
      LinearLayout optionalItemLayout = (LinearLayout) rootView;

      // This lookup comes after the cast, so with a wrong root type and usPrevPosLayout also
      // missing, the ClassCastException wins.
      id = R.id.usPrevPosLayout;
      LinearLayout usPrevPosLayout = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPosLayout == null) {
        break missingId;
      }

      return new OptionalListItemLayoutBinding((LinearLayout) rootView, fundDateText, itemMarketMark,
          itemMarketPrice, itemValue, itemValueBadge, optionalItemLayout, usPrevPosLayout);
    }
    // Maps the numeric id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
