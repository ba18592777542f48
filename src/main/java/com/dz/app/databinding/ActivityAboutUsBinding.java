/*
 * Wraps the about-us layout so callers get each of its required views as a typed final field
 * instead of searching by id. Callers can call inflate, which builds R.layout.activity_about_us
 * and passes the new tree to bind, or they can call bind directly on a tree that already exists.
 * bind resolves every view before the constructor runs, so a finished instance never holds a null
 * field. The first id it cannot find stops the process with a NullPointerException that names that
 * id. The fields rootView and rootAboutUsLayoutId hold the same RelativeLayout object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * bind passes the cast root view both here and into rootAboutUsLayoutId, so the two fields
   * always refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutPrivacyProtocolId;

  @NonNull
  public final TextView aboutServiceProtocolId;

  @NonNull
  public final RelativeLayout aboutUsPrivacyPolicyId;

  @NonNull
  public final RelativeLayout aboutUsServiceId;

  @NonNull
  public final TextView contentInfoId;

  @NonNull
  public final TextView copyrightId;

  @NonNull
  public final View divideId;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView mzTitleArrowId;

  /**
   * This field is not found by an id lookup; bind casts the root view itself into it.
   */
  @NonNull
  public final RelativeLayout rootAboutUsLayoutId;

  @NonNull
  public final ImageView serviceTitleArrowId;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutPrivacyProtocolId, @NonNull TextView aboutServiceProtocolId,
      @NonNull RelativeLayout aboutUsPrivacyPolicyId, @NonNull RelativeLayout aboutUsServiceId,
      @NonNull TextView contentInfoId, @NonNull TextView copyrightId, @NonNull View divideId,
      @NonNull ImageView ivLogo, @NonNull ImageView mzTitleArrowId,
      @NonNull RelativeLayout rootAboutUsLayoutId, @NonNull ImageView serviceTitleArrowId) {
    this.rootView = rootView;
    this.aboutPrivacyProtocolId = aboutPrivacyProtocolId;
    this.aboutServiceProtocolId = aboutServiceProtocolId;
    this.aboutUsPrivacyPolicyId = aboutUsPrivacyPolicyId;
    this.aboutUsServiceId = aboutUsServiceId;
    this.contentInfoId = contentInfoId;
    this.copyrightId = copyrightId;
    this.divideId = divideId;
    this.ivLogo = ivLogo;
    this.mzTitleArrowId = mzTitleArrowId;
    this.rootAboutUsLayoutId = rootAboutUsLayoutId;
    this.serviceTitleArrowId = serviceTitleArrowId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params, and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; a non-null parent still supplies layout
    // params for the root, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // If attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the failing id. The
    // code after the block runs only on that path, because success returns from inside the block.
    missingId: {
      id = R.id.about_privacy_protocol_id;
      TextView aboutPrivacyProtocolId = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyProtocolId == null) {
        break missingId;
      }

      id = R.id.about_service_protocol_id;
      TextView aboutServiceProtocolId = ViewBindings.findChildViewById(rootView, id);
      if (aboutServiceProtocolId == null) {
        break missingId;
      }

      id = R.id.about_us_privacy_policy_id;
      RelativeLayout aboutUsPrivacyPolicyId = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsPrivacyPolicyId == null) {
        break missingId;
      }

      id = R.id.about_us_service_id;
      RelativeLayout aboutUsServiceId = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsServiceId == null) {
        break missingId;
      }

      id = R.id.content_info_id;
      TextView contentInfoId = ViewBindings.findChildViewById(rootView, id);
      if (contentInfoId == null) {
        break missingId;
      }

      id = R.id.copyright_id;
      TextView copyrightId = ViewBindings.findChildViewById(rootView, id);
      if (copyrightId == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.mz_title_arrow_id;
      ImageView mzTitleArrowId = ViewBindings.findChildViewById(rootView, id);
      if (mzTitleArrowId == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and not the root itself, so the root is
      // taken by cast. A root that is not a RelativeLayout throws ClassCastException here, before
      // service_title_arrow_id is checked.
      RelativeLayout rootAboutUsLayoutId = (RelativeLayout) rootView;

      id = R.id.service_title_arrow_id;
      ImageView serviceTitleArrowId = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitleArrowId == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((RelativeLayout) rootView, aboutPrivacyProtocolId,
          aboutServiceProtocolId, aboutUsPrivacyPolicyId, aboutUsServiceId, contentInfoId,
          copyrightId, divideId, ivLogo, mzTitleArrowId, rootAboutUsLayoutId, serviceTitleArrowId);
    }
    // getResourceName returns the package:type/entry form, so a missing iv_logo gives a message
    // ending in ":id/iv_logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
