/*
 * Binds the ETF screen layout, whose DrawerLayout root holds a content frame, two drawer child
 * layouts, a divider, a quote state view and two included sub-layouts. The included views are
 * wrapped in their own binding objects. inflate loads the layout and calls bind. bind resolves
 * each id in order, reuses the root as the drawer field, and wraps etf_params and etf_title by
 * passing each found view to that binding's bind. The holder is built only after every lookup and
 * nested bind has succeeded.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.QuoteStateDescView;

public final class DzActivityEtfBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout etfContentRootLayoutId;

  @NonNull
  public final LinearLayout etfDrawerChildRootLayoutId1;

  @NonNull
  public final FrameLayout etfDrawerChildRootLayoutId2;

  @NonNull
  public final DrawerLayout etfDrawerRootLayoutId;

  @NonNull
  public final DzItemEtfParamsBinding etfParams;

  @NonNull
  public final ActivityAppBaseTitleBinding etfTitle;

  @NonNull
  public final View etfTitleDivideId;

  @NonNull
  public final QuoteStateDescView quoteStateDescId;

  private DzActivityEtfBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout etfContentRootLayoutId,
      @NonNull LinearLayout etfDrawerChildRootLayoutId1,
      @NonNull FrameLayout etfDrawerChildRootLayoutId2, @NonNull DrawerLayout etfDrawerRootLayoutId,
      @NonNull DzItemEtfParamsBinding etfParams, @NonNull ActivityAppBaseTitleBinding etfTitle,
      @NonNull View etfTitleDivideId, @NonNull QuoteStateDescView quoteStateDescId) {
    this.rootView = rootView;
    this.etfContentRootLayoutId = etfContentRootLayoutId;
    this.etfDrawerChildRootLayoutId1 = etfDrawerChildRootLayoutId1;
    this.etfDrawerChildRootLayoutId2 = etfDrawerChildRootLayoutId2;
    this.etfDrawerRootLayoutId = etfDrawerRootLayoutId;
    this.etfParams = etfParams;
    this.etfTitle = etfTitle;
    this.etfTitleDivideId = etfTitleDivideId;
    this.quoteStateDescId = quoteStateDescId;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityEtfBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the drawer root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityEtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to the parent only when asked; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dz_activity_etf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityEtfBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so on any break it identifies the first missing view; for
    // example, a missing etf_title leaves id at R.id.etf_title.
    missingId: {
      id = R.id.etfContentRootLayoutId;
      FrameLayout etfContentRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (etfContentRootLayoutId == null) {
        break missingId;
      }

      id = R.id.etfDrawerChildRootLayoutId1;
      LinearLayout etfDrawerChildRootLayoutId1 = ViewBindings.findChildViewById(rootView, id);
      if (etfDrawerChildRootLayoutId1 == null) {
        break missingId;
      }

      id = R.id.etfDrawerChildRootLayoutId2;
      FrameLayout etfDrawerChildRootLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (etfDrawerChildRootLayoutId2 == null) {
        break missingId;
      }

      // The drawer field is the root itself, cast here with no lookup; a root that is not a
      // DrawerLayout throws ClassCastException before the included layouts are looked up.
      DrawerLayout etfDrawerRootLayoutId = (DrawerLayout) rootView;

      id = R.id.etf_params;
      // The included layout is first found as a plain View so that a missing include is reported
      // here by id, before its own binding is built.
      View etfParams = ViewBindings.findChildViewById(rootView, id);
      if (etfParams == null) {
        break missingId;
      }
      // This nested bind runs inside the block but is not followed by a break. Any exception it
      // throws passes straight out instead of producing this class's missing-view message.
      DzItemEtfParamsBinding binding_etfParams = DzItemEtfParamsBinding.bind(etfParams);

      id = R.id.etf_title;
      View etfTitle = ViewBindings.findChildViewById(rootView, id);
      if (etfTitle == null) {
        break missingId;
      }
      ActivityAppBaseTitleBinding binding_etfTitle = ActivityAppBaseTitleBinding.bind(etfTitle);

      id = R.id.etfTitleDivideId;
      View etfTitleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (etfTitleDivideId == null) {
        break missingId;
      }

      id = R.id.quote_state_desc_id;
      QuoteStateDescView quoteStateDescId = ViewBindings.findChildViewById(rootView, id);
      if (quoteStateDescId == null) {
        break missingId;
      }

      // Stores the nested binding objects rather than the include views, so callers reach their
      // children through etfParams and etfTitle.
      return new DzActivityEtfBinding((DrawerLayout) rootView, etfContentRootLayoutId,
          etfDrawerChildRootLayoutId1, etfDrawerChildRootLayoutId2, etfDrawerRootLayoutId,
          binding_etfParams, binding_etfTitle, etfTitleDivideId, quoteStateDescId);
    }
    // Reached only by a break; getResourceName gives the full name of the id that was not found
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
