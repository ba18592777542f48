/*
 * Binds the trade entrust history layout, whose root is a HorizontalScrollView and which must
 * contain two LinearLayouts, one for the title row and one for the content. inflate creates the
 * tree and delegates to bind. bind finds both layouts by ID and throws NullPointerException naming
 * the first one missing. Callers fill the two layouts themselves; the binding only holds the
 * references.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentTradeEnstrustHistoryBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout tradeSummaryContentLayoutId;

  @NonNull
  public final LinearLayout tradeSummaryTitleLayoutId;

  private FragmentTradeEnstrustHistoryBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout tradeSummaryContentLayoutId,
      @NonNull LinearLayout tradeSummaryTitleLayoutId) {
    this.rootView = rootView;
    this.tradeSummaryContentLayoutId = tradeSummaryContentLayoutId;
    this.tradeSummaryTitleLayoutId = tradeSummaryTitleLayoutId;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeEnstrustHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeEnstrustHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the scroll view itself. Adding it to the parent is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_trade_enstrust_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeEnstrustHistoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path can name whichever view was absent.
    int id;
    // The content layout is checked first. If both layouts are missing, the error names
    // trade_summary_content_layout_id.
    missingId: {
      id = R.id.trade_summary_content_layout_id;
      LinearLayout tradeSummaryContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryContentLayoutId == null) {
        break missingId;
      }

      id = R.id.trade_summary_title_layout_id;
      LinearLayout tradeSummaryTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeSummaryTitleLayoutId == null) {
        break missingId;
      }

      // A root that is not a HorizontalScrollView throws ClassCastException here, after both
      // lookups have succeeded.
      return new FragmentTradeEnstrustHistoryBinding((HorizontalScrollView) rootView,
          tradeSummaryContentLayoutId, tradeSummaryTitleLayoutId);
    }
    // The resource name makes the exception message identify the missing view by its layout ID,
    // not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
