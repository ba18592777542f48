/*
 * Binds the dz_fragment_security_mobile layout to two TextViews and a Button under a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind, which requires all
 * three IDs before constructing the holder. The first missing ID is reported in an exception
 * instead.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentSecurityMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView smMobileTvId;

  @NonNull
  public final TextView smModifyHintTvId;

  @NonNull
  public final Button smSubmitBtnId;

  private DzFragmentSecurityMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView smMobileTvId, @NonNull TextView smModifyHintTvId,
      @NonNull Button smSubmitBtnId) {
    this.rootView = rootView;
    this.smMobileTvId = smMobileTvId;
    this.smModifyHintTvId = smModifyHintTvId;
    this.smSubmitBtnId = smSubmitBtnId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentSecurityMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that the layout root, not the parent, reaches bind; attaching is
   * then done by hand and requires a non-null parent.
   */
  @NonNull
  public static DzFragmentSecurityMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_security_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the three IDs in field order, keeping the current one in id so that the exception can
   * name the first one missing.
   */
  @NonNull
  public static DzFragmentSecurityMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sm_mobile_tv_id;
      TextView smMobileTvId = ViewBindings.findChildViewById(rootView, id);
      if (smMobileTvId == null) {
        break missingId;
      }

      id = R.id.sm_modify_hint_tv_id;
      TextView smModifyHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (smModifyHintTvId == null) {
        break missingId;
      }

      id = R.id.sm_submit_btn_id;
      Button smSubmitBtnId = ViewBindings.findChildViewById(rootView, id);
      if (smSubmitBtnId == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a ConstraintLayout, even
      // when all three views exist.
      return new DzFragmentSecurityMobileBinding((ConstraintLayout) rootView, smMobileTvId,
          smModifyHintTvId, smSubmitBtnId);
    }
    // For example, when sm_submit_btn_id is absent, id still holds it from the third lookup and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
