/*
 * Gathers the views of the dz_fragment_input_profile layout into one object with eighteen public
 * child-view fields and a private ConstraintLayout root. The inflate overloads inflate that layout
 * and then delegate to bind. bind walks a fixed list of ids below the root, and the object is
 * created only when every lookup returns a view. A failed lookup skips construction and throws a
 * NullPointerException whose message holds the resource name of the first id not found.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentInputProfileBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLayoutBg;

  @NonNull
  public final TextView inputProfileHintTvId;

  @NonNull
  public final ImageView ipAccountClearIvId;

  /**
   * Each EditText field is checked at the assignment in bind: a view with this id that is not an
   * EditText throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EditText ipAccountEtId;

  /**
   * A nested ConstraintLayout; it and the views inside it are located independently by id, so none
   * of them relies on being a direct child of the root.
   */
  @NonNull
  public final ConstraintLayout ipAccountLayoutId;

  @NonNull
  public final TextView ipAccountTitleId;

  @NonNull
  public final TextView ipExtraHintTvId;

  @NonNull
  public final ImageView ipIdNoClearIvId;

  @NonNull
  public final EditText ipIdNoEtId;

  @NonNull
  public final ConstraintLayout ipIdNoLayoutId;

  @NonNull
  public final TextView ipIdNoTitleId;

  @NonNull
  public final ImageView ipPhoneClearIvId;

  @NonNull
  public final EditText ipPhoneEtId;

  @NonNull
  public final ConstraintLayout ipPhoneLayoutId;

  @NonNull
  public final TextView ipPhoneTvId;

  /**
   * Typed as Button, so the view with this id must be a Button or a subclass of it, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final Button ipSubmitBtnId;

  @NonNull
  public final TextView ipTitleTvId;

  @NonNull
  public final View phoneWidthView;

  /**
   * Private, so instances exist only after bind has confirmed that every argument is non-null.
   */
  private DzFragmentInputProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomLayoutBg, @NonNull TextView inputProfileHintTvId,
      @NonNull ImageView ipAccountClearIvId, @NonNull EditText ipAccountEtId,
      @NonNull ConstraintLayout ipAccountLayoutId, @NonNull TextView ipAccountTitleId,
      @NonNull TextView ipExtraHintTvId, @NonNull ImageView ipIdNoClearIvId,
      @NonNull EditText ipIdNoEtId, @NonNull ConstraintLayout ipIdNoLayoutId,
      @NonNull TextView ipIdNoTitleId, @NonNull ImageView ipPhoneClearIvId,
      @NonNull EditText ipPhoneEtId, @NonNull ConstraintLayout ipPhoneLayoutId,
      @NonNull TextView ipPhoneTvId, @NonNull Button ipSubmitBtnId, @NonNull TextView ipTitleTvId,
      @NonNull View phoneWidthView) {
    this.rootView = rootView;
    this.bottomLayoutBg = bottomLayoutBg;
    this.inputProfileHintTvId = inputProfileHintTvId;
    this.ipAccountClearIvId = ipAccountClearIvId;
    this.ipAccountEtId = ipAccountEtId;
    this.ipAccountLayoutId = ipAccountLayoutId;
    this.ipAccountTitleId = ipAccountTitleId;
    this.ipExtraHintTvId = ipExtraHintTvId;
    this.ipIdNoClearIvId = ipIdNoClearIvId;
    this.ipIdNoEtId = ipIdNoEtId;
    this.ipIdNoLayoutId = ipIdNoLayoutId;
    this.ipIdNoTitleId = ipIdNoTitleId;
    this.ipPhoneClearIvId = ipPhoneClearIvId;
    this.ipPhoneEtId = ipPhoneEtId;
    this.ipPhoneLayoutId = ipPhoneLayoutId;
    this.ipPhoneTvId = ipPhoneTvId;
    this.ipSubmitBtnId = ipSubmitBtnId;
    this.ipTitleTvId = ipTitleTvId;
    this.phoneWidthView = phoneWidthView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root's layout_* attributes cannot be resolved against a container.
   */
  @NonNull
  public static DzFragmentInputProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentInputProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false gives the root layout params from parent while inflate
    // still returns the layout's own root, which is what bind must receive.
    View root = inflater.inflate(R.layout.dz_fragment_input_profile, parent, false);
    // Requesting attachment with a null parent throws NullPointerException at addView, so a parent
    // is needed whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so if both bottom_layout_bg and phone_width_view are absent the
   * error names bottom_layout_bg.
   */
  @NonNull
  public static DzFragmentInputProfileBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id left in "id" for the error message.
    int id;
    // Since the block finishes with a return, the statements after it execute only after a break.
    missingId: {
      id = R.id.bottom_layout_bg;
      ImageView bottomLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutBg == null) {
        break missingId;
      }

      id = R.id.input_profile_hint_tv_id;
      TextView inputProfileHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (inputProfileHintTvId == null) {
        break missingId;
      }

      id = R.id.ip_account_clear_iv_id;
      ImageView ipAccountClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (ipAccountClearIvId == null) {
        break missingId;
      }

      id = R.id.ip_account_et_id;
      EditText ipAccountEtId = ViewBindings.findChildViewById(rootView, id);
      if (ipAccountEtId == null) {
        break missingId;
      }

      id = R.id.ip_account_layout_id;
      ConstraintLayout ipAccountLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ipAccountLayoutId == null) {
        break missingId;
      }

      id = R.id.ip_account_title_id;
      TextView ipAccountTitleId = ViewBindings.findChildViewById(rootView, id);
      if (ipAccountTitleId == null) {
        break missingId;
      }

      id = R.id.ip_extra_hint_tv_id;
      TextView ipExtraHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (ipExtraHintTvId == null) {
        break missingId;
      }

      id = R.id.ip_id_no_clear_iv_id;
      ImageView ipIdNoClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (ipIdNoClearIvId == null) {
        break missingId;
      }

      id = R.id.ip_id_no_et_id;
      EditText ipIdNoEtId = ViewBindings.findChildViewById(rootView, id);
      if (ipIdNoEtId == null) {
        break missingId;
      }

      id = R.id.ip_id_no_layout_id;
      ConstraintLayout ipIdNoLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ipIdNoLayoutId == null) {
        break missingId;
      }

      id = R.id.ip_id_no_title_id;
      TextView ipIdNoTitleId = ViewBindings.findChildViewById(rootView, id);
      if (ipIdNoTitleId == null) {
        break missingId;
      }

      id = R.id.ip_phone_clear_iv_id;
      ImageView ipPhoneClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (ipPhoneClearIvId == null) {
        break missingId;
      }

      id = R.id.ip_phone_et_id;
      EditText ipPhoneEtId = ViewBindings.findChildViewById(rootView, id);
      if (ipPhoneEtId == null) {
        break missingId;
      }

      id = R.id.ip_phone_layout_id;
      ConstraintLayout ipPhoneLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (ipPhoneLayoutId == null) {
        break missingId;
      }

      id = R.id.ip_phone_tv_id;
      TextView ipPhoneTvId = ViewBindings.findChildViewById(rootView, id);
      if (ipPhoneTvId == null) {
        break missingId;
      }

      id = R.id.ip_submit_btn_id;
      Button ipSubmitBtnId = ViewBindings.findChildViewById(rootView, id);
      if (ipSubmitBtnId == null) {
        break missingId;
      }

      id = R.id.ip_title_tv_id;
      TextView ipTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (ipTitleTvId == null) {
        break missingId;
      }

      id = R.id.phone_width_view;
      View phoneWidthView = ViewBindings.findChildViewById(rootView, id);
      if (phoneWidthView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once all eighteen children are found; a root of
      // another type then throws ClassCastException.
      return new DzFragmentInputProfileBinding((ConstraintLayout) rootView, bottomLayoutBg,
          inputProfileHintTvId, ipAccountClearIvId, ipAccountEtId, ipAccountLayoutId,
          ipAccountTitleId, ipExtraHintTvId, ipIdNoClearIvId, ipIdNoEtId, ipIdNoLayoutId,
          ipIdNoTitleId, ipPhoneClearIvId, ipPhoneEtId, ipPhoneLayoutId, ipPhoneTvId,
          ipSubmitBtnId, ipTitleTvId, phoneWidthView);
    }
    // getResourceName yields the package:type/name string, e.g. com.dz.app:id/ip_submit_btn_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
