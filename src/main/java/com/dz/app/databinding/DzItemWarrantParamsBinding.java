/*
 * Holds final, typed references to the child views of the dz_item_warrant_params layout, so
 * callers can reach them without repeated lookups. Either inflate overload builds that layout and
 * passes its root to bind. bind resolves each required child by id in a fixed order and stops with
 * NullPointerException at the first one absent; otherwise it hands every view to the private
 * constructor. The root must be a ConstraintLayout; getRoot returns it, and the same object is
 * also exposed as warrantParamsRootLayoutId. All references are final and set once in the
 * constructor.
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
import com.dz.app.widget.InputFromToView;
import com.velvono.widget.NewNestedScrollView;
import com.velvono.widget.SelectionGridView;

public final class DzItemWarrantParamsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind passes the same object for
   * warrantParamsRootLayoutId.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout warrantParamsBtnLayoutId;

  @NonNull
  public final InputFromToView warrantParamsChangeStockRateId;

  @NonNull
  public final View warrantParamsDivideId;

  @NonNull
  public final InputFromToView warrantParamsImpliedVolatilityId;

  @NonNull
  public final ConstraintLayout warrantParamsLayoutId;

  @NonNull
  public final SelectionGridView warrantParamsOverdueId;

  @NonNull
  public final InputFromToView warrantParamsPremiumRateId;

  @NonNull
  public final SelectionGridView warrantParamsPublisherId;

  @NonNull
  public final SelectionGridView warrantParamsRatesId;

  @NonNull
  public final InputFromToView warrantParamsRecyclePriceId;

  @NonNull
  public final TextView warrantParamsResetId;

  /**
   * Not found by id: bind fills this with the root view itself, so it and getRoot() refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout warrantParamsRootLayoutId;

  @NonNull
  public final NewNestedScrollView warrantParamsScrollViewId;

  @NonNull
  public final InputFromToView warrantParamsStreetVolumeRateId;

  @NonNull
  public final InputFromToView warrantParamsStrikeId;

  @NonNull
  public final TextView warrantParamsSureId;

  @NonNull
  public final SelectionGridView warrantParamsTypeId;

  @NonNull
  public final View warrantSpaceId;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DzItemWarrantParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout warrantParamsBtnLayoutId,
      @NonNull InputFromToView warrantParamsChangeStockRateId,
      @NonNull View warrantParamsDivideId,
      @NonNull InputFromToView warrantParamsImpliedVolatilityId,
      @NonNull ConstraintLayout warrantParamsLayoutId,
      @NonNull SelectionGridView warrantParamsOverdueId,
      @NonNull InputFromToView warrantParamsPremiumRateId,
      @NonNull SelectionGridView warrantParamsPublisherId,
      @NonNull SelectionGridView warrantParamsRatesId,
      @NonNull InputFromToView warrantParamsRecyclePriceId,
      @NonNull TextView warrantParamsResetId,
      @NonNull ConstraintLayout warrantParamsRootLayoutId,
      @NonNull NewNestedScrollView warrantParamsScrollViewId,
      @NonNull InputFromToView warrantParamsStreetVolumeRateId,
      @NonNull InputFromToView warrantParamsStrikeId, @NonNull TextView warrantParamsSureId,
      @NonNull SelectionGridView warrantParamsTypeId, @NonNull View warrantSpaceId) {
    this.rootView = rootView;
    this.warrantParamsBtnLayoutId = warrantParamsBtnLayoutId;
    this.warrantParamsChangeStockRateId = warrantParamsChangeStockRateId;
    this.warrantParamsDivideId = warrantParamsDivideId;
    this.warrantParamsImpliedVolatilityId = warrantParamsImpliedVolatilityId;
    this.warrantParamsLayoutId = warrantParamsLayoutId;
    this.warrantParamsOverdueId = warrantParamsOverdueId;
    this.warrantParamsPremiumRateId = warrantParamsPremiumRateId;
    this.warrantParamsPublisherId = warrantParamsPublisherId;
    this.warrantParamsRatesId = warrantParamsRatesId;
    this.warrantParamsRecyclePriceId = warrantParamsRecyclePriceId;
    this.warrantParamsResetId = warrantParamsResetId;
    this.warrantParamsRootLayoutId = warrantParamsRootLayoutId;
    this.warrantParamsScrollViewId = warrantParamsScrollViewId;
    this.warrantParamsStreetVolumeRateId = warrantParamsStreetVolumeRateId;
    this.warrantParamsStrikeId = warrantParamsStrikeId;
    this.warrantParamsSureId = warrantParamsSureId;
    this.warrantParamsTypeId = warrantParamsTypeId;
    this.warrantSpaceId = warrantSpaceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemWarrantParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only to build the root's layout params during inflation; attaching happens
   * afterwards. When attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static DzItemWarrantParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than parent, which is the view
    // bind needs to search.
    View root = inflater.inflate(R.layout.dz_item_warrant_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, but only once the first
   * eleven lookups have succeeded, since the first cast comes after them. Only the first absent
   * view is reported even if several are missing.
   */
  @NonNull
  public static DzItemWarrantParamsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Example: if only warrantParamsDivideId is absent, the first two lookups succeed, the third
      // breaks out with id holding that id, and the error names that view.
      id = R.id.warrantParamsBtnLayoutId;
      ConstraintLayout warrantParamsBtnLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsBtnLayoutId == null) {
        break missingId;
      }

      id = R.id.warrantParamsChangeStockRateId;
      InputFromToView warrantParamsChangeStockRateId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsChangeStockRateId == null) {
        break missingId;
      }

      id = R.id.warrantParamsDivideId;
      View warrantParamsDivideId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsDivideId == null) {
        break missingId;
      }

      id = R.id.warrantParamsImpliedVolatilityId;
      InputFromToView warrantParamsImpliedVolatilityId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsImpliedVolatilityId == null) {
        break missingId;
      }

      id = R.id.warrantParamsLayoutId;
      ConstraintLayout warrantParamsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsLayoutId == null) {
        break missingId;
      }

      id = R.id.warrantParamsOverdueId;
      SelectionGridView warrantParamsOverdueId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsOverdueId == null) {
        break missingId;
      }

      id = R.id.warrantParamsPremiumRateId;
      InputFromToView warrantParamsPremiumRateId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsPremiumRateId == null) {
        break missingId;
      }

      id = R.id.warrantParamsPublisherId;
      SelectionGridView warrantParamsPublisherId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsPublisherId == null) {
        break missingId;
      }

      id = R.id.warrantParamsRatesId;
      SelectionGridView warrantParamsRatesId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsRatesId == null) {
        break missingId;
      }

      id = R.id.warrantParamsRecyclePriceId;
      InputFromToView warrantParamsRecyclePriceId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsRecyclePriceId == null) {
        break missingId;
      }

      id = R.id.warrantParamsResetId;
      TextView warrantParamsResetId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsResetId == null) {
        break missingId;
      }

      // The root itself is cast here instead of looked up, so this field has no missing-id check
      // of its own.
      ConstraintLayout warrantParamsRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.warrantParamsScrollViewId;
      NewNestedScrollView warrantParamsScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsScrollViewId == null) {
        break missingId;
      }

      id = R.id.warrantParamsStreetVolumeRateId;
      InputFromToView warrantParamsStreetVolumeRateId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsStreetVolumeRateId == null) {
        break missingId;
      }

      id = R.id.warrantParamsStrikeId;
      InputFromToView warrantParamsStrikeId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsStrikeId == null) {
        break missingId;
      }

      id = R.id.warrantParamsSureId;
      TextView warrantParamsSureId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsSureId == null) {
        break missingId;
      }

      id = R.id.warrantParamsTypeId;
      SelectionGridView warrantParamsTypeId = ViewBindings.findChildViewById(rootView, id);
      if (warrantParamsTypeId == null) {
        break missingId;
      }

      id = R.id.warrantSpaceId;
      View warrantSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (warrantSpaceId == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast again for the private
      // root field.
      return new DzItemWarrantParamsBinding((ConstraintLayout) rootView, warrantParamsBtnLayoutId,
          warrantParamsChangeStockRateId, warrantParamsDivideId,
          warrantParamsImpliedVolatilityId, warrantParamsLayoutId, warrantParamsOverdueId,
          warrantParamsPremiumRateId, warrantParamsPublisherId, warrantParamsRatesId,
          warrantParamsRecyclePriceId, warrantParamsResetId, warrantParamsRootLayoutId,
          warrantParamsScrollViewId, warrantParamsStreetVolumeRateId, warrantParamsStrikeId,
          warrantParamsSureId, warrantParamsTypeId, warrantSpaceId);
    }
    // id still holds the lookup that failed; getResourceName turns it into the package:type/entry
    // form, such as com.dz.app:id/warrantParamsDivideId, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
