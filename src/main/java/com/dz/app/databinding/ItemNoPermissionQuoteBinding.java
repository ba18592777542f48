/*
 * Gives typed access to the two text views of the item_no_permission_quote layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves both children, or throws an exception naming the id it could not find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemNoPermissionQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noPermissionQuoteBuyNowId;

  @NonNull
  public final TextView noPermissionQuoteTitleId;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private ItemNoPermissionQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noPermissionQuoteBuyNowId, @NonNull TextView noPermissionQuoteTitleId) {
    this.rootView = rootView;
    this.noPermissionQuoteBuyNowId = noPermissionQuoteBuyNowId;
    this.noPermissionQuoteTitleId = noPermissionQuoteTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoPermissionQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoPermissionQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens by hand, and parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_no_permission_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoPermissionQuoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The buy-now view is looked up before the title, so if both are absent the error names
    // no_permission_quote_buy_now_id.
    missingId: {
      id = R.id.no_permission_quote_buy_now_id;
      TextView noPermissionQuoteBuyNowId = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionQuoteBuyNowId == null) {
        break missingId;
      }

      id = R.id.no_permission_quote_title_id;
      TextView noPermissionQuoteTitleId = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionQuoteTitleId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemNoPermissionQuoteBinding((ConstraintLayout) rootView,
          noPermissionQuoteBuyNowId, noPermissionQuoteTitleId);
    }
    // id still holds the id whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
