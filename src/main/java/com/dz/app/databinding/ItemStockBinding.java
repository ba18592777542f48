/*
 * Binds the inflated item_stock layout: a LinearLayout root with two TextViews and a Space.
 * inflate creates the tree and passes its root to bind. bind finds the children by id in a fixed
 * order and throws NullPointerException naming the first one missing. The root also serves as
 * leftRootLayoutId, so that field and getRoot return the same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final TextView codeId;

  /**
   * The same object as rootView; bind casts the root once for this field and once for the
   * constructor.
   */
  @NonNull
  public final LinearLayout leftRootLayoutId;

  /**
   * A Space found by R.id.title_divide_id; it is required like the TextViews, so a layout without
   * it fails to bind.
   */
  @NonNull
  public final Space titleDivideId;

  private ItemStockBinding(@NonNull LinearLayout rootView, @NonNull TextView centerTitleId,
      @NonNull TextView codeId, @NonNull LinearLayout leftRootLayoutId,
      @NonNull Space titleDivideId) {
    this.rootView = rootView;
    this.centerTitleId = centerTitleId;
    this.codeId = codeId;
    this.leftRootLayoutId = leftRootLayoutId;
    this.titleDivideId = titleDivideId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the LinearLayout root comes back and bind can cast it;
    // attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Order of checks: center title, code, then title divider. A break leaves id at the first
    // failure; for example, with only title_divide_id missing, both TextViews are found and the
    // message names id/title_divide_id.
    missingId: {
      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      id = R.id.code_id;
      TextView codeId = ViewBindings.findChildViewById(rootView, id);
      if (codeId == null) {
        break missingId;
      }

      // Runs after the two TextView lookups; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout leftRootLayoutId = (LinearLayout) rootView;

      id = R.id.title_divide_id;
      Space titleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (titleDivideId == null) {
        break missingId;
      }

      return new ItemStockBinding((LinearLayout) rootView, centerTitleId, codeId, leftRootLayoutId,
          titleDivideId);
    }
    // id here is always the last id tried before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
