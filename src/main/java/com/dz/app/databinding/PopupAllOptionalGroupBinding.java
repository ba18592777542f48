/*
 * Gives typed access to the popup_all_optional_group layout, a ConstraintLayout root with a
 * RecyclerView inside a FrameLayout, a title, a subtitle and a close image. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, and then call bind. bind
 * resolves the five children by id in declaration order. It throws NullPointerException naming the
 * first missing one, and only builds the binding when all are present.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class PopupAllOptionalGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the RecyclerView only; any adapter or layout manager must be set by the caller after
   * binding.
   */
  @NonNull
  public final RecyclerView popupRecyclerViewId;

  @NonNull
  public final FrameLayout popupRecyclerViewParentId;

  @NonNull
  public final TextView popupSubtitleId;

  @NonNull
  public final ImageView popupTitleClose;

  @NonNull
  public final TextView popupTitleId;

  private PopupAllOptionalGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView popupRecyclerViewId,
      @NonNull FrameLayout popupRecyclerViewParentId, @NonNull TextView popupSubtitleId,
      @NonNull ImageView popupTitleClose, @NonNull TextView popupTitleId) {
    this.rootView = rootView;
    this.popupRecyclerViewId = popupRecyclerViewId;
    this.popupRecyclerViewParentId = popupRecyclerViewParentId;
    this.popupSubtitleId = popupSubtitleId;
    this.popupTitleClose = popupTitleClose;
    this.popupTitleId = popupTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAllOptionalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives the root no parent, so XML layout params on the root are not
    // applied until a container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAllOptionalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching, if requested, is done by addView below,
    // after inflation finishes.
    View root = inflater.inflate(R.layout.popup_all_optional_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAllOptionalGroupBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message.
    int id;
    // A null from any lookup jumps past the constructor to the throw. id then holds the failing
    // resource id, because each id is stored just before its lookup.
    missingId: {
      id = R.id.popup_recycler_view_id;
      RecyclerView popupRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (popupRecyclerViewId == null) {
        break missingId;
      }

      // The RecyclerView is found before its FrameLayout container because the lookups follow
      // field order, not view nesting. If both are missing, the RecyclerView id is reported.
      id = R.id.popup_recycler_view_parent_id;
      FrameLayout popupRecyclerViewParentId = ViewBindings.findChildViewById(rootView, id);
      if (popupRecyclerViewParentId == null) {
        break missingId;
      }

      id = R.id.popup_subtitle_id;
      TextView popupSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (popupSubtitleId == null) {
        break missingId;
      }

      id = R.id.popup_title_close;
      ImageView popupTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleClose == null) {
        break missingId;
      }

      id = R.id.popup_title_id;
      TextView popupTitleId = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleId == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found. A root of another type
      // with all children present throws ClassCastException here.
      return new PopupAllOptionalGroupBinding((ConstraintLayout) rootView, popupRecyclerViewId,
          popupRecyclerViewParentId, popupSubtitleId, popupTitleClose, popupTitleId);
    }
    // getResourceName gives the package:type/name form of id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
