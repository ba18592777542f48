/*
 * Gives typed access to the dialog_loading layout: a LinearLayout root holding a message TextView
 * and a ProgressBar. The inflate overloads create the tree and delegate to bind. bind reuses the
 * root as loadingRootLayoutId and looks up the two children by id. If either child is missing,
 * bind throws with the first missing id's name.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate view: bind assigns the root itself here, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout loadingRootLayoutId;

  @NonNull
  public final TextView messageId;

  @NonNull
  public final ProgressBar progressBarId;

  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingRootLayoutId, @NonNull TextView messageId,
      @NonNull ProgressBar progressBarId) {
    this.rootView = rootView;
    this.loadingRootLayoutId = loadingRootLayoutId;
    this.messageId = messageId;
    this.progressBarId = progressBarId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the root, not the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The root cast comes first, then message_id, then progress_bar_id. If both children are
    // absent, message_id is the one reported.
    missingId: {
      LinearLayout loadingRootLayoutId = (LinearLayout) rootView;

      id = R.id.message_id;
      TextView messageId = ViewBindings.findChildViewById(rootView, id);
      if (messageId == null) {
        break missingId;
      }

      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      // Reached only when the root cast and both lookups succeeded, so all four fields hold
      // non-null views.
      return new DialogLoadingBinding((LinearLayout) rootView, loadingRootLayoutId, messageId,
          progressBarId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
