/*
 * Binds the views of the dialog_contact_us layout, whose root is a ConstraintLayout, to typed
 * final fields. inflate produces the root and hands it to bind; bind casts the root, looks up
 * seven children by ID in a fixed order and either constructs the object or throws, naming the
 * first missing ID. The root is exposed both through getRoot and as contactUsRootLayoutId.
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

public final class DialogContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind assigns the cast root here, not a lookup result.
   */
  @NonNull
  public final ConstraintLayout contactUsRootLayoutId;

  @NonNull
  public final TextView contactUsWhatsAppId;

  @NonNull
  public final ImageView ivClosePopup;

  @NonNull
  public final ImageView ivClosePopup2;

  @NonNull
  public final LinearLayout layoutContactUs;

  @NonNull
  public final LinearLayout layoutContract;

  @NonNull
  public final TextView tvHotLine;

  @NonNull
  public final TextView workTimeId;

  /**
   * Private; bind calls it only after every lookup succeeded.
   */
  private DialogContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactUsRootLayoutId, @NonNull TextView contactUsWhatsAppId,
      @NonNull ImageView ivClosePopup, @NonNull ImageView ivClosePopup2,
      @NonNull LinearLayout layoutContactUs, @NonNull LinearLayout layoutContract,
      @NonNull TextView tvHotLine, @NonNull TextView workTimeId) {
    this.rootView = rootView;
    this.contactUsRootLayoutId = contactUsRootLayoutId;
    this.contactUsWhatsAppId = contactUsWhatsAppId;
    this.ivClosePopup = ivClosePopup;
    this.ivClosePopup2 = ivClosePopup2;
    this.layoutContactUs = layoutContactUs;
    this.layoutContract = layoutContract;
    this.tvHotLine = tvHotLine;
    this.workTimeId = workTimeId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; parent, when non-null, only supplies layout params, and
    // attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done first, before id is ever assigned; it involves no lookup, so no break can precede it,
      // and a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contactUsRootLayoutId = (ConstraintLayout) rootView;

      // From here on, id is updated before each lookup so the error path reports the view that was
      // actually missing.
      id = R.id.contact_us_whats_app_id;
      TextView contactUsWhatsAppId = ViewBindings.findChildViewById(rootView, id);
      if (contactUsWhatsAppId == null) {
        break missingId;
      }

      id = R.id.iv_close_popup;
      ImageView ivClosePopup = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePopup == null) {
        break missingId;
      }

      id = R.id.iv_close_popup2;
      ImageView ivClosePopup2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePopup2 == null) {
        break missingId;
      }

      id = R.id.layout_contact_us;
      LinearLayout layoutContactUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = R.id.layout_contract;
      LinearLayout layoutContract = ViewBindings.findChildViewById(rootView, id);
      if (layoutContract == null) {
        break missingId;
      }

      id = R.id.tv_hot_line;
      TextView tvHotLine = ViewBindings.findChildViewById(rootView, id);
      if (tvHotLine == null) {
        break missingId;
      }

      id = R.id.work_time_id;
      TextView workTimeId = ViewBindings.findChildViewById(rootView, id);
      if (workTimeId == null) {
        break missingId;
      }

      // Argument order must match the constructor: the two ImageViews, the two LinearLayouts and
      // the TextViews share types, so a swap would compile and bind views to the wrong fields.
      return new DialogContactUsBinding((ConstraintLayout) rootView, contactUsRootLayoutId,
          contactUsWhatsAppId, ivClosePopup, ivClosePopup2, layoutContactUs, layoutContract,
          tvHotLine, workTimeId);
    }
    // Names the missing view from id; for example, if iv_close_popup2 is absent, id holds
    // R.id.iv_close_popup2 and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
