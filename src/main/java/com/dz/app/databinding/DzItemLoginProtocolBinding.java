/*
 * Gives access to a login-agreement row whose LinearLayout root holds a CheckBox and a TextView.
 * inflate builds R.layout.dz_item_login_protocol and passes the result to bind. bind requires both
 * children and returns an immutable holder exposing them, while getRoot yields the row itself for
 * adding to a container.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemLoginProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox loginProtocolCbId;

  @NonNull
  public final TextView loginProtocolTitleId;

  private DzItemLoginProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox loginProtocolCbId, @NonNull TextView loginProtocolTitleId) {
    this.rootView = rootView;
    this.loginProtocolCbId = loginProtocolCbId;
    this.loginProtocolTitleId = loginProtocolTitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemLoginProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemLoginProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row rather than parent, so bind receives the right
    // view; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dz_item_login_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemLoginProtocolBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its resource id left in id.
    int id;
    // The checkbox is looked up first, so when both children are absent the error names
    // login_protocol_cb_id, not the title.
    missingId: {
      id = R.id.login_protocol_cb_id;
      CheckBox loginProtocolCbId = ViewBindings.findChildViewById(rootView, id);
      if (loginProtocolCbId == null) {
        break missingId;
      }

      id = R.id.login_protocol_title_id;
      TextView loginProtocolTitleId = ViewBindings.findChildViewById(rootView, id);
      if (loginProtocolTitleId == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching getRoot's return type; any other
      // root throws ClassCastException.
      return new DzItemLoginProtocolBinding((LinearLayout) rootView, loginProtocolCbId,
          loginProtocolTitleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
