/*
 * Binds a layout with a ConstraintLayout root that holds a FrameLayout container and a
 * QuoteStateDescView, giving callers typed access to both. inflate builds
 * R.layout.activity_common_quote_list and then calls bind. bind finds the two children by id in
 * order and throws a NullPointerException that names the first one it cannot find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.main.market.widget.QuoteStateDescView;

public final class ActivityCommonQuoteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout quoteListFragmentLayoutId;

  @NonNull
  public final QuoteStateDescView quoteStateDescId;

  private ActivityCommonQuoteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout quoteListFragmentLayoutId,
      @NonNull QuoteStateDescView quoteStateDescId) {
    this.rootView = rootView;
    this.quoteListFragmentLayoutId = quoteListFragmentLayoutId;
    this.quoteStateDescId = quoteStateDescId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonQuoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonQuoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_common_quote_list, parent, false);
    // If this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonQuoteListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A miss breaks out of this block with id holding the failing id; success returns from inside
    // the block.
    missingId: {
      id = R.id.quote_list_fragment_layout_id;
      FrameLayout quoteListFragmentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (quoteListFragmentLayoutId == null) {
        break missingId;
      }

      id = R.id.quote_state_desc_id;
      // The result is cast to QuoteStateDescView on assignment, so the view under
      // quote_state_desc_id must be that class or a subclass, or ClassCastException is thrown.
      QuoteStateDescView quoteStateDescId = ViewBindings.findChildViewById(rootView, id);
      if (quoteStateDescId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityCommonQuoteListBinding((ConstraintLayout) rootView,
          quoteListFragmentLayoutId, quoteStateDescId);
    }
    // Reached only after a break. If only quote_list_fragment_layout_id is absent, it is reported,
    // and quote_state_desc_id is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
