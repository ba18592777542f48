/*
 * Wraps the hold_list_layout view tree, a LinearLayout root holding two RecyclerViews, two
 * LinearLayouts and a SyncHorizontalScrollView, and exposes each one as a final field. Callers
 * either inflate the layout through inflate, which always ends in bind, or call bind on a tree
 * they have already inflated. bind looks up every required child by id and builds the binding only
 * if all five are found; otherwise it throws, naming the first absent id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.quote.list.SyncHorizontalScrollView;

public final class HoldListLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final LinearLayout firstTitleLayout;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final RecyclerView headRecyclerView;

  @NonNull
  public final SyncHorizontalScrollView headScrollView;

  private HoldListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentRecyclerView, @NonNull LinearLayout firstTitleLayout,
      @NonNull LinearLayout headLayout, @NonNull RecyclerView headRecyclerView,
      @NonNull SyncHorizontalScrollView headScrollView) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.firstTitleLayout = firstTitleLayout;
    this.headLayout = headLayout;
    this.headRecyclerView = headRecyclerView;
    this.headScrollView = headScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; passing parent still lets the inflater build layout params for the
    // root from it. The attaching is done by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hold_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldListLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.firstTitleLayout;
      LinearLayout firstTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleLayout == null) {
        break missingId;
      }

      id = R.id.headLayout;
      LinearLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.headRecyclerView;
      RecyclerView headRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headRecyclerView == null) {
        break missingId;
      }

      id = R.id.headScrollView;
      SyncHorizontalScrollView headScrollView = ViewBindings.findChildViewById(rootView, id);
      if (headScrollView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root view is not a LinearLayout.
      return new HoldListLayoutBinding((LinearLayout) rootView, contentRecyclerView,
          firstTitleLayout, headLayout, headRecyclerView, headScrollView);
    }
    // Example: if firstTitleLayout is absent, id still holds R.id.firstTitleLayout, the later
    // lookups never run, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
