/*
 * Gives typed, ready-made references to the views in the dz_fragment_security_setting layout, so
 * callers do not have to look each one up. Both inflate overloads inflate that layout and pass its
 * root to bind. bind finds each required child by ID, in a fixed order, and constructs the binding
 * only when every lookup succeeds. The root must be a ScrollView, and it is stored twice: as
 * rootView and as setScrollViewLayoutId. If a child is missing, the lookup stops at the first
 * absent ID and throws a NullPointerException that names that ID.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Implements ViewBinding, so getRoot exposes the root view. Instances come only from inflate or
 * bind, because the constructor is private.
 */
public final class DzFragmentSecuritySettingBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ScrollView. It is the same object as setScrollViewLayoutId.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field below is filled in bind from the layout ID whose snake_case name
   * matches the field name. An example is arrow_device_iv_id for arrowDeviceIvId.
   */
  @NonNull
  public final ImageView arrowDeviceIvId;

  @NonNull
  public final ImageView arrowHistoryIvId;

  @NonNull
  public final ImageView arrowMobileIvId;

  @NonNull
  public final ImageView arrowSecurityIvId;

  @NonNull
  public final ImageView arrowServicePwdIvId;

  @NonNull
  public final ImageView arrowThirdIvId;

  @NonNull
  public final ImageView arrowTradePwdIvId;

  @NonNull
  public final ImageView arrowUnregisterIvId;

  @NonNull
  public final ImageView arrowVerifyIvId;

  @NonNull
  public final TextView serviceAccTvId;

  @NonNull
  public final ConstraintLayout setDeviceLayoutId;

  @NonNull
  public final ConstraintLayout setHistoryLayoutId;

  @NonNull
  public final ConstraintLayout setLoginLayoutId;

  @NonNull
  public final ConstraintLayout setMobileLayoutId;

  /**
   * This field is not found by ID. bind assigns the root view itself here, so it and getRoot()
   * return the same ScrollView.
   */
  @NonNull
  public final ScrollView setScrollViewLayoutId;

  @NonNull
  public final ConstraintLayout setSecurityLayoutId;

  @NonNull
  public final ConstraintLayout setServicePwdLayoutId;

  @NonNull
  public final ConstraintLayout setThirdPartyLayoutId;

  @NonNull
  public final ConstraintLayout setTradePwdLayoutId;

  @NonNull
  public final ConstraintLayout setUnregisterAccountLayoutId;

  @NonNull
  public final ConstraintLayout setVerifyLayoutId;

  @NonNull
  public final ImageView ssArrowLoginIvId;

  @NonNull
  public final TextView ssLoginStatusTvId;

  @NonNull
  public final TextView ssMobileTvId;

  @NonNull
  public final TextView ssStatusTvId;

  @NonNull
  public final TextView ssThirdBindStatusTvId;

  @NonNull
  public final TextView ssVerifyStatusTvId;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view. That is why
   * every parameter, and so every final field, is non-null.
   */
  private DzFragmentSecuritySettingBinding(@NonNull ScrollView rootView,
      @NonNull ImageView arrowDeviceIvId, @NonNull ImageView arrowHistoryIvId,
      @NonNull ImageView arrowMobileIvId, @NonNull ImageView arrowSecurityIvId,
      @NonNull ImageView arrowServicePwdIvId, @NonNull ImageView arrowThirdIvId,
      @NonNull ImageView arrowTradePwdIvId, @NonNull ImageView arrowUnregisterIvId,
      @NonNull ImageView arrowVerifyIvId, @NonNull TextView serviceAccTvId,
      @NonNull ConstraintLayout setDeviceLayoutId, @NonNull ConstraintLayout setHistoryLayoutId,
      @NonNull ConstraintLayout setLoginLayoutId, @NonNull ConstraintLayout setMobileLayoutId,
      @NonNull ScrollView setScrollViewLayoutId, @NonNull ConstraintLayout setSecurityLayoutId,
      @NonNull ConstraintLayout setServicePwdLayoutId,
      @NonNull ConstraintLayout setThirdPartyLayoutId,
      @NonNull ConstraintLayout setTradePwdLayoutId,
      @NonNull ConstraintLayout setUnregisterAccountLayoutId,
      @NonNull ConstraintLayout setVerifyLayoutId, @NonNull ImageView ssArrowLoginIvId,
      @NonNull TextView ssLoginStatusTvId, @NonNull TextView ssMobileTvId,
      @NonNull TextView ssStatusTvId, @NonNull TextView ssThirdBindStatusTvId,
      @NonNull TextView ssVerifyStatusTvId) {
    // The fields are assigned one to one from the parameters and are never changed after
    // construction.
    this.rootView = rootView;
    this.arrowDeviceIvId = arrowDeviceIvId;
    this.arrowHistoryIvId = arrowHistoryIvId;
    this.arrowMobileIvId = arrowMobileIvId;
    this.arrowSecurityIvId = arrowSecurityIvId;
    this.arrowServicePwdIvId = arrowServicePwdIvId;
    this.arrowThirdIvId = arrowThirdIvId;
    this.arrowTradePwdIvId = arrowTradePwdIvId;
    this.arrowUnregisterIvId = arrowUnregisterIvId;
    this.arrowVerifyIvId = arrowVerifyIvId;
    this.serviceAccTvId = serviceAccTvId;
    this.setDeviceLayoutId = setDeviceLayoutId;
    this.setHistoryLayoutId = setHistoryLayoutId;
    this.setLoginLayoutId = setLoginLayoutId;
    this.setMobileLayoutId = setMobileLayoutId;
    this.setScrollViewLayoutId = setScrollViewLayoutId;
    this.setSecurityLayoutId = setSecurityLayoutId;
    this.setServicePwdLayoutId = setServicePwdLayoutId;
    this.setThirdPartyLayoutId = setThirdPartyLayoutId;
    this.setTradePwdLayoutId = setTradePwdLayoutId;
    this.setUnregisterAccountLayoutId = setUnregisterAccountLayoutId;
    this.setVerifyLayoutId = setVerifyLayoutId;
    this.ssArrowLoginIvId = ssArrowLoginIvId;
    this.ssLoginStatusTvId = ssLoginStatusTvId;
    this.ssMobileTvId = ssMobileTvId;
    this.ssStatusTvId = ssStatusTvId;
    this.ssThirdBindStatusTvId = ssThirdBindStatusTvId;
    this.ssVerifyStatusTvId = ssVerifyStatusTvId;
  }

  /**
   * Returns the ScrollView root. A fragment would typically hand this back as its content view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching. With no parent, LayoutInflater does not create layout
   * params for the root from its XML layout attributes.
   */
  @NonNull
  public static DzFragmentSecuritySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentSecuritySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the call returns the inflated
    // root rather than the parent. A non-null parent is still passed so that LayoutInflater can
    // build layout params for the root from it.
    View root = inflater.inflate(R.layout.dz_fragment_security_setting, parent, false);
    // A true attachToParent needs a non-null parent. With null, the addView call throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a missing ID fails the same way on both
    // paths.
    return bind(root);
  }

  /**
   * rootView must be a ScrollView whose descendants include all 27 looked-up IDs. The checks run
   * in source order, so the first missing ID wins. The ScrollView cast happens only after thirteen
   * lookups succeed; a non-ScrollView root therefore throws ClassCastException only if none of
   * those earlier IDs is missing.
   */
  @NonNull
  public static DzFragmentSecuritySettingBinding bind(@NonNull View rootView) {
    // This always holds the ID being looked up. When a lookup fails, the error path after the
    // block can then name exactly the view that was absent.
    int id;
    // A labeled block used as a single exit. Any break skips the return at the end of the block
    // and falls through to the exception.
    missingId: {
      id = R.id.arrow_device_iv_id;
      // findChildViewById searches rootView's descendants and returns a view typed by the
      // assignment. A view with this ID but of a different class would throw ClassCastException
      // here.
      ImageView arrowDeviceIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowDeviceIvId == null) {
        break missingId;
      }

      id = R.id.arrow_history_iv_id;
      ImageView arrowHistoryIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowHistoryIvId == null) {
        break missingId;
      }

      id = R.id.arrow_mobile_iv_id;
      ImageView arrowMobileIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowMobileIvId == null) {
        break missingId;
      }

      id = R.id.arrow_security_iv_id;
      ImageView arrowSecurityIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowSecurityIvId == null) {
        break missingId;
      }

      id = R.id.arrow_service_pwd_iv_id;
      ImageView arrowServicePwdIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowServicePwdIvId == null) {
        break missingId;
      }

      id = R.id.arrow_third_iv_id;
      ImageView arrowThirdIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowThirdIvId == null) {
        break missingId;
      }

      id = R.id.arrow_trade_pwd_iv_id;
      ImageView arrowTradePwdIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowTradePwdIvId == null) {
        break missingId;
      }

      id = R.id.arrow_unregister_iv_id;
      ImageView arrowUnregisterIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowUnregisterIvId == null) {
        break missingId;
      }

      id = R.id.arrow_verify_iv_id;
      ImageView arrowVerifyIvId = ViewBindings.findChildViewById(rootView, id);
      if (arrowVerifyIvId == null) {
        break missingId;
      }

      id = R.id.service_acc_tv_id;
      TextView serviceAccTvId = ViewBindings.findChildViewById(rootView, id);
      if (serviceAccTvId == null) {
        break missingId;
      }

      // The ConstraintLayout rows are found the same way as the arrow views. A caller would
      // typically attach click listeners to them.
      id = R.id.set_device_layout_id;
      ConstraintLayout setDeviceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setDeviceLayoutId == null) {
        break missingId;
      }

      id = R.id.set_history_layout_id;
      ConstraintLayout setHistoryLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setHistoryLayoutId == null) {
        break missingId;
      }

      id = R.id.set_login_layout_id;
      ConstraintLayout setLoginLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setLoginLayoutId == null) {
        break missingId;
      }

      id = R.id.set_mobile_layout_id;
      ConstraintLayout setMobileLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setMobileLayoutId == null) {
        break missingId;
      }

      // No lookup is done here, because the root is the scroll view itself. No null check is
      // needed either, since rootView is declared non-null.
      ScrollView setScrollViewLayoutId = (ScrollView) rootView;

      id = R.id.set_security_layout_id;
      ConstraintLayout setSecurityLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setSecurityLayoutId == null) {
        break missingId;
      }

      id = R.id.set_service_pwd_layout_id;
      ConstraintLayout setServicePwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setServicePwdLayoutId == null) {
        break missingId;
      }

      id = R.id.set_third_party_layout_id;
      ConstraintLayout setThirdPartyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setThirdPartyLayoutId == null) {
        break missingId;
      }

      id = R.id.set_trade_pwd_layout_id;
      ConstraintLayout setTradePwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setTradePwdLayoutId == null) {
        break missingId;
      }

      id = R.id.set_unregister_account_layout_id;
      ConstraintLayout setUnregisterAccountLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setUnregisterAccountLayoutId == null) {
        break missingId;
      }

      id = R.id.set_verify_layout_id;
      ConstraintLayout setVerifyLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setVerifyLayoutId == null) {
        break missingId;
      }

      // From here on, the remaining lookups are for the login arrow and the status and mobile text
      // views. Any one of them missing still aborts the whole bind.
      id = R.id.ss_arrow_login_iv_id;
      ImageView ssArrowLoginIvId = ViewBindings.findChildViewById(rootView, id);
      if (ssArrowLoginIvId == null) {
        break missingId;
      }

      id = R.id.ss_login_status_tv_id;
      TextView ssLoginStatusTvId = ViewBindings.findChildViewById(rootView, id);
      if (ssLoginStatusTvId == null) {
        break missingId;
      }

      id = R.id.ss_mobile_tv_id;
      TextView ssMobileTvId = ViewBindings.findChildViewById(rootView, id);
      if (ssMobileTvId == null) {
        break missingId;
      }

      id = R.id.ss_status_tv_id;
      TextView ssStatusTvId = ViewBindings.findChildViewById(rootView, id);
      if (ssStatusTvId == null) {
        break missingId;
      }

      id = R.id.ss_third_bind_status_tv_id;
      TextView ssThirdBindStatusTvId = ViewBindings.findChildViewById(rootView, id);
      if (ssThirdBindStatusTvId == null) {
        break missingId;
      }

      id = R.id.ss_verify_status_tv_id;
      TextView ssVerifyStatusTvId = ViewBindings.findChildViewById(rootView, id);
      if (ssVerifyStatusTvId == null) {
        break missingId;
      }

      // This is reached only when all 27 lookups returned views. The root is cast again to fill
      // rootView, which refers to the same object as setScrollViewLayoutId.
      return new DzFragmentSecuritySettingBinding((ScrollView) rootView, arrowDeviceIvId,
          arrowHistoryIvId, arrowMobileIvId, arrowSecurityIvId, arrowServicePwdIvId,
          arrowThirdIvId, arrowTradePwdIvId, arrowUnregisterIvId, arrowVerifyIvId, serviceAccTvId,
          setDeviceLayoutId, setHistoryLayoutId, setLoginLayoutId, setMobileLayoutId,
          setScrollViewLayoutId, setSecurityLayoutId, setServicePwdLayoutId, setThirdPartyLayoutId,
          setTradePwdLayoutId, setUnregisterAccountLayoutId, setVerifyLayoutId, ssArrowLoginIvId,
          ssLoginStatusTvId, ssMobileTvId, ssStatusTvId, ssThirdBindStatusTvId, ssVerifyStatusTvId);
    }
    // getResourceName returns the "package:id/name" form. For example, if arrow_history_iv_id is
    // absent, id still holds that ID, so the message ends in ":id/arrow_history_iv_id".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown for any missing view, whichever ID it was. Callers cannot
    // tell which lookup failed except by reading the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
