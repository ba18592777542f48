/*
 * Binds a dialog-style layout with a RelativeLayout root, exposing a submit view, a title, a
 * content text and its ScrollView as typed fields. inflate builds R.layout.activity_dialog and
 * passes it to bind. bind checks the four ids in order and builds the instance only when all four
 * are present; otherwise it throws a NullPointerException that names the first id it could not
 * find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass, such as a Button, satisfies the btn_submit
   * lookup.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final TextView dialogContentId;

  @NonNull
  public final ScrollView dialogScrollId;

  /**
   * The constructor is private; bind calls it only after all four lookups have returned non-null
   * views.
   */
  private ActivityDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSubmit,
      @NonNull TextView centerTitleId, @NonNull TextView dialogContentId,
      @NonNull ScrollView dialogScrollId) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.centerTitleId = centerTitleId;
    this.dialogContentId = dialogContentId;
    this.dialogScrollId = dialogScrollId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      // This line needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A miss breaks out of this block with id still holding the id that failed, which the code
    // after the block reports.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.dialog_content_id;
      TextView dialogContentId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentId == null) {
        break missingId;
      }

      id = R.id.dialog_scroll_id;
      ScrollView dialogScrollId = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollId == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException after
      // all four lookups have passed.
      return new ActivityDialogBinding((RelativeLayout) rootView, btnSubmit, centerTitleId,
          dialogContentId, dialogScrollId);
    }
    // For example, if dialog_content_id is missing, btn_submit and center_title_id have already
    // passed, dialog_scroll_id is not checked, and the message names dialog_content_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
