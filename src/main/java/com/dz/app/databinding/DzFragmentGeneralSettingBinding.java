/*
 * Inflates or wraps the dz_fragment_general_setting layout and keeps typed references to twelve
 * views beneath its ConstraintLayout root: six text views, four check boxes, one more text view
 * pair around a SeekBar among them. Inflation and binding follow one path: each inflate overload
 * builds the view tree, then bind finds the twelve children by id in a fixed order and passes them
 * to the private constructor. A single missing id aborts the whole binding with a
 * NullPointerException naming that id, so callers can read any field without null checks. The
 * references are set once and shared with the tree returned by getRoot.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Instances can only come from bind, because the constructor is private; the inflate methods reach
 * it through bind as well.
 */
public final class DzFragmentGeneralSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gsBigAHint;

  @NonNull
  public final TextView gsCcHintTvId;

  @NonNull
  public final TextView gsCcRightTvId;

  @NonNull
  public final CheckBox gsCnLanCbId;

  @NonNull
  public final TextView gsColHintTvId;

  @NonNull
  public final CheckBox gsDeepCbId;

  @NonNull
  public final TextView gsFontHintTvId;

  @NonNull
  public final SeekBar gsFontSize;

  @NonNull
  public final TextView gsLanHintTvId;

  @NonNull
  public final CheckBox gsLightCbId;

  @NonNull
  public final TextView gsSmallAHint;

  @NonNull
  public final CheckBox gsTwLanCbId;

  /**
   * Arguments arrive in the same order as bind looks them up, by id name; several neighbours share
   * a type, such as gsDeepCbId and gsFontHintTvId next to other CheckBox and TextView arguments,
   * so swapping two of the same type would still compile but bind the wrong view.
   */
  private DzFragmentGeneralSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gsBigAHint, @NonNull TextView gsCcHintTvId, @NonNull TextView gsCcRightTvId,
      @NonNull CheckBox gsCnLanCbId, @NonNull TextView gsColHintTvId,
      @NonNull CheckBox gsDeepCbId, @NonNull TextView gsFontHintTvId, @NonNull SeekBar gsFontSize,
      @NonNull TextView gsLanHintTvId, @NonNull CheckBox gsLightCbId,
      @NonNull TextView gsSmallAHint, @NonNull CheckBox gsTwLanCbId) {
    this.rootView = rootView;
    this.gsBigAHint = gsBigAHint;
    this.gsCcHintTvId = gsCcHintTvId;
    this.gsCcRightTvId = gsCcRightTvId;
    this.gsCnLanCbId = gsCnLanCbId;
    this.gsColHintTvId = gsColHintTvId;
    this.gsDeepCbId = gsDeepCbId;
    this.gsFontHintTvId = gsFontHintTvId;
    this.gsFontSize = gsFontSize;
    this.gsLanHintTvId = gsLanHintTvId;
    this.gsLightCbId = gsLightCbId;
    this.gsSmallAHint = gsSmallAHint;
    this.gsTwLanCbId = gsTwLanCbId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and no container layout params; use the three-argument
    // overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that attaching is done only by addView below; with
    // attachToParent true a null parent throws there.
    View root = inflater.inflate(R.layout.dz_fragment_general_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentGeneralSettingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The twelve lookups run top to bottom and the first null ends the block; for example a
    // missing gs_cc_right_tv_id is reported even if gs_font_size is missing too.
    missingId: {
      id = R.id.gs_big_a_hint;
      TextView gsBigAHint = ViewBindings.findChildViewById(rootView, id);
      if (gsBigAHint == null) {
        break missingId;
      }

      id = R.id.gs_cc_hint_tv_id;
      TextView gsCcHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (gsCcHintTvId == null) {
        break missingId;
      }

      id = R.id.gs_cc_right_tv_id;
      TextView gsCcRightTvId = ViewBindings.findChildViewById(rootView, id);
      if (gsCcRightTvId == null) {
        break missingId;
      }

      id = R.id.gs_cn_lan_cb_id;
      // The found view must be a CheckBox or subclass, otherwise the assignment throws
      // ClassCastException rather than reaching the missing-id path.
      CheckBox gsCnLanCbId = ViewBindings.findChildViewById(rootView, id);
      if (gsCnLanCbId == null) {
        break missingId;
      }

      id = R.id.gs_col_hint_tv_id;
      TextView gsColHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (gsColHintTvId == null) {
        break missingId;
      }

      id = R.id.gs_deep_cb_id;
      CheckBox gsDeepCbId = ViewBindings.findChildViewById(rootView, id);
      if (gsDeepCbId == null) {
        break missingId;
      }

      id = R.id.gs_font_hint_tv_id;
      TextView gsFontHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (gsFontHintTvId == null) {
        break missingId;
      }

      id = R.id.gs_font_size;
      // The SeekBar lookup follows the same rule: a view with this id of another class throws
      // ClassCastException at assignment.
      SeekBar gsFontSize = ViewBindings.findChildViewById(rootView, id);
      if (gsFontSize == null) {
        break missingId;
      }

      id = R.id.gs_lan_hint_tv_id;
      TextView gsLanHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (gsLanHintTvId == null) {
        break missingId;
      }

      id = R.id.gs_light_cb_id;
      CheckBox gsLightCbId = ViewBindings.findChildViewById(rootView, id);
      if (gsLightCbId == null) {
        break missingId;
      }

      id = R.id.gs_small_a_hint;
      TextView gsSmallAHint = ViewBindings.findChildViewById(rootView, id);
      if (gsSmallAHint == null) {
        break missingId;
      }

      id = R.id.gs_tw_lan_cb_id;
      CheckBox gsTwLanCbId = ViewBindings.findChildViewById(rootView, id);
      if (gsTwLanCbId == null) {
        break missingId;
      }

      // All twelve views exist at this point; the root cast still throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DzFragmentGeneralSettingBinding((ConstraintLayout) rootView, gsBigAHint,
          gsCcHintTvId, gsCcRightTvId, gsCnLanCbId, gsColHintTvId, gsDeepCbId, gsFontHintTvId,
          gsFontSize, gsLanHintTvId, gsLightCbId, gsSmallAHint, gsTwLanCbId);
    }
    // getResourceName yields package:id/entry, so the message ends with, for example,
    // id/gs_font_size for a missing seek bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
