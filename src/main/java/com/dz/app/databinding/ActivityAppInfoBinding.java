/*
 * Binds a layout with a ScrollView root and one required child, the TextView app_info_content_id.
 * inflate builds R.layout.activity_app_info and passes the tree to bind, which throws a
 * NullPointerException that names the id if that child is missing.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityAppInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appInfoContentId;

  private ActivityAppInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView appInfoContentId) {
    this.rootView = rootView;
    this.appInfoContentId = appInfoContentId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, and attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // With only one lookup, no labelled block is needed: a miss throws right here and names
    // app_info_content_id.
    int id = R.id.app_info_content_id;
    TextView appInfoContentId = ViewBindings.findChildViewById(rootView, id);
    if (appInfoContentId == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a ScrollView; any other root type throws
    // ClassCastException.
    return new ActivityAppInfoBinding((ScrollView) rootView, appInfoContentId);
  }
}
