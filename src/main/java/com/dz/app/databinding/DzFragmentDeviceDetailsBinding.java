/*
 * Binds the dz_fragment_device_details layout, rooted in a ConstraintLayout, to six TextViews
 * whose ids come in hint and value pairs for brand, name and time. inflate builds the tree and
 * hands it to bind, which resolves the snake_case ids in pair order. It returns the holder only if
 * all six exist; otherwise it throws, naming the first missing id.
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

public final class DzFragmentDeviceDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDdBrandHintTvId;

  @NonNull
  public final TextView itemDdBrandValueTvId;

  @NonNull
  public final TextView itemDdNameHintTvId;

  @NonNull
  public final TextView itemDdNameValueTvId;

  @NonNull
  public final TextView itemDdTimeHintTvId;

  @NonNull
  public final TextView itemDdTimeValueTvId;

  /**
   * Only bind calls this constructor, so each field is non-null as its annotation states.
   */
  private DzFragmentDeviceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDdBrandHintTvId, @NonNull TextView itemDdBrandValueTvId,
      @NonNull TextView itemDdNameHintTvId, @NonNull TextView itemDdNameValueTvId,
      @NonNull TextView itemDdTimeHintTvId, @NonNull TextView itemDdTimeValueTvId) {
    this.rootView = rootView;
    this.itemDdBrandHintTvId = itemDdBrandHintTvId;
    this.itemDdBrandValueTvId = itemDdBrandValueTvId;
    this.itemDdNameHintTvId = itemDdNameHintTvId;
    this.itemDdNameValueTvId = itemDdNameValueTvId;
    this.itemDdTimeHintTvId = itemDdTimeHintTvId;
    this.itemDdTimeValueTvId = itemDdTimeValueTvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and adds the view by hand. So the returned binding wraps the
    // layout root, which the inflater's own attach flag would replace with the parent.
    View root = inflater.inflate(R.layout.dz_fragment_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentDeviceDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      // The id constants use snake_case while the fields use camelCase. Each pair here must refer
      // to the same view.
      id = R.id.item_dd_brand_hint_tv_id;
      TextView itemDdBrandHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDdBrandHintTvId == null) {
        break missingId;
      }

      id = R.id.item_dd_brand_value_tv_id;
      TextView itemDdBrandValueTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDdBrandValueTvId == null) {
        break missingId;
      }

      id = R.id.item_dd_name_hint_tv_id;
      TextView itemDdNameHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDdNameHintTvId == null) {
        break missingId;
      }

      id = R.id.item_dd_name_value_tv_id;
      TextView itemDdNameValueTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDdNameValueTvId == null) {
        break missingId;
      }

      id = R.id.item_dd_time_hint_tv_id;
      TextView itemDdTimeHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDdTimeHintTvId == null) {
        break missingId;
      }

      // This is the last lookup. If it is the only one missing, the error names
      // item_dd_time_value_tv_id after five successful lookups.
      id = R.id.item_dd_time_value_tv_id;
      TextView itemDdTimeValueTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemDdTimeValueTvId == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. Another root type
      // therefore fails with ClassCastException rather than the missing-view message.
      return new DzFragmentDeviceDetailsBinding((ConstraintLayout) rootView, itemDdBrandHintTvId,
          itemDdBrandValueTvId, itemDdNameHintTvId, itemDdNameValueTvId, itemDdTimeHintTvId,
          itemDdTimeValueTvId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
