/*
 * Collects typed references to every view of the dz_item_etf_params layout, whose root is a
 * ConstraintLayout. It holds five SelectionGridViews, two InputFromToViews, a NewNestedScrollView,
 * two TextViews, two inner ConstraintLayouts and two plain Views. inflate creates the tree and
 * hands its root to bind. bind finds the fourteen children by id in a fixed order and returns an
 * instance only if none is missing, otherwise it throws a NullPointerException naming the first
 * missing one. The root is exposed twice, through getRoot and etfParamsRootLayoutId.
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

public final class DzItemEtfParamsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null in any instance, because the constructor is private and bind
   * calls it only after all lookups succeed.
   */
  @NonNull
  public final SelectionGridView etfInvestmentAreasId;

  @NonNull
  public final SelectionGridView etfInvestmentDirectionId;

  @NonNull
  public final InputFromToView etfParamsAssetScaleId;

  @NonNull
  public final SelectionGridView etfParamsAssetTypesId;

  @NonNull
  public final ConstraintLayout etfParamsBtnLayoutId;

  @NonNull
  public final InputFromToView etfParamsCostThanId;

  @NonNull
  public final View etfParamsDivideId;

  @NonNull
  public final ConstraintLayout etfParamsLayoutId;

  @NonNull
  public final SelectionGridView etfParamsPublisherId;

  @NonNull
  public final TextView etfParamsResetId;

  /**
   * This is the root view itself, the same object that getRoot returns, so it is never searched
   * for by id.
   */
  @NonNull
  public final ConstraintLayout etfParamsRootLayoutId;

  @NonNull
  public final NewNestedScrollView etfParamsScrollViewId;

  @NonNull
  public final TextView etfParamsSureId;

  @NonNull
  public final SelectionGridView etfParamsTypeId;

  @NonNull
  public final View warrantSpaceId;

  /**
   * Takes the root twice, as rootView and as etfParamsRootLayoutId, and bind passes the same
   * object for both. The constructor only stores the views it receives.
   */
  private DzItemEtfParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectionGridView etfInvestmentAreasId,
      @NonNull SelectionGridView etfInvestmentDirectionId,
      @NonNull InputFromToView etfParamsAssetScaleId,
      @NonNull SelectionGridView etfParamsAssetTypesId,
      @NonNull ConstraintLayout etfParamsBtnLayoutId, @NonNull InputFromToView etfParamsCostThanId,
      @NonNull View etfParamsDivideId, @NonNull ConstraintLayout etfParamsLayoutId,
      @NonNull SelectionGridView etfParamsPublisherId, @NonNull TextView etfParamsResetId,
      @NonNull ConstraintLayout etfParamsRootLayoutId,
      @NonNull NewNestedScrollView etfParamsScrollViewId, @NonNull TextView etfParamsSureId,
      @NonNull SelectionGridView etfParamsTypeId, @NonNull View warrantSpaceId) {
    this.rootView = rootView;
    this.etfInvestmentAreasId = etfInvestmentAreasId;
    this.etfInvestmentDirectionId = etfInvestmentDirectionId;
    this.etfParamsAssetScaleId = etfParamsAssetScaleId;
    this.etfParamsAssetTypesId = etfParamsAssetTypesId;
    this.etfParamsBtnLayoutId = etfParamsBtnLayoutId;
    this.etfParamsCostThanId = etfParamsCostThanId;
    this.etfParamsDivideId = etfParamsDivideId;
    this.etfParamsLayoutId = etfParamsLayoutId;
    this.etfParamsPublisherId = etfParamsPublisherId;
    this.etfParamsResetId = etfParamsResetId;
    this.etfParamsRootLayoutId = etfParamsRootLayoutId;
    this.etfParamsScrollViewId = etfParamsScrollViewId;
    this.etfParamsSureId = etfParamsSureId;
    this.etfParamsTypeId = etfParamsTypeId;
    this.warrantSpaceId = warrantSpaceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemEtfParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form for callers with no container: the root is neither given parent layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemEtfParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the layout's root and bind can cast it.
    // Passing parent still lets the inflater create layout params of the parent's kind.
    View root = inflater.inflate(R.layout.dz_item_etf_params, parent, false);
    // Callers that pass true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemEtfParamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etfInvestmentAreasId;
      SelectionGridView etfInvestmentAreasId = ViewBindings.findChildViewById(rootView, id);
      if (etfInvestmentAreasId == null) {
        break missingId;
      }

      id = R.id.etfInvestmentDirectionId;
      SelectionGridView etfInvestmentDirectionId = ViewBindings.findChildViewById(rootView, id);
      if (etfInvestmentDirectionId == null) {
        break missingId;
      }

      id = R.id.etfParamsAssetScaleId;
      InputFromToView etfParamsAssetScaleId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsAssetScaleId == null) {
        break missingId;
      }

      id = R.id.etfParamsAssetTypesId;
      SelectionGridView etfParamsAssetTypesId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsAssetTypesId == null) {
        break missingId;
      }

      id = R.id.etfParamsBtnLayoutId;
      ConstraintLayout etfParamsBtnLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsBtnLayoutId == null) {
        break missingId;
      }

      id = R.id.etfParamsCostThanId;
      InputFromToView etfParamsCostThanId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsCostThanId == null) {
        break missingId;
      }

      id = R.id.etfParamsDivideId;
      View etfParamsDivideId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsDivideId == null) {
        break missingId;
      }

      id = R.id.etfParamsLayoutId;
      ConstraintLayout etfParamsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsLayoutId == null) {
        break missingId;
      }

      id = R.id.etfParamsPublisherId;
      SelectionGridView etfParamsPublisherId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsPublisherId == null) {
        break missingId;
      }

      id = R.id.etfParamsResetId;
      TextView etfParamsResetId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsResetId == null) {
        break missingId;
      }

      // Placed between the reset and scroll lookups, this step does no search and cannot break. It
      // only casts the root, which throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout etfParamsRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.etfParamsScrollViewId;
      NewNestedScrollView etfParamsScrollViewId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsScrollViewId == null) {
        break missingId;
      }

      id = R.id.etfParamsSureId;
      TextView etfParamsSureId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsSureId == null) {
        break missingId;
      }

      id = R.id.etfParamsTypeId;
      SelectionGridView etfParamsTypeId = ViewBindings.findChildViewById(rootView, id);
      if (etfParamsTypeId == null) {
        break missingId;
      }

      id = R.id.warrantSpaceId;
      View warrantSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (warrantSpaceId == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. rootView is cast again for the
      // first argument, giving the same object as etfParamsRootLayoutId.
      return new DzItemEtfParamsBinding((ConstraintLayout) rootView, etfInvestmentAreasId,
          etfInvestmentDirectionId, etfParamsAssetScaleId, etfParamsAssetTypesId,
          etfParamsBtnLayoutId, etfParamsCostThanId, etfParamsDivideId, etfParamsLayoutId,
          etfParamsPublisherId, etfParamsResetId, etfParamsRootLayoutId, etfParamsScrollViewId,
          etfParamsSureId, etfParamsTypeId, warrantSpaceId);
    }
    // getResourceName turns the stored id into its "package:id/entry" name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
