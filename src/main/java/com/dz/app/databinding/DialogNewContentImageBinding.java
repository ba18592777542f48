/*
 * Binds the dialog_new_content_image layout, a LinearLayout root holding a close ImageView and a
 * RoundCornerImageView. Both inflate overloads inflate the layout and delegate to bind. bind looks
 * up the two children and throws a NullPointerException naming the first one absent, so the fields
 * of a returned binding are always set.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.RoundCornerImageView;

public final class DialogNewContentImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogCloseId;

  @NonNull
  public final RoundCornerImageView dialogContentImageId;

  private DialogNewContentImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogCloseId, @NonNull RoundCornerImageView dialogContentImageId) {
    this.rootView = rootView;
    this.dialogCloseId = dialogCloseId;
    this.dialogContentImageId = dialogContentImageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewContentImageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // DialogNewContentBinding looks up this same dialog_close_id resource, so both layouts share
      // the one id value.
      id = R.id.dialog_close_id;
      ImageView dialogCloseId = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseId == null) {
        break missingId;
      }

      id = R.id.dialog_content_image_id;
      // The lookup's result type is inferred from this variable. A view with this id that is not a
      // RoundCornerImageView therefore fails here with a ClassCastException rather than at the
      // null check.
      RoundCornerImageView dialogContentImageId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentImageId == null) {
        break missingId;
      }

      return new DialogNewContentImageBinding((LinearLayout) rootView, dialogCloseId,
          dialogContentImageId);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
