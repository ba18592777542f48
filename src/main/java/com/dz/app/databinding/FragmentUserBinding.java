/*
 * Binds the fragment_user layout, whose root is a SwipeRefreshLayout, to typed fields for its
 * child views, among them a Banner, a CardView, a NestedScrollView and a RoundCornerImageView.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up each
 * required child by id in a fixed order, casts the root partway through, and hands every view to
 * the private constructor. Nothing in the class changes after construction, so one instance
 * mirrors one inflated tree. If any listed id is absent, bind stops at the first one and throws a
 * NullPointerException carrying that id's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.RoundCornerImageView;
import com.youth.banner.Banner;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Same object as userSrfId, since bind fills both from the one root view; either field can be
   * used to reach the refresh container.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final View footPrintMsgBadge;

  @NonNull
  public final ImageView ivCustomerServiceArrow;

  @NonNull
  public final ImageView ivCustomerServiceIcon;

  @NonNull
  public final ImageView ivFeedbackArrow;

  @NonNull
  public final ImageView ivFeedbackIcon;

  @NonNull
  public final ImageView ivHelpArrow;

  @NonNull
  public final ImageView ivHelpIcon;

  /**
   * Custom image view class from com.velvono.widget; the layout must declare that class under
   * iv_icon, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundCornerImageView ivIcon;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ConstraintLayout layoutCustomerService;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final ConstraintLayout layoutHelp;

  @NonNull
  public final ConstraintLayout layoutSetting;

  @NonNull
  public final View spaceId;

  @NonNull
  public final TextView tvCustomerServiceInfo;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView userAccountTvId;

  @NonNull
  public final TextView userAssetTvId;

  /**
   * bind only finds this Banner; nothing in this class sets its adapter, data or lifecycle.
   */
  @NonNull
  public final Banner userBanner;

  @NonNull
  public final CardView userBannerRoot;

  @NonNull
  public final TextView userExchangeTvId;

  @NonNull
  public final FrameLayout userFootprint;

  @NonNull
  public final TextView userFunctionMore;

  @NonNull
  public final ConstraintLayout userInfoRoot;

  @NonNull
  public final LinearLayout userLayoutId;

  @NonNull
  public final TextView userNameTvId;

  @NonNull
  public final ConstraintLayout userPanelLayoutId;

  @NonNull
  public final TextView userQuoteTvId;

  @NonNull
  public final LinearLayout userServiceLayoutId;

  @NonNull
  public final TextView userSettlementTvId;

  /**
   * The root view itself, not a child; see the cast in bind.
   */
  @NonNull
  public final SwipeRefreshLayout userSrfId;

  @NonNull
  public final NestedScrollView userSvId;

  @NonNull
  public final View userTitleLayout;

  @NonNull
  public final TextView userToLoginTvId;

  @NonNull
  public final TextView userTransferInTvId;

  /**
   * Private, so instances come only from bind, directly or through inflate, and bind null-checks
   * every argument first.
   */
  private FragmentUserBinding(@NonNull SwipeRefreshLayout rootView, @NonNull View footPrintMsgBadge,
      @NonNull ImageView ivCustomerServiceArrow, @NonNull ImageView ivCustomerServiceIcon,
      @NonNull ImageView ivFeedbackArrow, @NonNull ImageView ivFeedbackIcon,
      @NonNull ImageView ivHelpArrow, @NonNull ImageView ivHelpIcon,
      @NonNull RoundCornerImageView ivIcon, @NonNull ImageView ivSet,
      @NonNull ConstraintLayout layoutCustomerService, @NonNull ConstraintLayout layoutFeedback,
      @NonNull ConstraintLayout layoutHelp, @NonNull ConstraintLayout layoutSetting,
      @NonNull View spaceId, @NonNull TextView tvCustomerServiceInfo,
      @NonNull TextView tvMessageTitle, @NonNull TextView userAccountTvId,
      @NonNull TextView userAssetTvId, @NonNull Banner userBanner,
      @NonNull CardView userBannerRoot, @NonNull TextView userExchangeTvId,
      @NonNull FrameLayout userFootprint, @NonNull TextView userFunctionMore,
      @NonNull ConstraintLayout userInfoRoot, @NonNull LinearLayout userLayoutId,
      @NonNull TextView userNameTvId, @NonNull ConstraintLayout userPanelLayoutId,
      @NonNull TextView userQuoteTvId, @NonNull LinearLayout userServiceLayoutId,
      @NonNull TextView userSettlementTvId, @NonNull SwipeRefreshLayout userSrfId,
      @NonNull NestedScrollView userSvId, @NonNull View userTitleLayout,
      @NonNull TextView userToLoginTvId, @NonNull TextView userTransferInTvId) {
    this.rootView = rootView;
    this.footPrintMsgBadge = footPrintMsgBadge;
    this.ivCustomerServiceArrow = ivCustomerServiceArrow;
    this.ivCustomerServiceIcon = ivCustomerServiceIcon;
    this.ivFeedbackArrow = ivFeedbackArrow;
    this.ivFeedbackIcon = ivFeedbackIcon;
    this.ivHelpArrow = ivHelpArrow;
    this.ivHelpIcon = ivHelpIcon;
    this.ivIcon = ivIcon;
    this.ivSet = ivSet;
    this.layoutCustomerService = layoutCustomerService;
    this.layoutFeedback = layoutFeedback;
    this.layoutHelp = layoutHelp;
    this.layoutSetting = layoutSetting;
    this.spaceId = spaceId;
    this.tvCustomerServiceInfo = tvCustomerServiceInfo;
    this.tvMessageTitle = tvMessageTitle;
    this.userAccountTvId = userAccountTvId;
    this.userAssetTvId = userAssetTvId;
    this.userBanner = userBanner;
    this.userBannerRoot = userBannerRoot;
    this.userExchangeTvId = userExchangeTvId;
    this.userFootprint = userFootprint;
    this.userFunctionMore = userFunctionMore;
    this.userInfoRoot = userInfoRoot;
    this.userLayoutId = userLayoutId;
    this.userNameTvId = userNameTvId;
    this.userPanelLayoutId = userPanelLayoutId;
    this.userQuoteTvId = userQuoteTvId;
    this.userServiceLayoutId = userServiceLayoutId;
    this.userSettlementTvId = userSettlementTvId;
    this.userSrfId = userSrfId;
    this.userSvId = userSvId;
    this.userTitleLayout = userTitleLayout;
    this.userToLoginTvId = userToLoginTvId;
    this.userTransferInTvId = userTransferInTvId;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; attaching it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if given, only supplies layout params. With true,
    // inflate would return the parent rather than the SwipeRefreshLayout root, and bind would cast
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out with its id for the error message.
    int id;
    // id is set just before each lookup, so after a break it names the first absent view in lookup
    // order. For example, if both iv_help_icon and user_banner are missing, the error reports
    // iv_help_icon only.
    missingId: {
      id = R.id.foot_print_msg_badge;
      // Typed as plain View, so any view class under this id is accepted.
      View footPrintMsgBadge = ViewBindings.findChildViewById(rootView, id);
      if (footPrintMsgBadge == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_arrow;
      ImageView ivCustomerServiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceArrow == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_icon;
      ImageView ivCustomerServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerServiceIcon == null) {
        break missingId;
      }

      id = R.id.iv_feedback_arrow;
      ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.iv_feedback_icon;
      ImageView ivFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.iv_help_arrow;
      ImageView ivHelpArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpArrow == null) {
        break missingId;
      }

      id = R.id.iv_help_icon;
      ImageView ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The generic lookup returns whatever type the variable declares, so a view of another class
      // under iv_icon fails here with ClassCastException instead of the missing-view error.
      RoundCornerImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.layout_customer_service;
      ConstraintLayout layoutCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerService == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_help;
      ConstraintLayout layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      ConstraintLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_info;
      TextView tvCustomerServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceInfo == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.user_account_tv_id;
      TextView userAccountTvId = ViewBindings.findChildViewById(rootView, id);
      if (userAccountTvId == null) {
        break missingId;
      }

      id = R.id.user_asset_tv_id;
      TextView userAssetTvId = ViewBindings.findChildViewById(rootView, id);
      if (userAssetTvId == null) {
        break missingId;
      }

      id = R.id.user_banner;
      Banner userBanner = ViewBindings.findChildViewById(rootView, id);
      if (userBanner == null) {
        break missingId;
      }

      id = R.id.user_banner_root;
      CardView userBannerRoot = ViewBindings.findChildViewById(rootView, id);
      if (userBannerRoot == null) {
        break missingId;
      }

      id = R.id.user_exchange_tv_id;
      TextView userExchangeTvId = ViewBindings.findChildViewById(rootView, id);
      if (userExchangeTvId == null) {
        break missingId;
      }

      // Unlike its neighbours, this resource name is camel case, so R.id.userFootprint is the
      // exact name the layout must use.
      id = R.id.userFootprint;
      FrameLayout userFootprint = ViewBindings.findChildViewById(rootView, id);
      if (userFootprint == null) {
        break missingId;
      }

      id = R.id.user_function_more;
      TextView userFunctionMore = ViewBindings.findChildViewById(rootView, id);
      if (userFunctionMore == null) {
        break missingId;
      }

      id = R.id.user_info_root;
      ConstraintLayout userInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (userInfoRoot == null) {
        break missingId;
      }

      id = R.id.user_layout_id;
      LinearLayout userLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (userLayoutId == null) {
        break missingId;
      }

      id = R.id.user_name_tv_id;
      TextView userNameTvId = ViewBindings.findChildViewById(rootView, id);
      if (userNameTvId == null) {
        break missingId;
      }

      id = R.id.user_panel_layout_id;
      ConstraintLayout userPanelLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (userPanelLayoutId == null) {
        break missingId;
      }

      id = R.id.user_quote_tv_id;
      TextView userQuoteTvId = ViewBindings.findChildViewById(rootView, id);
      if (userQuoteTvId == null) {
        break missingId;
      }

      id = R.id.user_service_layout_id;
      LinearLayout userServiceLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (userServiceLayoutId == null) {
        break missingId;
      }

      id = R.id.user_settlement_tv_id;
      TextView userSettlementTvId = ViewBindings.findChildViewById(rootView, id);
      if (userSettlementTvId == null) {
        break missingId;
      }

      // The root is cast midway through the lookups. If every id above is found and the root is
      // not a SwipeRefreshLayout, bind throws ClassCastException. If one of those ids is missing,
      // the NullPointerException comes first.
      SwipeRefreshLayout userSrfId = (SwipeRefreshLayout) rootView;

      id = R.id.user_sv_id;
      // Because it is looked up after the root cast, a missing user_sv_id is reported only once
      // the root type has been confirmed.
      NestedScrollView userSvId = ViewBindings.findChildViewById(rootView, id);
      if (userSvId == null) {
        break missingId;
      }

      id = R.id.user_title_layout;
      View userTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTitleLayout == null) {
        break missingId;
      }

      id = R.id.user_to_login_tv_id;
      TextView userToLoginTvId = ViewBindings.findChildViewById(rootView, id);
      if (userToLoginTvId == null) {
        break missingId;
      }

      id = R.id.user_transfer_in_tv_id;
      TextView userTransferInTvId = ViewBindings.findChildViewById(rootView, id);
      if (userTransferInTvId == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Many share a type, such as
      // TextView, ImageView or ConstraintLayout, so a swap would still compile but tie a field to
      // the wrong view.
      return new FragmentUserBinding((SwipeRefreshLayout) rootView, footPrintMsgBadge,
          ivCustomerServiceArrow, ivCustomerServiceIcon, ivFeedbackArrow, ivFeedbackIcon,
          ivHelpArrow, ivHelpIcon, ivIcon, ivSet, layoutCustomerService, layoutFeedback, layoutHelp,
          layoutSetting, spaceId, tvCustomerServiceInfo, tvMessageTitle, userAccountTvId,
          userAssetTvId, userBanner, userBannerRoot, userExchangeTvId, userFootprint,
          userFunctionMore, userInfoRoot, userLayoutId, userNameTvId, userPanelLayoutId,
          userQuoteTvId, userServiceLayoutId, userSettlementTvId, userSrfId, userSvId,
          userTitleLayout, userToLoginTvId, userTransferInTvId);
    }
    // getResourceName turns the stored int into a package:id/name string; a missing
    // tv_message_title gives a message ending in id/tv_message_title.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding ever escapes: an instance exists only when every listed view was
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
