/*
 * Exposes the single IndexCardView of the index-card item layout alongside its ConstraintLayout
 * root. inflate creates the tree from R.layout.dz_item_index_card and passes it to bind, which
 * finds the card by id and throws when it is absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.IndexCardView;

public final class DzItemIndexCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndexCardView indexCardViewId;

  private DzItemIndexCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndexCardView indexCardViewId) {
    this.rootView = rootView;
    this.indexCardViewId = indexCardViewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemIndexCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemIndexCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching is done separately so root is the inflated
    // view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dz_item_index_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemIndexCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource id left in id.
    int id;
    missingId: {
      id = R.id.index_card_view_id;
      IndexCardView indexCardViewId = ViewBindings.findChildViewById(rootView, id);
      if (indexCardViewId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new DzItemIndexCardBinding((ConstraintLayout) rootView, indexCardViewId);
    }
    // This is reached only when the card lookup failed, so id still holds R.id.index_card_view_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
