/*
 * Holds typed references to the views of the dz_fragment_trade_summary layout, so callers reach
 * each view without repeated lookups. Both inflate overloads build the view tree from that layout,
 * optionally add it to a parent, and pass it to bind. bind also accepts an existing tree and
 * resolves each required child by ID. If a child is missing, bind throws NullPointerException
 * naming the first missing ID, so no half-filled binding is ever returned. The root must be a
 * ConstraintLayout, because bind casts it and stores it both as the private root and as
 * tradeSummaryRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Implements ViewBinding, so code that only knows that interface can still get the root view
 * through getRoot.
 */
public final class DzFragmentTradeSummaryBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; tradeSummaryRootLayoutId refers to
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View tradeSummaryDivideId;

  @NonNull
  public final TextView tradeSummaryEmptyId;

  @NonNull
  public final LinearLayout tradeSummaryEmptyLayoutId;

  @NonNull
  public final FrameLayout tradeSummaryHistoryFragmentId;

  @NonNull
  public final TextView tradeSummaryHistoryId;

  @NonNull
  public final FrameLayout tradeSummaryHistoryLayoutId;

  @NonNull
  public final TextView tradeSummaryHoldId;

  @NonNull
  public final FrameLayout tradeSummaryHoldLayoutId;

  @NonNull
  public final TextView tradeSummaryLoadingId;

  @NonNull
  public final TextView tradeSummaryNeedLoginButtonId;

  @NonNull
  public final LinearLayout tradeSummaryNeedLoginId;

  @NonNull
  public final TextView tradeSummaryNeedLoginTitle1Id;

  @NonNull
  public final FrameLayout tradeSummaryOrderFragmentId;

  @NonNull
  public final TextView tradeSummaryOrderId;

  @NonNull
  public final FrameLayout tradeSummaryOrderLayoutId;

  /**
   * Not searched for among the children: bind assigns the root view itself here, so this is always
   * the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout tradeSummaryRootLayoutId;

  @NonNull
  public final FrameLayout tradeSummaryViewPagerId;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private DzFragmentTradeSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tradeSummaryDivideId, @NonNull TextView tradeSummaryEmptyId,
      @NonNull LinearLayout tradeSummaryEmptyLayoutId,
      @NonNull FrameLayout tradeSummaryHistoryFragmentId, @NonNull TextView tradeSummaryHistoryId,
      @NonNull FrameLayout tradeSummaryHistoryLayoutId, @NonNull TextView tradeSummaryHoldId,
      @NonNull FrameLayout tradeSummaryHoldLayoutId, @NonNull TextView tradeSummaryLoadingId,
      @NonNull TextView tradeSummaryNeedLoginButtonId,
      @NonNull LinearLayout tradeSummaryNeedLoginId,
      @NonNull TextView tradeSummaryNeedLoginTitle1Id,
      @NonNull FrameLayout tradeSummaryOrderFragmentId, @NonNull TextView tradeSummaryOrderId,
      @NonNull FrameLayout tradeSummaryOrderLayoutId,
      @NonNull ConstraintLayout tradeSummaryRootLayoutId,
      @NonNull FrameLayout tradeSummaryViewPagerId) {
    this.rootView = rootView;
    this.tradeSummaryDivideId = tradeSummaryDivideId;
    this.tradeSummaryEmptyId = tradeSummaryEmptyId;
    this.tradeSummaryEmptyLayoutId = tradeSummaryEmptyLayoutId;
    this.tradeSummaryHistoryFragmentId = tradeSummaryHistoryFragmentId;
    this.tradeSummaryHistoryId = tradeSummaryHistoryId;
    this.tradeSummaryHistoryLayoutId = tradeSummaryHistoryLayoutId;
    this.tradeSummaryHoldId = tradeSummaryHoldId;
    this.tradeSummaryHoldLayoutId = tradeSummaryHoldLayoutId;
    this.tradeSummaryLoadingId = tradeSummaryLoadingId;
    this.tradeSummaryNeedLoginButtonId = tradeSummaryNeedLoginButtonId;
    this.tradeSummaryNeedLoginId = tradeSummaryNeedLoginId;
    this.tradeSummaryNeedLoginTitle1Id = tradeSummaryNeedLoginTitle1Id;
    this.tradeSummaryOrderFragmentId = tradeSummaryOrderFragmentId;
    this.tradeSummaryOrderId = tradeSummaryOrderId;
    this.tradeSummaryOrderLayoutId = tradeSummaryOrderLayoutId;
    this.tradeSummaryRootLayoutId = tradeSummaryRootLayoutId;
    this.tradeSummaryViewPagerId = tradeSummaryViewPagerId;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root is not attached, and layout_ attributes on the root that
   * need a parent are not applied; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static DzFragmentTradeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentTradeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by addView below, so the view is added at most once. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dz_fragment_trade_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a freshly inflated tree gets the same missing-view check
    // as a tree passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static DzFragmentTradeSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block to the throw after it, while id still holds the
    // ID that failed; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.tradeSummaryDivideId;
      // findChildViewById is generic, so its result is cast to the declared local type; a view
      // with this ID but a different class throws ClassCastException instead of giving null.
      View tradeSummaryDivideId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryDivideId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryEmptyId;
      TextView tradeSummaryEmptyId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryEmptyId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryEmptyLayoutId;
      LinearLayout tradeSummaryEmptyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryEmptyLayoutId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryHistoryFragmentId;
      FrameLayout tradeSummaryHistoryFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryHistoryFragmentId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryHistoryId;
      TextView tradeSummaryHistoryId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryHistoryId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryHistoryLayoutId;
      FrameLayout tradeSummaryHistoryLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryHistoryLayoutId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryHoldId;
      TextView tradeSummaryHoldId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryHoldId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryHoldLayoutId;
      FrameLayout tradeSummaryHoldLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryHoldLayoutId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryLoadingId;
      TextView tradeSummaryLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryLoadingId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryNeedLoginButtonId;
      TextView tradeSummaryNeedLoginButtonId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryNeedLoginButtonId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryNeedLoginId;
      LinearLayout tradeSummaryNeedLoginId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryNeedLoginId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryNeedLoginTitle1Id;
      TextView tradeSummaryNeedLoginTitle1Id = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryNeedLoginTitle1Id == null) {
        break missingId;
      }

      id = R.id.tradeSummaryOrderFragmentId;
      FrameLayout tradeSummaryOrderFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryOrderFragmentId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryOrderId;
      TextView tradeSummaryOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryOrderId == null) {
        break missingId;
      }

      id = R.id.tradeSummaryOrderLayoutId;
      FrameLayout tradeSummaryOrderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryOrderLayoutId == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, and this cast needs rootView to be a
      // ConstraintLayout. For example, a FrameLayout root whose 15 earlier lookups all succeed
      // still throws ClassCastException here, not the missing-view exception.
      ConstraintLayout tradeSummaryRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.tradeSummaryViewPagerId;
      FrameLayout tradeSummaryViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryViewPagerId == null) {
        break missingId;
      }

      // The same cast root fills both the private rootView and tradeSummaryRootLayoutId.
      return new DzFragmentTradeSummaryBinding((ConstraintLayout) rootView,
          tradeSummaryDivideId, tradeSummaryEmptyId, tradeSummaryEmptyLayoutId,
          tradeSummaryHistoryFragmentId, tradeSummaryHistoryId, tradeSummaryHistoryLayoutId,
          tradeSummaryHoldId, tradeSummaryHoldLayoutId, tradeSummaryLoadingId,
          tradeSummaryNeedLoginButtonId, tradeSummaryNeedLoginId, tradeSummaryNeedLoginTitle1Id,
          tradeSummaryOrderFragmentId, tradeSummaryOrderId, tradeSummaryOrderLayoutId,
          tradeSummaryRootLayoutId, tradeSummaryViewPagerId);
    }
    // getResourceName turns the failed integer ID into its resource name, so a missing
    // tradeSummaryLoadingId produces a message ending in id/tradeSummaryLoadingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
