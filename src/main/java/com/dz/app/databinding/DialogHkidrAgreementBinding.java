/*
 * Wraps the dialog_hkidr_agreement layout, whose RelativeLayout root holds a CheckBox and five
 * TextViews, all required. inflate creates the view tree and then delegates to bind. bind can also
 * be called directly on an existing tree, and it fills the final fields only if every id resolves.
 * A missing view stops construction with a NullPointerException that carries that view's resource
 * name.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogHkidrAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeToSign;

  /**
   * The only non-TextView child. The layout must declare a CheckBox or a subclass under
   * hkidrAgreeCb, or bind fails on the assignment.
   */
  @NonNull
  public final CheckBox hkidrAgreeCb;

  @NonNull
  public final TextView hkidrAgreementLink;

  @NonNull
  public final TextView hkidrContent;

  @NonNull
  public final TextView hkidrTitle;

  @NonNull
  public final TextView laterDecided;

  private DialogHkidrAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeToSign, @NonNull CheckBox hkidrAgreeCb,
      @NonNull TextView hkidrAgreementLink, @NonNull TextView hkidrContent,
      @NonNull TextView hkidrTitle, @NonNull TextView laterDecided) {
    this.rootView = rootView;
    this.agreeToSign = agreeToSign;
    this.hkidrAgreeCb = hkidrAgreeCb;
    this.hkidrAgreementLink = hkidrAgreementLink;
    this.hkidrContent = hkidrContent;
    this.hkidrTitle = hkidrTitle;
    this.laterDecided = laterDecided;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHkidrAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHkidrAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root. Attaching is
    // then done by hand only on request, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_hkidr_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHkidrAgreementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order the fields are declared, so when several ids are absent, the one
    // reported is the earliest in that order, starting with agreeToSign.
    missingId: {
      id = R.id.agreeToSign;
      TextView agreeToSign = ViewBindings.findChildViewById(rootView, id);
      if (agreeToSign == null) {
        break missingId;
      }

      id = R.id.hkidrAgreeCb;
      CheckBox hkidrAgreeCb = ViewBindings.findChildViewById(rootView, id);
      if (hkidrAgreeCb == null) {
        break missingId;
      }

      id = R.id.hkidrAgreementLink;
      TextView hkidrAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (hkidrAgreementLink == null) {
        break missingId;
      }

      id = R.id.hkidrContent;
      TextView hkidrContent = ViewBindings.findChildViewById(rootView, id);
      if (hkidrContent == null) {
        break missingId;
      }

      id = R.id.hkidrTitle;
      TextView hkidrTitle = ViewBindings.findChildViewById(rootView, id);
      if (hkidrTitle == null) {
        break missingId;
      }

      id = R.id.laterDecided;
      TextView laterDecided = ViewBindings.findChildViewById(rootView, id);
      if (laterDecided == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views, which keeps the @NonNull
      // fields true to their annotation.
      return new DialogHkidrAgreementBinding((RelativeLayout) rootView, agreeToSign, hkidrAgreeCb,
          hkidrAgreementLink, hkidrContent, hkidrTitle, laterDecided);
    }
    // Builds the error text from the id that failed last. If that id is unknown to these
    // resources, getResourceName throws its own exception first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
