/*
 * Gives typed access to the popup_font_set layout, a ConstraintLayout root with a cancel button, a
 * SeekBar, three text views and a divider view. Both inflate overloads call bind after inflating.
 * bind looks up the six children by id in field order and stops at the first one missing, throwing
 * NullPointerException with its name. The SeekBar arrives without listeners; reading or reacting
 * to its progress is left to the caller.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class PopupFontSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelFontSet;

  @NonNull
  public final SeekBar sbFontSize;

  /**
   * textView3 and textView4 are bound by their layout ids as they stand; bind requires both to
   * exist.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvFontMedium;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  private PopupFontSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelFontSet, @NonNull SeekBar sbFontSize, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView tvFontMedium, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnCancelFontSet = btnCancelFontSet;
    this.sbFontSize = sbFontSize;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvFontMedium = tvFontMedium;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFontSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFontSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose so the inflater never attaches; the parent, if any, only
    // generates layout params.
    View root = inflater.inflate(R.layout.popup_font_set, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFontSetBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // A null lookup breaks to the throw below, leaving id set to the view that was not found.
    missingId: {
      id = R.id.btn_cancel_font_set;
      Button btnCancelFontSet = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFontSet == null) {
        break missingId;
      }

      id = R.id.sb_font_size;
      // Assigned as SeekBar, so a different view class under this id throws ClassCastException
      // instead of the missing-view error.
      SeekBar sbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_font_medium;
      TextView tvFontMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvFontMedium == null) {
        break missingId;
      }

      // Checked last, so if the divider and, say, sb_font_size are both missing, only sb_font_size
      // is reported.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new PopupFontSetBinding((ConstraintLayout) rootView, btnCancelFontSet, sbFontSize,
          textView3, textView4, tvFontMedium, vDivider);
    }
    // Turns id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
