/*
 * Gives typed access to the popup_edit_group layout, a ConstraintLayout root holding a CardView
 * and two text views. Both inflate overloads end in bind. bind looks up the three children by id,
 * in field order. If any is missing it throws NullPointerException naming that id; otherwise it
 * builds the binding with the root cast to ConstraintLayout.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class PopupEditGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView popupEditGroupId;

  /**
   * Found by id below the root, so this CardView is a descendant of the ConstraintLayout, not the
   * root itself.
   */
  @NonNull
  public final CardView popupEditGroupRootLayoutId;

  @NonNull
  public final TextView popupEditGroupTipId;

  private PopupEditGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView popupEditGroupId, @NonNull CardView popupEditGroupRootLayoutId,
      @NonNull TextView popupEditGroupTipId) {
    this.rootView = rootView;
    this.popupEditGroupId = popupEditGroupId;
    this.popupEditGroupRootLayoutId = popupEditGroupRootLayoutId;
    this.popupEditGroupTipId = popupEditGroupTipId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's XML layout params are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here; parent only guides layout params, and any attach happens on
    // the next lines.
    View root = inflater.inflate(R.layout.popup_edit_group, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEditGroupBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // Every failed lookup breaks to the shared throw below. The value of id at that point
    // identifies the missing view.
    missingId: {
      id = R.id.popupEditGroupId;
      TextView popupEditGroupId = ViewBindings.findChildViewById(rootView, id);
      if (popupEditGroupId == null) {
        break missingId;
      }

      id = R.id.popupEditGroupRootLayoutId;
      // Because lookups follow field order, a CardView missing together with popupEditGroupTipId
      // is the one reported.
      CardView popupEditGroupRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (popupEditGroupRootLayoutId == null) {
        break missingId;
      }

      id = R.id.popupEditGroupTipId;
      TextView popupEditGroupTipId = ViewBindings.findChildViewById(rootView, id);
      if (popupEditGroupTipId == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last. A root of another type therefore throws
      // ClassCastException only after all three children are found.
      return new PopupEditGroupBinding((ConstraintLayout) rootView, popupEditGroupId,
          popupEditGroupRootLayoutId, popupEditGroupTipId);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
