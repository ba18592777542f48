/*
 * Binds the dialog_risk_protocal layout, a LinearLayout root holding a subtitle text view, a
 * content text view and a ScrollView. inflate creates the tree and passes it to bind. bind
 * resolves each child by id anywhere under the root, in the order content, scroll view, subtitle,
 * and throws a NullPointerException naming the first one absent. Nesting does not matter, so the
 * content text view is found whether or not it sits inside the ScrollView.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogRiskProtocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogRpContentId;

  @NonNull
  public final ScrollView dialogRpScrollView;

  @NonNull
  public final TextView dialogRpSubtitleId;

  private DialogRiskProtocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRpContentId, @NonNull ScrollView dialogRpScrollView,
      @NonNull TextView dialogRpSubtitleId) {
    this.rootView = rootView;
    this.dialogRpContentId = dialogRpContentId;
    this.dialogRpScrollView = dialogRpScrollView;
    this.dialogRpSubtitleId = dialogRpSubtitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRiskProtocalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout attributes have no container to build layout
    // parameters from, so the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRiskProtocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_risk_protocal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRiskProtocalBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.dialog_rp_content_id;
      TextView dialogRpContentId = ViewBindings.findChildViewById(rootView, id);
      if (dialogRpContentId == null) {
        break missingId;
      }

      id = R.id.dialog_rp_scroll_view;
      // A view with this id that is not a ScrollView or a subclass of it fails here with
      // ClassCastException instead of reaching the null check.
      ScrollView dialogRpScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRpScrollView == null) {
        break missingId;
      }

      id = R.id.dialog_rp_subtitle_id;
      TextView dialogRpSubtitleId = ViewBindings.findChildViewById(rootView, id);
      if (dialogRpSubtitleId == null) {
        break missingId;
      }

      return new DialogRiskProtocalBinding((LinearLayout) rootView, dialogRpContentId,
          dialogRpScrollView, dialogRpSubtitleId);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
