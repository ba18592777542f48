/*
 * Holds typed references to the views of a search-recommendation item layout, so callers avoid
 * repeated lookups. inflate builds the layout from R.layout.dz_item_global_search_recommend and
 * hands the root to bind. bind finds each required child by id and builds the immutable holder.
 * bind can also be called directly on a view that is already inflated, and getRoot returns that
 * same view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class DzItemGlobalSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final ItemCardView markLayoutId;

  /**
   * This is the root view itself, cast in bind rather than looked up, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout searchRecommendRootLayoutId;

  private DzItemGlobalSearchRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerTitleId, @NonNull ItemCardView markLayoutId,
      @NonNull ConstraintLayout searchRecommendRootLayoutId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.markLayoutId = markLayoutId;
    this.searchRecommendRootLayoutId = searchRecommendRootLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemGlobalSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemGlobalSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the new root rather than the parent, while
    // parent still supplies layout params; attachToParent true needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dz_item_global_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemGlobalSearchRecommendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource id left in id.
    int id;
    // Lookups run in field order. For example, if center_title_id is found but mark_layout_id is
    // not, id is left at R.id.mark_layout_id and the message ends with that id's full resource
    // name.
    missingId: {
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.mark_layout_id;
      ItemCardView markLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (markLayoutId == null) {
        break missingId;
      }

      // The root is cast, never searched for, so this step cannot break out; a root that is not a
      // ConstraintLayout throws ClassCastException instead.
      ConstraintLayout searchRecommendRootLayoutId = (ConstraintLayout) rootView;

      return new DzItemGlobalSearchRecommendBinding((ConstraintLayout) rootView, centerTitleId,
          markLayoutId, searchRecommendRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
