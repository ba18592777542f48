/*
 * Binds the trade summary layout: a FrameLayout root and two child FrameLayouts found by id. Both
 * inflate methods end in bind, which checks the two children in order and throws on the first one
 * missing. The root itself fills both rootView and tradeSummaryRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentTradeSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tradeSummaryDefaultFragmentId;

  /**
   * Always the same instance as rootView, because bind passes the cast root here instead of
   * searching for it.
   */
  @NonNull
  public final FrameLayout tradeSummaryRootLayoutId;

  @NonNull
  public final FrameLayout tradeSummaryWebFragmentId;

  private FragmentTradeSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tradeSummaryDefaultFragmentId,
      @NonNull FrameLayout tradeSummaryRootLayoutId,
      @NonNull FrameLayout tradeSummaryWebFragmentId) {
    this.rootView = rootView;
    this.tradeSummaryDefaultFragmentId = tradeSummaryDefaultFragmentId;
    this.tradeSummaryRootLayoutId = tradeSummaryRootLayoutId;
    this.tradeSummaryWebFragmentId = tradeSummaryWebFragmentId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trade_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeSummaryBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.trade_summary_default_fragment_id;
      FrameLayout tradeSummaryDefaultFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryDefaultFragmentId == null) {
        break missingId;
      }

      // The cast follows the first lookup, so a root that is not a FrameLayout throws
      // ClassCastException only when trade_summary_default_fragment_id exists.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.trade_summary_web_fragment_id;
      FrameLayout tradeSummaryWebFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryWebFragmentId == null) {
        break missingId;
      }

      return new FragmentTradeSummaryBinding(rootView_, tradeSummaryDefaultFragmentId, rootView_,
          tradeSummaryWebFragmentId);
    }
    // id still holds the id of the failed lookup. For example, it is
    // R.id.trade_summary_web_fragment_id when only the second child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
