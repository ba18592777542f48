/*
 * Binds the activity_market_hshk layout: a LinearLayout root holding a ScrollTabView, a
 * QuoteStateDescView and a NewViewPager. inflate produces the view tree and passes it to bind.
 * bind finds the three children by id in a fixed order and keeps them in public final fields. The
 * first id that is absent ends the lookup and is named in a NullPointerException.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.QuoteStateDescView;
import com.velvono.widget.NewViewPager;
import com.velvono.widget.ScrollTabView;

public final class ActivityMarketHshkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollTabView hshkScrollTabViewId;

  @NonNull
  public final QuoteStateDescView quoteStateDescId;

  @NonNull
  public final NewViewPager viewPagerId;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ActivityMarketHshkBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollTabView hshkScrollTabViewId, @NonNull QuoteStateDescView quoteStateDescId,
      @NonNull NewViewPager viewPagerId) {
    this.rootView = rootView;
    this.hshkScrollTabViewId = hshkScrollTabViewId;
    this.quoteStateDescId = quoteStateDescId;
    this.viewPagerId = viewPagerId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketHshkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root by hand when asked. A true flag with a
   * null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityMarketHshkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_hshk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketHshkBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Each id must resolve to a view of the field's class. A view of another class fails with
      // ClassCastException at the assignment, not with the missing-view error.
      id = R.id.hshkScrollTabViewId;
      ScrollTabView hshkScrollTabViewId = ViewBindings.findChildViewById(rootView, id);
      if (hshkScrollTabViewId == null) {
        break missingId;
      }

      id = R.id.quote_state_desc_id;
      QuoteStateDescView quoteStateDescId = ViewBindings.findChildViewById(rootView, id);
      if (quoteStateDescId == null) {
        break missingId;
      }

      id = R.id.view_pager_id;
      NewViewPager viewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerId == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a root that is not a
      // LinearLayout.
      return new ActivityMarketHshkBinding((LinearLayout) rootView, hshkScrollTabViewId,
          quoteStateDescId, viewPagerId);
    }
    // Reached only by a break, with id holding the first absent resource. For example, if
    // quote_state_desc_id is missing, view_pager_id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
