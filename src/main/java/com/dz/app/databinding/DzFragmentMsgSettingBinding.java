/*
 * Gives typed access to the message-settings screen: a ConstraintLayout root and thirteen child
 * views, six of them ConstraintLayout containers, three CheckBoxes, three TextViews and one plain
 * View. Both inflate overloads build the tree from R.layout.dz_fragment_msg_setting and pass it to
 * bind, which can also take a tree inflated elsewhere. bind looks up the thirteen ids in a fixed
 * order and constructs the instance only once all are found. The object holds views only, with no
 * listeners or state of its own, so checkbox states live in the widgets themselves.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentMsgSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView setMsgContentId;

  @NonNull
  public final ConstraintLayout setMsgContentLayoutId;

  @NonNull
  public final View setMsgNotifyDivider;

  @NonNull
  public final ConstraintLayout setMsgNotifyLayoutId;

  @NonNull
  public final CheckBox setMsgNotifyVibrateId;

  @NonNull
  public final ConstraintLayout setMsgNotifyVibrateLayoutId;

  @NonNull
  public final CheckBox setMsgNotifyVoiceId;

  @NonNull
  public final ConstraintLayout setMsgNotifyVoiceLayoutId;

  @NonNull
  public final TextView setMsgNotifyWayId;

  @NonNull
  public final ConstraintLayout setMsgNotifyWayLayoutId;

  @NonNull
  public final ConstraintLayout setMsgOptinalPushLayoutId;

  @NonNull
  public final CheckBox setMsgOptionalPushId;

  @NonNull
  public final TextView setMsgReceiveStatusId;

  /**
   * Arguments arrive in the order bind finds them, and several share a type, so swapping two
   * ConstraintLayout or CheckBox arguments would still compile but store each view in the wrong
   * field.
   */
  private DzFragmentMsgSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView setMsgContentId, @NonNull ConstraintLayout setMsgContentLayoutId,
      @NonNull View setMsgNotifyDivider, @NonNull ConstraintLayout setMsgNotifyLayoutId,
      @NonNull CheckBox setMsgNotifyVibrateId,
      @NonNull ConstraintLayout setMsgNotifyVibrateLayoutId, @NonNull CheckBox setMsgNotifyVoiceId,
      @NonNull ConstraintLayout setMsgNotifyVoiceLayoutId, @NonNull TextView setMsgNotifyWayId,
      @NonNull ConstraintLayout setMsgNotifyWayLayoutId,
      @NonNull ConstraintLayout setMsgOptinalPushLayoutId, @NonNull CheckBox setMsgOptionalPushId,
      @NonNull TextView setMsgReceiveStatusId) {
    this.rootView = rootView;
    this.setMsgContentId = setMsgContentId;
    this.setMsgContentLayoutId = setMsgContentLayoutId;
    this.setMsgNotifyDivider = setMsgNotifyDivider;
    this.setMsgNotifyLayoutId = setMsgNotifyLayoutId;
    this.setMsgNotifyVibrateId = setMsgNotifyVibrateId;
    this.setMsgNotifyVibrateLayoutId = setMsgNotifyVibrateLayoutId;
    this.setMsgNotifyVoiceId = setMsgNotifyVoiceId;
    this.setMsgNotifyVoiceLayoutId = setMsgNotifyVoiceLayoutId;
    this.setMsgNotifyWayId = setMsgNotifyWayId;
    this.setMsgNotifyWayLayoutId = setMsgNotifyWayLayoutId;
    this.setMsgOptinalPushLayoutId = setMsgOptinalPushLayoutId;
    this.setMsgOptionalPushId = setMsgOptionalPushId;
    this.setMsgReceiveStatusId = setMsgReceiveStatusId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching; the caller places getRoot() in
    // a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentMsgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by addView
    // instead, which appends it as the parent's last child.
    View root = inflater.inflate(R.layout.dz_fragment_msg_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentMsgSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With thirteen checks in a row, only the first absent id in this order is reported, even when
    // later ones are absent as well.
    missingId: {
      id = R.id.set_msg_content_id;
      TextView setMsgContentId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgContentId == null) {
        break missingId;
      }

      id = R.id.set_msg_content_layout_id;
      ConstraintLayout setMsgContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgContentLayoutId == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_divider;
      // Declared as plain View, so this lookup accepts any widget type under
      // set_msg_notify_divider.
      View setMsgNotifyDivider = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyDivider == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_layout_id;
      ConstraintLayout setMsgNotifyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyLayoutId == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_vibrate_id;
      // A view found under set_msg_notify_vibrate_id that is not a CheckBox makes this assignment
      // throw ClassCastException, which bypasses the missing-view message below.
      CheckBox setMsgNotifyVibrateId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyVibrateId == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_vibrate_layout_id;
      ConstraintLayout setMsgNotifyVibrateLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyVibrateLayoutId == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_voice_id;
      CheckBox setMsgNotifyVoiceId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyVoiceId == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_voice_layout_id;
      ConstraintLayout setMsgNotifyVoiceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyVoiceLayoutId == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_way_id;
      TextView setMsgNotifyWayId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyWayId == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_way_layout_id;
      ConstraintLayout setMsgNotifyWayLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyWayLayoutId == null) {
        break missingId;
      }

      id = R.id.set_msg_optinal_push_layout_id;
      ConstraintLayout setMsgOptinalPushLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgOptinalPushLayoutId == null) {
        break missingId;
      }

      id = R.id.set_msg_optional_push_id;
      CheckBox setMsgOptionalPushId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgOptionalPushId == null) {
        break missingId;
      }

      id = R.id.set_msg_receive_status_id;
      TextView setMsgReceiveStatusId = ViewBindings.findChildViewById(rootView, id);
      if (setMsgReceiveStatusId == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the cast then requires the layout's
      // root to be a ConstraintLayout.
      return new DzFragmentMsgSettingBinding((ConstraintLayout) rootView, setMsgContentId,
          setMsgContentLayoutId, setMsgNotifyDivider, setMsgNotifyLayoutId, setMsgNotifyVibrateId,
          setMsgNotifyVibrateLayoutId, setMsgNotifyVoiceId, setMsgNotifyVoiceLayoutId,
          setMsgNotifyWayId, setMsgNotifyWayLayoutId, setMsgOptinalPushLayoutId,
          setMsgOptionalPushId, setMsgReceiveStatusId);
    }
    // The resource name of the failed id makes the NullPointerException say which view was missing
    // rather than only that one was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
