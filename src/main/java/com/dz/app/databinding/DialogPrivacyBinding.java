/*
 * Binds the dialog_privacy layout: a LinearLayout root with cancel and confirm buttons, two
 * FrameLayout views, a divider view, and title, content and function-content text views. inflate
 * builds the view tree from the layout and hands it to bind, and bind can also be called on a tree
 * that is already inflated. bind checks all eight children in field order and builds the binding
 * only when every one is found, so the public fields are never null once an instance exists.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cancelLayoutId;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final Button privacyCancel;

  @NonNull
  public final Button privacyConfirm;

  @NonNull
  public final TextView privacyContentFunctionId;

  @NonNull
  public final TextView privacyContentId;

  @NonNull
  public final TextView privacyTitleId;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout confirmLayoutId,
      @NonNull View divide2Id, @NonNull Button privacyCancel, @NonNull Button privacyConfirm,
      @NonNull TextView privacyContentFunctionId, @NonNull TextView privacyContentId,
      @NonNull TextView privacyTitleId) {
    this.rootView = rootView;
    this.cancelLayoutId = cancelLayoutId;
    this.confirmLayoutId = confirmLayoutId;
    this.divide2Id = divide2Id;
    this.privacyCancel = privacyCancel;
    this.privacyConfirm = privacyConfirm;
    this.privacyContentFunctionId = privacyContentFunctionId;
    this.privacyContentId = privacyContentId;
    this.privacyTitleId = privacyTitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. Attaching is left to the
    // addView call, so the same path works whether or not the caller wants the view attached.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.cancel_layout_id;
      FrameLayout cancelLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayoutId == null) {
        break missingId;
      }

      id = R.id.confirm_layout_id;
      FrameLayout confirmLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayoutId == null) {
        break missingId;
      }

      // divide2Id is typed as plain View, so any view class carrying this id passes the lookup.
      // The other lookups cast to their declared widget type and throw ClassCastException on a
      // mismatch.
      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      // DialogPrivacyV2Binding also resolves privacy_cancel and privacy_confirm as Button views.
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

      id = R.id.privacy_content_function_id;
      TextView privacyContentFunctionId = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentFunctionId == null) {
        break missingId;
      }

      id = R.id.privacy_content_id;
      TextView privacyContentId = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentId == null) {
        break missingId;
      }

      id = R.id.privacy_title_id;
      TextView privacyTitleId = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleId == null) {
        break missingId;
      }

      return new DialogPrivacyBinding((LinearLayout) rootView, cancelLayoutId, confirmLayoutId,
          divide2Id, privacyCancel, privacyConfirm, privacyContentFunctionId, privacyContentId,
          privacyTitleId);
    }
    // Example: a layout lacking privacy_confirm gets past the first four lookups and breaks out at
    // the fifth. The message is "Missing required view with ID: " followed by the full resource
    // name of privacy_confirm only.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
