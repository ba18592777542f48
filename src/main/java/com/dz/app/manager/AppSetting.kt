/*
 * Holds one immutable set of app configuration values: a flavor, several URLs, many boolean
 * feature switches and a few integer settings. Every value has a default, so a caller names only
 * the values that differ from the CUSTOM setup.
 */
package com.dz.app.manager

/**
 * As a data class it gets equals, hashCode and copy from these constructor values, so variants
 * come from copy. For example, copy(tradePwdMin = 8) keeps tradePwdMax at 16. Nothing here checks
 * that tradePwdMin stays at or below tradePwdMax.
 */
data class AppSetting(
    // 应用版本
    val appFlavor: AppFlavor = AppFlavor.CUSTOM,
    // 统一url
    val uniformUrl: String = "",
    val alternateUrl: String = "",
    val tradeUrl: String = "",
    val hasHSHK: Boolean = false,
    val hasHKOption: Boolean = false,
    val hasAssetEntrance: Boolean = false,
    val hasFundTab: Boolean = true,
    // 是否有老用户页
    val hasOldUserPage: Boolean = false,
    val hasSpecialFont: Boolean = false,
    val specialFont: String = "",
    val hasThirdPartyLogin: Boolean = true,
    val hasThirdPartyLoginFacebook: Boolean = false,
    val tradePwdMin: Int = 6,
    val tradePwdMax: Int = 16,
    val hasWebProgressBar: Boolean = false,
    val isBiometricEnable: Boolean = true,
    val hasInfoTopBackground: Boolean = true,
    val isDelayTipEnableInTrade: Boolean = true,
    val isServiceLoginEnable: Boolean = true,
    val hasOpenAccountEntranceAlways: Boolean = true,
    val isOpenAccountProgressShow: Boolean = false,
    val isStatusBannerClickEnable: Boolean = true,
    val isOpenAccountTitleShow: Boolean = true,
    val isWebTitleBackShow: Boolean = false,
    val isModifyPhoneEnable: Boolean = false,
    val isPriceTwinkleDefaultEnable: Boolean = false,
    val isHSBuySellTaxisGrantPermission: Boolean = false,
    val isCheckOldPwdRuleEnable: Boolean = true,
    val isH5Local: Boolean = true,
    val isBuySellDetailShow: Boolean = false,
    val isFootprintBadgeEnable: Boolean = false,
    val isTopCustomerServiceEnable:Boolean = true,
    val enableAutoStart: Boolean = false,
    // 默认选中行情首页（否则选中自选）
    val isDefaultQuote: Boolean = false,
    // 自选配置同步到新账户
    val isAutoUpRate: Boolean = false,
    // webview复用
    val isWebReuse: Boolean = false,
    // 二次认证失败次数
    val isSetEncryFailTime: Int = 0,
    // 六位报价小数位
    val isSixInquirePrice: Int = 0,
    // 单点登陆
    val isOneVisible: Boolean = false,
    // 是否支持手机登陆
    val isMobileLogin: Boolean = false
)
