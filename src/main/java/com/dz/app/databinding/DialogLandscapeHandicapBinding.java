/*
 * Gives typed access to the dialog_landscape_handicap layout: a RelativeLayout root with a title
 * TextView, two FrameLayouts and a divider View. The inflate overloads create the tree and hand
 * its root to bind. bind locates each required child by id and constructs the binding only when
 * all four are found. Otherwise it throws an exception naming the first absent id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogLandscapeHandicapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  /**
   * A FrameLayout container rather than a TextView or ImageView. Callers set click handling on
   * this whole frame.
   */
  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final FrameLayout dialogMoreLayoutId;

  /**
   * Plain View, so any view class under divide_id matches.
   */
  @NonNull
  public final View divideId;

  private DialogLandscapeHandicapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView centerTitleId, @NonNull FrameLayout closeId,
      @NonNull FrameLayout dialogMoreLayoutId, @NonNull View divideId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.closeId = closeId;
    this.dialogMoreLayoutId = dialogMoreLayoutId;
    this.divideId = divideId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLandscapeHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLandscapeHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params. Attaching happens by hand afterwards,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_landscape_handicap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLandscapeHandicapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each lookup that returns null leaves the labeled block at once, with id set to that lookup's
    // id. With center_title_id present but close_id missing, the exception names close_id.
    missingId: {
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.close_id;
      FrameLayout closeId = ViewBindings.findChildViewById(rootView, id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.dialog_more_layout_id;
      FrameLayout dialogMoreLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreLayoutId == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogLandscapeHandicapBinding((RelativeLayout) rootView, centerTitleId, closeId,
          dialogMoreLayoutId, divideId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
