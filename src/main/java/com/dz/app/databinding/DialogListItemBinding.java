/*
 * Binds the dialog_list_item layout, whose root is itself a TextView with no children. bind
 * performs no id lookup. It exposes the root under both getRoot and centerTitleId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dz.app.R;

public final class DialogListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView object as rootView, so changes through either field act on one
   * view.
   */
  @NonNull
  public final TextView centerTitleId;

  private DialogListItemBinding(@NonNull TextView rootView, @NonNull TextView centerTitleId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    // bind does no child lookup that would fail on null, so this check keeps a null root from
    // producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView centerTitleId = (TextView) rootView;

    return new DialogListItemBinding((TextView) rootView, centerTitleId);
  }
}
