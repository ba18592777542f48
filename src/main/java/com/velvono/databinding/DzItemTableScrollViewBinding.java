/*
 * Binds the views of the dz_item_table_scroll_view layout to typed fields, rooted in a
 * LinearLayout. inflate creates the layout without attaching it, optionally adds it to the given
 * parent, then calls bind. bind checks eight required children in a fixed order and stops at the
 * first missing one. That child's resource name goes into a NullPointerException. Only when every
 * child exists does it return a holder whose fields all refer to views inside the same root.
 */
package com.velvono.databinding;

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

import com.velvono.R;
import com.velvono.quote.list.SyncHorizontalScrollView;

public final class DzItemTableScrollViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftContainerLayoutId;

  @NonNull
  public final LinearLayout rightContainerLayoutId;

  @NonNull
  public final RelativeLayout tableArrowLayoutId;

  @NonNull
  public final ImageView tableLeftImageId;

  @NonNull
  public final FrameLayout tableLeftImageLayoutId;

  /**
   * Holds the SyncHorizontalScrollView child typed as that class. A view with this id of another
   * class fails at the assignment in bind.
   */
  @NonNull
  public final SyncHorizontalScrollView tableLeftRightScrollId;

  @NonNull
  public final ImageView tableRightImageId;

  @NonNull
  public final FrameLayout tableRightImageLayoutId;

  private DzItemTableScrollViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftContainerLayoutId, @NonNull LinearLayout rightContainerLayoutId,
      @NonNull RelativeLayout tableArrowLayoutId, @NonNull ImageView tableLeftImageId,
      @NonNull FrameLayout tableLeftImageLayoutId,
      @NonNull SyncHorizontalScrollView tableLeftRightScrollId,
      @NonNull ImageView tableRightImageId, @NonNull FrameLayout tableRightImageLayoutId) {
    this.rootView = rootView;
    this.leftContainerLayoutId = leftContainerLayoutId;
    this.rightContainerLayoutId = rightContainerLayoutId;
    this.tableArrowLayoutId = tableArrowLayoutId;
    this.tableLeftImageId = tableLeftImageId;
    this.tableLeftImageLayoutId = tableLeftImageLayoutId;
    this.tableLeftRightScrollId = tableLeftRightScrollId;
    this.tableRightImageId = tableRightImageId;
    this.tableRightImageLayoutId = tableRightImageLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemTableScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemTableScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false builds layout params suited to that parent while leaving
    // the root detached, so attaching stays under the caller's flag.
    View root = inflater.inflate(R.layout.dz_item_table_scroll_view, parent, false);
    // With a true flag the parent must be non-null; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemTableScrollViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Each step first stores the id so that a break leaves id naming the child that failed. If
      // the first two children are missing, left_container_layout_id is reported.
      id = R.id.left_container_layout_id;
      LinearLayout leftContainerLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (leftContainerLayoutId == null) {
        break missingId;
      }

      id = R.id.right_container_layout_id;
      LinearLayout rightContainerLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightContainerLayoutId == null) {
        break missingId;
      }

      id = R.id.table_arrow_layout_id;
      RelativeLayout tableArrowLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tableArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.table_left_image_id;
      ImageView tableLeftImageId = ViewBindings.findChildViewById(rootView, id);
      if (tableLeftImageId == null) {
        break missingId;
      }

      id = R.id.table_left_image_layout_id;
      FrameLayout tableLeftImageLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tableLeftImageLayoutId == null) {
        break missingId;
      }

      id = R.id.table_left_right_scroll_id;
      // findChildViewById searches the whole subtree under the root, not only its direct children,
      // so nested views are found too.
      SyncHorizontalScrollView tableLeftRightScrollId = ViewBindings.findChildViewById(rootView, id);
      if (tableLeftRightScrollId == null) {
        break missingId;
      }

      id = R.id.table_right_image_id;
      ImageView tableRightImageId = ViewBindings.findChildViewById(rootView, id);
      if (tableRightImageId == null) {
        break missingId;
      }

      id = R.id.table_right_image_layout_id;
      FrameLayout tableRightImageLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tableRightImageLayoutId == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new DzItemTableScrollViewBinding((LinearLayout) rootView, leftContainerLayoutId,
          rightContainerLayoutId, tableArrowLayoutId, tableLeftImageId, tableLeftImageLayoutId,
          tableLeftRightScrollId, tableRightImageId, tableRightImageLayoutId);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
