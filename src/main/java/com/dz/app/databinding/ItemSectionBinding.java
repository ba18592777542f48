/*
 * Binds the inflated item_section layout: a RelativeLayout root with title, mark and subtitle
 * TextViews, icon and more ImageViews, and a FrameLayout. inflate creates the tree and bind finds
 * each child by id, throwing on the first one missing. The root also fills sectionLayoutId, so
 * that field, rootView and getRoot refer to one object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.center_title_id under this root, so other layouts that use that id do not affect
   * it.
   */
  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final ImageView iconId;

  @NonNull
  public final TextView markId;

  @NonNull
  public final ImageView moreId;

  /**
   * A FrameLayout container distinct from moreId, which is the ImageView found by its own id.
   */
  @NonNull
  public final FrameLayout moreLayoutId;

  /**
   * Assigned from the root in bind rather than found by lookup.
   */
  @NonNull
  public final RelativeLayout sectionLayoutId;

  @NonNull
  public final TextView subTitleId;

  private ItemSectionBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerTitleId,
      @NonNull ImageView iconId, @NonNull TextView markId, @NonNull ImageView moreId,
      @NonNull FrameLayout moreLayoutId, @NonNull RelativeLayout sectionLayoutId,
      @NonNull TextView subTitleId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.iconId = iconId;
    this.markId = markId;
    this.moreId = moreId;
    this.moreLayoutId = moreLayoutId;
    this.sectionLayoutId = sectionLayoutId;
    this.subTitleId = subTitleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout params; addView below attaches the root, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Checks run in the order center title, icon, mark, more, more layout, subtitle. After a
    // break, id holds the one that failed; for example, if both mark_id and sub_title_id are
    // missing, the message names only mark_id.
    missingId: {
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.icon_id;
      ImageView iconId = ViewBindings.findChildViewById(rootView, id);
      if (iconId == null) {
        break missingId;
      }

      id = R.id.mark_id;
      TextView markId = ViewBindings.findChildViewById(rootView, id);
      if (markId == null) {
        break missingId;
      }

      id = R.id.more_id;
      ImageView moreId = ViewBindings.findChildViewById(rootView, id);
      if (moreId == null) {
        break missingId;
      }

      id = R.id.more_layout_id;
      FrameLayout moreLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (moreLayoutId == null) {
        break missingId;
      }

      // Reached only after five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout sectionLayoutId = (RelativeLayout) rootView;

      id = R.id.sub_title_id;
      TextView subTitleId = ViewBindings.findChildViewById(rootView, id);
      if (subTitleId == null) {
        break missingId;
      }

      return new ItemSectionBinding((RelativeLayout) rootView, centerTitleId, iconId, markId,
          moreId, moreLayoutId, sectionLayoutId, subTitleId);
    }
    // The message uses the resource name for id, such as com.dz.app:id/more_layout_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
