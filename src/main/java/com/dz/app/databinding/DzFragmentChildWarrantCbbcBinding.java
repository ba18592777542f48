/*
 * Binds the dz_fragment_child_warrant_cbbc layout to a LinearLayout root, a plain View, two
 * FrameLayouts, a SearchInputBar and a SimpleStockBarView. inflate builds the tree and calls bind,
 * which takes the root by cast and then finds the five children by id in order. It creates the
 * holder only when all five are present. The root LinearLayout is available both through getRoot
 * and as fragmentChildWarrantCBBCRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.SearchInputBar;
import com.velvono.widget.SimpleStockBarView;

public final class DzFragmentChildWarrantCbbcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentChildWarrantCBBCRootLayoutId;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View warrantListDivideId;

  @NonNull
  public final FrameLayout warrantListFragmentId;

  @NonNull
  public final FrameLayout warrantListFragmentParentId;

  @NonNull
  public final SearchInputBar warrantSearchInputBarId;

  @NonNull
  public final SimpleStockBarView warrantSimpleStockBarId;

  private DzFragmentChildWarrantCbbcBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentChildWarrantCBBCRootLayoutId, @NonNull View warrantListDivideId,
      @NonNull FrameLayout warrantListFragmentId,
      @NonNull FrameLayout warrantListFragmentParentId,
      @NonNull SearchInputBar warrantSearchInputBarId,
      @NonNull SimpleStockBarView warrantSimpleStockBarId) {
    this.rootView = rootView;
    this.fragmentChildWarrantCBBCRootLayoutId = fragmentChildWarrantCBBCRootLayoutId;
    this.warrantListDivideId = warrantListDivideId;
    this.warrantListFragmentId = warrantListFragmentId;
    this.warrantListFragmentParentId = warrantListFragmentParentId;
    this.warrantSearchInputBarId = warrantSearchInputBarId;
    this.warrantSimpleStockBarId = warrantSimpleStockBarId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentChildWarrantCbbcBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentChildWarrantCbbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true. The manual addView below
    // attaches it, so bind runs the same way in both cases, and a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dz_fragment_child_warrant_cbbc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentChildWarrantCbbcBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      // The root is cast before any id is assigned. That is allowed because no break can happen
      // before the first assignment below. A wrong root type throws ClassCastException instead of
      // the missing-view error.
      LinearLayout fragmentChildWarrantCBBCRootLayoutId = (LinearLayout) rootView;

      id = R.id.warrantListDivideId;
      View warrantListDivideId = ViewBindings.findChildViewById(rootView, id);
      if (warrantListDivideId == null) {
        break missingId;
      }

      id = R.id.warrantListFragmentId;
      FrameLayout warrantListFragmentId = ViewBindings.findChildViewById(rootView, id);
      if (warrantListFragmentId == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root's children, so each FrameLayout may
      // sit nested as long as its id is somewhere under the root.
      id = R.id.warrantListFragmentParentId;
      FrameLayout warrantListFragmentParentId = ViewBindings.findChildViewById(rootView, id);
      if (warrantListFragmentParentId == null) {
        break missingId;
      }

      id = R.id.warrantSearchInputBarId;
      SearchInputBar warrantSearchInputBarId = ViewBindings.findChildViewById(rootView, id);
      if (warrantSearchInputBarId == null) {
        break missingId;
      }

      id = R.id.warrantSimpleStockBarId;
      SimpleStockBarView warrantSimpleStockBarId = ViewBindings.findChildViewById(rootView, id);
      if (warrantSimpleStockBarId == null) {
        break missingId;
      }

      return new DzFragmentChildWarrantCbbcBinding((LinearLayout) rootView,
          fragmentChildWarrantCBBCRootLayoutId, warrantListDivideId, warrantListFragmentId,
          warrantListFragmentParentId, warrantSearchInputBarId, warrantSimpleStockBarId);
    }
    // Reached only through a break, when id names the missing child. For example, it names
    // warrantSearchInputBarId if the first three lookups succeeded and that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
