/*
 * Gives typed, non-null access to seven child views of the activity_index_param_modify_item
 * layout, rooted in a LinearLayout. The two inflate overloads create the view tree and delegate to
 * bind. bind resolves each id in a fixed order, stops at the first one that is absent and throws
 * with its resource name. It calls the private constructor only when all seven are present.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityIndexParamModifyItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteId;

  @NonNull
  public final ImageView indexModifyAddId;

  @NonNull
  public final LinearLayout indexModifyLayoutId;

  @NonNull
  public final TextView indexModifyNameId;

  @NonNull
  public final ImageView indexModifyReduceId;

  @NonNull
  public final SeekBar indexModifySeekBarId;

  @NonNull
  public final TextView indexModifyTextId;

  private ActivityIndexParamModifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteId, @NonNull ImageView indexModifyAddId,
      @NonNull LinearLayout indexModifyLayoutId, @NonNull TextView indexModifyNameId,
      @NonNull ImageView indexModifyReduceId, @NonNull SeekBar indexModifySeekBarId,
      @NonNull TextView indexModifyTextId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.indexModifyAddId = indexModifyAddId;
    this.indexModifyLayoutId = indexModifyLayoutId;
    this.indexModifyNameId = indexModifyNameId;
    this.indexModifyReduceId = indexModifyReduceId;
    this.indexModifySeekBarId = indexModifySeekBarId;
    this.indexModifyTextId = indexModifyTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexParamModifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params from the XML are not resolved against a container,
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexParamModifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than the parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.activity_index_param_modify_item, parent, false);
    // A true flag with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexParamModifyItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id always holds the id being looked up, so after a break it names the absent view; e.g. if
      // delete_id is found but index_modify_add_id is not, the message names index_modify_add_id.
      id = R.id.delete_id;
      TextView deleteId = ViewBindings.findChildViewById(rootView, id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.index_modify_add_id;
      ImageView indexModifyAddId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyAddId == null) {
        break missingId;
      }

      id = R.id.index_modify_layout_id;
      LinearLayout indexModifyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyLayoutId == null) {
        break missingId;
      }

      id = R.id.index_modify_name_id;
      TextView indexModifyNameId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyNameId == null) {
        break missingId;
      }

      id = R.id.index_modify_reduce_id;
      ImageView indexModifyReduceId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyReduceId == null) {
        break missingId;
      }

      id = R.id.index_modify_seek_bar_id;
      // The assignment casts the found view, so a view of another class under this id throws
      // ClassCastException instead of the missing-view exception.
      SeekBar indexModifySeekBarId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifySeekBarId == null) {
        break missingId;
      }

      id = R.id.index_modify_text_id;
      TextView indexModifyTextId = ViewBindings.findChildViewById(rootView, id);
      if (indexModifyTextId == null) {
        break missingId;
      }

      // Reached only after all seven ids resolved.
      return new ActivityIndexParamModifyItemBinding((LinearLayout) rootView, deleteId,
          indexModifyAddId, indexModifyLayoutId, indexModifyNameId, indexModifyReduceId,
          indexModifySeekBarId, indexModifyTextId);
    }
    // getResourceName yields "package:id/name", so the message identifies the absent view by its
    // XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
