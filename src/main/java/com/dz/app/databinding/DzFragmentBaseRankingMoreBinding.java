/*
 * Binds the dz_fragment_base_ranking_more layout, whose ConstraintLayout root holds a
 * ScrollTabView, a NewViewPager, a SectionView and a divider View, all required. bind resolves
 * them by id in name order and passes them to the private constructor. If any is absent, bind
 * throws a NullPointerException with the resource name of the first one missing. The inflate
 * overloads only create the tree and call bind.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NewViewPager;
import com.velvono.widget.ScrollTabView;
import com.velvono.widget.SectionView;

/**
 * Use this class to access stored child views with the given layout resource
 * avoiding the expensive use of findViewById
 */
@SuppressWarnings("unused")
public final class DzFragmentBaseRankingMoreBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollTabView baseRankingMoreScrollTabViewId;

  @NonNull
  public final NewViewPager baseRankingMoreViewPagerId;

  /**
   * This id and baseRankingTabDivideId have the same names as in the base ranking binding, but
   * each lookup searches only this layout's own tree.
   */
  @NonNull
  public final SectionView baseRankingSectionViewId;

  @NonNull
  public final View baseRankingTabDivideId;

  private DzFragmentBaseRankingMoreBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ScrollTabView baseRankingMoreScrollTabViewId,
      @NonNull NewViewPager baseRankingMoreViewPagerId,
      @NonNull SectionView baseRankingSectionViewId,
      @NonNull View baseRankingTabDivideId
  ) {
    this.rootView = rootView;
    this.baseRankingMoreScrollTabViewId = baseRankingMoreScrollTabViewId;
    this.baseRankingMoreViewPagerId = baseRankingMoreViewPagerId;
    this.baseRankingSectionViewId = baseRankingSectionViewId;
    this.baseRankingTabDivideId = baseRankingTabDivideId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentBaseRankingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent after inflating rather than by the inflater, which keeps the
   * returned root the layout's own. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static DzFragmentBaseRankingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_base_ranking_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentBaseRankingMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so the break leaves it on the failing one. If
    // baseRankingMoreViewPagerId and baseRankingTabDivideId are both missing, only the view pager
    // id is reported.
    missingId: {
      id = R.id.baseRankingMoreScrollTabViewId;
      ScrollTabView baseRankingMoreScrollTabViewId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingMoreScrollTabViewId == null) {
        break missingId;
      }

      id = R.id.baseRankingMoreViewPagerId;
      NewViewPager baseRankingMoreViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingMoreViewPagerId == null) {
        break missingId;
      }

      id = R.id.baseRankingSectionViewId;
      SectionView baseRankingSectionViewId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingSectionViewId == null) {
        break missingId;
      }

      id = R.id.baseRankingTabDivideId;
      View baseRankingTabDivideId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingTabDivideId == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise a ClassCastException is thrown
      // instead of the missing-view error.
      return new DzFragmentBaseRankingMoreBinding((ConstraintLayout) rootView,
          baseRankingMoreScrollTabViewId, baseRankingMoreViewPagerId, baseRankingSectionViewId,
          baseRankingTabDivideId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
