/*
 * Binds the dz_pop_menu layout, giving typed access to an arrow view and a RecyclerView under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up pop_arrow,
 * then pop_rv_id, and either constructs the instance or throws, naming the first missing ID.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzPopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View popArrow;

  @NonNull
  public final RecyclerView popRvId;

  private DzPopMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View popArrow,
      @NonNull RecyclerView popRvId) {
    this.rootView = rootView;
    this.popArrow = popArrow;
    this.popRvId = popRvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's LayoutParams; attaching happens below so that bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.dz_pop_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzPopMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.pop_arrow;
      View popArrow = ViewBindings.findChildViewById(rootView, id);
      if (popArrow == null) {
        break missingId;
      }

      id = R.id.pop_rv_id;
      RecyclerView popRvId = ViewBindings.findChildViewById(rootView, id);
      if (popRvId == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast means a root of another type fails here with
      // ClassCastException.
      return new DzPopMenuBinding((ConstraintLayout) rootView, popArrow, popRvId);
    }
    // If pop_arrow is absent, pop_rv_id is never searched and the message names pop_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
