/*
 * Binds the activity_image_shown layout, whose RelativeLayout root holds one required ImageView.
 * inflate creates the tree and passes it to bind. bind finds the image by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityImageShownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageShownId;

  private ActivityImageShownBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageShownId) {
    this.rootView = rootView;
    this.imageShownId = imageShownId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageShownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageShownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; a non-null parent still supplies
    // layout params, and attaching is done separately when requested.
    View root = inflater.inflate(R.layout.activity_image_shown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageShownBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set, which skips the return and leads to the
    // exception below.
    missingId: {
      id = R.id.image_shown_id;
      ImageView imageShownId = ViewBindings.findChildViewById(rootView, id);
      if (imageShownId == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException here, after the image lookup succeeds.
      return new ActivityImageShownBinding((RelativeLayout) rootView, imageShownId);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
