/*
 * Binds the activity_index_add_left_item layout, a RelativeLayout with a required mark view and a
 * title TextView. inflate builds the tree and passes it to bind. bind looks up both views by id
 * and throws a NullPointerException naming the first one missing.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityIndexAddLeftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View indexAdditionMarkId;

  @NonNull
  public final TextView indexAdditionTitleId;

  private ActivityIndexAddLeftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View indexAdditionMarkId, @NonNull TextView indexAdditionTitleId) {
    this.rootView = rootView;
    this.indexAdditionMarkId = indexAdditionMarkId;
    this.indexAdditionTitleId = indexAdditionTitleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAddLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAddLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this item's root; addView attaches it
    // only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_index_add_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexAddLeftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The mark view is looked up first, so if both views are absent, the error names
      // index_addition_mark_id.
      id = R.id.index_addition_mark_id;
      View indexAdditionMarkId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionMarkId == null) {
        break missingId;
      }

      id = R.id.index_addition_title_id;
      // A view of a non-TextView class under this id throws ClassCastException at this assignment.
      TextView indexAdditionTitleId = ViewBindings.findChildViewById(rootView, id);
      if (indexAdditionTitleId == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the RelativeLayout cast on the root fails
      // with ClassCastException for any other root type.
      return new ActivityIndexAddLeftItemBinding((RelativeLayout) rootView, indexAdditionMarkId,
          indexAdditionTitleId);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
