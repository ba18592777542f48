/*
 * Wraps the dialog_loading2 layout, whose LinearLayout root contains a ProgressBar. The inflate
 * overloads build the tree and pass its root to bind. bind exposes the root twice, as getRoot and
 * as loadingRootLayoutId, and finds the ProgressBar by id. If the ProgressBar cannot be found,
 * bind throws an exception naming progress_bar_id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogLoading2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root by cast rather than by id lookup.
   */
  @NonNull
  public final LinearLayout loadingRootLayoutId;

  @NonNull
  public final ProgressBar progressBarId;

  private DialogLoading2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingRootLayoutId, @NonNull ProgressBar progressBarId) {
    this.rootView = rootView;
    this.loadingRootLayoutId = loadingRootLayoutId;
    this.progressBarId = progressBarId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoading2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoading2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root because attachToRoot is false. Attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoading2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before the id check.
      LinearLayout loadingRootLayoutId = (LinearLayout) rootView;

      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      return new DialogLoading2Binding((LinearLayout) rootView, loadingRootLayoutId, progressBarId);
    }
    // The only id that can reach this point is progress_bar_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
