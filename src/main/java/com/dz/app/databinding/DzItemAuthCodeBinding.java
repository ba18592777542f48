/*
 * Wraps an inflated ConstraintLayout and gives typed references to six EditText fields, a close
 * ImageView, the LinearLayout holding the inputs, and four TextViews. inflate produces the view
 * tree and bind resolves every child by ID, in the same order as the constructor parameters. A
 * missing child stops binding at once with an exception naming it, so a binding that is returned
 * has every reference set. The instance stores these references, and its only behaviour is
 * getRoot.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

@SuppressWarnings("all")
public final class DzItemAuthCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first of six separate EditText references. They are numbered 1 to 6, and bind
   * fills them in that order.
   */
  @NonNull
  public final EditText etDialogInputCode1;

  @NonNull
  public final EditText etDialogInputCode2;

  @NonNull
  public final EditText etDialogInputCode3;

  @NonNull
  public final EditText etDialogInputCode4;

  @NonNull
  public final EditText etDialogInputCode5;

  @NonNull
  public final EditText etDialogInputCode6;

  @NonNull
  public final ImageView ivAuthCodeDialogClose;

  /**
   * A LinearLayout looked up separately by ID. It is checked after all six EditTexts and the close
   * image.
   */
  @NonNull
  public final LinearLayout layoutDialogInput;

  @NonNull
  public final TextView tvAuthCodeDialogContent1;

  @NonNull
  public final TextView tvAuthCodeDialogContent2;

  /**
   * Like the other TextViews it is public and final, so callers set its text or listeners directly
   * through this reference.
   */
  @NonNull
  public final TextView tvAuthCodeDialogMore;

  @NonNull
  public final TextView tvAuthCodeDialogTitle;

  /**
   * The parameter order matches the lookup order in bind. It is private, so every instance comes
   * from bind.
   */
  private DzItemAuthCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDialogInputCode1, @NonNull EditText etDialogInputCode2,
      @NonNull EditText etDialogInputCode3, @NonNull EditText etDialogInputCode4,
      @NonNull EditText etDialogInputCode5, @NonNull EditText etDialogInputCode6,
      @NonNull ImageView ivAuthCodeDialogClose, @NonNull LinearLayout layoutDialogInput,
      @NonNull TextView tvAuthCodeDialogContent1, @NonNull TextView tvAuthCodeDialogContent2,
      @NonNull TextView tvAuthCodeDialogMore, @NonNull TextView tvAuthCodeDialogTitle) {
    this.rootView = rootView;
    this.etDialogInputCode1 = etDialogInputCode1;
    this.etDialogInputCode2 = etDialogInputCode2;
    this.etDialogInputCode3 = etDialogInputCode3;
    this.etDialogInputCode4 = etDialogInputCode4;
    this.etDialogInputCode5 = etDialogInputCode5;
    this.etDialogInputCode6 = etDialogInputCode6;
    this.ivAuthCodeDialogClose = ivAuthCodeDialogClose;
    this.layoutDialogInput = layoutDialogInput;
    this.tvAuthCodeDialogContent1 = tvAuthCodeDialogContent1;
    this.tvAuthCodeDialogContent2 = tvAuthCodeDialogContent2;
    this.tvAuthCodeDialogMore = tvAuthCodeDialogMore;
    this.tvAuthCodeDialogTitle = tvAuthCodeDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container layout parameters are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout's own root and not
    // the parent. That keeps bind searching the right tree, and attaching happens in the step
    // below.
    View root = inflater.inflate(R.layout.dz_item_auth_code, parent, false);
    if (attachToParent) {
      // A parent is required when attachToParent is true. With a null parent this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemAuthCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There are twelve lookups, each guarded the same way. The first null one breaks out while id
    // still holds its value. If etDialogInputCode4 and tvAuthCodeDialogMore were both absent, only
    // etDialogInputCode4 would be reported, because the lookups after it never run.
    missingId: {
      id = R.id.etDialogInputCode1;
      EditText etDialogInputCode1 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogInputCode1 == null) {
        break missingId;
      }

      id = R.id.etDialogInputCode2;
      EditText etDialogInputCode2 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogInputCode2 == null) {
        break missingId;
      }

      id = R.id.etDialogInputCode3;
      EditText etDialogInputCode3 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogInputCode3 == null) {
        break missingId;
      }

      id = R.id.etDialogInputCode4;
      EditText etDialogInputCode4 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogInputCode4 == null) {
        break missingId;
      }

      id = R.id.etDialogInputCode5;
      EditText etDialogInputCode5 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogInputCode5 == null) {
        break missingId;
      }

      id = R.id.etDialogInputCode6;
      EditText etDialogInputCode6 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogInputCode6 == null) {
        break missingId;
      }

      id = R.id.ivAuthCodeDialogClose;
      ImageView ivAuthCodeDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthCodeDialogClose == null) {
        break missingId;
      }

      // This is looked up by its own ID, not taken from the EditTexts' parent. It must exist
      // somewhere under rootView, though bind does not check that it contains the inputs.
      id = R.id.layoutDialogInput;
      LinearLayout layoutDialogInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogInput == null) {
        break missingId;
      }

      id = R.id.tvAuthCodeDialogContent1;
      TextView tvAuthCodeDialogContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeDialogContent1 == null) {
        break missingId;
      }

      id = R.id.tvAuthCodeDialogContent2;
      TextView tvAuthCodeDialogContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeDialogContent2 == null) {
        break missingId;
      }

      id = R.id.tvAuthCodeDialogMore;
      TextView tvAuthCodeDialogMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeDialogMore == null) {
        break missingId;
      }

      id = R.id.tvAuthCodeDialogTitle;
      TextView tvAuthCodeDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeDialogTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. rootView must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new DzItemAuthCodeBinding((ConstraintLayout) rootView, etDialogInputCode1,
          etDialogInputCode2, etDialogInputCode3, etDialogInputCode4, etDialogInputCode5,
          etDialogInputCode6, ivAuthCodeDialogClose, layoutDialogInput, tvAuthCodeDialogContent1,
          tvAuthCodeDialogContent2, tvAuthCodeDialogMore, tvAuthCodeDialogTitle);
    }
    // The exception names the resource, in package:type/entry form, of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
