/*
 * Turns plain string keys for menu entries and protocol links into what the UI needs to show them.
 * Each menu key has a title string, a theme attribute for its icon and an H5 address from
 * GlobalConfig.h5Object.getUrlBy. Protocol keys map to a ProtocolItem that pairs a title with a
 * page path. Keys that are not listed give 0, an empty string or null. isTradeLoginNeeded reuses
 * key2Url, so a string-array resource of menu keys decides which addresses need a trade login.
 */
package com.dz.app.manager

import android.content.Context
import com.dz.app.R
import com.dz.app.entity.ProtocolItem

object UiMap {

    /**
     * An extension on the key, called as key.key2NameResId(); any other key gives 0, which Android
     * never uses as a resource id.
     */
    fun String.key2NameResId(): Int {
        return when (this) {
            KEY_MENU_RISK_ASSESSMENT -> {
                R.string.user_risk_assessment
            }
            KEY_MENU_CASH_EXCHANGE -> {
                R.string.user_cash_exchange
            }
            KEY_MENU_TRANSFER_OUT -> {
                // The constant named for transfer out holds "m_transfer_in" and maps to the
                // transfer-in title, icon and page in all three lookups.
                R.string.user_transfer_in
            }
            KEY_MENU_MY_QUOTE -> {
                R.string.user_my_quote
            }
            KEY_MENU_FUNCTION_MORE -> {
                R.string.more
            }
            KEY_MENU_SETTLEMENT_QUERY -> {
                R.string.user_settlement_query
            }
            KEY_MENU_NEW_CERTIFICATE -> {
                R.string.user_new_certificate
            }
            KEY_MENU_UPDATE_CERTIFICATE -> {
                R.string.user_update_certificate
            }
            else -> {
                0
            }
        }
    }

    fun String.key2DrawableStartId(): Int {
        // The flavor is checked first: in BASELINE only the my-quote key has a start icon, and
        // CUSTOM gives 0 for every key. With no else branch, each AppFlavor value must be handled
        // here.
        return when (AppManager.getAppSetting().appFlavor) {
            AppFlavor.BASELINE -> {
                when (this) {
                    KEY_MENU_MY_QUOTE -> R.attr.user_quote_start_icon
                    else -> 0
                }
            }
            AppFlavor.CUSTOM -> {
                // 当前没有定制化
                0
            }
        }
    }

    fun String.key2IconAttrId(): Int {
        // These are attribute ids, so callers must resolve them against the current theme to get a
        // drawable.
        return when (this) {
            KEY_MENU_RISK_ASSESSMENT -> {
                R.attr.user_risk_assessment
            }
            KEY_MENU_CASH_EXCHANGE -> {
                R.attr.user_money_exchange_icon
            }
            KEY_MENU_TRANSFER_OUT -> {
                R.attr.user_deposit_funds_icon
            }
            KEY_MENU_MY_QUOTE -> {
                R.attr.user_quote_icon
            }
            KEY_MENU_FUNCTION_MORE -> {
                R.attr.user_more_icon
            }
            KEY_MENU_SETTLEMENT_QUERY -> {
                R.attr.user_order_check_icon
            }
            KEY_MENU_NEW_CERTIFICATE -> {
                R.attr.user_new_certificate
            }
            KEY_MENU_UPDATE_CERTIFICATE -> {
                R.attr.user_update_certificate
            }
            else -> {
                0
            }
        }
    }

    fun String.key2Url(): String {
        // Paths reach getUrlBy exactly as written here, in mixed forms: hash routes, .html pages
        // and the bare "fund_transfer_in".
        return when (this) {
            KEY_MENU_RISK_ASSESSMENT -> {
                GlobalConfig.h5Object.getUrlBy("/#/RiskAssessmentUI")
            }
            KEY_MENU_CASH_EXCHANGE -> {
                GlobalConfig.h5Object.getUrlBy("/base-currency.html")
            }
            KEY_MENU_TRANSFER_OUT -> {
                GlobalConfig.h5Object.getUrlBy("fund_transfer_in")
            }
            KEY_MENU_MY_QUOTE -> {
                GlobalConfig.h5Object.getUrlBy("/subscribe.html")
            }
            KEY_MENU_FUNCTION_MORE -> {
                GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/all")
            }
            KEY_MENU_SETTLEMENT_QUERY -> {
                GlobalConfig.h5Object.getUrlBy("/electronic-spam.html")
            }
            KEY_MENU_NEW_CERTIFICATE -> {
                GlobalConfig.h5Object.getUrlBy("/#/AddCard")
            }
            KEY_MENU_UPDATE_CERTIFICATE -> {
                GlobalConfig.h5Object.getUrlBy("/#/UploadCard")
            }
            else -> {
                ""
            }
        }
    }

    fun String.key2ProtocolItem(): ProtocolItem? {
        // The disclaimer and both service keys open the service agreement page, and the three
        // privacy keys open the privacy policy page; within each group only the title differs.
        return when (this) {
            KEY_PROTOCOL_DISCLAIMER -> ProtocolItem(
                R.string.login_disclaimers, "/service-agreement-home.html"
            )
            KEY_PROTOCOL_ABOUT_SERVICE -> ProtocolItem(
                R.string.about_us_service, "/service-agreement-home.html"
            )
            KEY_PROTOCOL_SERVICE -> ProtocolItem(
                R.string.login_user_protocol, "/service-agreement-home.html"
            )
            KEY_PROTOCOL_ABOUT_PRIVACY -> ProtocolItem(
                R.string.about_us_privacy_policy, "/privacy-policy-home.html"
            )
            KEY_PROTOCOL_PRIVACY -> ProtocolItem(
                R.string.user_privacy_protocol, "/privacy-policy-home.html"
            )
            KEY_LOGIN_PRIVACY -> ProtocolItem(
                R.string.login_privacy_protocol, "/privacy-policy-home.html"
            )
            else -> null
        }
    }

    fun isTradeLoginNeeded(context: Context, url: String): Boolean {
        // Each key in the array is turned into its address, so the check is an exact string match.
        // If the array holds m_my_quote, only the exact address built from "/subscribe.html" needs
        // login; the same page with a query string added does not match.
        val tradeLoginRequires = context.resources.getStringArray(R.array.trade_login_require_menu)
            .toList()
        val loginRequireUrls = ArrayList<String>().also {
            tradeLoginRequires.forEach { key ->
                it.add(key.key2Url())
            }
        }
        return loginRequireUrls.contains(url)
    }

    /**
     * These are private, so callers pass the raw string values, as the resource array in
     * isTradeLoginNeeded does.
     */
    private const val KEY_MENU_RISK_ASSESSMENT = "m_risk_assessment"
    private const val KEY_MENU_CASH_EXCHANGE = "m_cash_exchange"
    private const val KEY_MENU_TRANSFER_OUT = "m_transfer_in"
    private const val KEY_MENU_MY_QUOTE = "m_my_quote"
    private const val KEY_MENU_FUNCTION_MORE = "m_function_more"
    private const val KEY_MENU_SETTLEMENT_QUERY = "m_settlement_query"
    private const val KEY_MENU_NEW_CERTIFICATE = "m_new_certificate"
    private const val KEY_MENU_UPDATE_CERTIFICATE = "m_update_certificate"

    /**
     * The p_ keys are read only by key2ProtocolItem.
     */
    private const val KEY_PROTOCOL_DISCLAIMER = "p_disclaimer"
    private const val KEY_PROTOCOL_ABOUT_SERVICE = "p_about_service"
    private const val KEY_PROTOCOL_SERVICE = "p_user_service"
    private const val KEY_PROTOCOL_ABOUT_PRIVACY = "p_about_privacy"
    private const val KEY_PROTOCOL_PRIVACY = "p_privacy"
    private const val KEY_LOGIN_PRIVACY = "p_login_privacy"
}
