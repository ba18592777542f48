/*
 * Binds the dz_item_popup_account layout, whose root is a ConstraintLayout, to six required
 * children: two text views, two image views, a plain View and a Guideline. inflate creates the
 * layout and passes it to bind. bind searches the IDs in a fixed order, stops at the first one it
 * cannot find and throws a NullPointerException that names it. Otherwise it returns the holder
 * with every field set.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemPopupAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ipaAccountTvId;

  @NonNull
  public final ImageView ipaClearIvId;

  /**
   * Declared as plain View, so any view class that carries this ID satisfies the lookup.
   */
  @NonNull
  public final View ipaDividerId;

  /**
   * A Guideline is found like any other child, so it too must be present or bind throws.
   */
  @NonNull
  public final Guideline ipaGuideId;

  @NonNull
  public final TextView ipaHeadId;

  @NonNull
  public final ImageView ipaMoreIvId;

  /**
   * Private; bind is the only path that builds this holder, and it checks every argument for null
   * first.
   */
  private DzItemPopupAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ipaAccountTvId, @NonNull ImageView ipaClearIvId,
      @NonNull View ipaDividerId, @NonNull Guideline ipaGuideId, @NonNull TextView ipaHeadId,
      @NonNull ImageView ipaMoreIvId) {
    this.rootView = rootView;
    this.ipaAccountTvId = ipaAccountTvId;
    this.ipaClearIvId = ipaClearIvId;
    this.ipaDividerId = ipaDividerId;
    this.ipaGuideId = ipaGuideId;
    this.ipaHeadId = ipaHeadId;
    this.ipaMoreIvId = ipaMoreIvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemPopupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the layout_ attributes on the root ConstraintLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemPopupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.dz_item_popup_account, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemPopupAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it set to the view that was not found.
    missingId: {
      id = R.id.ipa_account_tv_id;
      TextView ipaAccountTvId = ViewBindings.findChildViewById(rootView, id);
      if (ipaAccountTvId == null) {
        break missingId;
      }

      id = R.id.ipa_clear_iv_id;
      ImageView ipaClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (ipaClearIvId == null) {
        break missingId;
      }

      id = R.id.ipa_divider_id;
      View ipaDividerId = ViewBindings.findChildViewById(rootView, id);
      if (ipaDividerId == null) {
        break missingId;
      }

      id = R.id.ipa_guide_id;
      Guideline ipaGuideId = ViewBindings.findChildViewById(rootView, id);
      if (ipaGuideId == null) {
        break missingId;
      }

      id = R.id.ipa_head_id;
      TextView ipaHeadId = ViewBindings.findChildViewById(rootView, id);
      if (ipaHeadId == null) {
        break missingId;
      }

      id = R.id.ipa_more_iv_id;
      ImageView ipaMoreIvId = ViewBindings.findChildViewById(rootView, id);
      if (ipaMoreIvId == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, and it throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new DzItemPopupAccountBinding((ConstraintLayout) rootView, ipaAccountTvId, ipaClearIvId,
          ipaDividerId, ipaGuideId, ipaHeadId, ipaMoreIvId);
    }
    // Converts the failing ID to its resource name; if ipa_guide_id is missing, for example, the
    // message ends in id/ipa_guide_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
