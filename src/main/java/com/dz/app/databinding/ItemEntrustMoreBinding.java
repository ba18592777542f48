/*
 * Binds the item_entrust_more layout: a LinearLayout root holding four FrameLayout containers. The
 * inflate overloads build the root and pass it to bind. bind resolves the containers in order and
 * returns a binding only when all four exist; otherwise it throws, naming the first missing id.
 * Only the containers have fields, so anything inside them must be reached through these
 * FrameLayouts.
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

public final class ItemEntrustMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container is bound; nothing inside it has its own field.
   */
  @NonNull
  public final FrameLayout tradeEntrustCancelId;

  @NonNull
  public final FrameLayout tradeEntrustDetailId;

  @NonNull
  public final FrameLayout tradeEntrustModifyId;

  @NonNull
  public final FrameLayout tradeEntrustValidId;

  /**
   * Private, so instances exist only after bind has found all four containers.
   */
  private ItemEntrustMoreBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout tradeEntrustCancelId, @NonNull FrameLayout tradeEntrustDetailId,
      @NonNull FrameLayout tradeEntrustModifyId, @NonNull FrameLayout tradeEntrustValidId) {
    this.rootView = rootView;
    this.tradeEntrustCancelId = tradeEntrustCancelId;
    this.tradeEntrustDetailId = tradeEntrustDetailId;
    this.tradeEntrustModifyId = tradeEntrustModifyId;
    this.tradeEntrustValidId = tradeEntrustValidId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEntrustMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEntrustMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root instead of the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.item_entrust_more, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEntrustMoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.trade_entrust_cancel_id;
      // Lookup order decides which id is reported: if both the cancel and valid containers are
      // missing, trade_entrust_cancel_id is named.
      FrameLayout tradeEntrustCancelId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustCancelId == null) {
        break missingId;
      }

      id = R.id.trade_entrust_detail_id;
      FrameLayout tradeEntrustDetailId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustDetailId == null) {
        break missingId;
      }

      id = R.id.trade_entrust_modify_id;
      FrameLayout tradeEntrustModifyId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustModifyId == null) {
        break missingId;
      }

      id = R.id.trade_entrust_valid_id;
      FrameLayout tradeEntrustValidId = ViewBindings.findChildViewById(rootView, id);
      if (tradeEntrustValidId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new ItemEntrustMoreBinding((LinearLayout) rootView, tradeEntrustCancelId,
          tradeEntrustDetailId, tradeEntrustModifyId, tradeEntrustValidId);
    }
    // Reached only through a break; id holds the container that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
