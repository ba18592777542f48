/*
 * Binds the fragment_us_prev_post layout to typed fields so callers can reach its views without
 * repeated lookups. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind finds each required child by id and wraps two sub-rows in ItemUsPrevPostLineBinding.
 * It then passes everything to the private constructor, and the instance only holds references
 * into the tree under getRoot(). If any listed id is absent from the layout, bind fails with a
 * NullPointerException that names that id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class FragmentUsPrevPostBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores this same object in usPrevPostRootLayoutId as well, so
   * both fields refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View usPrevPostDivideId;

  @NonNull
  public final ConstraintLayout usPrevPostLineLayoutId;

  @NonNull
  public final ImageView usPrevPostLineMoreId;

  @NonNull
  public final ConstraintLayout usPrevPostLineMoreSubLayoutId;

  /**
   * Built by ItemUsPrevPostLineBinding.bind on the child found under
   * usPrevPostLineMoreSubLayoutId1, so the views inside that row are reached through this nested
   * binding.
   */
  @NonNull
  public final ItemUsPrevPostLineBinding usPrevPostLineMoreSubLayoutId1;

  @NonNull
  public final ItemUsPrevPostLineBinding usPrevPostLineMoreSubLayoutId2;

  @NonNull
  public final TextView usPrevPostLinePriceId;

  @NonNull
  public final TextView usPrevPostLinePriceRiseId;

  @NonNull
  public final TextView usPrevPostLinePriceRisePctId;

  @NonNull
  public final TextView usPrevPostLineTimeId;

  @NonNull
  public final TextView usPrevPostLineTitleId;

  @NonNull
  public final LinearLayout usPrevPostRootLayoutId;

  /**
   * Only reached from bind, which has already null-checked every view it passes in, so the NonNull
   * annotations hold for each field.
   */
  private FragmentUsPrevPostBinding(@NonNull LinearLayout rootView, @NonNull View usPrevPostDivideId,
      @NonNull ConstraintLayout usPrevPostLineLayoutId, @NonNull ImageView usPrevPostLineMoreId,
      @NonNull ConstraintLayout usPrevPostLineMoreSubLayoutId,
      @NonNull ItemUsPrevPostLineBinding usPrevPostLineMoreSubLayoutId1,
      @NonNull ItemUsPrevPostLineBinding usPrevPostLineMoreSubLayoutId2,
      @NonNull TextView usPrevPostLinePriceId, @NonNull TextView usPrevPostLinePriceRiseId,
      @NonNull TextView usPrevPostLinePriceRisePctId, @NonNull TextView usPrevPostLineTimeId,
      @NonNull TextView usPrevPostLineTitleId, @NonNull LinearLayout usPrevPostRootLayoutId) {
    this.rootView = rootView;
    this.usPrevPostDivideId = usPrevPostDivideId;
    this.usPrevPostLineLayoutId = usPrevPostLineLayoutId;
    this.usPrevPostLineMoreId = usPrevPostLineMoreId;
    this.usPrevPostLineMoreSubLayoutId = usPrevPostLineMoreSubLayoutId;
    this.usPrevPostLineMoreSubLayoutId1 = usPrevPostLineMoreSubLayoutId1;
    this.usPrevPostLineMoreSubLayoutId2 = usPrevPostLineMoreSubLayoutId2;
    this.usPrevPostLinePriceId = usPrevPostLinePriceId;
    this.usPrevPostLinePriceRiseId = usPrevPostLinePriceRiseId;
    this.usPrevPostLinePriceRisePctId = usPrevPostLinePriceRisePctId;
    this.usPrevPostLineTimeId = usPrevPostLineTimeId;
    this.usPrevPostLineTitleId = usPrevPostLineTitleId;
    this.usPrevPostRootLayoutId = usPrevPostRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsPrevPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no parent-derived
    // layout params; the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsPrevPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below. With true, inflate would return the
    // parent instead of the layout root, and bind would then cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_us_prev_post, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsPrevPostBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the first absent view
    // in the order checked here. If both usPrevPostLinePriceId and usPrevPostLineTitleId are
    // missing, only usPrevPostLinePriceId is reported.
    missingId: {
      id = R.id.usPrevPostDivideId;
      View usPrevPostDivideId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostDivideId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLineLayoutId;
      // The generic lookup returns the type of the receiving variable, so a view of another class
      // under this id fails with ClassCastException rather than with the missing-view error.
      ConstraintLayout usPrevPostLineLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLineLayoutId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLineMoreId;
      ImageView usPrevPostLineMoreId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLineMoreId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLineMoreSubLayoutId;
      ConstraintLayout usPrevPostLineMoreSubLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLineMoreSubLayoutId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLineMoreSubLayoutId1;
      View usPrevPostLineMoreSubLayoutId1 = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLineMoreSubLayoutId1 == null) {
        break missingId;
      }
      // The row's own presence is checked first, so a missing row reports its own id; checks on
      // views inside the row are left to ItemUsPrevPostLineBinding.bind.
      ItemUsPrevPostLineBinding binding__usPrevPostLineMoreSubLayoutId1 = ItemUsPrevPostLineBinding.bind(usPrevPostLineMoreSubLayoutId1);

      id = R.id.usPrevPostLineMoreSubLayoutId2;
      View usPrevPostLineMoreSubLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLineMoreSubLayoutId2 == null) {
        break missingId;
      }
      ItemUsPrevPostLineBinding binding__usPrevPostLineMoreSubLayoutId2 = ItemUsPrevPostLineBinding.bind(usPrevPostLineMoreSubLayoutId2);

      id = R.id.usPrevPostLinePriceId;
      TextView usPrevPostLinePriceId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLinePriceId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLinePriceRiseId;
      TextView usPrevPostLinePriceRiseId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLinePriceRiseId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLinePriceRisePctId;
      TextView usPrevPostLinePriceRisePctId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLinePriceRisePctId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLineTimeId;
      TextView usPrevPostLineTimeId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLineTimeId == null) {
        break missingId;
      }

      id = R.id.usPrevPostLineTitleId;
      TextView usPrevPostLineTitleId = ViewBindings.findChildViewById(rootView, id);
      if (usPrevPostLineTitleId == null) {
        break missingId;
      }

      // No lookup here, because this field is the root itself; the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout usPrevPostRootLayoutId = (LinearLayout) rootView;

      return new FragmentUsPrevPostBinding((LinearLayout) rootView, usPrevPostDivideId,
          usPrevPostLineLayoutId, usPrevPostLineMoreId, usPrevPostLineMoreSubLayoutId,
          binding__usPrevPostLineMoreSubLayoutId1, binding__usPrevPostLineMoreSubLayoutId2,
          usPrevPostLinePriceId, usPrevPostLinePriceRiseId, usPrevPostLinePriceRisePctId,
          usPrevPostLineTimeId, usPrevPostLineTitleId, usPrevPostRootLayoutId);
    }
    // Reached only through a break. getResourceName expands the int into a package:type/entry
    // name, so a missing usPrevPostLineTimeId gives a message ending in id/usPrevPostLineTimeId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
