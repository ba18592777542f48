/*
 * Binds the dialog_privacy_v2 layout, a LinearLayout root with title and content text views and
 * cancel and confirm buttons. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and then delegate to bind. bind resolves the four children in a
 * fixed order before constructing the binding.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogPrivacyV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentId;

  @NonNull
  public final Button privacyCancel;

  @NonNull
  public final Button privacyConfirm;

  @NonNull
  public final TextView titleId;

  private DialogPrivacyV2Binding(@NonNull LinearLayout rootView, @NonNull TextView contentId,
      @NonNull Button privacyCancel, @NonNull Button privacyConfirm, @NonNull TextView titleId) {
    this.rootView = rootView;
    this.contentId = contentId;
    this.privacyCancel = privacyCancel;
    this.privacyConfirm = privacyConfirm;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the inflater from attaching the view itself, so addView
    // below is the only place it joins the parent and it is never added twice.
    View root = inflater.inflate(R.layout.dialog_privacy_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyV2Binding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups run content, privacy_cancel, privacy_confirm, title. If several are missing, only
      // the earliest in that order is reported.
      id = R.id.content_id;
      TextView contentId = ViewBindings.findChildViewById(rootView, id);
      if (contentId == null) {
        break missingId;
      }

      id = R.id.privacy_cancel;
      Button privacyCancel = ViewBindings.findChildViewById(rootView, id);
      if (privacyCancel == null) {
        break missingId;
      }

      id = R.id.privacy_confirm;
      Button privacyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (privacyConfirm == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Any root that is not a LinearLayout fails this cast with ClassCastException, even when all
      // four children were found.
      return new DialogPrivacyV2Binding((LinearLayout) rootView, contentId, privacyCancel,
          privacyConfirm, titleId);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
