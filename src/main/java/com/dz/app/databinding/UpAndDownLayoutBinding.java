/*
 * Binds six views of up_and_down_layout, found by id under a LinearLayout root, to typed fields.
 * The inflate overloads create the layout and pass its root to bind. bind builds the binding only
 * if every lookup succeeds and otherwise throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.histogram.HsUpDownHistogramView;
import com.velvono.widget.ProportionView;

public final class UpAndDownLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout histogramLayout;

  @NonNull
  public final TextView histogramLoading;

  @NonNull
  public final TextView histogramNoDate;

  /**
   * Typed as HsUpDownHistogramView, as proportionViewId is typed as ProportionView below; the
   * views under those ids must be of those classes or subclasses, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final HsUpDownHistogramView histogramView;

  @NonNull
  public final ProportionView proportionViewId;

  @NonNull
  public final TextView showHistogramView;

  /**
   * Private so that only bind creates instances, and only after all six lookups have returned
   * non-null views.
   */
  private UpAndDownLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout histogramLayout, @NonNull TextView histogramLoading,
      @NonNull TextView histogramNoDate, @NonNull HsUpDownHistogramView histogramView,
      @NonNull ProportionView proportionViewId, @NonNull TextView showHistogramView) {
    this.rootView = rootView;
    this.histogramLayout = histogramLayout;
    this.histogramLoading = histogramLoading;
    this.histogramNoDate = histogramNoDate;
    this.histogramView = histogramView;
    this.proportionViewId = proportionViewId;
    this.showHistogramView = showHistogramView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpAndDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpAndDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's root; a given parent only
    // lends layout parameters, and addView below does the attaching.
    View root = inflater.inflate(R.layout.up_and_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpAndDownLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null; for example, a missing
      // histogramNoDate ends the block after two successful lookups.
      id = R.id.histogramLayout;
      FrameLayout histogramLayout = ViewBindings.findChildViewById(rootView, id);
      if (histogramLayout == null) {
        break missingId;
      }

      id = R.id.histogramLoading;
      TextView histogramLoading = ViewBindings.findChildViewById(rootView, id);
      if (histogramLoading == null) {
        break missingId;
      }

      id = R.id.histogramNoDate;
      TextView histogramNoDate = ViewBindings.findChildViewById(rootView, id);
      if (histogramNoDate == null) {
        break missingId;
      }

      id = R.id.histogramView;
      HsUpDownHistogramView histogramView = ViewBindings.findChildViewById(rootView, id);
      if (histogramView == null) {
        break missingId;
      }

      id = R.id.proportionViewId;
      ProportionView proportionViewId = ViewBindings.findChildViewById(rootView, id);
      if (proportionViewId == null) {
        break missingId;
      }

      id = R.id.showHistogramView;
      TextView showHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (showHistogramView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root is of
      // another type, after all lookups have passed.
      return new UpAndDownLayoutBinding((LinearLayout) rootView, histogramLayout, histogramLoading,
          histogramNoDate, histogramView, proportionViewId, showHistogramView);
    }
    // id holds the value set just before the failed check, so the message names the missing view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
