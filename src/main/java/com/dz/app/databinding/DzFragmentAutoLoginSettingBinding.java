/*
 * Binds the dz_fragment_auto_login_setting layout, whose LinearLayout root holds twelve required
 * views: four RadioButtons, a RadioGroup, two ConstraintLayouts, three TextViews, a CheckBox and a
 * plain View. Inflation and binding follow one path: inflate creates the tree, and bind walks the
 * ids one by one. bind either hands every found view to the private constructor, or stops at the
 * first absent one and throws a NullPointerException carrying its resource name. Each field is
 * final and non-null once construction succeeds, so callers can use any of them without null
 * checks.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Use this class to access stored child views with the given layout resource
 * avoiding the expensive use of findViewById
 */
@SuppressWarnings("unused")
public final class DzFragmentAutoLoginSettingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Each RadioButton field is bound from the id whose name it mirrors, for example
   * als120MinutesRbId from als_120_minutes_rb_id.
   */
  @NonNull
  public final RadioButton als120MinutesRbId;

  @NonNull
  public final RadioButton als15MinutesRbId;

  @NonNull
  public final RadioButton als30MinutesRbId;

  @NonNull
  public final RadioButton als60MinutesRbId;

  @NonNull
  public final ConstraintLayout alsBackgroundSetLayoutId;

  @NonNull
  public final RadioGroup alsPeriodGroupId;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View alsTimeoutDivider;

  @NonNull
  public final TextView alsTimeoutHintTvId;

  @NonNull
  public final TextView alsTimeoutTitleTvId;

  @NonNull
  public final TextView autoLoginHintTvId;

  /**
   * A CheckBox, so its checked state is read and set through the CompoundButton API.
   */
  @NonNull
  public final CheckBox autoLoginSwitchId;

  @NonNull
  public final ConstraintLayout setAutoLoginLayoutId;

  private DzFragmentAutoLoginSettingBinding(
      @NonNull LinearLayout rootView,
      @NonNull RadioButton als120MinutesRbId,
      @NonNull RadioButton als15MinutesRbId,
      @NonNull RadioButton als30MinutesRbId,
      @NonNull RadioButton als60MinutesRbId,
      @NonNull ConstraintLayout alsBackgroundSetLayoutId,
      @NonNull RadioGroup alsPeriodGroupId,
      @NonNull View alsTimeoutDivider,
      @NonNull TextView alsTimeoutHintTvId,
      @NonNull TextView alsTimeoutTitleTvId,
      @NonNull TextView autoLoginHintTvId,
      @NonNull CheckBox autoLoginSwitchId,
      @NonNull ConstraintLayout setAutoLoginLayoutId
  ) {
    this.rootView = rootView;
    this.als120MinutesRbId = als120MinutesRbId;
    this.als15MinutesRbId = als15MinutesRbId;
    this.als30MinutesRbId = als30MinutesRbId;
    this.als60MinutesRbId = als60MinutesRbId;
    this.alsBackgroundSetLayoutId = alsBackgroundSetLayoutId;
    this.alsPeriodGroupId = alsPeriodGroupId;
    this.alsTimeoutDivider = alsTimeoutDivider;
    this.alsTimeoutHintTvId = alsTimeoutHintTvId;
    this.alsTimeoutTitleTvId = alsTimeoutTitleTvId;
    this.autoLoginHintTvId = autoLoginHintTvId;
    this.autoLoginSwitchId = autoLoginSwitchId;
    this.setAutoLoginLayoutId = setAutoLoginLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentAutoLoginSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching keeps the returned view equal to the layout root rather than the
   * parent. attachToParent true then calls addView on parent, which must therefore be non-null.
   */
  @NonNull
  public static DzFragmentAutoLoginSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_auto_login_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentAutoLoginSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Ids are checked in ascending name order, and id is overwritten before each lookup, so at a
    // break it holds the first missing one. With als_30_minutes_rb_id and auto_login_switch_id
    // both absent, the message names als_30_minutes_rb_id and the later lookups never run.
    missingId: {
      id = R.id.als_120_minutes_rb_id;
      RadioButton als120MinutesRbId = ViewBindings.findChildViewById(rootView, id);
      if (als120MinutesRbId == null) {
        break missingId;
      }

      id = R.id.als_15_minutes_rb_id;
      RadioButton als15MinutesRbId = ViewBindings.findChildViewById(rootView, id);
      if (als15MinutesRbId == null) {
        break missingId;
      }

      id = R.id.als_30_minutes_rb_id;
      RadioButton als30MinutesRbId = ViewBindings.findChildViewById(rootView, id);
      if (als30MinutesRbId == null) {
        break missingId;
      }

      id = R.id.als_60_minutes_rb_id;
      RadioButton als60MinutesRbId = ViewBindings.findChildViewById(rootView, id);
      if (als60MinutesRbId == null) {
        break missingId;
      }

      id = R.id.als_background_set_layout_id;
      ConstraintLayout alsBackgroundSetLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (alsBackgroundSetLayoutId == null) {
        break missingId;
      }

      id = R.id.als_period_group_id;
      RadioGroup alsPeriodGroupId = ViewBindings.findChildViewById(rootView, id);
      if (alsPeriodGroupId == null) {
        break missingId;
      }

      id = R.id.als_timeout_divider;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup, so an id placed on the root LinearLayout itself would not be found.
      View alsTimeoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (alsTimeoutDivider == null) {
        break missingId;
      }

      id = R.id.als_timeout_hint_tv_id;
      TextView alsTimeoutHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (alsTimeoutHintTvId == null) {
        break missingId;
      }

      id = R.id.als_timeout_title_tv_id;
      TextView alsTimeoutTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (alsTimeoutTitleTvId == null) {
        break missingId;
      }

      id = R.id.auto_login_hint_tv_id;
      TextView autoLoginHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginHintTvId == null) {
        break missingId;
      }

      id = R.id.auto_login_switch_id;
      CheckBox autoLoginSwitchId = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginSwitchId == null) {
        break missingId;
      }

      id = R.id.set_auto_login_layout_id;
      ConstraintLayout setAutoLoginLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setAutoLoginLayoutId == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Argument order must match the constructor's
      // parameter list, because several arguments share a type and a swap would still compile.
      return new DzFragmentAutoLoginSettingBinding((LinearLayout) rootView, als120MinutesRbId,
          als15MinutesRbId, als30MinutesRbId, als60MinutesRbId, alsBackgroundSetLayoutId,
          alsPeriodGroupId, alsTimeoutDivider, alsTimeoutHintTvId, alsTimeoutTitleTvId,
          autoLoginHintTvId, autoLoginSwitchId, setAutoLoginLayoutId);
    }
    // getResourceName expands the numeric id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
