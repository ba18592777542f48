/*
 * Binds the five child views of the dialog_compliance_notice layout, a RelativeLayout root holding
 * four TextViews and one CheckBox, to final fields. inflate creates the root and passes it to
 * bind, which looks up each child by ID in declaration order and throws a NullPointerException
 * naming the first one it cannot find.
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

public final class DialogComplianceNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView complianceConfirm;

  @NonNull
  public final TextView complianceContent;

  @NonNull
  public final CheckBox complianceNoRemindCb;

  @NonNull
  public final TextView complianceNoRemindTv;

  @NonNull
  public final TextView complianceTitle;

  /**
   * Only bind calls this, after all five lookups are non-null.
   */
  private DialogComplianceNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView complianceConfirm, @NonNull TextView complianceContent,
      @NonNull CheckBox complianceNoRemindCb, @NonNull TextView complianceNoRemindTv,
      @NonNull TextView complianceTitle) {
    this.rootView = rootView;
    this.complianceConfirm = complianceConfirm;
    this.complianceContent = complianceContent;
    this.complianceNoRemindCb = complianceNoRemindCb;
    this.complianceNoRemindTv = complianceNoRemindTv;
    this.complianceTitle = complianceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplianceNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplianceNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; a non-null parent only provides layout params, and
    // addView below attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_compliance_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplianceNoticeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing view's ID.
    missingId: {
      id = R.id.complianceConfirm;
      TextView complianceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (complianceConfirm == null) {
        break missingId;
      }

      id = R.id.complianceContent;
      TextView complianceContent = ViewBindings.findChildViewById(rootView, id);
      if (complianceContent == null) {
        break missingId;
      }

      id = R.id.complianceNoRemindCb;
      // The lookup result is cast at this assignment, so a view with this ID that is not a
      // CheckBox throws ClassCastException rather than reaching the missing-view path.
      CheckBox complianceNoRemindCb = ViewBindings.findChildViewById(rootView, id);
      if (complianceNoRemindCb == null) {
        break missingId;
      }

      id = R.id.complianceNoRemindTv;
      TextView complianceNoRemindTv = ViewBindings.findChildViewById(rootView, id);
      if (complianceNoRemindTv == null) {
        break missingId;
      }

      id = R.id.complianceTitle;
      TextView complianceTitle = ViewBindings.findChildViewById(rootView, id);
      if (complianceTitle == null) {
        break missingId;
      }

      return new DialogComplianceNoticeBinding((RelativeLayout) rootView, complianceConfirm,
          complianceContent, complianceNoRemindCb, complianceNoRemindTv, complianceTitle);
    }
    // getResourceName turns the integer id back into its name so the message is readable, for
    // instance naming complianceTitle when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
