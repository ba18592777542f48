/*
 * Wraps the dialog_new_content layout, whose root must be a LinearLayout, and exposes its close
 * image and its title and content text views as non-null fields. Callers either use one of the two
 * inflate methods, which both end in bind, or call bind on a view tree they already hold. bind
 * resolves every child before the constructor runs, so a returned instance never has a null field.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogNewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogCloseId;

  @NonNull
  public final TextView dialogContentId;

  @NonNull
  public final TextView dialogTitleId;

  private DialogNewContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogCloseId,
      @NonNull TextView dialogContentId, @NonNull TextView dialogTitleId) {
    this.rootView = rootView;
    this.dialogCloseId = dialogCloseId;
    this.dialogContentId = dialogContentId;
    this.dialogTitleId = dialogTitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, while the
    // explicit addView below does the attaching. Passing true with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_new_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewContentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in a fixed order: close, content, title. The first one not found leaves the
    // block, so only that id is reported even if more are missing.
    missingId: {
      id = R.id.dialog_close_id;
      ImageView dialogCloseId = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseId == null) {
        break missingId;
      }

      id = R.id.dialog_content_id;
      TextView dialogContentId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentId == null) {
        break missingId;
      }

      id = R.id.dialog_title_id;
      TextView dialogTitleId = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleId == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed, and throws ClassCastException if
      // the root view is not a LinearLayout.
      return new DialogNewContentBinding((LinearLayout) rootView, dialogCloseId, dialogContentId,
          dialogTitleId);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
