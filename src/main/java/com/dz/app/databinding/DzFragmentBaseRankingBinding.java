/*
 * Binds the dz_fragment_base_ranking layout, a CardView root holding six required views. Among
 * them are a ScrollTabView, a SectionView and a WrapContentHeightViewPager from the velvono widget
 * package, plus two plain Views and a TextView. The inflate overloads create the tree and delegate
 * to bind, which resolves each id in turn and builds the binding only when all six are present. A
 * missing view ends the lookup at once with a NullPointerException naming that id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ScrollTabView;
import com.velvono.widget.SectionView;
import com.velvono.widget.WrapContentHeightViewPager;

/**
 * Use this class to access stored child views with the given layout resource
 * avoiding the expensive use of findViewById
 */
@SuppressWarnings("unused")
public final class DzFragmentBaseRankingBinding implements ViewBinding {

  /**
   * Returned by getRoot as a CardView, so callers can use card methods on it without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View baseRankingLoadingMoreDivideId;

  @NonNull
  public final TextView baseRankingLoadingMoreId;

  @NonNull
  public final ScrollTabView baseRankingScrollTabViewId;

  @NonNull
  public final SectionView baseRankingSectionViewId;

  @NonNull
  public final View baseRankingTabDivideId;

  @NonNull
  public final WrapContentHeightViewPager baseRankingViewPagerId;

  private DzFragmentBaseRankingBinding(
      @NonNull CardView rootView,
      @NonNull View baseRankingLoadingMoreDivideId,
      @NonNull TextView baseRankingLoadingMoreId,
      @NonNull ScrollTabView baseRankingScrollTabViewId,
      @NonNull SectionView baseRankingSectionViewId,
      @NonNull View baseRankingTabDivideId,
      @NonNull WrapContentHeightViewPager baseRankingViewPagerId
  ) {
    this.rootView = rootView;
    this.baseRankingLoadingMoreDivideId = baseRankingLoadingMoreDivideId;
    this.baseRankingLoadingMoreId = baseRankingLoadingMoreId;
    this.baseRankingScrollTabViewId = baseRankingScrollTabViewId;
    this.baseRankingSectionViewId = baseRankingSectionViewId;
    this.baseRankingTabDivideId = baseRankingTabDivideId;
    this.baseRankingViewPagerId = baseRankingViewPagerId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentBaseRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout parameters, and the view is attached
   * afterwards. The returned binding therefore always wraps the layout root, and a true
   * attachToParent with a null parent throws.
   */
  @NonNull
  public static DzFragmentBaseRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_base_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentBaseRankingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // These resource ids are camelCase, and the field names match them exactly. Lookups run in
    // alphabetical name order, so baseRankingLoadingMoreDivideId is tried first, and its absence
    // is the one reported even if later views are also missing.
    missingId: {
      id = R.id.baseRankingLoadingMoreDivideId;
      View baseRankingLoadingMoreDivideId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingLoadingMoreDivideId == null) {
        break missingId;
      }

      id = R.id.baseRankingLoadingMoreId;
      TextView baseRankingLoadingMoreId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingLoadingMoreId == null) {
        break missingId;
      }

      id = R.id.baseRankingScrollTabViewId;
      ScrollTabView baseRankingScrollTabViewId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingScrollTabViewId == null) {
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

      id = R.id.baseRankingViewPagerId;
      WrapContentHeightViewPager baseRankingViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (baseRankingViewPagerId == null) {
        break missingId;
      }

      // Requires the root to be a CardView; any other root element throws ClassCastException
      // before a binding exists.
      return new DzFragmentBaseRankingBinding((CardView) rootView, baseRankingLoadingMoreDivideId,
          baseRankingLoadingMoreId, baseRankingScrollTabViewId, baseRankingSectionViewId,
          baseRankingTabDivideId, baseRankingViewPagerId);
    }
    // This point is reached only through a break, so id is always the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
