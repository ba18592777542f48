/*
 * Wraps the dz_fragment_result_search layout in a holder of seven typed views under a
 * ConstraintLayout root. The views are a RelativeLayout, a TextView, an ImageView, two
 * FrameLayouts, a plain View and a RecyclerView. Callers go through inflate or bind; both paths
 * converge on bind, which must find every ID before the private constructor runs. A missing view
 * surfaces as an exception naming its ID rather than as a null field.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Final, with construction restricted to bind, so every field is populated exactly once and never
 * null.
 */
public final class DzFragmentResultSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout resultSearchContentLayoutId;

  @NonNull
  public final TextView resultSearchEmptyId;

  @NonNull
  public final ImageView resultSearchExpandId;

  @NonNull
  public final FrameLayout resultSearchExpandLayoutId;

  /**
   * Declared as a plain View, so any view class in the layout satisfies it; only the ID is
   * required.
   */
  @NonNull
  public final View resultSearchFooterDivideId;

  /**
   * Typed as RecyclerView, so the view found under resultSearchRecyclerViewId must be a
   * RecyclerView or a subclass of it, or the assignment in bind throws.
   */
  @NonNull
  public final RecyclerView resultSearchRecyclerViewId;

  @NonNull
  public final FrameLayout resultSearchSectionLayoutId;

  private DzFragmentResultSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout resultSearchContentLayoutId, @NonNull TextView resultSearchEmptyId,
      @NonNull ImageView resultSearchExpandId, @NonNull FrameLayout resultSearchExpandLayoutId,
      @NonNull View resultSearchFooterDivideId, @NonNull RecyclerView resultSearchRecyclerViewId,
      @NonNull FrameLayout resultSearchSectionLayoutId) {
    this.rootView = rootView;
    this.resultSearchContentLayoutId = resultSearchContentLayoutId;
    this.resultSearchEmptyId = resultSearchEmptyId;
    this.resultSearchExpandId = resultSearchExpandId;
    this.resultSearchExpandLayoutId = resultSearchExpandLayoutId;
    this.resultSearchFooterDivideId = resultSearchFooterDivideId;
    this.resultSearchRecyclerViewId = resultSearchRecyclerViewId;
    this.resultSearchSectionLayoutId = resultSearchSectionLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentResultSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses attachToRoot false so that LayoutInflater returns the layout root itself, then adds that
   * root to parent only when asked. The parent, if given, also decides the layout params.
   * attachToParent true with a null parent throws at parent.addView.
   */
  @NonNull
  public static DzFragmentResultSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_result_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, and id is overwritten before each one. After
   * a break, id therefore holds the first ID in that order that has no matching child.
   */
  @NonNull
  public static DzFragmentResultSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resultSearchContentLayoutId;
      // Unlike the other layouts, the IDs here are camelCase resource names, and the field names
      // repeat them unchanged.
      RelativeLayout resultSearchContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (resultSearchContentLayoutId == null) {
        break missingId;
      }

      id = R.id.resultSearchEmptyId;
      TextView resultSearchEmptyId = ViewBindings.findChildViewById(rootView, id);
      if (resultSearchEmptyId == null) {
        break missingId;
      }

      id = R.id.resultSearchExpandId;
      ImageView resultSearchExpandId = ViewBindings.findChildViewById(rootView, id);
      if (resultSearchExpandId == null) {
        break missingId;
      }

      id = R.id.resultSearchExpandLayoutId;
      FrameLayout resultSearchExpandLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (resultSearchExpandLayoutId == null) {
        break missingId;
      }

      id = R.id.resultSearchFooterDivideId;
      // A child that exists but has been hidden is still found; only the absence of the ID from
      // the hierarchy triggers the break.
      View resultSearchFooterDivideId = ViewBindings.findChildViewById(rootView, id);
      if (resultSearchFooterDivideId == null) {
        break missingId;
      }

      id = R.id.resultSearchRecyclerViewId;
      RecyclerView resultSearchRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (resultSearchRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.resultSearchSectionLayoutId;
      FrameLayout resultSearchSectionLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (resultSearchSectionLayoutId == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout ties this holder to a layout whose root element is a
      // ConstraintLayout; any other root throws ClassCastException at this point.
      return new DzFragmentResultSearchBinding((ConstraintLayout) rootView,
          resultSearchContentLayoutId, resultSearchEmptyId, resultSearchExpandId,
          resultSearchExpandLayoutId, resultSearchFooterDivideId, resultSearchRecyclerViewId,
          resultSearchSectionLayoutId);
    }
    // Only the break path reaches this line. If, for instance, resultSearchExpandId is missing,
    // the first two lookups succeed and the message names resultSearchExpandId with its package
    // and id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
