/*
 * Wraps an inflated ConstraintLayout that holds a nested password-input binding and two TextViews.
 * inflate leads into bind, which finds each child by ID. For the included layout, bind builds a
 * DzItemPwdInputBinding from the found view. A missing child aborts with an exception naming its
 * ID, so a returned binding has every reference set.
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

@SuppressWarnings("all")
public final class DzItemAutoLoginPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a binding for an included layout, not a single view. The views inside it are reached
   * through its own fields.
   */
  @NonNull
  public final DzItemPwdInputBinding layoutInputPwd;

  @NonNull
  public final TextView tvInputErrorHint;

  @NonNull
  public final TextView tvOneClickAction;

  private DzItemAutoLoginPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull DzItemPwdInputBinding layoutInputPwd, @NonNull TextView tvInputErrorHint,
      @NonNull TextView tvOneClickAction) {
    this.rootView = rootView;
    this.layoutInputPwd = layoutInputPwd;
    this.tvInputErrorHint = tvInputErrorHint;
    this.tvOneClickAction = tvOneClickAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemAutoLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemAutoLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false so that the inflater returns the layout root for bind. A parent is
    // needed whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dz_item_auto_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemAutoLoginPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Only the root of the included layout is found by ID here.
      id = R.id.layoutInputPwd;
      View layoutInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputPwd == null) {
        break missingId;
      }
      // The nested bind runs before the two TextView lookups. Nothing here catches exceptions, so
      // anything it throws leaves this method directly and bypasses the missing-ID path.
      DzItemPwdInputBinding binding_layoutInputPwd = DzItemPwdInputBinding.bind(layoutInputPwd);

      id = R.id.tvInputErrorHint;
      TextView tvInputErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputErrorHint == null) {
        break missingId;
      }

      id = R.id.tvOneClickAction;
      TextView tvOneClickAction = ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickAction == null) {
        break missingId;
      }

      // The nested binding is stored, not the raw view that was found above.
      return new DzItemAutoLoginPwdBinding((ConstraintLayout) rootView, binding_layoutInputPwd,
          tvInputErrorHint, tvOneClickAction);
    }
    // id names the lookup that returned null: layoutInputPwd, tvInputErrorHint or
    // tvOneClickAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
