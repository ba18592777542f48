/*
 * Holds references to the trade home page layout: an app bar with a collapsing toolbar, three
 * TextViews, a RecyclerView, a tab layout, a pager, an image and a nested title binding. Both
 * inflate methods inflate the layout and end in bind. bind finds each required child in a fixed
 * order and throws on the first one absent. The root FrameLayout fills both rootView and
 * titleLayoutId. The view under R.id.tradeTitleLayout is wrapped in its own
 * ActivityAppBaseTitleBinding instead of being stored as a plain view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.MyTabLayout;
import com.velvono.widget.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentTradeHomePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout assetCardViewFragment;

  @NonNull
  public final CollapsingToolbarLayout collToolBarLayout;

  @NonNull
  public final TextView menuTabDeal;

  @NonNull
  public final TextView menuTabEntrust;

  @NonNull
  public final TextView menuTabHold;

  @NonNull
  public final FrameLayout titleLayoutId;

  @NonNull
  public final RecyclerView tradeFunctionRv;

  @NonNull
  public final MyTabLayout tradeTabLayout;

  /**
   * Unlike the other fields this is a binding, not a view. bind builds it from the view found
   * under R.id.tradeTitleLayout.
   */
  @NonNull
  public final ActivityAppBaseTitleBinding tradeTitleLayout;

  @NonNull
  public final NoScrollViewPager tradeViewPager;

  @NonNull
  public final ImageView webTitleBgIv;

  /**
   * Stores each argument unchanged; bind passes the same root instance for both rootView and
   * titleLayoutId.
   */
  private FragmentTradeHomePageBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout assetCardViewFragment,
      @NonNull CollapsingToolbarLayout collToolBarLayout, @NonNull TextView menuTabDeal,
      @NonNull TextView menuTabEntrust, @NonNull TextView menuTabHold,
      @NonNull FrameLayout titleLayoutId, @NonNull RecyclerView tradeFunctionRv,
      @NonNull MyTabLayout tradeTabLayout, @NonNull ActivityAppBaseTitleBinding tradeTitleLayout,
      @NonNull NoScrollViewPager tradeViewPager, @NonNull ImageView webTitleBgIv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.assetCardViewFragment = assetCardViewFragment;
    this.collToolBarLayout = collToolBarLayout;
    this.menuTabDeal = menuTabDeal;
    this.menuTabEntrust = menuTabEntrust;
    this.menuTabHold = menuTabHold;
    this.titleLayoutId = titleLayoutId;
    this.tradeFunctionRv = tradeFunctionRv;
    this.tradeTabLayout = tradeTabLayout;
    this.tradeTitleLayout = tradeTitleLayout;
    this.tradeViewPager = tradeViewPager;
    this.webTitleBgIv = webTitleBgIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout attributes of the root that need a
    // container are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. When attachToParent is true, addView adds the root before
   * bind runs, which requires a non-null parent.
   */
  @NonNull
  public static FragmentTradeHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trade_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id first, so on failure id names the missing view. For example, a missing
   * tradeTabLayout leaves id equal to R.id.tradeTabLayout and skips the title, pager and image
   * lookups.
   */
  @NonNull
  public static FragmentTradeHomePageBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.assetCardViewFragment;
      FrameLayout assetCardViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (assetCardViewFragment == null) {
        break missingId;
      }

      id = R.id.collToolBarLayout;
      CollapsingToolbarLayout collToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collToolBarLayout == null) {
        break missingId;
      }

      id = R.id.menuTabDeal;
      TextView menuTabDeal = ViewBindings.findChildViewById(rootView, id);
      if (menuTabDeal == null) {
        break missingId;
      }

      id = R.id.menuTabEntrust;
      TextView menuTabEntrust = ViewBindings.findChildViewById(rootView, id);
      if (menuTabEntrust == null) {
        break missingId;
      }

      id = R.id.menuTabHold;
      TextView menuTabHold = ViewBindings.findChildViewById(rootView, id);
      if (menuTabHold == null) {
        break missingId;
      }

      // The cast sits after the first six lookups, so a root that is not a FrameLayout throws
      // ClassCastException only when those six views exist. This cast root later serves as
      // titleLayoutId without any lookup.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tradeFunctionRv;
      RecyclerView tradeFunctionRv = ViewBindings.findChildViewById(rootView, id);
      if (tradeFunctionRv == null) {
        break missingId;
      }

      id = R.id.tradeTabLayout;
      MyTabLayout tradeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeTabLayout == null) {
        break missingId;
      }

      id = R.id.tradeTitleLayout;
      View tradeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeTitleLayout == null) {
        break missingId;
      }
      // The null check above ensures the nested bind never receives null. It runs before the pager
      // and image lookups, so its own work happens even if a later lookup then fails.
      ActivityAppBaseTitleBinding binding_tradeTitleLayout = ActivityAppBaseTitleBinding.bind(tradeTitleLayout);

      id = R.id.tradeViewPager;
      NoScrollViewPager tradeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tradeViewPager == null) {
        break missingId;
      }

      id = R.id.web_title_bg_iv;
      ImageView webTitleBgIv = ViewBindings.findChildViewById(rootView, id);
      if (webTitleBgIv == null) {
        break missingId;
      }

      return new FragmentTradeHomePageBinding(rootView_, appBarLayout, assetCardViewFragment,
          collToolBarLayout, menuTabDeal, menuTabEntrust, menuTabHold, rootView_, tradeFunctionRv,
          tradeTabLayout, binding_tradeTitleLayout, tradeViewPager, webTitleBgIv);
    }
    // Reached only through a break; converts the last tried id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
