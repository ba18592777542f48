/*
 * Binds the dialog_update layout: a RelativeLayout root with a header image, version and subtitle
 * text views, a content text view, a ScrollView, cancel and confirm buttons, three FrameLayout
 * views, a LinearLayout, and two divider views. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, and delegate to bind. bind checks thirteen
 * children one after another and constructs the binding only after all are found, so every public
 * field of an instance is non-null. The ids cancel_layout_id, confirm_layout_id and divide2_id are
 * also resolved by DialogPrivacyBinding.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout cancelLayoutId;

  /**
   * closeId is typed FrameLayout, unlike dialogCloseId in the new-content bindings, which is an
   * ImageView, so ImageView methods are not available on it.
   */
  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final Button confirm;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout dialogBottomLayoutId;

  @NonNull
  public final ScrollView dialogContentScrollId;

  @NonNull
  public final ImageView dialogHeadIvId;

  @NonNull
  public final TextView dialogNewVersionId;

  @NonNull
  public final TextView dialogSubtitleId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divideId;

  private DialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout closeId, @NonNull Button confirm,
      @NonNull FrameLayout confirmLayoutId, @NonNull TextView content,
      @NonNull LinearLayout dialogBottomLayoutId, @NonNull ScrollView dialogContentScrollId,
      @NonNull ImageView dialogHeadIvId, @NonNull TextView dialogNewVersionId,
      @NonNull TextView dialogSubtitleId, @NonNull View divide2Id, @NonNull View divideId) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelLayoutId = cancelLayoutId;
    this.closeId = closeId;
    this.confirm = confirm;
    this.confirmLayoutId = confirmLayoutId;
    this.content = content;
    this.dialogBottomLayoutId = dialogBottomLayoutId;
    this.dialogContentScrollId = dialogContentScrollId;
    this.dialogHeadIvId = dialogHeadIvId;
    this.dialogNewVersionId = dialogNewVersionId;
    this.dialogSubtitleId = dialogSubtitleId;
    this.divide2Id = divide2Id;
    this.divideId = divideId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by addView below, which
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups follow field order from cancel to divideId. A layout missing both cancel and
      // divide_id reports only cancel, and the second absence surfaces only once the first is
      // restored.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_layout_id;
      FrameLayout cancelLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayoutId == null) {
        break missingId;
      }

      id = R.id.close_id;
      FrameLayout closeId = ViewBindings.findChildViewById(rootView, id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_layout_id;
      FrameLayout confirmLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayoutId == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_layout_id;
      LinearLayout dialogBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.dialog_content_scroll_id;
      ScrollView dialogContentScrollId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentScrollId == null) {
        break missingId;
      }

      id = R.id.dialog_head_iv_id;
      ImageView dialogHeadIvId = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeadIvId == null) {
        break missingId;
      }

      id = R.id.dialog_new_version_id;
      TextView dialogNewVersionId = ViewBindings.findChildViewById(rootView, id);
      if (dialogNewVersionId == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle_id;
      TextView dialogSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitleId == null) {
        break missingId;
      }

      // divide2Id and divideId are typed as plain View, so any widget class carrying these ids is
      // accepted. Every other lookup casts to its declared type and throws ClassCastException on a
      // mismatch.
      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check: a tree whose root is another type fails here
      // with ClassCastException even after all thirteen children were found.
      return new DialogUpdateBinding((RelativeLayout) rootView, cancel, cancelLayoutId, closeId,
          confirm, confirmLayoutId, content, dialogBottomLayoutId, dialogContentScrollId,
          dialogHeadIvId, dialogNewVersionId, dialogSubtitleId, divide2Id, divideId);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
