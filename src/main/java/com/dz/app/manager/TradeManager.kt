/*
 * Holds trade login state in one process-wide object: a token, session and code, the cached login
 * result, the current trade account and the time of the last visit. A non-empty token is what
 * counts as logged in; clearing it also drops the deposit-restriction cache. The account is loaded
 * lazily from the sp_trade preferences, and stored passwords are keyed by it. For idle locking,
 * the time is stamped on unlock and when leaving the page, and the next check compares the time
 * elapsed since then with the configured duration.
 */
package com.dz.app.manager

import android.text.TextUtils
import com.dz.app.entity.QuoteSettingItem
import com.dz.app.entity.TradeLoginResItem
import com.dz.app.entity.TradeSettingItem
import com.dz.app.main.user.DepositRestrictHelper
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.dz.common.getSaveItemJson
import com.dz.common.readPwd
import com.dz.common.saveInAes
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils

object TradeManager {

    const val SP_NAME_TRADE = "sp_trade"

    /* trade token，交易会话凭证 */
    var tradeToken: String = ""
        /**
         * Only saveTradeToken and clearTradeToken change it; an empty string means logged out.
         */
        private set

    var trade2faCode = ""

    var tradeSession = ""

    /**
     * 交易登录结果
     */
    private var tradeLoginRes: TradeLoginResItem? = null

    /**
     * 交易涉及到的账号,数据放在交易SP中
     */
    private var currentTradeAccount: String = ""

    /* 最后一次访问/unlock的时间 */
    private var lastVisitTradeTime = 0L


    /* 交易中心页面相关配置 */
    val tradeSetting = TradeSettingItem()

    const val KEY_TRADE_ACCOUNT = "trade_account"

    const val KEY_IS_BUY_SELL_SHOW = "is_buy_sell_show"

    /**
     * 获取交易中最后使用的交易账号
     */
    fun getTradeAccount(): String {
        // Empty doubles as "not loaded", so until an account is saved every call re-reads
        // preferences; null becomes empty.
        if (currentTradeAccount == "") {
            currentTradeAccount = PreferencesUtils.getString(BUtils.getApp(), SP_NAME_TRADE, KEY_TRADE_ACCOUNT) ?: ""
        }
        return currentTradeAccount
    }
    /**
     * The JvmName keeps this getter from clashing with getTradeAccount on the JVM.
     */
    val tradeAccount: String @JvmName("tradeAccount") get() = getTradeAccount()

    fun getFinancierType(item: TradeLoginResItem?): String {
        // With no cached result or no type on it, "C" is used.
        return item?.financierType ?: "C"
    }

    val financierType get() = getFinancierType(tradeLoginRes)

    fun isSouthAccount(item: TradeLoginResItem?): Boolean {
        // The literal is on the left, so a null item or type gives false.
        return "S" == item?.financierType
    }

    fun isSouthAccount(): Boolean {
        return isSouthAccount(tradeLoginRes)
    }

    fun isNorthAccount(item: TradeLoginResItem?): Boolean {
        return "N" == item?.financierType
    }

    fun isNorthAccount(): Boolean {
        return isNorthAccount(tradeLoginRes)
    }

    /**
     * 交易是否已登录
     */
    fun isTradeLogin(): Boolean {
        return tradeToken.isNotEmpty()
    }
    val isTradeLogin: Boolean @JvmName("isTradeLoginValue") get() = isTradeLogin()

    fun saveTradeToken(token: String, session: String = "", faCode: String = "") {
        tradeToken = token
        if (token == "") {
            this.tradeSession = ""
            trade2faCode = ""
            // 退出登录后清除入金限制的缓存
            DepositRestrictHelper.clearCache()
        } else {
            // Session and code are replaced only when both are given, so a refresh without them
            // keeps the old pair.
            if (session != "" && faCode != "") {
                this.tradeSession = session
                this.trade2faCode = faCode
            }
        }
    }

    fun clearTradeToken() {
        tradeToken = ""
        trade2faCode = ""
        tradeSession = ""
        // 退出登录后清除入金限制的缓存
        DepositRestrictHelper.clearCache()
    }

    /**
     * 缓存访问时间，T分钟未访问启动锁定
     */
    fun checkTimeForIdle(isLeavingTradePage: Boolean = false) {
        LogUtils.DEBUG.e("TradeManager", "==checkTradeTimeForIdle==")
        // Leaving the page only stamps the time, so the lock broadcast is sent only while still on
        // the page; when it fires the stamp is kept, so later checks fire again until
        // onUnlockDone.
        if (!isLeavingTradePage && isIdleAutoLockTrigger()) {
            // 未退出页面且需要锁定交易
            LogUtils.DEBUG.e("TradeManager", "checkTimeForIdle=交易已锁定，提示用户解锁")
            AppUtil.sendLocalBroadcast(BUtils.getApp(), "action.TRADE_IDLE_LOCK")
        } else {
            // 已退出页面或者无需锁定
            lastVisitTradeTime = System.currentTimeMillis()
            LogUtils.DEBUG.e("TradeManager", "lastVisitTradeTime=$lastVisitTradeTime")
        }
    }

    private fun isIdleAutoLockTrigger(): Boolean {
        // 未登录，不需要计时
        if (isTradeLogin() && lastVisitTradeTime != 0L) {
            return tradeSetting.let {
                val lockTime =
                    it.idleAutoLockDuration?.replace("m", "")?.toInt() ?: 0
                LogUtils.DEBUG.e("TradeManager", "isIdleAutoLockTrigger=锁定时间=${lockTime}m")
                lockTime != 0 && System.currentTimeMillis() - lastVisitTradeTime > lockTime * 60 * 1000
            }
        }
        return false // 未登录
    }

    fun saveTradePwd(pwd: String) {
        // Reads the field, not getTradeAccount, so nothing is saved unless the account is already
        // in memory.
        if (!TextUtils.isEmpty(currentTradeAccount)) {
            pwd.saveInAes(currentTradeAccount)
        }
    }

    fun getTradeAccountSpName(tradeAccount: String = ""): String {
        // Account "A1" gives "sp_trade_A1"; with no argument the current account is used.
        return SP_NAME_TRADE + "_" + if (tradeAccount == "") getTradeAccount() else tradeAccount
    }

    fun getTradePwd(): String {
        return getTradeAccount().readPwd()
    }

    fun hasTradePwd(tradeAccount: String): Boolean {
        return if (tradeAccount == "") {
            false
        } else !TextUtils.isEmpty(tradeAccount.readPwd())
    }

    fun isBuySellShow(): Boolean {
        // Buy/sell display defaults to on when no quote settings are stored under "APP".
        val str = BUtils.getApp()!!.getSaveItemJson("APP", "quote_setting_price_twinkle")
        if (!TextUtils.isEmpty(str)) {
            val item: QuoteSettingItem = JsonUtil.jsonToBean(str, QuoteSettingItem::class.java)
            return item.buySellPoint
        }
        return true
    }

    /**
     * 交易中心退出
     */
    fun onCancelUnlock() {
        // The empty token takes the logout branch before listeners hear of the cancel.
        saveTradeToken("")
        AppUtil.sendLocalBroadcast(BUtils.getApp(), "trade_login.cancel")
    }

    /**
     * 交易中心登录完成
     */
    fun onUnlockDone() {
        lastVisitTradeTime = System.currentTimeMillis()
        LogUtils.DEBUG.e("TradeManager", "lastVisitTradeTime=${lastVisitTradeTime}")
    }

    fun saveTradeAccount(account: String) {
        currentTradeAccount = account
        // Memory and preferences are set together, so getTradeAccount needs no reload.
        PreferencesUtils.putString(BUtils.getApp(), SP_NAME_TRADE, KEY_TRADE_ACCOUNT, account)
    }

    /**
     * 设置交易登录结果的缓存
     */
    fun setTradeLoginRes(resItem: TradeLoginResItem?) {
        // Only the financier-type checks read this; null makes them give "C" or false.
        tradeLoginRes = resItem
    }
}
