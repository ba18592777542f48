/*
 * Binds the dz_fragment_quotation layout, a LinearLayout root holding a tab layout and a
 * ViewPager, to typed fields. inflate builds the tree, and bind looks up both children by id and
 * returns a binding only when both exist.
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
import androidx.viewpager.widget.ViewPager;

import com.dz.app.R;
import com.dz.app.main.market.widget.MyTabLayout;

public final class DzFragmentQuotationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTabLayout quotationTabLayoutId;

  @NonNull
  public final ViewPager quotationViewPagerId;

  private DzFragmentQuotationBinding(@NonNull LinearLayout rootView,
      @NonNull MyTabLayout quotationTabLayoutId, @NonNull ViewPager quotationViewPagerId) {
    this.rootView = rootView;
    this.quotationTabLayoutId = quotationTabLayoutId;
    this.quotationViewPagerId = quotationViewPagerId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only when requested, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dz_fragment_quotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentQuotationBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // If the tab layout is missing, id still holds its id when the block is left. If only the
    // pager is missing, id holds the pager's id instead.
    missingId: {
      id = R.id.quotation_tab_layout_id;
      MyTabLayout quotationTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (quotationTabLayoutId == null) {
        break missingId;
      }

      id = R.id.quotation_view_pager_id;
      ViewPager quotationViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (quotationViewPagerId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DzFragmentQuotationBinding((LinearLayout) rootView, quotationTabLayoutId,
          quotationViewPagerId);
    }
    // A missing view is reported as a NullPointerException that carries the resource name of the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
