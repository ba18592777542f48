/*
 * Wraps the trade_hold_fragment view tree, a RelativeLayout root with five FrameLayout containers
 * and a NestedScrollView below it, in one object with typed final fields. The class only holds the
 * containers and puts nothing in them. inflate creates the tree and hands it to bind, which looks
 * up the six ids in a fixed order and throws on the first one missing; the root cast happens only
 * after that.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class TradeHoldFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout allHoldListLayout;

  @NonNull
  public final FrameLayout fundListLayout;

  /**
   * Typed NestedScrollView, so the view with this id must be of that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView holdEmptyLayout;

  @NonNull
  public final FrameLayout holdListLayout;

  @NonNull
  public final FrameLayout listLayout;

  @NonNull
  public final FrameLayout otherListLayout;

  private TradeHoldFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout allHoldListLayout, @NonNull FrameLayout fundListLayout,
      @NonNull NestedScrollView holdEmptyLayout, @NonNull FrameLayout holdListLayout,
      @NonNull FrameLayout listLayout, @NonNull FrameLayout otherListLayout) {
    this.rootView = rootView;
    this.allHoldListLayout = allHoldListLayout;
    this.fundListLayout = fundListLayout;
    this.holdEmptyLayout = holdEmptyLayout;
    this.holdListLayout = holdListLayout;
    this.listLayout = listLayout;
    this.otherListLayout = otherListLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeHoldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeHoldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RelativeLayout itself, not parent; with
    // true it would be parent and the cast in bind would target the wrong view.
    View root = inflater.inflate(R.layout.trade_hold_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeHoldFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in declaration order, so when several views are absent the error names
    // allHoldListLayout first, then fundListLayout, and so on.
    missingId: {
      id = R.id.allHoldListLayout;
      FrameLayout allHoldListLayout = ViewBindings.findChildViewById(rootView, id);
      if (allHoldListLayout == null) {
        break missingId;
      }

      id = R.id.fundListLayout;
      FrameLayout fundListLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundListLayout == null) {
        break missingId;
      }

      id = R.id.holdEmptyLayout;
      NestedScrollView holdEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (holdEmptyLayout == null) {
        break missingId;
      }

      id = R.id.holdListLayout;
      FrameLayout holdListLayout = ViewBindings.findChildViewById(rootView, id);
      if (holdListLayout == null) {
        break missingId;
      }

      id = R.id.listLayout;
      FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.otherListLayout;
      FrameLayout otherListLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherListLayout == null) {
        break missingId;
      }

      return new TradeHoldFragmentBinding((RelativeLayout) rootView, allHoldListLayout,
          fundListLayout, holdEmptyLayout, holdListLayout, listLayout, otherListLayout);
    }
    // Only reached through a break; id is the failed lookup's id, and the exception carries its
    // resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
