/*
 * Binds the region-choosing popup layout to typed fields. inflate builds the view tree from
 * R.layout.dz_pop_region_choose, adds it to a parent if asked, and passes the root to bind. bind
 * looks up six required child views by id and stops at the first one that is absent. The resulting
 * object holds the root ConstraintLayout plus direct references to the cancel and category text
 * views, the card, the region list, the side bar and the title row, so callers need no further
 * findViewById calls.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.SideBarView;

public final class DzPopRegionChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView prcCancelTvId;

  @NonNull
  public final CardView prcCardId;

  @NonNull
  public final TextView prcCategoryTvId;

  @NonNull
  public final RecyclerView prcRegionRvId;

  @NonNull
  public final SideBarView prcSidebarId;

  @NonNull
  public final LinearLayout prcTitleLayoutId;

  private DzPopRegionChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView prcCancelTvId, @NonNull CardView prcCardId,
      @NonNull TextView prcCategoryTvId, @NonNull RecyclerView prcRegionRvId,
      @NonNull SideBarView prcSidebarId, @NonNull LinearLayout prcTitleLayoutId) {
    this.rootView = rootView;
    this.prcCancelTvId = prcCancelTvId;
    this.prcCardId = prcCardId;
    this.prcCategoryTvId = prcCategoryTvId;
    this.prcRegionRvId = prcRegionRvId;
    this.prcSidebarId = prcSidebarId;
    this.prcTitleLayoutId = prcTitleLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzPopRegionChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzPopRegionChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params that
    // suit parent without adding the view; the add happens below only on request. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dz_pop_region_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzPopRegionChooseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id on the
    // first view not found. Because the lookups run in this fixed order, only the earliest absent
    // view is ever reported.
    missingId: {
      id = R.id.prc_cancel_tv_id;
      TextView prcCancelTvId = ViewBindings.findChildViewById(rootView, id);
      if (prcCancelTvId == null) {
        break missingId;
      }

      id = R.id.prc_card_id;
      CardView prcCardId = ViewBindings.findChildViewById(rootView, id);
      if (prcCardId == null) {
        break missingId;
      }

      id = R.id.prc_category_tv_id;
      TextView prcCategoryTvId = ViewBindings.findChildViewById(rootView, id);
      if (prcCategoryTvId == null) {
        break missingId;
      }

      id = R.id.prc_region_rv_id;
      RecyclerView prcRegionRvId = ViewBindings.findChildViewById(rootView, id);
      if (prcRegionRvId == null) {
        break missingId;
      }

      id = R.id.prc_sidebar_id;
      SideBarView prcSidebarId = ViewBindings.findChildViewById(rootView, id);
      if (prcSidebarId == null) {
        break missingId;
      }

      id = R.id.prc_title_layout_id;
      LinearLayout prcTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (prcTitleLayoutId == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here instead of the missing-view exception.
      return new DzPopRegionChooseBinding((ConstraintLayout) rootView, prcCancelTvId, prcCardId,
          prcCategoryTvId, prcRegionRvId, prcSidebarId, prcTitleLayoutId);
    }
    // Turns the numeric id into its resource name so the message says which view is absent. For
    // example, a layout without prc_card_id gets past the cancel text view and fails here naming
    // the card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
