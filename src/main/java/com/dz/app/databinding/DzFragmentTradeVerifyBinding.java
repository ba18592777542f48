/*
 * Holds typed references to the views of the dz_fragment_trade_verify layout, whose root must be a
 * LinearLayout. inflate builds the tree from that layout, adds it to a parent only when asked, and
 * hands it to bind. bind looks up ten required children by ID, casting each to its declared widget
 * type. It either returns a binding with every field set or throws NullPointerException naming the
 * first ID it could not find.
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

public final class DzFragmentTradeVerifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout only after all ten children are
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBiometricHintTvId;

  @NonNull
  public final LinearLayout tvBiometricLayoutId;

  @NonNull
  public final TextView tvBiometricProtocolTvId;

  @NonNull
  public final RadioGroup tvBiometricRgId;

  @NonNull
  public final RadioButton tvFaceRbId;

  @NonNull
  public final TextView tvFingerId;

  @NonNull
  public final RadioButton tvFingerRbId;

  @NonNull
  public final TextView tvInputHintTvId;

  @NonNull
  public final ConstraintLayout tvInputPwdLayoutId;

  @NonNull
  public final CheckBox tvSwitchId;

  /**
   * Private, so every instance passes through bind's checks and all fields are non-null and fixed
   * for the life of the binding.
   */
  private DzFragmentTradeVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBiometricHintTvId, @NonNull LinearLayout tvBiometricLayoutId,
      @NonNull TextView tvBiometricProtocolTvId, @NonNull RadioGroup tvBiometricRgId,
      @NonNull RadioButton tvFaceRbId, @NonNull TextView tvFingerId,
      @NonNull RadioButton tvFingerRbId, @NonNull TextView tvInputHintTvId,
      @NonNull ConstraintLayout tvInputPwdLayoutId, @NonNull CheckBox tvSwitchId) {
    this.rootView = rootView;
    this.tvBiometricHintTvId = tvBiometricHintTvId;
    this.tvBiometricLayoutId = tvBiometricLayoutId;
    this.tvBiometricProtocolTvId = tvBiometricProtocolTvId;
    this.tvBiometricRgId = tvBiometricRgId;
    this.tvFaceRbId = tvFaceRbId;
    this.tvFingerId = tvFingerId;
    this.tvFingerRbId = tvFingerRbId;
    this.tvInputHintTvId = tvInputHintTvId;
    this.tvInputPwdLayoutId = tvInputPwdLayoutId;
    this.tvSwitchId = tvSwitchId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentTradeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentTradeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so the inflater only uses parent for layout
    // params; a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dz_fragment_trade_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentTradeVerifyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break from any check skips the return and reaches the throw with id still set to the
    // failed ID, so the lookup order decides which ID is reported when several are missing.
    missingId: {
      id = R.id.tv_biometric_hint_tv_id;
      TextView tvBiometricHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricHintTvId == null) {
        break missingId;
      }

      id = R.id.tv_biometric_layout_id;
      LinearLayout tvBiometricLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_biometric_protocol_tv_id;
      TextView tvBiometricProtocolTvId = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricProtocolTvId == null) {
        break missingId;
      }

      id = R.id.tv_biometric_rg_id;
      // The RadioGroup and both RadioButtons are found separately; bind does not check that the
      // buttons sit inside this group.
      RadioGroup tvBiometricRgId = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometricRgId == null) {
        break missingId;
      }

      id = R.id.tv_face_rb_id;
      RadioButton tvFaceRbId = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceRbId == null) {
        break missingId;
      }

      id = R.id.tv_finger_id;
      TextView tvFingerId = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerId == null) {
        break missingId;
      }

      id = R.id.tv_finger_rb_id;
      RadioButton tvFingerRbId = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerRbId == null) {
        break missingId;
      }

      id = R.id.tv_input_hint_tv_id;
      TextView tvInputHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHintTvId == null) {
        break missingId;
      }

      id = R.id.tv_input_pwd_layout_id;
      ConstraintLayout tvInputPwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tvInputPwdLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_switch_id;
      // A view with this ID that is not a CheckBox fails the cast with ClassCastException rather
      // than the missing-view message.
      CheckBox tvSwitchId = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even after all ten
      // lookups succeed.
      return new DzFragmentTradeVerifyBinding((LinearLayout) rootView, tvBiometricHintTvId,
          tvBiometricLayoutId, tvBiometricProtocolTvId, tvBiometricRgId, tvFaceRbId, tvFingerId,
          tvFingerRbId, tvInputHintTvId, tvInputPwdLayoutId, tvSwitchId);
    }
    // Turns the failed integer ID into its resource name, so the message names the view, e.g. one
    // ending in id/tv_switch_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
