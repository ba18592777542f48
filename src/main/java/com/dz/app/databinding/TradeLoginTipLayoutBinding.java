/*
 * Binds the views of the trade_login_tip_layout resource to typed fields so callers can use them
 * without their own lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up five text views by id and builds the binding only when all of them are
 * found. bind can also be called on a root that was inflated elsewhere.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class TradeLoginTipLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as tlHintLayoutId, since bind passes the one root
   * view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tipRead;

  @NonNull
  public final TextView tipText1;

  @NonNull
  public final TextView tipText2;

  @NonNull
  public final TextView tipText3;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final RelativeLayout tlHintLayoutId;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private TradeLoginTipLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView tipRead,
      @NonNull TextView tipText1, @NonNull TextView tipText2, @NonNull TextView tipText3,
      @NonNull TextView tipTitle, @NonNull RelativeLayout tlHintLayoutId) {
    this.rootView = rootView;
    this.tipRead = tipRead;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
    this.tipText3 = tipText3;
    this.tipTitle = tipTitle;
    this.tlHintLayoutId = tlHintLayoutId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeLoginTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeLoginTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching is a separate step so the
    // returned View is the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.trade_login_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeLoginTipLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tipRead;
      TextView tipRead = ViewBindings.findChildViewById(rootView, id);
      if (tipRead == null) {
        break missingId;
      }

      id = R.id.tipText1;
      TextView tipText1 = ViewBindings.findChildViewById(rootView, id);
      if (tipText1 == null) {
        break missingId;
      }

      id = R.id.tipText2;
      TextView tipText2 = ViewBindings.findChildViewById(rootView, id);
      if (tipText2 == null) {
        break missingId;
      }

      id = R.id.tipText3;
      TextView tipText3 = ViewBindings.findChildViewById(rootView, id);
      if (tipText3 == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The root itself, not a child lookup; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout tlHintLayoutId = (RelativeLayout) rootView;

      return new TradeLoginTipLayoutBinding((RelativeLayout) rootView, tipRead, tipText1, tipText2,
          tipText3, tipTitle, tlHintLayoutId);
    }
    // Reached only by a break, with id left at the lookup that failed: if tipText2 is missing,
    // tipRead and tipText1 were found and the message names tipText2's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
