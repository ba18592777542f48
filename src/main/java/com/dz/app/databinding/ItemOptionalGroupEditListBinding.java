/*
 * Gives typed access to the fifteen child views of the item_optional_group_edit_list layout, whose
 * root is a FrameLayout. These are a check box, image views, text views and FrameLayout
 * containers, plus one LinearLayout. The inflate overloads inflate the layout and pass the root to
 * bind, and add it to the parent only when asked. bind looks up every child and builds the binding
 * only when all fifteen are present. The first missing child stops the search and raises an
 * exception naming its id. Every field is final and is set once, so one binding serves one
 * inflated view tree.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Callers reach child views through the public final fields, and reach the root only through
 * getRoot.
 */
public final class ItemOptionalGroupEditListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDeleteDefault;

  @NonNull
  public final ImageView ivRenameDefault;

  @NonNull
  public final FrameLayout ogeItemDeleteId;

  @NonNull
  public final FrameLayout ogeItemDragId;

  @NonNull
  public final ImageView ogeItemDragIvId;

  @NonNull
  public final TextView ogeItemGroupLabelId;

  @NonNull
  public final TextView ogeItemGroupNameId;

  @NonNull
  public final FrameLayout ogeItemRenameId;

  @NonNull
  public final FrameLayout ogeItemShowId;

  @NonNull
  public final LinearLayout optionalListTopRootLayoutId;

  @NonNull
  public final CheckBox qsFlickerCbId;

  @NonNull
  public final TextView tvDeleteDefault;

  @NonNull
  public final TextView tvDragDefault;

  @NonNull
  public final TextView tvRenameDefault;

  @NonNull
  public final TextView tvShowDefault;

  /**
   * Takes the root plus fifteen children, sixteen arguments in all. The argument order must match
   * the call at the end of bind, because several neighbouring parameters share a type: swapping
   * two TextView arguments would still compile but would wire the wrong views.
   */
  private ItemOptionalGroupEditListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDeleteDefault, @NonNull ImageView ivRenameDefault,
      @NonNull FrameLayout ogeItemDeleteId, @NonNull FrameLayout ogeItemDragId,
      @NonNull ImageView ogeItemDragIvId, @NonNull TextView ogeItemGroupLabelId,
      @NonNull TextView ogeItemGroupNameId, @NonNull FrameLayout ogeItemRenameId,
      @NonNull FrameLayout ogeItemShowId, @NonNull LinearLayout optionalListTopRootLayoutId,
      @NonNull CheckBox qsFlickerCbId, @NonNull TextView tvDeleteDefault,
      @NonNull TextView tvDragDefault, @NonNull TextView tvRenameDefault,
      @NonNull TextView tvShowDefault) {
    this.rootView = rootView;
    this.ivDeleteDefault = ivDeleteDefault;
    this.ivRenameDefault = ivRenameDefault;
    this.ogeItemDeleteId = ogeItemDeleteId;
    this.ogeItemDragId = ogeItemDragId;
    this.ogeItemDragIvId = ogeItemDragIvId;
    this.ogeItemGroupLabelId = ogeItemGroupLabelId;
    this.ogeItemGroupNameId = ogeItemGroupNameId;
    this.ogeItemRenameId = ogeItemRenameId;
    this.ogeItemShowId = ogeItemShowId;
    this.optionalListTopRootLayoutId = optionalListTopRootLayoutId;
    this.qsFlickerCbId = qsFlickerCbId;
    this.tvDeleteDefault = tvDeleteDefault;
    this.tvDragDefault = tvDragDefault;
    this.tvRenameDefault = tvRenameDefault;
    this.tvShowDefault = tvShowDefault;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, when present, only shapes layout params. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_optional_group_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalGroupEditListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in alphabetical order of id name, which need not match where the views sit
    // in the layout. If both tv_drag_default and iv_rename_default are missing, the search stops
    // at iv_rename_default, the second lookup, and the other thirteen are never tried.
    missingId: {
      id = R.id.iv_delete_default;
      ImageView ivDeleteDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDefault == null) {
        break missingId;
      }

      id = R.id.iv_rename_default;
      ImageView ivRenameDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivRenameDefault == null) {
        break missingId;
      }

      id = R.id.oge_item_delete_id;
      FrameLayout ogeItemDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemDeleteId == null) {
        break missingId;
      }

      id = R.id.oge_item_drag_id;
      FrameLayout ogeItemDragId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemDragId == null) {
        break missingId;
      }

      id = R.id.oge_item_drag_iv_id;
      ImageView ogeItemDragIvId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemDragIvId == null) {
        break missingId;
      }

      id = R.id.oge_item_group_label_id;
      TextView ogeItemGroupLabelId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemGroupLabelId == null) {
        break missingId;
      }

      id = R.id.oge_item_group_name_id;
      TextView ogeItemGroupNameId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemGroupNameId == null) {
        break missingId;
      }

      id = R.id.oge_item_rename_id;
      FrameLayout ogeItemRenameId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemRenameId == null) {
        break missingId;
      }

      id = R.id.oge_item_show_id;
      FrameLayout ogeItemShowId = ViewBindings.findChildViewById(rootView, id);
      if (ogeItemShowId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_root_layout_id;
      LinearLayout optionalListTopRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTopRootLayoutId == null) {
        break missingId;
      }

      id = R.id.qs_flicker_cb_id;
      // A CheckBox is resolved the same way as any other child; a view of a different class under
      // this id would fail on assignment rather than be reported as missing.
      CheckBox qsFlickerCbId = ViewBindings.findChildViewById(rootView, id);
      if (qsFlickerCbId == null) {
        break missingId;
      }

      id = R.id.tv_delete_default;
      TextView tvDeleteDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDefault == null) {
        break missingId;
      }

      id = R.id.tv_drag_default;
      TextView tvDragDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDragDefault == null) {
        break missingId;
      }

      id = R.id.tv_rename_default;
      TextView tvRenameDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameDefault == null) {
        break missingId;
      }

      id = R.id.tv_show_default;
      TextView tvShowDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDefault == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException; the argument order
      // mirrors the constructor.
      return new ItemOptionalGroupEditListBinding((FrameLayout) rootView, ivDeleteDefault,
          ivRenameDefault, ogeItemDeleteId, ogeItemDragId, ogeItemDragIvId, ogeItemGroupLabelId,
          ogeItemGroupNameId, ogeItemRenameId, ogeItemShowId, optionalListTopRootLayoutId,
          qsFlickerCbId, tvDeleteDefault, tvDragDefault, tvRenameDefault, tvShowDefault);
    }
    // The label and this local are both called missingId, which Java allows because labels and
    // variables have separate namespaces. id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
