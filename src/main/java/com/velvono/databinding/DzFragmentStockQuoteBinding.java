/*
 * Gives typed access to the views of the dz_fragment_stock_quote layout through twenty-three
 * public fields, one of which is the root itself. The two inflate overloads turn the layout into a
 * view tree and hand its root to bind. bind resolves each required id under that root in
 * declaration order and stops at the first one that is absent. On success it passes every
 * reference to the private constructor; on failure it throws a NullPointerException that names the
 * missing id. Callers may also call bind directly on a tree they inflated themselves, provided its
 * root is a LinearLayout.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.quote.list.QuoteSyncScrollView;
import com.velvono.quote.list.SyncHorizontalScrollView;
import com.velvono.widget.RefreshAndLoadView;

/**
 * The constructor is private, so instances come only from bind, and every field is final. A
 * binding therefore keeps pointing at the views it was built with.
 */
public final class DzFragmentStockQuoteBinding implements ViewBinding {
  /**
   * This is returned by getRoot and is the same object as stockQuoteTopLayoutId, because bind
   * casts the one root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SyncHorizontalScrollView contentHorsv;

  @NonNull
  public final TextView firstTitleId;

  @NonNull
  public final ListView leftContainerListview;

  @NonNull
  public final LinearLayout leftContainerListviewParentId;

  @NonNull
  public final FrameLayout leftRightBottomContainerId;

  @NonNull
  public final LinearLayout leftTitleContainer;

  @NonNull
  public final LinearLayout otherTitleContainer;

  @NonNull
  public final RefreshAndLoadView refresh;

  @NonNull
  public final ListView rightContainerListview;

  @NonNull
  public final LinearLayout rightContainerListviewParentId;

  @NonNull
  public final QuoteSyncScrollView scrollviewId;

  @NonNull
  public final ImageView sortId;

  @NonNull
  public final FrameLayout stockQuoteBetweenTitleAndListLayoutId;

  @NonNull
  public final LinearLayout stockQuoteFloatContentLayoutId;

  @NonNull
  public final FrameLayout stockQuoteRootLayoutId;

  @NonNull
  public final LinearLayout stockQuoteTableHeaderAndTabLayoutId;

  @NonNull
  public final View stockQuoteTitleDivideId;

  /**
   * This field is not found by id. bind fills it with the root view itself, so it is always the
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout stockQuoteTopLayoutId;

  @NonNull
  public final FrameLayout stockQuoteTotalRootLayoutId;

  @NonNull
  public final LinearLayout tableHeaderLayoutId;

  @NonNull
  public final SyncHorizontalScrollView titleHorsv;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final TextView tvResultId;

  /**
   * Stores the arguments without checks, because bind calls this only after every lookup has
   * returned a non-null view.
   */
  private DzFragmentStockQuoteBinding(@NonNull LinearLayout rootView,
      @NonNull SyncHorizontalScrollView contentHorsv, @NonNull TextView firstTitleId,
      @NonNull ListView leftContainerListview, @NonNull LinearLayout leftContainerListviewParentId,
      @NonNull FrameLayout leftRightBottomContainerId, @NonNull LinearLayout leftTitleContainer,
      @NonNull LinearLayout otherTitleContainer, @NonNull RefreshAndLoadView refresh,
      @NonNull ListView rightContainerListview,
      @NonNull LinearLayout rightContainerListviewParentId, @NonNull QuoteSyncScrollView scrollviewId,
      @NonNull ImageView sortId, @NonNull FrameLayout stockQuoteBetweenTitleAndListLayoutId,
      @NonNull LinearLayout stockQuoteFloatContentLayoutId,
      @NonNull FrameLayout stockQuoteRootLayoutId,
      @NonNull LinearLayout stockQuoteTableHeaderAndTabLayoutId,
      @NonNull View stockQuoteTitleDivideId, @NonNull LinearLayout stockQuoteTopLayoutId,
      @NonNull FrameLayout stockQuoteTotalRootLayoutId,
      @NonNull LinearLayout tableHeaderLayoutId, @NonNull SyncHorizontalScrollView titleHorsv,
      @NonNull TextView tvLoadingId, @NonNull TextView tvResultId) {
    this.rootView = rootView;
    this.contentHorsv = contentHorsv;
    this.firstTitleId = firstTitleId;
    this.leftContainerListview = leftContainerListview;
    this.leftContainerListviewParentId = leftContainerListviewParentId;
    this.leftRightBottomContainerId = leftRightBottomContainerId;
    this.leftTitleContainer = leftTitleContainer;
    this.otherTitleContainer = otherTitleContainer;
    this.refresh = refresh;
    this.rightContainerListview = rightContainerListview;
    this.rightContainerListviewParentId = rightContainerListviewParentId;
    this.scrollviewId = scrollviewId;
    this.sortId = sortId;
    this.stockQuoteBetweenTitleAndListLayoutId = stockQuoteBetweenTitleAndListLayoutId;
    this.stockQuoteFloatContentLayoutId = stockQuoteFloatContentLayoutId;
    this.stockQuoteRootLayoutId = stockQuoteRootLayoutId;
    this.stockQuoteTableHeaderAndTabLayoutId = stockQuoteTableHeaderAndTabLayoutId;
    this.stockQuoteTitleDivideId = stockQuoteTitleDivideId;
    this.stockQuoteTopLayoutId = stockQuoteTopLayoutId;
    this.stockQuoteTotalRootLayoutId = stockQuoteTotalRootLayoutId;
    this.tableHeaderLayoutId = tableHeaderLayoutId;
    this.titleHorsv = titleHorsv;
    this.tvLoadingId = tvLoadingId;
    this.tvResultId = tvResultId;
  }

  /**
   * Returns the layout's top LinearLayout, which is the view a host should display or attach.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's declared layout params are not
   * resolved against any container.
   */
  @NonNull
  public static DzFragmentStockQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it is then dereferenced to add the
   * view.
   */
  @NonNull
  public static DzFragmentStockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent. parent,
    // when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dz_fragment_stock_quote, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root, not parent, as the view handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentStockQuoteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails and control leaves the block,
    // the error path below still knows which id was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the return and lands on the throw
    // after it. Only a run in which every lookup succeeds reaches the constructor call.
    missingId: {
      id = R.id.content_horsv;
      SyncHorizontalScrollView contentHorsv = ViewBindings.findChildViewById(rootView, id);
      if (contentHorsv == null) {
        break missingId;
      }

      id = R.id.first_title_id;
      TextView firstTitleId = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleId == null) {
        break missingId;
      }

      id = R.id.left_container_listview;
      ListView leftContainerListview = ViewBindings.findChildViewById(rootView, id);
      if (leftContainerListview == null) {
        break missingId;
      }

      id = R.id.left_container_listview_parent_id;
      LinearLayout leftContainerListviewParentId = ViewBindings.findChildViewById(rootView, id);
      if (leftContainerListviewParentId == null) {
        break missingId;
      }

      id = R.id.left_right_bottom_container_id;
      FrameLayout leftRightBottomContainerId = ViewBindings.findChildViewById(rootView, id);
      if (leftRightBottomContainerId == null) {
        break missingId;
      }

      id = R.id.left_title_container;
      LinearLayout leftTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleContainer == null) {
        break missingId;
      }

      id = R.id.other_title_container;
      LinearLayout otherTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherTitleContainer == null) {
        break missingId;
      }

      id = R.id.refresh;
      RefreshAndLoadView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.right_container_listview;
      ListView rightContainerListview = ViewBindings.findChildViewById(rootView, id);
      if (rightContainerListview == null) {
        break missingId;
      }

      id = R.id.right_container_listview_parent_id;
      LinearLayout rightContainerListviewParentId = ViewBindings.findChildViewById(rootView, id);
      if (rightContainerListviewParentId == null) {
        break missingId;
      }

      id = R.id.scrollview_id;
      QuoteSyncScrollView scrollviewId = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewId == null) {
        break missingId;
      }

      id = R.id.sort_id;
      ImageView sortId = ViewBindings.findChildViewById(rootView, id);
      if (sortId == null) {
        break missingId;
      }

      id = R.id.stock_quote_between_title_and_list_layout_id;
      FrameLayout stockQuoteBetweenTitleAndListLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteBetweenTitleAndListLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_quote_float_content_layout_id;
      LinearLayout stockQuoteFloatContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteFloatContentLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_quote_root_layout_id;
      FrameLayout stockQuoteRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteRootLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_quote_table_header_and_tab_layout_id;
      LinearLayout stockQuoteTableHeaderAndTabLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteTableHeaderAndTabLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_quote_title_divide_id;
      View stockQuoteTitleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteTitleDivideId == null) {
        break missingId;
      }

      // The root is taken as this field instead of being looked up, and id is left unchanged here.
      // If the root is not a LinearLayout, the cast throws ClassCastException before any later
      // lookup runs.
      LinearLayout stockQuoteTopLayoutId = (LinearLayout) rootView;

      id = R.id.stock_quote_total_root_layout_id;
      FrameLayout stockQuoteTotalRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockQuoteTotalRootLayoutId == null) {
        break missingId;
      }

      id = R.id.table_header_layout_id;
      LinearLayout tableHeaderLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tableHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.title_horsv;
      SyncHorizontalScrollView titleHorsv = ViewBindings.findChildViewById(rootView, id);
      if (titleHorsv == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = R.id.tv_result_id;
      TextView tvResultId = ViewBindings.findChildViewById(rootView, id);
      if (tvResultId == null) {
        break missingId;
      }

      return new DzFragmentStockQuoteBinding((LinearLayout) rootView, contentHorsv, firstTitleId,
          leftContainerListview, leftContainerListviewParentId, leftRightBottomContainerId,
          leftTitleContainer, otherTitleContainer, refresh, rightContainerListview,
          rightContainerListviewParentId, scrollviewId, sortId,
          stockQuoteBetweenTitleAndListLayoutId, stockQuoteFloatContentLayoutId,
          stockQuoteRootLayoutId, stockQuoteTableHeaderAndTabLayoutId, stockQuoteTitleDivideId,
          stockQuoteTopLayoutId, stockQuoteTotalRootLayoutId, tableHeaderLayoutId, titleHorsv,
          tvLoadingId, tvResultId);
    }
    // Example: a tree that lacks tv_result_id but has every other id passes all earlier checks,
    // leaving id as R.id.tv_result_id. The message then carries its full resource name of the form
    // package:id/tv_result_id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partial binding, is what keeps every public field of a
    // returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
