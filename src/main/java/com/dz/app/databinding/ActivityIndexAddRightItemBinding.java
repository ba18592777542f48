/*
 * Gives typed, non-null access to seven child views of the activity_index_add_right_item layout,
 * whose root is a LinearLayout. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * after every lookup returns a view, so an instance never exists with a missing field. Callers
 * holding an already inflated view can call bind directly. The binding only holds references and
 * never changes the views.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityIndexAddRightItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox indexAdditionCbId;

  @NonNull
  public final FrameLayout indexAdditionCbLayoutId;

  @NonNull
  public final ImageView indexAdditionMoreId;

  @NonNull
  public final FrameLayout indexAdditionMoreLayoutId;

  @NonNull
  public final TextView indexAdditionSubtitleId;

  @NonNull
  public final TextView indexAdditionTitleId;

  @NonNull
  public final LinearLayout indexAdditionTitleLayoutId;

  private ActivityIndexAddRightItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox indexAdditionCbId, @NonNull FrameLayout indexAdditionCbLayoutId,
      @NonNull ImageView indexAdditionMoreId, @NonNull FrameLayout indexAdditionMoreLayoutId,
      @NonNull TextView indexAdditionSubtitleId, @NonNull TextView indexAdditionTitleId,
      @NonNull LinearLayout indexAdditionTitleLayoutId) {
    this.rootView = rootView;
    this.indexAdditionCbId = indexAdditionCbId;
    this.indexAdditionCbLayoutId = indexAdditionCbLayoutId;
    this.indexAdditionMoreId = indexAdditionMoreId;
    this.indexAdditionMoreLayoutId = indexAdditionMoreLayoutId;
    this.indexAdditionSubtitleId = indexAdditionSubtitleId;
    this.indexAdditionTitleId = indexAdditionTitleId;
    this.indexAdditionTitleLayoutId = indexAdditionTitleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAddRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false builds the root without a parent's layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAddRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when the caller wants to attach, because with true LayoutInflater would
    // return the parent instead of the layout's own root, and bind needs that root; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_index_add_right_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexAddRightItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was absent;
      // e.g. if the CheckBox is found but index_addition_cb_layout_id is not, id still holds the
      // latter when control leaves the block.
      id = R.id.index_addition_cb_id;
      CheckBox indexAdditionCbId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionCbId == null) {
        break missingId;
      }

      id = R.id.index_addition_cb_layout_id;
      FrameLayout indexAdditionCbLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionCbLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_more_id;
      // The typed local makes Java insert a cast, so a view of the wrong class under this id
      // throws ClassCastException here rather than the missing-view exception.
      ImageView indexAdditionMoreId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionMoreId == null) {
        break missingId;
      }

      id = R.id.index_addition_more_layout_id;
      FrameLayout indexAdditionMoreLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionMoreLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_subtitle_id;
      TextView indexAdditionSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionSubtitleId == null) {
        break missingId;
      }

      id = R.id.index_addition_title_id;
      TextView indexAdditionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionTitleId == null) {
        break missingId;
      }

      id = R.id.index_addition_title_layout_id;
      LinearLayout indexAdditionTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionTitleLayoutId == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActivityIndexAddRightItemBinding((LinearLayout) rootView, indexAdditionCbId,
          indexAdditionCbLayoutId, indexAdditionMoreId, indexAdditionMoreLayoutId,
          indexAdditionSubtitleId, indexAdditionTitleId, indexAdditionTitleLayoutId);
    }
    // getResourceName turns the int id into a "package:id/name" string, giving a message such as
    // "Missing required view with ID: <package>:id/index_addition_more_id".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps every public field non-null instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
