/*
 * Inflates or wraps the dz_fragment_history_search layout and keeps typed references to nine views
 * beneath its ConstraintLayout root: three text views, two image views, three LinearLayouts and a
 * RecyclerView. Here the ids are camel-case and match the field names one to one. bind is the
 * single way in: it finds each child by id, stops at the first missing one with a
 * NullPointerException naming it, and otherwise builds an immutable binding whose fields all point
 * into the tree that getRoot returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * All fields are final and filled once in the private constructor, so a binding stays tied to one
 * inflated view tree.
 */
public final class DzFragmentHistorySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historySearchClearId;

  @NonNull
  public final ImageView historySearchClearIvId;

  @NonNull
  public final LinearLayout historySearchClearLayoutId;

  @NonNull
  public final TextView historySearchExpandId;

  @NonNull
  public final ImageView historySearchExpandIvId;

  @NonNull
  public final LinearLayout historySearchExpandLayoutId;

  @NonNull
  public final LinearLayout historySearchHeaderLayoutId;

  @NonNull
  public final RecyclerView historySearchRecyclerViewId;

  @NonNull
  public final TextView historySearchTitleId;

  /**
   * Parameter order matches the lookup order in bind; historySearchExpandLayoutId and
   * historySearchHeaderLayoutId are adjacent LinearLayouts, so exchanging them would compile yet
   * bind each field to the other view.
   */
  private DzFragmentHistorySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historySearchClearId, @NonNull ImageView historySearchClearIvId,
      @NonNull LinearLayout historySearchClearLayoutId, @NonNull TextView historySearchExpandId,
      @NonNull ImageView historySearchExpandIvId,
      @NonNull LinearLayout historySearchExpandLayoutId,
      @NonNull LinearLayout historySearchHeaderLayoutId,
      @NonNull RecyclerView historySearchRecyclerViewId,
      @NonNull TextView historySearchTitleId) {
    this.rootView = rootView;
    this.historySearchClearId = historySearchClearId;
    this.historySearchClearIvId = historySearchClearIvId;
    this.historySearchClearLayoutId = historySearchClearLayoutId;
    this.historySearchExpandId = historySearchExpandId;
    this.historySearchExpandIvId = historySearchExpandIvId;
    this.historySearchExpandLayoutId = historySearchExpandLayoutId;
    this.historySearchHeaderLayoutId = historySearchHeaderLayoutId;
    this.historySearchRecyclerViewId = historySearchRecyclerViewId;
    this.historySearchTitleId = historySearchTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created with no parent, so no container layout params are applied until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; addView below does it, and with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.dz_fragment_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentHistorySearchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The nine lookups run in id-name order and break at the first null; if historySearchClearId
    // and historySearchTitleId are both absent, only historySearchClearId is reported.
    missingId: {
      id = R.id.historySearchClearId;
      TextView historySearchClearId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchClearId == null) {
        break missingId;
      }

      id = R.id.historySearchClearIvId;
      // Each lookup searches the root's children and their descendants, so nested views such as
      // this image view inside its layout are found too.
      ImageView historySearchClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchClearIvId == null) {
        break missingId;
      }

      id = R.id.historySearchClearLayoutId;
      // A view with this id that is not a LinearLayout or subclass throws ClassCastException at
      // assignment instead of being reported as missing.
      LinearLayout historySearchClearLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchClearLayoutId == null) {
        break missingId;
      }

      id = R.id.historySearchExpandId;
      TextView historySearchExpandId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchExpandId == null) {
        break missingId;
      }

      id = R.id.historySearchExpandIvId;
      ImageView historySearchExpandIvId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchExpandIvId == null) {
        break missingId;
      }

      id = R.id.historySearchExpandLayoutId;
      LinearLayout historySearchExpandLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchExpandLayoutId == null) {
        break missingId;
      }

      id = R.id.historySearchHeaderLayoutId;
      LinearLayout historySearchHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.historySearchRecyclerViewId;
      RecyclerView historySearchRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.historySearchTitleId;
      TextView historySearchTitleId = ViewBindings.findChildViewById(rootView, id);
      if (historySearchTitleId == null) {
        break missingId;
      }

      // The root cast happens last and throws ClassCastException if the layout root is any class
      // other than ConstraintLayout.
      return new DzFragmentHistorySearchBinding((ConstraintLayout) rootView, historySearchClearId,
          historySearchClearIvId, historySearchClearLayoutId, historySearchExpandId,
          historySearchExpandIvId, historySearchExpandLayoutId, historySearchHeaderLayoutId,
          historySearchRecyclerViewId, historySearchTitleId);
    }
    // The resource name gives the entry name of the missing id, for example ending in
    // id/historySearchTitleId, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
