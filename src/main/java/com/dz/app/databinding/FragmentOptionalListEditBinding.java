/*
 * Binds the fragment_optional_list_edit layout, whose root is a ConstraintLayout, to eleven typed
 * references. One of them, optionalRootLayoutId, is the root itself, and the other ten are
 * children found by ID. inflate builds the view tree and hands it to bind. bind resolves the ten
 * children in a fixed order and inserts the root cast between them. It returns a fully populated
 * instance or throws, naming the first absent ID. Fields are set only in the private constructor.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ScrollTabView;
import com.velvono.widget.drag.DragSortListView;

public final class FragmentOptionalListEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by chk_check_all and kept separate from chooseAllId, which is a TextView with its own
   * ID.
   */
  @NonNull
  public final CheckBox chkCheckAll;

  @NonNull
  public final TextView chooseAllId;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as FrameLayout, so the view under liv_no_data_id must be a FrameLayout or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout livNoDataId;

  @NonNull
  public final DragSortListView livOptional;

  @NonNull
  public final TextView modifyGroupId;

  @NonNull
  public final RelativeLayout optionalListBottomLayoutId;

  @NonNull
  public final FrameLayout optionalListTitleLayoutId;

  /**
   * Same object as rootView and the value of getRoot, with the same type, so both references point
   * at the layout root.
   */
  @NonNull
  public final ConstraintLayout optionalRootLayoutId;

  @NonNull
  public final ScrollTabView optionalScrollTabViewId;

  @NonNull
  public final TextView txtDelete;

  /**
   * Parameters follow the field order; optionalRootLayoutId repeats rootView, so bind passes the
   * root in twice.
   */
  private FragmentOptionalListEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chkCheckAll, @NonNull TextView chooseAllId,
      @NonNull LinearLayout linearLayout, @NonNull FrameLayout livNoDataId,
      @NonNull DragSortListView livOptional, @NonNull TextView modifyGroupId,
      @NonNull RelativeLayout optionalListBottomLayoutId,
      @NonNull FrameLayout optionalListTitleLayoutId,
      @NonNull ConstraintLayout optionalRootLayoutId,
      @NonNull ScrollTabView optionalScrollTabViewId, @NonNull TextView txtDelete) {
    this.rootView = rootView;
    this.chkCheckAll = chkCheckAll;
    this.chooseAllId = chooseAllId;
    this.linearLayout = linearLayout;
    this.livNoDataId = livNoDataId;
    this.livOptional = livOptional;
    this.modifyGroupId = modifyGroupId;
    this.optionalListBottomLayoutId = optionalListBottomLayoutId;
    this.optionalListTitleLayoutId = optionalListTitleLayoutId;
    this.optionalRootLayoutId = optionalRootLayoutId;
    this.optionalScrollTabViewId = optionalScrollTabViewId;
    this.txtDelete = txtDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalListEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_optional_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalListEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups run in sequence, and id is reassigned before each one. A break leaves the
    // first missing ID in id, and the views after it are not searched.
    missingId: {
      id = R.id.chk_check_all;
      CheckBox chkCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (chkCheckAll == null) {
        break missingId;
      }

      id = R.id.choose_all_id;
      TextView chooseAllId = ViewBindings.findChildViewById(rootView, id);
      if (chooseAllId == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.liv_no_data_id;
      FrameLayout livNoDataId = ViewBindings.findChildViewById(rootView, id);
      if (livNoDataId == null) {
        break missingId;
      }

      id = R.id.liv_optional;
      DragSortListView livOptional = ViewBindings.findChildViewById(rootView, id);
      if (livOptional == null) {
        break missingId;
      }

      id = R.id.modify_group_id;
      TextView modifyGroupId = ViewBindings.findChildViewById(rootView, id);
      if (modifyGroupId == null) {
        break missingId;
      }

      id = R.id.optional_list_bottom_layout_id;
      RelativeLayout optionalListBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_list_title_layout_id;
      FrameLayout optionalListTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalListTitleLayoutId == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only below the root. The cast sits
      // between lookups, so a root that is not a ConstraintLayout throws ClassCastException before
      // optionalScrollTabViewId and txt_delete are checked.
      ConstraintLayout optionalRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.optionalScrollTabViewId;
      ScrollTabView optionalScrollTabViewId = ViewBindings.findChildViewById(rootView, id);
      if (optionalScrollTabViewId == null) {
        break missingId;
      }

      id = R.id.txt_delete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      // rootView is cast again to fill the root field; after the earlier cast this one cannot
      // fail.
      return new FragmentOptionalListEditBinding((ConstraintLayout) rootView, chkCheckAll,
          chooseAllId, linearLayout, livNoDataId, livOptional, modifyGroupId,
          optionalListBottomLayoutId, optionalListTitleLayoutId, optionalRootLayoutId,
          optionalScrollTabViewId, txtDelete);
    }
    // For example, a layout lacking txt_delete reaches this point with id set to R.id.txt_delete,
    // and the message ends in id/txt_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
