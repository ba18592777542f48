/*
 * Binds the dz_item_footprint layout, whose ConstraintLayout root holds a CheckBox, two TextViews,
 * a FrameLayout and a RoundCornerImageView. The inflate overloads create the view tree and pass
 * its root to bind. bind finds the five children by id and constructs the binding only when all of
 * them exist.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.RoundCornerImageView;

public final class DzItemFootprintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other public fields, this is final and non-null, because bind returns no instance
   * with a missing view.
   */
  @NonNull
  public final CheckBox fpiCbId;

  @NonNull
  public final TextView fpiDateTvId;

  @NonNull
  public final FrameLayout fpiDateTvLayout;

  @NonNull
  public final RoundCornerImageView fpiImgId;

  @NonNull
  public final TextView fpiTitleTvId;

  private DzItemFootprintBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox fpiCbId,
      @NonNull TextView fpiDateTvId, @NonNull FrameLayout fpiDateTvLayout,
      @NonNull RoundCornerImageView fpiImgId, @NonNull TextView fpiTitleTvId) {
    this.rootView = rootView;
    this.fpiCbId = fpiCbId;
    this.fpiDateTvId = fpiDateTvId;
    this.fpiDateTvLayout = fpiDateTvLayout;
    this.fpiImgId = fpiImgId;
    this.fpiTitleTvId = fpiTitleTvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false makes the call return the layout root itself,
    // which bind needs. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.dz_item_footprint, parent, false);
    // When this is true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemFootprintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fpi_cb_id;
      CheckBox fpiCbId = ViewBindings.findChildViewById(rootView, id);
      if (fpiCbId == null) {
        break missingId;
      }

      id = R.id.fpi_date_tv_id;
      TextView fpiDateTvId = ViewBindings.findChildViewById(rootView, id);
      if (fpiDateTvId == null) {
        break missingId;
      }

      id = R.id.fpi_date_tv_layout;
      FrameLayout fpiDateTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpiDateTvLayout == null) {
        break missingId;
      }

      id = R.id.fpi_img_id;
      RoundCornerImageView fpiImgId = ViewBindings.findChildViewById(rootView, id);
      if (fpiImgId == null) {
        break missingId;
      }

      id = R.id.fpi_title_tv_id;
      TextView fpiTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (fpiTitleTvId == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and otherwise throws
      // ClassCastException.
      return new DzItemFootprintBinding((ConstraintLayout) rootView, fpiCbId, fpiDateTvId,
          fpiDateTvLayout, fpiImgId, fpiTitleTvId);
    }
    // Runs only after a break. If the image alone were absent, the message would end with the
    // fpi_img_id resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
