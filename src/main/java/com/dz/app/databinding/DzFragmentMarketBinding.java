/*
 * Wraps the market screen's view tree in an object holding its RelativeLayout root and eight child
 * views, among them a MyTabLayout title bar, a QuoteStateDescView and a ViewPager, each typed as
 * its field declares. inflate creates the tree from R.layout.dz_fragment_market and always
 * finishes in bind, which can also take a tree built elsewhere. bind finds every view by id before
 * calling the private constructor, so an instance exists only when all eight were found. The
 * object keeps references only and adds no listeners or state of its own.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dz.app.R;
import com.dz.app.main.market.widget.MyTabLayout;
import com.dz.app.main.market.widget.QuoteStateDescView;

public final class DzFragmentMarketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QuoteStateDescView bottomLevelTipLayoutId;

  @NonNull
  public final ImageView marketHeaderBg;

  @NonNull
  public final ImageView marketSearchIvId;

  @NonNull
  public final MyTabLayout marketTitleLayoutId;

  @NonNull
  public final View spaceId;

  @NonNull
  public final FrameLayout tipsLayoutId;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ViewPager viewPagerId;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check.
   */
  private DzFragmentMarketBinding(@NonNull RelativeLayout rootView,
      @NonNull QuoteStateDescView bottomLevelTipLayoutId, @NonNull ImageView marketHeaderBg,
      @NonNull ImageView marketSearchIvId, @NonNull MyTabLayout marketTitleLayoutId,
      @NonNull View spaceId, @NonNull FrameLayout tipsLayoutId, @NonNull LinearLayout titleLayout,
      @NonNull ViewPager viewPagerId) {
    this.rootView = rootView;
    this.bottomLevelTipLayoutId = bottomLevelTipLayoutId;
    this.marketHeaderBg = marketHeaderBg;
    this.marketSearchIvId = marketSearchIvId;
    this.marketTitleLayoutId = marketTitleLayoutId;
    this.spaceId = spaceId;
    this.tipsLayoutId = tipsLayoutId;
    this.titleLayout = titleLayout;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_market, parent, false);
    // Attaching is done only after inflation, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentMarketBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step overwrites id before searching, so the order decides what is reported: if
    // marketHeaderBg and view_pager_id are both absent, only marketHeaderBg is named, because its
    // check runs second and ends the search.
    missingId: {
      id = R.id.bottom_level_tip_layout_id;
      // findChildViewById returns whatever type the variable asks for, so a view that exists under
      // this id but is not a QuoteStateDescView throws ClassCastException here instead of reaching
      // the missing-view message.
      QuoteStateDescView bottomLevelTipLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (bottomLevelTipLayoutId == null) {
        break missingId;
      }

      id = R.id.marketHeaderBg;
      ImageView marketHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (marketHeaderBg == null) {
        break missingId;
      }

      id = R.id.market_search_iv_id;
      ImageView marketSearchIvId = ViewBindings.findChildViewById(rootView, id);
      if (marketSearchIvId == null) {
        break missingId;
      }

      id = R.id.market_title_layout_id;
      MyTabLayout marketTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (marketTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      // Typed as plain View, so whatever widget carries space_id passes this step with no class
      // constraint.
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tips_layout_id;
      FrameLayout tipsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayoutId == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_id;
      ViewPager viewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerId == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is any other type fails here after
      // all eight lookups have succeeded.
      return new DzFragmentMarketBinding((RelativeLayout) rootView, bottomLevelTipLayoutId,
          marketHeaderBg, marketSearchIvId, marketTitleLayoutId, spaceId, tipsLayoutId, titleLayout,
          viewPagerId);
    }
    // getResourceName gives the full package:type/entry form, so the exception names the exact id
    // that was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
