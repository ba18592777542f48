/*
 * Connects one inflated login screen layout to typed view references so callers can reach each
 * control without id lookups of their own. Control flows from either inflate overload into bind,
 * which checks for every required descendant of the root in a fixed order and then passes the
 * found views to the private constructor. Once built, the binding holds final references only, so
 * it mirrors the view tree as it was when bind ran. A missing view ends binding with a
 * NullPointerException that names the first absent id. A root that is not a ConstraintLayout ends
 * it with a ClassCastException.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * that guarantees every public field was found in the tree and is non-null.
 */
public final class DzLayoutLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as loginRootId, since bind
   * derives both by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anXinLoginUnderline;

  @NonNull
  public final ImageView bottomLayoutBg;

  @NonNull
  public final ImageView imgLoginLogo;

  @NonNull
  public final ImageView loginCodeClearIvId;

  @NonNull
  public final EditText loginCodeEtId;

  @NonNull
  public final TextView loginCodeHintTvId;

  @NonNull
  public final ConstraintLayout loginCodeLayoutId;

  @NonNull
  public final TextView loginCodeTitleId;

  @NonNull
  public final TextView loginErrorHintTvId;

  @NonNull
  public final TextView loginFacebookIvId;

  @NonNull
  public final TextView loginFacebookTv;

  @NonNull
  public final TextView loginGetCodeTvId;

  @NonNull
  public final TextView loginLeftTvId;

  @NonNull
  public final ImageView loginPhoneClearIvId;

  @NonNull
  public final EditText loginPhoneEtId;

  /**
   * A ConstraintLayout Guideline only positions sibling views and draws nothing, yet bind still
   * requires it, so deleting it from the layout makes binding fail.
   */
  @NonNull
  public final Guideline loginPhoneGuideId;

  @NonNull
  public final TextView loginPhoneHeadId;

  @NonNull
  public final ConstraintLayout loginPhoneLayoutId;

  @NonNull
  public final ImageView loginPhoneMoreIvId;

  @NonNull
  public final RadioButton loginPhoneRbId;

  /**
   * Holds a nested binding rather than a View, so the protocol row's own controls are reached
   * through this object's fields, not by looking them up again from the root.
   */
  @NonNull
  public final DzItemLoginProtocolBinding loginProtocolLayoutId;

  @NonNull
  public final ImageView loginPwdClearIvId;

  @NonNull
  public final EditText loginPwdEtId;

  @NonNull
  public final ConstraintLayout loginPwdLayoutId;

  @NonNull
  public final ImageView loginPwdShowIvId;

  @NonNull
  public final TextView loginPwdTitleId;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references together, so
   * setting visibility here can override visibility set directly on those views.
   */
  @NonNull
  public final Group loginRbLayoutGr;

  @NonNull
  public final TextView loginRecentFacebookId;

  @NonNull
  public final TextView loginRecentWechatId;

  @NonNull
  public final TextView loginRightTvId;

  /**
   * Always the root view itself, cast to ConstraintLayout, not a descendant found by id; it and
   * getRoot return the same instance.
   */
  @NonNull
  public final ConstraintLayout loginRootId;

  @NonNull
  public final ImageView loginServiceClearIvId;

  @NonNull
  public final EditText loginServiceEtId;

  @NonNull
  public final ConstraintLayout loginServiceLayoutId;

  @NonNull
  public final ImageView loginServiceMoreIvId;

  @NonNull
  public final RadioButton loginServiceRbId;

  @NonNull
  public final TextView loginServiceTitleId;

  @NonNull
  public final Button loginSubmitBtnId;

  @NonNull
  public final ConstraintLayout loginThirdPartyLayoutId;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View loginThirdPartyLineId;

  @NonNull
  public final TextView loginThirdPartyText;

  @NonNull
  public final RadioGroup loginTypeRgId;

  @NonNull
  public final TextView loginWechatIvId;

  @NonNull
  public final TextView loginWechatTv;

  @NonNull
  public final ImageView phoneLoginUnderline;

  @NonNull
  public final LinearLayout rbUnderlineLayout;

  /**
   * Arguments arrive in the same order as the field list, and the nested protocol binding takes
   * the place of a View at its position, so a new field must be added at the matching position in
   * the constructor, in bind's lookups and in the final constructor call.
   */
  private DzLayoutLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView anXinLoginUnderline, @NonNull ImageView bottomLayoutBg,
      @NonNull ImageView imgLoginLogo, @NonNull ImageView loginCodeClearIvId,
      @NonNull EditText loginCodeEtId, @NonNull TextView loginCodeHintTvId,
      @NonNull ConstraintLayout loginCodeLayoutId, @NonNull TextView loginCodeTitleId,
      @NonNull TextView loginErrorHintTvId, @NonNull TextView loginFacebookIvId,
      @NonNull TextView loginFacebookTv, @NonNull TextView loginGetCodeTvId,
      @NonNull TextView loginLeftTvId, @NonNull ImageView loginPhoneClearIvId,
      @NonNull EditText loginPhoneEtId, @NonNull Guideline loginPhoneGuideId,
      @NonNull TextView loginPhoneHeadId, @NonNull ConstraintLayout loginPhoneLayoutId,
      @NonNull ImageView loginPhoneMoreIvId, @NonNull RadioButton loginPhoneRbId,
      @NonNull DzItemLoginProtocolBinding loginProtocolLayoutId,
      @NonNull ImageView loginPwdClearIvId, @NonNull EditText loginPwdEtId,
      @NonNull ConstraintLayout loginPwdLayoutId, @NonNull ImageView loginPwdShowIvId,
      @NonNull TextView loginPwdTitleId, @NonNull Group loginRbLayoutGr,
      @NonNull TextView loginRecentFacebookId, @NonNull TextView loginRecentWechatId,
      @NonNull TextView loginRightTvId, @NonNull ConstraintLayout loginRootId,
      @NonNull ImageView loginServiceClearIvId, @NonNull EditText loginServiceEtId,
      @NonNull ConstraintLayout loginServiceLayoutId, @NonNull ImageView loginServiceMoreIvId,
      @NonNull RadioButton loginServiceRbId, @NonNull TextView loginServiceTitleId,
      @NonNull Button loginSubmitBtnId, @NonNull ConstraintLayout loginThirdPartyLayoutId,
      @NonNull View loginThirdPartyLineId, @NonNull TextView loginThirdPartyText,
      @NonNull RadioGroup loginTypeRgId, @NonNull TextView loginWechatIvId,
      @NonNull TextView loginWechatTv, @NonNull ImageView phoneLoginUnderline,
      @NonNull LinearLayout rbUnderlineLayout) {
    // Plain assignments with no copying or checks; the non-null guarantee rests on bind having
    // tested every argument before this call.
    this.rootView = rootView;
    this.anXinLoginUnderline = anXinLoginUnderline;
    this.bottomLayoutBg = bottomLayoutBg;
    this.imgLoginLogo = imgLoginLogo;
    this.loginCodeClearIvId = loginCodeClearIvId;
    this.loginCodeEtId = loginCodeEtId;
    this.loginCodeHintTvId = loginCodeHintTvId;
    this.loginCodeLayoutId = loginCodeLayoutId;
    this.loginCodeTitleId = loginCodeTitleId;
    this.loginErrorHintTvId = loginErrorHintTvId;
    this.loginFacebookIvId = loginFacebookIvId;
    this.loginFacebookTv = loginFacebookTv;
    this.loginGetCodeTvId = loginGetCodeTvId;
    this.loginLeftTvId = loginLeftTvId;
    this.loginPhoneClearIvId = loginPhoneClearIvId;
    this.loginPhoneEtId = loginPhoneEtId;
    this.loginPhoneGuideId = loginPhoneGuideId;
    this.loginPhoneHeadId = loginPhoneHeadId;
    this.loginPhoneLayoutId = loginPhoneLayoutId;
    this.loginPhoneMoreIvId = loginPhoneMoreIvId;
    this.loginPhoneRbId = loginPhoneRbId;
    this.loginProtocolLayoutId = loginProtocolLayoutId;
    this.loginPwdClearIvId = loginPwdClearIvId;
    this.loginPwdEtId = loginPwdEtId;
    this.loginPwdLayoutId = loginPwdLayoutId;
    this.loginPwdShowIvId = loginPwdShowIvId;
    this.loginPwdTitleId = loginPwdTitleId;
    this.loginRbLayoutGr = loginRbLayoutGr;
    this.loginRecentFacebookId = loginRecentFacebookId;
    this.loginRecentWechatId = loginRecentWechatId;
    this.loginRightTvId = loginRightTvId;
    this.loginRootId = loginRootId;
    this.loginServiceClearIvId = loginServiceClearIvId;
    this.loginServiceEtId = loginServiceEtId;
    this.loginServiceLayoutId = loginServiceLayoutId;
    this.loginServiceMoreIvId = loginServiceMoreIvId;
    this.loginServiceRbId = loginServiceRbId;
    this.loginServiceTitleId = loginServiceTitleId;
    this.loginSubmitBtnId = loginSubmitBtnId;
    this.loginThirdPartyLayoutId = loginThirdPartyLayoutId;
    this.loginThirdPartyLineId = loginThirdPartyLineId;
    this.loginThirdPartyText = loginThirdPartyText;
    this.loginTypeRgId = loginTypeRgId;
    this.loginWechatIvId = loginWechatIvId;
    this.loginWechatTv = loginWechatTv;
    this.phoneLoginUnderline = phoneLoginUnderline;
    this.rbUnderlineLayout = rbUnderlineLayout;
  }

  /**
   * Returns the view bind was given, cast to ConstraintLayout, which is the view to add to a
   * window or return from a fragment.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzLayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent from which to build the root's layout
    // params, so the root's layout_ attributes are not applied until some later parent supplies
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzLayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so it returns the inflated root instead of the
    // parent, which bind needs; the parent still serves to build the root's layout params.
    View root = inflater.inflate(R.layout.dz_layout_login, parent, false);
    // Attaching is done by hand after inflation, so a true flag needs a non-null parent, because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated layout can still fail here if the layout resource lacks one of the
    // required ids.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, such as one from a list item or a fragment, whose subtree
   * holds every required id; nothing is inflated here.
   */
  @NonNull
  public static DzLayoutLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, so that view's id can be reported.
    int id;
    // The labelled block makes every lookup share one exit. Example: if the first six lookups
    // succeed and the code input is missing, id still holds R.id.login_code_et_id when the block
    // is left, so the error names that view and not a later one.
    missingId: {
      id = R.id.anXinLoginUnderline;
      // The search runs through the root's descendants and returns null when no view carries the
      // id; the result is assigned to the declared widget type with no runtime type test here.
      ImageView anXinLoginUnderline = ViewBindings.findChildViewById(rootView, id);
      if (anXinLoginUnderline == null) {
        break missingId;
      }

      id = R.id.bottom_layout_bg;
      ImageView bottomLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutBg == null) {
        break missingId;
      }

      id = R.id.imgLoginLogo;
      ImageView imgLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginLogo == null) {
        break missingId;
      }

      id = R.id.login_code_clear_iv_id;
      ImageView loginCodeClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeClearIvId == null) {
        break missingId;
      }

      id = R.id.login_code_et_id;
      EditText loginCodeEtId = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeEtId == null) {
        break missingId;
      }

      id = R.id.login_code_hint_tv_id;
      TextView loginCodeHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeHintTvId == null) {
        break missingId;
      }

      id = R.id.login_code_layout_id;
      ConstraintLayout loginCodeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeLayoutId == null) {
        break missingId;
      }

      id = R.id.login_code_title_id;
      TextView loginCodeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeTitleId == null) {
        break missingId;
      }

      id = R.id.login_error_hint_tv_id;
      TextView loginErrorHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorHintTvId == null) {
        break missingId;
      }

      id = R.id.login_facebook_iv_id;
      TextView loginFacebookIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookIvId == null) {
        break missingId;
      }

      id = R.id.login_facebook_tv;
      TextView loginFacebookTv = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookTv == null) {
        break missingId;
      }

      id = R.id.login_get_code_tv_id;
      TextView loginGetCodeTvId = ViewBindings.findChildViewById(rootView, id);
      if (loginGetCodeTvId == null) {
        break missingId;
      }

      id = R.id.login_left_tv_id;
      TextView loginLeftTvId = ViewBindings.findChildViewById(rootView, id);
      if (loginLeftTvId == null) {
        break missingId;
      }

      id = R.id.login_phone_clear_iv_id;
      ImageView loginPhoneClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneClearIvId == null) {
        break missingId;
      }

      id = R.id.login_phone_et_id;
      EditText loginPhoneEtId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneEtId == null) {
        break missingId;
      }

      id = R.id.login_phone_guide_id;
      Guideline loginPhoneGuideId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneGuideId == null) {
        break missingId;
      }

      id = R.id.login_phone_head_id;
      TextView loginPhoneHeadId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneHeadId == null) {
        break missingId;
      }

      id = R.id.login_phone_layout_id;
      ConstraintLayout loginPhoneLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneLayoutId == null) {
        break missingId;
      }

      id = R.id.login_phone_more_iv_id;
      ImageView loginPhoneMoreIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneMoreIvId == null) {
        break missingId;
      }

      id = R.id.login_phone_rb_id;
      RadioButton loginPhoneRbId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneRbId == null) {
        break missingId;
      }

      id = R.id.login_protocol_layout_id;
      // The protocol row is first found as a plain View, since only its presence is checked at
      // this level before its subtree is handed on.
      View loginProtocolLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginProtocolLayoutId == null) {
        break missingId;
      }
      // The nested bind runs on the row's subtree, so any failure it raises for its own children
      // stops this bind as well, before the remaining lookups run.
      DzItemLoginProtocolBinding binding_loginProtocolLayoutId = DzItemLoginProtocolBinding.bind(loginProtocolLayoutId);

      id = R.id.login_pwd_clear_iv_id;
      ImageView loginPwdClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdClearIvId == null) {
        break missingId;
      }

      id = R.id.login_pwd_et_id;
      EditText loginPwdEtId = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdEtId == null) {
        break missingId;
      }

      id = R.id.login_pwd_layout_id;
      ConstraintLayout loginPwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdLayoutId == null) {
        break missingId;
      }

      id = R.id.login_pwd_show_iv_id;
      ImageView loginPwdShowIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdShowIvId == null) {
        break missingId;
      }

      id = R.id.login_pwd_title_id;
      TextView loginPwdTitleId = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdTitleId == null) {
        break missingId;
      }

      id = R.id.loginRbLayoutGr;
      Group loginRbLayoutGr = ViewBindings.findChildViewById(rootView, id);
      if (loginRbLayoutGr == null) {
        break missingId;
      }

      id = R.id.login_recent_facebook_id;
      TextView loginRecentFacebookId = ViewBindings.findChildViewById(rootView, id);
      if (loginRecentFacebookId == null) {
        break missingId;
      }

      id = R.id.login_recent_wechat_id;
      TextView loginRecentWechatId = ViewBindings.findChildViewById(rootView, id);
      if (loginRecentWechatId == null) {
        break missingId;
      }

      id = R.id.login_right_tv_id;
      TextView loginRightTvId = ViewBindings.findChildViewById(rootView, id);
      if (loginRightTvId == null) {
        break missingId;
      }

      // The root needs no lookup, but this cast throws ClassCastException when the view passed in
      // is not a ConstraintLayout. Since it comes after the earlier lookups, a missing view listed
      // before it is reported first.
      ConstraintLayout loginRootId = (ConstraintLayout) rootView;

      id = R.id.login_service_clear_iv_id;
      ImageView loginServiceClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginServiceClearIvId == null) {
        break missingId;
      }

      id = R.id.login_service_et_id;
      EditText loginServiceEtId = ViewBindings.findChildViewById(rootView, id);
      if (loginServiceEtId == null) {
        break missingId;
      }

      id = R.id.login_service_layout_id;
      ConstraintLayout loginServiceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginServiceLayoutId == null) {
        break missingId;
      }

      id = R.id.login_service_more_iv_id;
      ImageView loginServiceMoreIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginServiceMoreIvId == null) {
        break missingId;
      }

      id = R.id.login_service_rb_id;
      RadioButton loginServiceRbId = ViewBindings.findChildViewById(rootView, id);
      if (loginServiceRbId == null) {
        break missingId;
      }

      id = R.id.login_service_title_id;
      TextView loginServiceTitleId = ViewBindings.findChildViewById(rootView, id);
      if (loginServiceTitleId == null) {
        break missingId;
      }

      id = R.id.login_submit_btn_id;
      Button loginSubmitBtnId = ViewBindings.findChildViewById(rootView, id);
      if (loginSubmitBtnId == null) {
        break missingId;
      }

      id = R.id.login_third_party_layout_id;
      ConstraintLayout loginThirdPartyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginThirdPartyLayoutId == null) {
        break missingId;
      }

      id = R.id.login_third_party_line_id;
      View loginThirdPartyLineId = ViewBindings.findChildViewById(rootView, id);
      if (loginThirdPartyLineId == null) {
        break missingId;
      }

      id = R.id.login_third_party_text;
      TextView loginThirdPartyText = ViewBindings.findChildViewById(rootView, id);
      if (loginThirdPartyText == null) {
        break missingId;
      }

      id = R.id.login_type_rg_id;
      RadioGroup loginTypeRgId = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeRgId == null) {
        break missingId;
      }

      id = R.id.login_wechat_iv_id;
      TextView loginWechatIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginWechatIvId == null) {
        break missingId;
      }

      id = R.id.login_wechat_tv;
      TextView loginWechatTv = ViewBindings.findChildViewById(rootView, id);
      if (loginWechatTv == null) {
        break missingId;
      }

      id = R.id.phoneLoginUnderline;
      ImageView phoneLoginUnderline = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginUnderline == null) {
        break missingId;
      }

      id = R.id.rbUnderlineLayout;
      LinearLayout rbUnderlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (rbUnderlineLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast again for the private
      // rootView field, so rootView and loginRootId refer to one object.
      return new DzLayoutLoginBinding((ConstraintLayout) rootView, anXinLoginUnderline,
          bottomLayoutBg, imgLoginLogo, loginCodeClearIvId, loginCodeEtId, loginCodeHintTvId,
          loginCodeLayoutId, loginCodeTitleId, loginErrorHintTvId, loginFacebookIvId,
          loginFacebookTv, loginGetCodeTvId, loginLeftTvId, loginPhoneClearIvId, loginPhoneEtId,
          loginPhoneGuideId, loginPhoneHeadId, loginPhoneLayoutId, loginPhoneMoreIvId,
          loginPhoneRbId, binding_loginProtocolLayoutId, loginPwdClearIvId, loginPwdEtId,
          loginPwdLayoutId, loginPwdShowIvId, loginPwdTitleId, loginRbLayoutGr,
          loginRecentFacebookId, loginRecentWechatId, loginRightTvId, loginRootId,
          loginServiceClearIvId, loginServiceEtId, loginServiceLayoutId, loginServiceMoreIvId,
          loginServiceRbId, loginServiceTitleId, loginSubmitBtnId, loginThirdPartyLayoutId,
          loginThirdPartyLineId, loginThirdPartyText, loginTypeRgId, loginWechatIvId,
          loginWechatTv, phoneLoginUnderline, rbUnderlineLayout);
    }
    // Reached only through a break, and id then holds the first id whose lookup returned null.
    // getResourceName gives the full name in the form package:id/entry, which makes the missing
    // view easy to find in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type callers see for a layout that does not match this
    // binding, and the message carries the resource name worked out just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
