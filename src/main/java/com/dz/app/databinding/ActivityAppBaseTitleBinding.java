/*
 * Binds the title bar layout, whose root is a FrameLayout, and exposes sixteen of its views as
 * typed public fields. Fifteen of them are found by id under the root, and titleLayoutId is the
 * root itself. inflate builds R.layout.activity_app_base_title and hands it to bind. bind looks up
 * each id in a fixed order and builds the instance only when all of them are present. Otherwise it
 * throws a NullPointerException that names the first id it could not find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityAppBaseTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout backIconLayoutId;

  @NonNull
  public final TextView backTextId;

  /**
   * Typed as a plain View, so any view class under base_title_divider satisfies the lookup.
   */
  @NonNull
  public final View baseTitleDivider;

  @NonNull
  public final LinearLayout baseTitleExtraId;

  @NonNull
  public final TextView centerTitleId;

  @NonNull
  public final TextView leftTitleId;

  @NonNull
  public final TextView redPointMsgId;

  @NonNull
  public final LinearLayout rightLayoutId;

  @NonNull
  public final TextView rightTextId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  /**
   * Like baseTitleDivider, this is a plain View, so the layout may use any view class under
   * space_id.
   */
  @NonNull
  public final View spaceId;

  @NonNull
  public final ImageView tipsId;

  @NonNull
  public final FrameLayout tipsLayoutId;

  /**
   * bind casts the root into this field, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout titleLayoutId;

  @NonNull
  public final ImageView webTitleBgIv;

  /**
   * The constructor is private and is called only from bind, after every argument has been checked
   * for null.
   */
  private ActivityAppBaseTitleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backIconLayoutId, @NonNull TextView backTextId,
      @NonNull View baseTitleDivider, @NonNull LinearLayout baseTitleExtraId,
      @NonNull TextView centerTitleId, @NonNull TextView leftTitleId,
      @NonNull TextView redPointMsgId, @NonNull LinearLayout rightLayoutId,
      @NonNull TextView rightTextId, @NonNull ImageView searchId,
      @NonNull FrameLayout searchLayoutId, @NonNull View spaceId, @NonNull ImageView tipsId,
      @NonNull FrameLayout tipsLayoutId, @NonNull FrameLayout titleLayoutId,
      @NonNull ImageView webTitleBgIv) {
    this.rootView = rootView;
    this.backIconLayoutId = backIconLayoutId;
    this.backTextId = backTextId;
    this.baseTitleDivider = baseTitleDivider;
    this.baseTitleExtraId = baseTitleExtraId;
    this.centerTitleId = centerTitleId;
    this.leftTitleId = leftTitleId;
    this.redPointMsgId = redPointMsgId;
    this.rightLayoutId = rightLayoutId;
    this.rightTextId = rightTextId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.tipsId = tipsId;
    this.tipsLayoutId = tipsLayoutId;
    this.titleLayoutId = titleLayoutId;
    this.webTitleBgIv = webTitleBgIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a non-null parent only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_app_base_title, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBaseTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failing id.
    // The code after the block runs only on that path.
    missingId: {
      id = R.id.back_icon_layout_id;
      FrameLayout backIconLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (backIconLayoutId == null) {
        break missingId;
      }

      id = R.id.back_text_id;
      TextView backTextId = ViewBindings.findChildViewById(rootView, id);
      if (backTextId == null) {
        break missingId;
      }

      id = R.id.base_title_divider;
      View baseTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleDivider == null) {
        break missingId;
      }

      id = R.id.base_title_extra_id;
      LinearLayout baseTitleExtraId = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleExtraId == null) {
        break missingId;
      }

      id = R.id.center_title_id;
      TextView centerTitleId = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleId == null) {
        break missingId;
      }

      // Unlike the other ids, this one is in camelCase, so the layout must declare leftTitleId
      // exactly.
      id = R.id.leftTitleId;
      TextView leftTitleId = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleId == null) {
        break missingId;
      }

      id = R.id.red_point_msg_id;
      TextView redPointMsgId = ViewBindings.findChildViewById(rootView, id);
      if (redPointMsgId == null) {
        break missingId;
      }

      id = R.id.right_layout_id;
      LinearLayout rightLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (rightLayoutId == null) {
        break missingId;
      }

      id = R.id.right_text_id;
      TextView rightTextId = ViewBindings.findChildViewById(rootView, id);
      if (rightTextId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = ViewBindings.findChildViewById(rootView, id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tips_id;
      ImageView tipsId = ViewBindings.findChildViewById(rootView, id);
      if (tipsId == null) {
        break missingId;
      }

      id = R.id.tips_layout_id;
      FrameLayout tipsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayoutId == null) {
        break missingId;
      }

      // The root is bound by cast because findChildViewById does not match the root itself. A root
      // that is not a FrameLayout throws ClassCastException here, after fourteen lookups and
      // before web_title_bg_iv is checked.
      FrameLayout titleLayoutId = (FrameLayout) rootView;

      id = R.id.web_title_bg_iv;
      ImageView webTitleBgIv = ViewBindings.findChildViewById(rootView, id);
      if (webTitleBgIv == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Five of them are TextViews,
      // so swapping two of those would still compile but would bind the wrong views.
      return new ActivityAppBaseTitleBinding((FrameLayout) rootView, backIconLayoutId, backTextId,
          baseTitleDivider, baseTitleExtraId, centerTitleId, leftTitleId, redPointMsgId,
          rightLayoutId, rightTextId, searchId, searchLayoutId, spaceId, tipsId, tipsLayoutId,
          titleLayoutId, webTitleBgIv);
    }
    // The message gives the name in package:type/entry form, for example one ending in
    // ":id/tips_layout_id" when that view is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
