/*
 * Binds the seven required children of the dz_fragment_stock_ah_adr layout to final fields: two
 * ConstraintLayouts, four TextViews and one plain View. The inflate methods inflate the layout and
 * pass its root to bind. bind looks up each child by id and calls the private constructor only if
 * all seven are found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class DzFragmentStockAhAdrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout stockADRLayoutId;

  @NonNull
  public final TextView stockADRLeftId;

  @NonNull
  public final TextView stockADRRightId;

  @NonNull
  public final View stockAHADRDivideId;

  @NonNull
  public final ConstraintLayout stockAHLayoutId;

  @NonNull
  public final TextView stockAHLeftId;

  @NonNull
  public final TextView stockAHRightId;

  private DzFragmentStockAhAdrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout stockADRLayoutId, @NonNull TextView stockADRLeftId,
      @NonNull TextView stockADRRightId, @NonNull View stockAHADRDivideId,
      @NonNull ConstraintLayout stockAHLayoutId, @NonNull TextView stockAHLeftId,
      @NonNull TextView stockAHRightId) {
    this.rootView = rootView;
    this.stockADRLayoutId = stockADRLayoutId;
    this.stockADRLeftId = stockADRLeftId;
    this.stockADRRightId = stockADRRightId;
    this.stockAHADRDivideId = stockAHADRDivideId;
    this.stockAHLayoutId = stockAHLayoutId;
    this.stockAHLeftId = stockAHLeftId;
    this.stockAHRightId = stockAHRightId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentStockAhAdrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentStockAhAdrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach=false gives the root layout params for parent's type.
    // The attachToParent branch then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dz_fragment_stock_ah_adr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentStockAhAdrBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // Checks run in the order below. A tree missing both stockAHLeftId and stockAHRightId reports
    // stockAHLeftId, because the first null breaks out before the later id is tried.
    missingId: {
      id = R.id.stockADRLayoutId;
      // A view of the wrong class under this id fails with ClassCastException at the assignment,
      // since the target type is inferred from the variable.
      ConstraintLayout stockADRLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockADRLayoutId == null) {
        break missingId;
      }

      id = R.id.stockADRLeftId;
      TextView stockADRLeftId = ViewBindings.findChildViewById(rootView, id);
      if (stockADRLeftId == null) {
        break missingId;
      }

      id = R.id.stockADRRightId;
      TextView stockADRRightId = ViewBindings.findChildViewById(rootView, id);
      if (stockADRRightId == null) {
        break missingId;
      }

      id = R.id.stockAHADRDivideId;
      View stockAHADRDivideId = ViewBindings.findChildViewById(rootView, id);
      if (stockAHADRDivideId == null) {
        break missingId;
      }

      id = R.id.stockAHLayoutId;
      ConstraintLayout stockAHLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockAHLayoutId == null) {
        break missingId;
      }

      id = R.id.stockAHLeftId;
      TextView stockAHLeftId = ViewBindings.findChildViewById(rootView, id);
      if (stockAHLeftId == null) {
        break missingId;
      }

      id = R.id.stockAHRightId;
      TextView stockAHRightId = ViewBindings.findChildViewById(rootView, id);
      if (stockAHRightId == null) {
        break missingId;
      }

      // The cast makes a root that is not a ConstraintLayout fail only here, after all seven
      // lookups have succeeded.
      return new DzFragmentStockAhAdrBinding((ConstraintLayout) rootView, stockADRLayoutId,
          stockADRLeftId, stockADRRightId, stockAHADRDivideId, stockAHLayoutId, stockAHLeftId,
          stockAHRightId);
    }
    // id is left at the failed lookup's value; getResourceName converts it to the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
