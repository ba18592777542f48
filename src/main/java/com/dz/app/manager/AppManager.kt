/*
 * Holds process-wide app state in one singleton: the AppSetting given to initApp, URLs and
 * switches pushed in by updateAppConfig, and region and footprint lists cached in memory and
 * stored in the sp_common_config preferences file. The URL getters first use the value set by
 * updateAppConfig, then fall back to the decrypted app_config JSON, which is re-read from storage
 * on every call, and finally to an empty string; the H5 getters check appSetting.isH5Local before
 * both. Login navigation goes through toUniformLoginPage, which maps an enter-way code to the
 * intro, main, login or web page. checkAppToBackground records a background timestamp, and
 * checkAppLoginTimeOut later reads it and resets it to 0. addPage and removePage keep a stack of
 * stock-detail and search activities and trim it when a stock page closes.
 */
package com.dz.app.manager

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dz.app.IntroduceActivity
import com.dz.app.MainActivity
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.BaseFragment
import com.dz.app.entity.AppConfigItem
import com.dz.app.entity.FootprintItem
import com.dz.app.entity.RegionItem
import com.dz.app.main.login.BaseLoginActivity
import com.dz.app.main.login.LoginHelper
import com.dz.app.main.login.fragment.AccountSecurityFragment
import com.dz.app.main.login.fragment.AutoLoginSettingFragment
import com.dz.app.main.login.fragment.BindPhoneFragment
import com.dz.app.main.login.fragment.DeviceDetailsFragment
import com.dz.app.main.login.fragment.DevicesManagerFragment
import com.dz.app.main.login.fragment.FootprintFragment
import com.dz.app.main.login.fragment.ForgetPwdFlowFragment
import com.dz.app.main.login.fragment.ForgetTradePwdFlowFragment
import com.dz.app.main.login.fragment.ForgetTradePwdFragment
import com.dz.app.main.login.fragment.GeneralSettingFragment
import com.dz.app.main.login.fragment.InputPhoneFragment
import com.dz.app.main.login.fragment.InputTradeAccountFragment
import com.dz.app.main.login.fragment.LoginFlowFragment
import com.dz.app.main.login.fragment.LoginHistoryFragment
import com.dz.app.main.login.fragment.MessageSettingFragment
import com.dz.app.main.login.fragment.ModifyServicePwdFragment
import com.dz.app.main.login.fragment.ModifyTradePwdFragment
import com.dz.app.main.login.fragment.QuotationSettingFragment
import com.dz.app.main.login.fragment.QuoteOptionalTitleSettingFragment
import com.dz.app.main.login.fragment.ResetPwdFragment
import com.dz.app.main.login.fragment.ResetTradePwdFragment
import com.dz.app.main.login.fragment.SecurityMobileFlowFragment
import com.dz.app.main.login.fragment.SetPwdFragment
import com.dz.app.main.login.fragment.ThirdPartyBindFragment
import com.dz.app.main.login.fragment.Trade2FAFlowFragment
import com.dz.app.main.login.fragment.TradeVerifySettingFragment
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.chart.fragment.QuoteChartSettingFragment
import com.dz.app.main.market.fragment.StatementFragment
import com.dz.app.main.market.util.ETFSymbolManager
import com.dz.app.main.search.GlobalSearchActivity
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.utils.SPUtils
import com.dz.app.main.web.activity.WebActivity
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.dz.common.Constant
import com.dz.common.DzEvent
import com.dz.common.appendThemeLanguage
import com.dz.common.checkUrl
import com.dz.common.getParamInUrl
import com.dz.common.getSaveItemJson
import com.dz.common.onServiceKickOffline
import com.dz.common.showTipsDialog
import com.velvono.app.MessageEvent
import com.velvono.util.DateTimeUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.PreferencesUtils

import com.google.gson.reflect.TypeToken

import kotlin.jvm.JvmField
import kotlin.jvm.Volatile

import org.greenrobot.eventbus.EventBus

/**
 * 应用的核心业务类，主要实现应用相关的动态配置功能
 */
object AppManager {

    /**
     * Preference keys. KEY_FOOT_PRINT, KEY_AREA_CODE and KEY_AREA_CODE_UPDATE are read and written
     * in the SP_NAME_CONFIG file. KEY_APP_CONFIG is read through getSaveItemJson with decryption
     * on.
     */
    const val KEY_GENERAL_SETTING = "general_setting"
    const val KEY_PRICE_TWINKLE = "quote_setting_price_twinkle"
    const val KEY_MSG_SETTING = "message_setting"
    const val KEY_FOOT_PRINT: String = "foot_print_list"
    const val KEY_AREA_CODE: String = "area_code"
    const val KEY_AREA_CODE_UPDATE: String = "area_code_update"
    const val KEY_APP_CONFIG: String = "app_config"
    const val KEY_LAST_NOTCH_HEIGHT = "last_notch_height"

    /**
     * Page names that getFragmentByName turns into fragments and that isLoginTitle and
     * isVisitorAllowPage classify. GENERAL_SETTING and MESSAGE_SETTING have the same string values
     * as KEY_GENERAL_SETTING and KEY_MSG_SETTING.
     */
    const val ACCOUNT_SECURITY = "account_security_setting"
    const val SERVICE_MODIFY_PWD = "service_modify_pwd"
    const val AUTO_LOGIN_SETTING = "auto_login_setting"
    const val DEVICES_MANAGER = "devices_manager"
    const val GENERAL_SETTING = "general_setting"
    const val MESSAGE_SETTING = "message_setting"
    const val QUOTATION_SETTING = "quotation_setting"
    const val QUOTE_OPTIONAL_TITLE_SETTING = "quote_optional_title_setting"
    const val QUOTE_CHART_SETTING = "quote_chart_setting"
    const val TRADE_LOGIN_SETTING = "trade_login_setting"
    const val THIRD_PARTY_BIND_STATUS = "third_party_bind_status"
    const val FOOTPRINT_PAGE = "footprint_page"
    const val STATEMENT_PDF = "statement_pdf"
    const val THIRD_PARTY_BIND_PHONE = "third_party_bind_phone"
    const val DEVICE_DETAILS = "device_details"
    const val LOGIN_FLOW = "login_flow"
    const val LOGIN_HISTORY = "login_history"
    const val FORGET_PWD_FLOW = "forget_pwd_flow"
    const val RESET_TRADE_PWD_FLOW = "reset_trade_pwd_flow"
    const val TRADE_2FA_FLOW = "trade_2fa_flow"
    const val CHANGE_SECURITY_MOBILE = "change_security_mobile"
    const val FORGET_TRADE_PWD = "forget_trade_pwd"
    const val TRADE_MODIFY_PWD = "trade_modify_pwd"
    /**
     * Preferences file that holds the region JSON, the time of its last change, and the footprint
     * JSON.
     */
    const val SP_NAME_CONFIG = "sp_common_config"
    /**
     * Holds strong references to activities; closeAllWeb calls finish on each entry but leaves the
     * list itself unchanged.
     */
    val webActivityList = mutableListOf<Activity>()//所有的WebActivity集合 用于一键关闭所有H5页面

    const val mobileDivider = " " //手机号分隔符
    const val isMobileDividerEnable = true

    val isReqParamsInBody: Boolean
        get() = true

    /**
     * 是否已经注册了新用户
     */
    var isRegisterUser: Boolean = false
    /**
     * The getter gets a different JVM name so that it does not share the JVM signature
     * getAppSetting() with the explicit function below. The private setter leaves initApp as the
     * only way to replace the setting.
     */
    var appSetting: AppSetting = AppSetting()
        @JvmName("appSettingValue") get
        private set

    fun getAppSetting(): AppSetting = appSetting

    /**
     * Keeps a default-constructed instance until updateIterationFeatureConfig replaces it.
     */
    var iterationFeatureConfig: IterationFeatureConfig = IterationFeatureConfig()
        private set

    var queryBcanStatus = 0

    var isBannerReq = true
    /**
     * Caches filled lazily from preferences by getRegionList and getFootPrintList. An empty list
     * counts as not loaded, so a list that is stored empty is read again on every call.
     */
    private val allRegionList = mutableListOf<RegionItem>()
    private val footprintList = mutableListOf<FootprintItem>()

    /**
     * 应用版本号
     */
    var appVersion = ""

    /**
     * 打包渠道
     */
    var appFlavorName = ""
    /**
     * First notification id. getPushNotificationId hands out 12000, 12001 and so on, and the
     * counter starts again at 12000 in each new process.
     */
    private var pushNotificationId = 12000

    /**
     * 手动切换语言标志,语言ID
     */
    var switchLanguage = -1

    /**
     * 手动切换主题标志,主题ID
     */
    var switchTheme = -1

    /**
     * 手动切换字体大小标志,大小ID
     */
    var switchFont = -1

    /**
     * 是否弹出过框（弹出过不再弹出）
     */
    var isUserCloseQuoteTip = false

    /**
     * 统一用户服务查询到的用户头像
     */
    val userHeaderMap = mutableMapOf<String, Bitmap>()

    /**
     * 点击login跳转页
     */
    val loginEvent = LoginHelper()

    /**
     * Renamed on the JVM because the loginEvent property already generates a getLoginEvent()
     * getter.
     */
    @JvmName("loginEventOf")
    fun getLoginEvent() = loginEvent

    // ///// 外部配置start /////

    //打电话
    var callPhone = ""
    /**
     * Server-delivered URLs written by updateAppConfig. An empty string means none has arrived in
     * this process, and the getters then read the stored app_config JSON.
     */
    var h5Url = ""
    var openAccUrl = ""
    var eddaUrl = ""
    var ipoUrl = ""
    /**
     * getUniformUserUrl uses this only when it starts with "http"; otherwise the base comes from
     * ServerManager.serverPath.
     */
    var alternateServerUrl = ""///额外的服务器路径
    var netHallUrl = ""
    var checkOpenUrl = ""
    var customerServiceUrl = "" // 客户服务
    var dilutedCostPriceQuestionId = ""
    var fund = ""
    /**
     * Optional sink for reportInfo; while it is null, reports are only logged.
     */
    var reporter: LogReporter? = null

    @JvmField
    var financialLink = ""

    // ///// 外部配置end /////

    /**
     * 登录自定义Activity
     */
    var otherLoginActivity = BaseLoginActivity::class.java.name

    /**
     * 页面跳转顺序集合，用于设置限制条件
     */
    val loopLimitList = mutableListOf<Activity>()

    // ///////// 对外接口方法start /////////

    fun initApp(setting: AppSetting) {
        // Call this before the members that read appSetting, such as login routing, the isH5Local
        // checks and getTradeGateWay; until then they see a default AppSetting.
        appSetting = setting
    }

    /**
     * Returns true when it has opened a login page, so the caller should stop; it returns false
     * only for a non-guest who is already logged in to trade. The guest check runs first, so a
     * guest always goes to the VISITOR_TO_TRADE flow.
     */
    fun clickTradeLogin(
        context: Context,
        suppressCancelTradeLoginBroadcast: Boolean = false
    ): Boolean {
        if (AccountUtil.isGuest(context)) {
            toUniformLoginPage(
                context,
                LoginEnterWay.VISITOR_TO_TRADE.type,
                suppressCancelTradeLoginBroadcast
            )
            return true
        }
        if (!TradeManager.isTradeLogin()) {
            toUniformLoginPage(
                context,
                LoginEnterWay.TRADE.type,
                suppressCancelTradeLoginBroadcast
            )
            return true
        }
        return false
    }

    /**
     * 弹出去登录的提示框，确认后跳转登录页
     */
    fun showLoginDialog(context: Context, enterWay: Int = LoginEnterWay.VISITOR_TO_SERVICE.type) {
        val title = context.getString(R.string.dialog_title_to_login)
        val msg = context.getString(R.string.dialog_msg_to_login)
        val cancel = context.getString(R.string.dialog_cancel_to_login)
        val confirm = context.getString(R.string.dialog_confirm_to_login)
        // The confirm callback opens toUniformLoginPage with the same enterWay, the cancel
        // callback does nothing, and setCancelable(true) lets the user dismiss the dialog without
        // choosing.
        msg.showTipsDialog(
            context,
            title,
            confirm,
            cancel,
            confirm = { toUniformLoginPage(context, enterWay) },
            cancel = {}
        ).setCancelable(true)
    }

    /**
     * 根据进入方式跳转到对应的登录相关页面
     */
    fun toUniformLoginPage(
        context: Context,
        enterWay: Int = 0,
        suppressCancelTradeLoginBroadcast: Boolean = false
    ) {
        // Every branch shares this bundle. "arg_boolean" is added only when the caller asks to
        // suppress the cancel-trade-login broadcast, and the LAUNCH branch never passes the bundle
        // on.
        val bundle = Bundle()
        if (suppressCancelTradeLoginBroadcast) {
            bundle.putBoolean("arg_boolean", true)
        }
        // An enterWay that matches none of these branches opens no page.
        when (enterWay) {
            LoginEnterWay.LAUNCH.type -> {
                // isAutoLoginEnable also copies the stored token into the session and
                // UniformUserService, so the main page starts already logged in.
                if (isAutoLoginEnable(context)) {
                    val introduceFlag: CharSequence =
                        SPUtils.getInstance().getString("INTRODUCE_KEY", "")!!
                    // The intro page opens only while INTRODUCE_KEY is still empty and quote funds
                    // are enabled; in every other case the main tab opens.
                    if (introduceFlag.isEmpty() && isQuoteFundEnabled()) {
                        IntroduceActivity.startActivity(context)
                        return
                    }
                    MainActivity.startMainInTab(context)
                    return
                }
                // Reached when auto login is off or no uniform token is stored.
                BaseLoginActivity.startActivity(context, "from launcher")
            }
            LoginEnterWay.VISITOR_TO_TRADE.type -> {
                bundle.putInt("what", enterWay)
                BaseLoginActivity.startActivity(context, "", bundle)
            }
            LoginEnterWay.VISITOR_TO_SERVICE.type -> {
                bundle.putInt("what", enterWay)
                BaseLoginActivity.startActivity(context, "", bundle)
            }
            // A bound trade account goes to trade login. Without one, the open-account H5 opens
            // when progress display is on and open-account info exists; otherwise the "what" code
            // is changed to OPEN_ACCOUNT.
            LoginEnterWay.TRADE.type -> {
                if (AccountUtil.bindTrade(context)) {
                    bundle.putInt("what", enterWay)
                    BaseLoginActivity.startActivity(context, "", bundle)
                    return
                }
                if (appSetting.isOpenAccountProgressShow && AccountUtil.hasOpenAccountInfo(context)) {
                    WebActivity.startActivity(
                        context,
                        GlobalConfig.h5Object.getUrlBy("open_account"),
                        ""
                    )
                    return
                }
                bundle.putInt("what", LoginEnterWay.OPEN_ACCOUNT.type)
                BaseLoginActivity.startActivity(context, "", bundle)
            }
            LoginEnterWay.OPEN_ACCOUNT.type -> {
                bundle.putInt("what", enterWay)
                BaseLoginActivity.startActivity(context, "", bundle)
            }
            // The uniform token is cleared only when visitor mode is off. isVisitorEnable always
            // returns true, so only the trade token is cleared here.
            LoginEnterWay.LOGOUT.type -> {
                if (!isVisitorEnable) {
                    UniformUserService.updateToken("")
                    AccountUtil.saveUniformToken(context, "")
                }
                TradeManager.saveTradeToken("")
                bundle.putInt("what", enterWay)
                BaseLoginActivity.startActivity(context, "from setting", bundle)
            }
        }
    }

    /**
     * openAccUrl from updateAppConfig wins; otherwise the open field of the stored config is used.
     * Each getAppConfigItem call re-reads and parses the preference, and the next three getters
     * follow the same pattern.
     */
    fun getOpenAccountUrl(): String {
        return when {
            openAccUrl.isNotEmpty() -> openAccUrl
            null != getAppConfigItem()?.open -> getAppConfigItem()?.open!!
            else -> ""
        }
    }

    fun getCheckOpenAccUrl(): String {
        return when {
            checkOpenUrl.isNotEmpty() -> checkOpenUrl
            null != getAppConfigItem()?.checkOpen -> getAppConfigItem()?.checkOpen!!
            else -> ""
        }
    }

    fun getCustServiceUrl(): String {
        return when {
            customerServiceUrl.isNotEmpty() -> customerServiceUrl
            null != getAppConfigItem()?.customerServiceUrl -> getAppConfigItem()?.customerServiceUrl!!
            else -> ""
        }
    }

    fun getCostPriceQuestionId(): String {
        return when {
            dilutedCostPriceQuestionId.isNotEmpty() -> dilutedCostPriceQuestionId
            null != getAppConfigItem()?.dilutedCostPriceQuestionId -> getAppConfigItem()?.dilutedCostPriceQuestionId!!
            else -> ""
        }
    }

    /**
     * Returns the live cached list, so a caller that changes it also changes what later callers
     * see.
     */
    fun getRegionList(): MutableList<RegionItem> {
        if (allRegionList.isEmpty()) {
            val pref =
                PreferencesUtils.getString(BUtils.getApp(), SP_NAME_CONFIG, KEY_AREA_CODE, "")
            if (pref != "") {
                val list: List<RegionItem> =
                    JsonUtil.jsonToBeanList(pref, object : TypeToken<List<RegionItem>>() {}.type)
                allRegionList.addAll(list)
            }
        }
        return allRegionList
    }

    /**
     * Clears the timestamp along with the JSON, so the two stored keys stay consistent with each
     * other.
     */
    fun clearRegionCache() {
        allRegionList.clear()
        val context = BUtils.getApp()
        PreferencesUtils.putString(context, SP_NAME_CONFIG, KEY_AREA_CODE, "")
        PreferencesUtils.putString(context, SP_NAME_CONFIG, KEY_AREA_CODE_UPDATE, "")
    }

    fun clearUserHeadImg() {
        userHeaderMap.clear()
    }

    fun saveUserHeadImg(url: String, bitmap: Bitmap) {
        userHeaderMap[url] = bitmap
    }

    /**
     * 保存区号信息
     */
    fun saveRegionList(list: List<RegionItem>) {
        // allRegionList is cleared and refilled in place because currentList below is the same
        // object, so callers that hold it from getRegionList see the new content.
        allRegionList.clear()
        val tempList: MutableList<RegionItem> = ArrayList()
        tempList.addAll(list)
        // 按拼音排序
        tempList.sortWith { o1, o2 ->
            o1.pinyin.compareTo(o2.pinyin)
        }

        // 按字母分类
        var prevAlpha = ""
        // Keeps a letter only on the first item of each group and blanks the rest; items are
        // mutated in place. Example: alphas "AL", "AO", "BE" become "A", "", "B". An empty alpha
        // stays blank and does not reset prevAlpha.
        for (item in tempList) {
            val alpha: String = if (item.alpha != "") item.alpha.substring(0, 1) else ""
            if (prevAlpha != alpha && alpha != "") {
                prevAlpha = alpha
                item.alpha = prevAlpha
            } else {
                item.alpha = ""
            }
        }
        val currentList = allRegionList
        // The two fixed entries always come ahead of the sorted list, and the "常用" header marks
        // the first one.
        currentList.add(RegionItem(1, "中国", "+86", "常用"))
        currentList.add(RegionItem(2, "中国香港", "+852"))
        currentList.addAll(tempList)
        // More than 2 entries means the input added at least one item, so an empty input never
        // overwrites the stored list.
        if (currentList.isNotEmpty() && currentList.size > 2) {
            val context = BUtils.getApp()
            val json = JsonUtil.bean2JsonArray(currentList)
            // Writes only when the JSON differs from what is stored, so KEY_AREA_CODE_UPDATE
            // records the time of the last real change.
            if (json != PreferencesUtils.getString(
                    context,
                    SP_NAME_CONFIG,
                    KEY_AREA_CODE,
                    ""
                )
            ) {
                PreferencesUtils.putString(context, SP_NAME_CONFIG, KEY_AREA_CODE, json)
                PreferencesUtils.putString(
                    context, SP_NAME_CONFIG, KEY_AREA_CODE_UPDATE,
                    DateTimeUtils.getDateTime()
                )
            }
        }
    }

    /**
     * 获取足迹信息，并标记需要显示时间的条目
     */
    fun getFootPrintList(): MutableList<FootprintItem> {
        if (footprintList.isEmpty()) {
            val context = BUtils.getApp()
            val str = PreferencesUtils.getString(context, SP_NAME_CONFIG, KEY_FOOT_PRINT, "")
            if (str != "") {
                val list: List<FootprintItem> = JsonUtil.jsonToBeanList(
                    str,
                    object : TypeToken<List<FootprintItem?>?>() {}.type
                )
                footprintList.addAll(list)
            }
        }
        // Sets isTimeShow on the first item of each run of equal, non-empty times. Example: "d1",
        // "d1", "d2", "" gives true, false, true, false. An empty time does not reset the run, so
        // "d1", "", "d1" gives true, false, false.
        var calSource = ""
        for (item in footprintList) {
            if (item.time != "" && calSource != item.time) {
                calSource = item.time
                item.isTimeShow = true
            } else {
                item.isTimeShow = false
            }
        }
        return footprintList
    }

    /**
     * 添加足迹
     */
    fun addFootprint(footprint: FootprintItem) {
        // The new item goes first and any older entry with the same id is dropped, so the list
        // stays newest-first and unique by id. Example: ids [3, 5, 7] plus 5 gives [5, 3, 7]. The
        // isTimeShow flags are recomputed on the next getFootPrintList call.
        val list: MutableList<FootprintItem> = mutableListOf()
        list.add(footprint)
        var isSameStock = false
        for (i in getFootPrintList()) {
            if (i.id != footprint.id) {
                list.add(i)
            } else {
                isSameStock = true
            }
        }
        footprintList.clear()
        footprintList.addAll(list)
        val context = BUtils.getApp()
        PreferencesUtils.putString(
            context, SP_NAME_CONFIG, KEY_FOOT_PRINT,
            JsonUtil.bean2JsonArray(list)
        )
        //足迹中第1次浏览该标地才把最新足迹标识打开
        if (!isSameStock) {
            PreferencesUtils.putBoolean(
                context, "new_msg",
                Constant.getSPKeyHasNewFootPrint(), true
            )
        }
    }

    /**
     * 删除足迹
     *
     * @param list 要删除的足迹id
     */
    fun deleteFootprint(list: List<Int>) {
        // Checks every cached item against every requested id. Ids with no match are ignored, and
        // repeated ids still remove the item once.
        val removeList: MutableList<FootprintItem> = mutableListOf()
        for (i in footprintList) {
            for (j in list) {
                if (i.id == j) {
                    removeList.add(i)
                }
            }
        }
        footprintList.removeAll(removeList)
        PreferencesUtils.putString(
            BUtils.getApp(),
            SP_NAME_CONFIG,
            KEY_FOOT_PRINT, JsonUtil.bean2JsonArray(footprintList)
        )
    }

    fun updateIterationFeatureConfig(config: IterationFeatureConfig) {
        iterationFeatureConfig = config
    }

    /**
     * 对外开放配置
     */
    fun updateAppConfig(configItem: AppConfigItem) {
        // h5 and fund go through transferH5Url, so relative paths resolve against
        // getUniformUserUrl at the time of this call. A switch is true only when NumberUtils.toInt
        // yields 1.
        h5Url = transferH5Url(configItem.h5)
        openAccUrl = configItem.open
        eddaUrl = configItem.edda
        fundUrl = configItem.fundUrl
        ipoUrl = configItem.ipo
        netHallUrl = configItem.netHall
        checkOpenUrl = configItem.checkOpen
        queryBcanStatus = configItem.queryBcanStatus
        customerServiceUrl = configItem.customerServiceUrl
        dilutedCostPriceQuestionId = configItem.dilutedCostPriceQuestionId
        fund = transferH5Url(configItem.fund)
        isFundEnabled = NumberUtils.toInt(configItem.isFundEnabled, 0) == 1
        isQuoteFundEnabled = NumberUtils.toInt(configItem.isQuoteFundEnabled, 0) == 1
        financialLink = configItem.financialLink ?: ""
    }

    fun isTitleMsgShow(name: String): Boolean {
        return false
    }

    /**
     * Every build type other than "release" gets the fixed literal; only release reads
     * AppConfig.pushAppId. getPushSecretId follows the same rule.
     */
    fun getPushAppId(): String {
        return if (APIConfig.getBuildType() != "release") {
            "PUSH_APP_ID_PLACEHOLDER"
        } else AppConfig.pushAppId
    }

    fun getPushSecretId(): String {
        return if (APIConfig.getBuildType() != "release") {
            "PUSH_SECRET_PLACEHOLDER"
        } else AppConfig.pushSecretId
    }

    /**
     * 获取一个唯一的ID数
     */
    fun getPushNotificationId(): Int {
        // Post-increment returns the current value and then advances it, so the first call returns
        // 12000. There is no locking here.
        return pushNotificationId++
    }

    fun getConfigCode(): String {
        return ""
    }

    /**
     * 切换主题是否需要处理
     */
    fun isSwitchThemeNeeded(): Boolean {
        // Any one of the three flags differing from -1 means a switch is pending;
        // clearSwitchThemeFlag sets all three back to -1.
        return switchLanguage != -1 || switchTheme != -1 || switchFont != -1
    }

    fun clearSwitchThemeFlag() {
        switchLanguage = -1
        switchTheme = -1
        switchFont = -1
    }

    val RSAPublicKey: String
        get() = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC36xxkZcmppT5zVERIp4nCg89i/F2/gOiWOeARHHUOrMc5euB+cOfsjUDCWHQg4vteeASHua5Yx89vTm7mN52MYKLaqZYBBsyPjVpmGmhlel3XHGXHIzJ3ZmQwwKMh6vguWHvUFPU8/IiRFyKSaPmPp1CnsdXs6SKBWoiCLSiXiQIDAQAB"

    fun getUniformUserUrl(): String {
        return if (!TextUtils.isEmpty(alternateServerUrl) && alternateServerUrl.startsWith("http")) {
            alternateServerUrl
        } else ServerManager.serverPath
    }

    fun getSelfSessionCode(context: Context): String {
        return AccountUtil.getUniformToken(context)
    }

    fun getSelfServiceUrl(): String {
        return "${getUniformUserUrl()}self"
    }

    fun getTradeGateWay(): String {
        return "${getUniformUserUrl()}${appSetting.tradeUrl}"
    }

    /**
     * Returns a new instance on each call and null for an unknown name. The "set_pwd",
     * "reset_pwd", "reset_trade_pwd", "input_trade_account" and "input_phone" keys have no
     * constant.
     */
    fun getFragmentByName(name: String): BaseFragment? {
        var fragment: BaseFragment? = null
        when (name) {
            ACCOUNT_SECURITY -> fragment = AccountSecurityFragment()
            AUTO_LOGIN_SETTING -> fragment = AutoLoginSettingFragment()
            DEVICES_MANAGER -> fragment = DevicesManagerFragment()
            GENERAL_SETTING -> fragment = GeneralSettingFragment()
            MESSAGE_SETTING -> fragment = MessageSettingFragment()
            QUOTATION_SETTING -> fragment = QuotationSettingFragment()
            QUOTE_OPTIONAL_TITLE_SETTING -> fragment = QuoteOptionalTitleSettingFragment()
            "set_pwd" -> fragment = SetPwdFragment()
            "reset_pwd" -> fragment = ResetPwdFragment()
            SERVICE_MODIFY_PWD -> fragment = ModifyServicePwdFragment()
            TRADE_LOGIN_SETTING -> fragment = TradeVerifySettingFragment()
            THIRD_PARTY_BIND_STATUS -> fragment = ThirdPartyBindFragment()
            FOOTPRINT_PAGE -> fragment = FootprintFragment()
            THIRD_PARTY_BIND_PHONE -> fragment = BindPhoneFragment()
            DEVICE_DETAILS -> fragment = DeviceDetailsFragment()
            CHANGE_SECURITY_MOBILE -> fragment = SecurityMobileFlowFragment()
            TRADE_MODIFY_PWD -> fragment = ModifyTradePwdFragment()
            FORGET_PWD_FLOW -> fragment = ForgetPwdFlowFragment()
            RESET_TRADE_PWD_FLOW -> fragment = ForgetTradePwdFlowFragment()
            "reset_trade_pwd" -> fragment = ResetTradePwdFragment()
            TRADE_2FA_FLOW -> fragment = Trade2FAFlowFragment()
            FORGET_TRADE_PWD -> fragment = ForgetTradePwdFragment()
            QUOTE_CHART_SETTING -> fragment = QuoteChartSettingFragment()
            LOGIN_FLOW -> fragment = LoginFlowFragment()
            LOGIN_HISTORY -> fragment = LoginHistoryFragment()
            STATEMENT_PDF -> fragment = StatementFragment()
            "input_trade_account" -> fragment = InputTradeAccountFragment()
            "input_phone" -> fragment = InputPhoneFragment()
        }
        return fragment
    }

    fun isLoginTitle(name: String): Boolean {
        return when (name) {
            FORGET_PWD_FLOW, THIRD_PARTY_BIND_PHONE, TRADE_2FA_FLOW -> true
            else -> false
        }
    }

    fun isVisitorAllowPage(name: String): Boolean {
        // 游客模式不允许进入的页面返回false
        return when (name) {
            // The names listed here are blocked for visitors; any other name, including one that
            // is not known, is allowed.
            TRADE_MODIFY_PWD, CHANGE_SECURITY_MOBILE, AUTO_LOGIN_SETTING,
            DEVICES_MANAGER, THIRD_PARTY_BIND_STATUS,
            ACCOUNT_SECURITY, TRADE_LOGIN_SETTING, STATEMENT_PDF,
            FOOTPRINT_PAGE,
            LOGIN_HISTORY, DEVICE_DETAILS, THIRD_PARTY_BIND_PHONE, SERVICE_MODIFY_PWD -> false
            else -> true
        }
    }

    /**
     * H5页面是否显示原生标题栏
     */
    fun isWebPageWithTitle(url: String?): Boolean {
        // The card-adding, card-upload and risk-assessment pages and the open-account URL follow
        // appSetting.isOpenAccountTitleShow. Any other URL shows the native title unless it has
        // fullScreen=true, and a null url returns true.
        if (url != null && url.startsWith(GlobalConfig.h5Object.getUrlBy("/#/AddCard"))
            || url != null && url.startsWith(GlobalConfig.h5Object.getUrlBy("/#/UploadCard"))
            || url != null && url.startsWith(GlobalConfig.h5Object.getUrlBy("/#/RiskAssessmentUI"))
            || getOpenAccountUrl() == url
        ) {
            return appSetting.isOpenAccountTitleShow
        }
        return url?.getParamInUrl("fullScreen") != "true"
    }

    /**
     * Calling this with no arguments sets pageTag and url to "" and the trade-login flag to false.
     */
    fun setLoginEvent(
        tag: String = "",
        url: String = "",
        isTradeLoginRequired: Boolean = false
    ) {
        loginEvent.pageTag = tag
        loginEvent.url = url
        loginEvent.isTradeLoginRequire = isTradeLoginRequired
    }

    /**
     * Besides answering, this has a side effect: when auto login is on and a token exists, the
     * token is saved as the session code and pushed to UniformUserService.
     */
    fun isAutoLoginEnable(context: Context): Boolean {
        val isAutoLogin = AccountUtil.getAutoLoginStatus(context)
        val sessionCode = AccountUtil.getUniformToken(context)
        val isEnable = isAutoLogin && !TextUtils.isEmpty(sessionCode)
        if (isEnable) {
            AccountUtil.saveSessionCode(context, sessionCode)
            UniformUserService.updateToken(sessionCode)
        }
        return isEnable
    }

    val isPwdSHA256: Boolean
        get() = false

    val isMenuAnimationEnable: Boolean
        get() = false

    val isVisitorEnable: Boolean
        get() = true

    fun isOneKeyLoginEnable(): Boolean {
        // Needs third-party login in appSetting and a device model that does not contain "x86".
        return appSetting.hasThirdPartyLogin && !isEmulator()
    }

    fun isReqEncrypt(): Boolean {
        // Every build type, listed or not, returns true.
        return when (APIConfig.getBuildType()) {
            "pre", "sit", "debug" -> true
            else -> true
        }
    }

    /**
     * The local bundle comes first, then h5Url from updateAppConfig, then the stored config's h5
     * resolved through transferH5Url, then "".
     */
    fun getH5BaseUrl(): String {
        if (appSetting.isH5Local) {
            return Html.getLocalH5ModelRoot(Html.H5Model.MAIN)
        }
        if (h5Url.isNotEmpty()) {
            return h5Url
        }
        val configItem = getAppConfigItem()
        return if (configItem != null) {
            transferH5Url(configItem.h5)
        } else ""
    }

    /**
     * 获取基金的H5首页
     */
    fun getFundBaseUrl(): String {
        if (appSetting.isH5Local) {
            return Html.getLocalH5ModelRoot(Html.H5Model.FUND)
        }
        if (fund.isNotEmpty()) {
            return fund
        }
        val configItem = getAppConfigItem()
        return if (configItem != null) {
            transferH5Url(configItem.fund)
        } else ""
    }

    /**
     * 获取缓存中的基金url
     */
    fun getH5FundUrl(): String {
        if (appSetting.isH5Local) {
            return Html.getLocalH5ModelRoot(Html.H5Model.FUND)
        }
        return when {
            // fundUrl is nullable because updateAppConfig copies configItem.fundUrl directly; null
            // and "" both fall through to the stored config.
            !fundUrl.isNullOrEmpty() -> fundUrl ?: ""
            getAppConfigItem()?.fundUrl != null -> getAppConfigItem()?.fundUrl!!
            else -> ""
        }
    }

    @JvmField
    var isFundEnabled = false //是否支持基金（对应开关）

    /**
     * Private. It is exposed only through isQuoteFundEnabled(), which also requires isFundEnabled.
     */
    private var isQuoteFundEnabled = false //是否支持行情基金（对应开关）

    /**
     * 是否支持行情基金
     */
    fun isQuoteFundEnabled(): Boolean {
        return isQuoteFundEnabled && isFundEnabled
    }

    val isFundRedeemEnabled = false

    /**
     * 获取基金的url
     */
    var fundUrl: String? = null

    fun getFinancialLink(): String {
        // The local bundle uses a fixed finance page under the MAIN root. Both branches pass the
        // result through appendThemeLanguage.
        if (appSetting.isH5Local) {
            return "${
                Html.getLocalH5ModelRoot(Html.H5Model.MAIN)
            }/finance.html#/trade/index?financie=1".appendThemeLanguage()
        }
        return when {
            financialLink.isNotEmpty() -> financialLink
            getAppConfigItem()?.financialLink != null -> getAppConfigItem()?.financialLink!!
            else -> ""
        }.appendThemeLanguage()
    }

    /**
     * 获取eDDA的H5地址
     */
    fun getH5EddaUrl(): String {
        if (appSetting.isH5Local) {
            return "${Html.getLocalH5ModelRoot(Html.H5Model.DEPOSIT_WITHDRAWAL)}/index.html"
        }
        if (eddaUrl.isNotEmpty()) return eddaUrl
        return when {
            null != getAppConfigItem() && getAppConfigItem()?.edda != null -> getAppConfigItem()?.edda!!
            else -> ""
        }
    }

    /**
     * 获取网上营业厅H5首页
     */
    fun getNetHallBaseUrl(): String {
        if (appSetting.isH5Local) {
            return Html.getLocalH5ModelRoot(Html.H5Model.ONLINE_SERVICE_HALL)
        }
        // checkUrl(false) is applied to both remote sources but not to the local path.
        if (netHallUrl.isNotEmpty()) return netHallUrl.checkUrl(false)
        return if (null != getAppConfigItem()?.netHall) {
            getAppConfigItem()?.netHall!!.checkUrl(false)
        } else ""
    }

    /**
     * 获取应用一键登录配置
     */
    fun getOneKeyLoginSecret(): String {
        // Chosen by the ServerManager.SERVER type, unlike getWxAppId and the push ids, which
        // follow the build type: RELEASE uses the production secret and every other server type
        // uses the UAT one.
        return when (ServerManager.SERVER) {
            ServerManager.ServerType.RELEASE -> AppConfig.oneKeySecret
            else -> AppConfig.oneKeySecretUat
        }
    }

    fun getWxApiUrl(): String {
        return "https://api.weixin.qq.com/"
    }

    fun getWxAppId(): String {
        return if (APIConfig.getBuildType() != "release") {
            AppConfig.wxAppIdUat
        } else {
            AppConfig.wxAppId
        }
    }

    private fun getAppConfigItem(): AppConfigItem? {
        // Throws if BUtils.getApp() returns null. The config is read and decrypted again on every
        // call, and null is returned when nothing is stored.
        val context = BUtils.getApp()!!
        val appConfig: String? =
            context.getSaveItemJson(key = KEY_APP_CONFIG, isDecrypt = true)
        if (!TextUtils.isEmpty(appConfig)) {
            return JsonUtil.jsonToBean(appConfig, AppConfigItem::class.java)
        }
        return null
    }

    fun transferH5Url(h5: String): String {
        //直接定制的h5地址直接取值，不做转换
        if (h5.startsWith("http") || h5.startsWith("HTTP")) {
            return h5.removeSuffix("/")
        }
        val uniformUserUrl = getUniformUserUrl()
        return transferH5UrlImpl(h5, uniformUserUrl)
    }

    private fun transferH5UrlImpl(
        myH5Url: String,
        myCommonUrl: String
    ): String {
        var newH5 = ""
        val prePortIndex = myCommonUrl.indexOf(":", 6)
        val indexPort = myCommonUrl.indexOf(":")
        newH5 = if (myH5Url.startsWith("/")) {
            myH5Url
        } else {
            if (myH5Url != "") "/$myH5Url" else ""
        }
        newH5 = if (prePortIndex != -1 && prePortIndex != indexPort) {
            myCommonUrl.substring(0, prePortIndex) + newH5
        } else {
            myCommonUrl + newH5
        }
        LogUtils.DEBUG.e("AppManager", "h5=$myH5Url, newH5=$newH5")
        return newH5
    }

    /**
     * 获取设备号
     */
    fun getDeviceId(): String {
        // The push device id is used when it is not blank. Otherwise the RELEASE server returns
        // the blank id (null becomes ""), and other server types use AppUtil.getUUID.
        val id = PushServiceFactory.getCloudPushService().deviceId
        LogUtils.DEBUG.e("deviceNo", "deviceNo=$id")
        return if (!id.isNullOrBlank()) {
            id
        } else {
            when (ServerManager.SERVER) {
                ServerManager.ServerType.RELEASE -> id
                else -> AppUtil.getUUID(BUtils.getApp())
            } ?: ""
        }
    }

    var unReadMsgCount = 0

    var isActive = false
    var stockDetailContentHeight = 0
    var restorePage: DzEvent<String>? = null
    /**
     * 0 means no background time is pending. checkAppToBackground sets it, and
     * checkAppLoginTimeOut reads it and resets it.
     */
    var appPutBackgroundTime : Long = 0 //app进入后台的时间
    //是否正在重启app
    var isAppRebooting = false
    /**
     * When true and the oldest tracked page is a stock detail, removePage starts trimming at index
     * 0.
     */
    private var isStockFirstCloseAll = false //单股只有一页的情况下，是否关闭所有页面
    private var isFromBackground = false //app是否从后台恢复

    @Volatile
    var isCompliancePopupBlockingBanners: Boolean = false

    @Synchronized
    fun setAppFlavor(flavor: String) {
        appFlavorName = flavor
    }

    fun checkAppLoginTimeOut(context: Context) {
        LogUtils.DEBUG.e("app_background", "app返回前台=${System.currentTimeMillis()}")
        ETFSymbolManager.onAppForeground()
        // Order matters: isLoginTimeout and the hot-update check both read appPutBackgroundTime,
        // so resetting it to 0 has to come last.
        if (isLoginTimeout()) {
            context.onServiceKickOffline(true)
            toUniformLoginPage(context, LoginEnterWay.VISITOR_TO_SERVICE.type, false)
        }
        if (appPutBackgroundTime > 0 && appSetting.isH5Local) {
            H5LocalManager.onHotUpdate()
        }
        appPutBackgroundTime = 0
    }

    fun checkAppToBackground() {
        // Only the first transition is recorded; later calls keep the earliest timestamp until
        // checkAppLoginTimeOut clears it.
        if (appPutBackgroundTime == 0L && !AppUtil.isAppOnForeground(BUtils.getApp())) {
            appPutBackgroundTime = System.currentTimeMillis()
            LogUtils.DEBUG.e("app_background", "app挂到后台=$appPutBackgroundTime")
        }
    }

    private fun isEmulator(): Boolean {
        LogUtils.DEBUG.e("AppManager", "Build.MODEL=" + Build.MODEL)
        // Any model name containing "x86" counts as an emulator.
        return Build.MODEL.contains("_x86") || Build.MODEL.contains("x86")
    }

    fun closeAllWeb() {
        for (webActivity in webActivityList) {
            webActivity.finish()
        }
    }

    fun reportInfo(type: String, msg: String) {
        LogUtils.DEBUG.e("report", "reportInfo(type=$type, msg=$msg)")
        reporter?.onReport(type, msg)
    }

    /**
     * 从后台返回前台时，判断登录是否已过期
     */
    private fun isLoginTimeout(): Boolean { //非游客状态才需要
        val context = BUtils.getApp()
        if (AccountUtil.isGuest(context)) {
            return false
        }
        if (AccountUtil.getAutoLoginStatus(context)) { //开启自动登录，不需要验证
            return false
        }
        if (appPutBackgroundTime == 0L) {
            return false
        }
        // The keep-alive time is in minutes and converted to milliseconds, e.g. 30 gives 1,800,000
        // ms. Guests, auto-login users and a missing timestamp never time out.
        return System.currentTimeMillis() - appPutBackgroundTime > AccountUtil.getKeepAliveTime(context) * 60 * 1000
    }

    fun resetLoginEvent() {
        // Only an event tagged "optional_hold" is cleared; every other pending login event is
        // kept.
        if (loginEvent.pageTag == "optional_hold") {
            loginEvent.clearEvent()
        }
    }

    fun addPage(activity: Activity) {
        // Only stock-detail and search pages are tracked, in the order they are added.
        if (activity is StockDetailActivity
            || activity is GlobalSearchActivity
        ) {
            loopLimitList.add(activity)
        }
    }

    @Synchronized
    fun removePage(activity: Activity) {
        // Size is read before anything is removed, and an untracked activity returns at once.
        val count: Int = loopLimitList.size
        if (!loopLimitList.contains(activity)) {
            return
        }
        if (activity is StockDetailActivity) {
            val startIndex: Int
            // Without the flag, trimming starts just after the first search page that is not the
            // last entry. If there is no such page, from stays -100 and the start of -99 fails the
            // range check, so nothing is closed.
            startIndex = if (loopLimitList[0] is StockDetailActivity && isStockFirstCloseAll) {
                0
            } else {
                var from = -100
                loopLimitList.forEachIndexed { index, page ->
                    if (index < count - 1 && page is GlobalSearchActivity && from == -100) {
                        from = index
                    }
                }
                from + 1
            }
            // Removes the entries from startIndex up to, but not including, the last one, then
            // posts a finish event for each by hash code. Example: [Search, StockA, StockB,
            // StockC] with StockB closing gives start 1, removes StockA and StockB, and leaves
            // [Search, StockC].
            if (startIndex in 0 until count - 1) {
                val hashCodeList = mutableListOf<Int>()
                for (i in startIndex until count - 1) {
                    // Removing at the same index each time shifts the next entry into place; the
                    // loop runs count-1-startIndex times.
                    val item = loopLimitList.removeAt(startIndex)
                    hashCodeList.add(item.hashCode())
                }
                hashCodeList.forEach {
                    EventBus.getDefault().post(MessageEvent(MessageEvent.FINISH_ACTIVITY_BY_HASHCODE, it))
                }
            }
        }
        loopLimitList.remove(activity)
    }

    /**
     * One-shot: the action runs at most once for each background stop that onStopAction records,
     * then the flag is cleared.
     */
    fun checkAppFromBackground(action: (() -> Unit)? = null) {
        if (isFromBackground) {
            action?.invoke()
            isFromBackground = false
        }
    }

    fun onStopAction(context: Context, isOnBackground: Boolean) {
        // Stores whether this stop left the app in the background; checkAppFromBackground reads
        // the flag and then clears it.
        isFromBackground = isOnBackground
    }
}
