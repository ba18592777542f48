/*
 * Wraps one inflated proportion item layout so callers reach its children through final fields
 * instead of repeated lookups. The layout's ConstraintLayout root holds three EvenTextView chart
 * cells (down, even, up), three matching title TextViews, two LinearLayouts, a FrameLayout and two
 * plain Views. Either inflate method inflates the layout and hands the root to bind. bind resolves
 * the eleven children by id and builds the instance through the private constructor. bind can also
 * be called on a view inflated elsewhere, and the fields are assigned once, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.velvono.databinding;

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

import com.velvono.R;
import com.velvono.widget.EvenTextView;

public final class DzItemProportionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View evenLayoutMarginEnd;

  @NonNull
  public final EvenTextView proportionChartDownId;

  @NonNull
  public final EvenTextView proportionChartEvenId;

  @NonNull
  public final EvenTextView proportionChartUpId;

  @NonNull
  public final LinearLayout proportionLayout;

  @NonNull
  public final LinearLayout proportionLayoutId;

  @NonNull
  public final TextView proportionTitleDownId;

  @NonNull
  public final TextView proportionTitleEvenId;

  @NonNull
  public final FrameLayout proportionTitleLayoutId;

  @NonNull
  public final TextView proportionTitleUpId;

  @NonNull
  public final View upLayoutMarginEnd;

  /**
   * Private, so every instance comes from bind, which calls this only after all eleven lookups
   * returned non-null views; that is what lets each field carry NonNull.
   */
  private DzItemProportionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View evenLayoutMarginEnd, @NonNull EvenTextView proportionChartDownId,
      @NonNull EvenTextView proportionChartEvenId, @NonNull EvenTextView proportionChartUpId,
      @NonNull LinearLayout proportionLayout, @NonNull LinearLayout proportionLayoutId,
      @NonNull TextView proportionTitleDownId, @NonNull TextView proportionTitleEvenId,
      @NonNull FrameLayout proportionTitleLayoutId, @NonNull TextView proportionTitleUpId,
      @NonNull View upLayoutMarginEnd) {
    this.rootView = rootView;
    this.evenLayoutMarginEnd = evenLayoutMarginEnd;
    this.proportionChartDownId = proportionChartDownId;
    this.proportionChartEvenId = proportionChartEvenId;
    this.proportionChartUpId = proportionChartUpId;
    this.proportionLayout = proportionLayout;
    this.proportionLayoutId = proportionLayoutId;
    this.proportionTitleDownId = proportionTitleDownId;
    this.proportionTitleEvenId = proportionTitleEvenId;
    this.proportionTitleLayoutId = proportionTitleLayoutId;
    this.proportionTitleUpId = proportionTitleUpId;
    this.upLayoutMarginEnd = upLayoutMarginEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemProportionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have nothing to be resolved against and
    // the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemProportionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built from it; the inflater
    // is always told not to attach, and attaching happens through addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dz_item_proportion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemProportionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just searched, and
    // reaching the return means every view was found. For example, if proportion_chart_up_id is
    // absent, the first three lookups succeed, the fourth breaks out, the later seven are never
    // tried, and the exception names proportion_chart_up_id.
    missingId: {
      id = R.id.evenLayoutMarginEnd;
      // Lookups search below the root, so each required view must sit somewhere under it; the
      // order here only decides which missing id is reported first.
      View evenLayoutMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (evenLayoutMarginEnd == null) {
        break missingId;
      }

      id = R.id.proportion_chart_down_id;
      EvenTextView proportionChartDownId = ViewBindings.findChildViewById(rootView, id);
      if (proportionChartDownId == null) {
        break missingId;
      }

      id = R.id.proportion_chart_even_id;
      EvenTextView proportionChartEvenId = ViewBindings.findChildViewById(rootView, id);
      if (proportionChartEvenId == null) {
        break missingId;
      }

      id = R.id.proportion_chart_up_id;
      EvenTextView proportionChartUpId = ViewBindings.findChildViewById(rootView, id);
      if (proportionChartUpId == null) {
        break missingId;
      }

      id = R.id.proportionLayout;
      LinearLayout proportionLayout = ViewBindings.findChildViewById(rootView, id);
      if (proportionLayout == null) {
        break missingId;
      }

      id = R.id.proportion_layout_id;
      LinearLayout proportionLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (proportionLayoutId == null) {
        break missingId;
      }

      id = R.id.proportion_title_down_id;
      TextView proportionTitleDownId = ViewBindings.findChildViewById(rootView, id);
      if (proportionTitleDownId == null) {
        break missingId;
      }

      id = R.id.proportion_title_even_id;
      TextView proportionTitleEvenId = ViewBindings.findChildViewById(rootView, id);
      if (proportionTitleEvenId == null) {
        break missingId;
      }

      id = R.id.proportion_title_layout_id;
      FrameLayout proportionTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (proportionTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.proportion_title_up_id;
      TextView proportionTitleUpId = ViewBindings.findChildViewById(rootView, id);
      if (proportionTitleUpId == null) {
        break missingId;
      }

      id = R.id.upLayoutMarginEnd;
      View upLayoutMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (upLayoutMarginEnd == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new DzItemProportionBinding((ConstraintLayout) rootView, evenLayoutMarginEnd,
          proportionChartDownId, proportionChartEvenId, proportionChartUpId, proportionLayout,
          proportionLayoutId, proportionTitleDownId, proportionTitleEvenId,
          proportionTitleLayoutId, proportionTitleUpId, upLayoutMarginEnd);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
