/*
 * Holds typed references to the views of the stock-detail title bar layout, so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root to bind directly.
 * bind finds each required child by id, stops at the first one that is absent, and reports it by
 * resource name. Otherwise it builds one instance whose fields all point into that single view
 * tree. getRoot returns the top LinearLayout, which is also the object held in titleLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Only bind calls the private constructor, so every field of an instance is non-null and is set
 * once at construction.
 */
public final class ActivityMarketStockDetailTitleBinding implements ViewBinding {
  /**
   * The top LinearLayout of the inflated tree, kept private and exposed through getRoot as
   * ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIconId;

  @NonNull
  public final FrameLayout backIconLayoutId;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final FrameLayout leftIconLayoutId;

  @NonNull
  public final ImageView refreshIvId;

  @NonNull
  public final FrameLayout refreshLayoutId;

  @NonNull
  public final FrameLayout rightIconLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Declared as a plain View, so the lookup in bind accepts any widget type that carries space_id.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final TextView subTitleId;

  /**
   * The same object as the root, not a separate child; bind takes it by casting rather than by
   * lookup.
   */
  @NonNull
  public final LinearLayout titleLayoutId;

  private ActivityMarketStockDetailTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIconId, @NonNull FrameLayout backIconLayoutId,
      @NonNull TextView centerTitleId, @NonNull FrameLayout leftIconLayoutId,
      @NonNull ImageView refreshIvId, @NonNull FrameLayout refreshLayoutId,
      @NonNull FrameLayout rightIconLayoutId, @NonNull ImageView searchId,
      @NonNull FrameLayout searchLayoutId, @NonNull View spaceId, @NonNull TextView subTitleId,
      @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.backIconId = backIconId;
    this.backIconLayoutId = backIconLayoutId;
    this.centerTitleId = centerTitleId;
    this.leftIconLayoutId = leftIconLayoutId;
    this.refreshIvId = refreshIvId;
    this.refreshLayoutId = refreshLayoutId;
    this.rightIconLayoutId = rightIconLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.subTitleId = subTitleId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached; the caller must place it in a hierarchy.
   */
  @NonNull
  public static ActivityMarketStockDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false. Passing parent still lets the inflater
   * build layout params that suit that parent's type, and the view is added only when
   * attachToParent is true. In that case parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityMarketStockDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_stock_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStockDetailTitleBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup breaks out of the labelled block it still
    // holds the id of the view that was not found.
    int id;
    // Breaking out of missingId skips the return and falls through to the throw below; finishing
    // the block normally always returns.
    missingId: {
      // Lookups run in this fixed order and the first absent view decides the message. If
      // back_icon_id and back_icon_layout_id are found but center_title_id is not, id holds
      // R.id.center_title_id and the later views are never searched.
      id = R.id.back_icon_id;
      ImageView backIconId = ViewBindings.findChildViewById(rootView, id);
      if (backIconId == null) {
        break missingId;
      }

      id = R.id.back_icon_layout_id;
      FrameLayout backIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (backIconLayoutId == null) {
        break missingId;
      }

      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.left_icon_layout_id;
      FrameLayout leftIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftIconLayoutId == null) {
        break missingId;
      }

      id = R.id.refresh_iv_id;
      ImageView refreshIvId = ViewBindings.findChildViewById(rootView, id);
      if (refreshIvId == null) {
        break missingId;
      }

      id = R.id.refresh_layout_id;
      FrameLayout refreshLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutId == null) {
        break missingId;
      }

      id = R.id.right_icon_layout_id;
      FrameLayout rightIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightIconLayoutId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = ViewBindings.findChildViewById(rootView, id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.sub_title_id;
      TextView subTitleId = ViewBindings.findChildViewById(rootView, id);
      if (subTitleId == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root's own view is
      // taken by a cast; the cast throws ClassCastException if the layout's top view is not a
      // LinearLayout.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      return new ActivityMarketStockDetailTitleBinding((LinearLayout) rootView, backIconId,
          backIconLayoutId, centerTitleId, leftIconLayoutId, refreshIvId, refreshLayoutId,
          rightIconLayoutId, searchId, searchLayoutId, spaceId, subTitleId, titleLayoutId);
    }
    // getResourceName turns the numeric id into its full package:type/name text, so the message
    // names the missing view as it appears in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
