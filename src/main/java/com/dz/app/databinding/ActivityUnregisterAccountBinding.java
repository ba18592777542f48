/*
 * Binds the activity_unregister_account layout, whose root bind treats as a ConstraintLayout.
 * Either inflate creates the tree from that layout and passes the root to bind, or a caller passes
 * an already inflated root to bind directly. bind resolves twelve child views in declared order:
 * five TextViews, a CheckBox, five FrameLayouts and one LinearLayout. It builds the binding only
 * if all twelve are present and otherwise throws, naming the first missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityUnregisterAccountBinding implements ViewBinding {
  /**
   * Root held privately and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * unregisterBtnId is declared as a TextView, so bind accepts any view under unregister_btn_id
   * that is a TextView or a subclass of it, such as a Button.
   */
  @NonNull
  public final TextView unregisterBtnId;

  /**
   * The CheckBox is only looked up here; its checked state is neither read nor set by this class.
   */
  @NonNull
  public final CheckBox unregisterCbId;

  @NonNull
  public final TextView unregisterCbTitleId;

  /**
   * unregisterContent1Id to unregisterContent5Id map to unregister_content1_id through
   * unregister_content5_id. They are separate fields, not an array, so code that treats them as a
   * group must list each one itself.
   */
  @NonNull
  public final FrameLayout unregisterContent1Id;

  @NonNull
  public final FrameLayout unregisterContent2Id;

  @NonNull
  public final FrameLayout unregisterContent3Id;

  @NonNull
  public final FrameLayout unregisterContent4Id;

  @NonNull
  public final FrameLayout unregisterContent5Id;

  @NonNull
  public final LinearLayout unregisterContentLayoutId;

  @NonNull
  public final TextView unregisterTip1Id;

  @NonNull
  public final TextView unregisterTip2Id;

  @NonNull
  public final TextView unregisterTitleId;

  /**
   * Private and only called from bind after every argument has been checked for null.
   */
  private ActivityUnregisterAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView unregisterBtnId, @NonNull CheckBox unregisterCbId,
      @NonNull TextView unregisterCbTitleId, @NonNull FrameLayout unregisterContent1Id,
      @NonNull FrameLayout unregisterContent2Id, @NonNull FrameLayout unregisterContent3Id,
      @NonNull FrameLayout unregisterContent4Id, @NonNull FrameLayout unregisterContent5Id,
      @NonNull LinearLayout unregisterContentLayoutId, @NonNull TextView unregisterTip1Id,
      @NonNull TextView unregisterTip2Id, @NonNull TextView unregisterTitleId) {
    this.rootView = rootView;
    this.unregisterBtnId = unregisterBtnId;
    this.unregisterCbId = unregisterCbId;
    this.unregisterCbTitleId = unregisterCbTitleId;
    this.unregisterContent1Id = unregisterContent1Id;
    this.unregisterContent2Id = unregisterContent2Id;
    this.unregisterContent3Id = unregisterContent3Id;
    this.unregisterContent4Id = unregisterContent4Id;
    this.unregisterContent5Id = unregisterContent5Id;
    this.unregisterContentLayoutId = unregisterContentLayoutId;
    this.unregisterTip1Id = unregisterTip1Id;
    this.unregisterTip2Id = unregisterTip2Id;
    this.unregisterTitleId = unregisterTitleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached and no parent supplies its layout
   * parameters.
   */
  @NonNull
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout's root and not parent; that root is
    // what bind later casts.
    View root = inflater.inflate(R.layout.activity_unregister_account, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that the first missing view can be reported by name.
    int id;
    // If, say, unregister_content3_id is absent, the first five lookups succeed and the sixth
    // breaks out with id set to R.id.unregister_content3_id. The remaining six ids are never
    // checked.
    missingId: {
      id = R.id.unregister_btn_id;
      TextView unregisterBtnId = ViewBindings.findChildViewById(rootView, id);
      if (unregisterBtnId == null) {
        break missingId;
      }

      id = R.id.unregister_cb_id;
      CheckBox unregisterCbId = ViewBindings.findChildViewById(rootView, id);
      if (unregisterCbId == null) {
        break missingId;
      }

      id = R.id.unregister_cb_title_id;
      TextView unregisterCbTitleId = ViewBindings.findChildViewById(rootView, id);
      if (unregisterCbTitleId == null) {
        break missingId;
      }

      id = R.id.unregister_content1_id;
      FrameLayout unregisterContent1Id = ViewBindings.findChildViewById(rootView, id);
      if (unregisterContent1Id == null) {
        break missingId;
      }

      id = R.id.unregister_content2_id;
      FrameLayout unregisterContent2Id = ViewBindings.findChildViewById(rootView, id);
      if (unregisterContent2Id == null) {
        break missingId;
      }

      id = R.id.unregister_content3_id;
      FrameLayout unregisterContent3Id = ViewBindings.findChildViewById(rootView, id);
      if (unregisterContent3Id == null) {
        break missingId;
      }

      id = R.id.unregister_content4_id;
      FrameLayout unregisterContent4Id = ViewBindings.findChildViewById(rootView, id);
      if (unregisterContent4Id == null) {
        break missingId;
      }

      id = R.id.unregister_content5_id;
      FrameLayout unregisterContent5Id = ViewBindings.findChildViewById(rootView, id);
      if (unregisterContent5Id == null) {
        break missingId;
      }

      id = R.id.unregister_content_layout_id;
      LinearLayout unregisterContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (unregisterContentLayoutId == null) {
        break missingId;
      }

      id = R.id.unregister_tip1_id;
      TextView unregisterTip1Id = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTip1Id == null) {
        break missingId;
      }

      id = R.id.unregister_tip2_id;
      TextView unregisterTip2Id = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTip2Id == null) {
        break missingId;
      }

      id = R.id.unregister_title_id;
      TextView unregisterTitleId = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTitleId == null) {
        break missingId;
      }

      // Reached only after all twelve views are found. The cast assumes a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new ActivityUnregisterAccountBinding((ConstraintLayout) rootView, unregisterBtnId,
          unregisterCbId, unregisterCbTitleId, unregisterContent1Id, unregisterContent2Id,
          unregisterContent3Id, unregisterContent4Id, unregisterContent5Id,
          unregisterContentLayoutId, unregisterTip1Id, unregisterTip2Id, unregisterTitleId);
    }
    // The name is resolved through the root view's resources, so the message shows the id's name
    // instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
