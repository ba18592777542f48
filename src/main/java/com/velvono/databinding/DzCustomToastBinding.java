/*
 * View binding for a toast layout with a LinearLayout root and one TextView child. It exposes the
 * child and also exposes the root under a second name. bind looks the child up by ID and stops
 * with an error when it is absent.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

public final class DzCustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastMsg;

  @NonNull
  public final LinearLayout toastRoot;

  private DzCustomToastBinding(@NonNull LinearLayout rootView, @NonNull TextView toastMsg,
      @NonNull LinearLayout toastRoot) {
    this.rootView = rootView;
    this.toastMsg = toastMsg;
    this.toastRoot = toastRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.dz_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzCustomToastBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path, which turns the
    // remembered ID into its resource name.
    missingId: {
      id = R.id.toast_msg;
      TextView toastMsg = ViewBindings.findChildViewById(rootView, id);
      if (toastMsg == null) {
        break missingId;
      }

      // toastRoot and rootView end up as the same LinearLayout object.
      LinearLayout toastRoot = (LinearLayout) rootView;

      return new DzCustomToastBinding((LinearLayout) rootView, toastMsg, toastRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
