/*
 * Wraps UniformUserApi so that each screen calls one suspend function per endpoint. Arguments
 * become a JSON body through body, the request runs inside call, and the reply comes back as a
 * Result. The companion holds the shared uniform token that RequestInterceptor and tradeHeader
 * read; only updateToken changes it, and login calls updateToken after a successful TOKEN reply.
 * Trade gateway calls add tradeHeader, whose MF value picks the gateway function. encKey and
 * encToken are set only by a successful getEncryptToken, and until then isEncTokenEnable returns
 * false.
 */
package com.dz.app.main.service.remote

import com.dz.app.entity.AppConfigItem
import com.dz.app.entity.BannerItem
import com.dz.app.entity.CheckHkidrItem
import com.dz.app.entity.CheckPwdItem
import com.dz.app.entity.GateWay
import com.dz.app.entity.HKDarkDateBean
import com.dz.app.entity.IpoStockItem
import com.dz.app.entity.LoginHistoryItem
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.PackageModule
import com.dz.app.entity.QuoteRightItem
import com.dz.app.entity.ResetTradePwdData
import com.dz.app.entity.SettingItem
import com.dz.app.entity.StartupPictureItem
import com.dz.app.entity.StockFinanceDetail
import com.dz.app.entity.SubscribeStockItem
import com.dz.app.entity.ThirdPartyBindItem
import com.dz.app.entity.TradeBuySellResult
import com.dz.app.entity.TradeDealHistoryItem
import com.dz.app.entity.TradeEntrustActive
import com.dz.app.entity.TradeEntrustItem
import com.dz.app.entity.TradeFAResItem
import com.dz.app.entity.TradeHoldItem
import com.dz.app.entity.TradeLoginResItem
import com.dz.app.entity.UpdateModuleInfo
import com.dz.app.entity.UserResItem
import com.dz.app.entity.VersionItem
import com.dz.app.main.optional.entity.FundNetValue
import com.dz.app.main.optional.entity.RecommendFunBean
import com.dz.app.main.service.viewmodel.BodyResult
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.trade.bean.AssetCardBean
import com.dz.app.main.trade.bean.TradeFunctionBean
import com.dz.app.manager.AppManager
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.velvono.util.EncryptUtil
import com.velvono.util.LogUtils
import okhttp3.ResponseBody
import org.json.JSONArray
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Builds the JSON body of each UniformUserApi request and hands back its Result. A failed call
 * (no connection, bad reply) comes back as a Result with code -1 and the error text, never as an
 * exception.
 */
class UniformUserService(val api: UniformUserApi) {

    /**
     * Companion state is shared by every UniformUserService instance and read by
     * RequestInterceptor through getToken, so a token set through one instance is sent on every
     * request.
     */
    companion object {
        /**
         * Used for every body built by body, and for the raw body getEncryptToken sends.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** The uniform (service) login token, sent as the "token" header. */
        @Volatile
        var token: String = ""
            /**
             * The Java getter is renamed because the property's default getter would have the same
             * JVM signature as the explicit getToken below.
             */
            @JvmName("currentToken") get
            /**
             * Writes go through updateToken, which turns null into the empty string.
             */
            private set

        @JvmStatic
        fun getToken(): String = token

        @JvmStatic
        fun updateToken(newToken: String?) {
            // A null token becomes the empty string, so RequestInterceptor stops adding the
            // header, since it sends the token only when it is non-empty.
            token = newToken ?: ""
        }

        /** The AES key and the token of the encrypted channel that getEncryptToken sets up. */
        @Volatile
        var encKey: String = ""
            /**
             * Only getEncryptToken assigns these, and only after a successful reply, so a failed
             * setup keeps the previous key and token.
             */
            private set

        @Volatile
        var encToken: String = ""
            private set

        // The trade gateway takes every trade call on one URL; the "MF" header names the function.
        // 2205 (the statement) is the one the code names elsewhere (StatementFragment).
        private const val MF_TRADE_LOGIN = 2201
        private const val MF_GET_2FA_CODE = 2202
        private const val MF_CHECK_2FA_CODE = 2203
        private const val MF_CHECK_TRADE_TOKEN = 2204
        /**
         * Of the codes here, only the statement request is sent with a query map instead of a JSON
         * body, in downloadStatement.
         */
        private const val MF_STATEMENT = 2205
        private const val MF_CHECK_TRADE_PWD = 2206
        private const val MF_CHANGE_TRADE_PWD = 2207
        private const val MF_RESET_TRADE_PWD = 2208
        private const val MF_BIND_TRADE_TO_SERVICE = 2209
        private const val MF_ASSET_CARD = 2210
        private const val MF_ALL_ASSET_CARD = 2211
        private const val MF_OTHER_ASSET_CARD = 2212
        private const val MF_FUND_ASSET_CARD = 2213
        private const val MF_HOLD = 2214
        private const val MF_FUND_HOLD = 2215
        private const val MF_ENTRUST = 2216
        private const val MF_FUND_ENTRUST = 2217
        private const val MF_ENTRUST_ACTIVE = 2218
        private const val MF_ENTRUST_WITHDRAW = 2219
        private const val MF_DEAL_HISTORY = 2220
        private const val MF_TODAY_DEAL = 2221
        private const val MF_FUND_DEAL = 2222
        private const val MF_BUY_SELL_RECORD = 2223
        private const val MF_IPO_SUBSCRIPTION_NUM = 2224
        private const val MF_NEW_IPO_LIST = 2225
        private const val MF_STOCK_FINANCE = 2226
        private const val MF_SIGN_HKIDR = 2227
        private const val MF_CHECK_HKIDR = 2228
        private const val MF_COMPLIANCE_NO_REMIND = 2229
        /**
         * Each code is used by exactly one method, as the argument to tradeHeader.
         */
        private const val MF_TRADE_FUNCTION = 2230
    }

    /**
     * Returns the same value as getToken.
     */
    fun getTokenAsParam(): String = token

    /**
     * Each pair becomes one key of a JSON object, and a null value is written as the empty string,
     * not JSON null: body("lastId" to null) gives {"lastId":""}. No pairs give {}. A repeated key
     * keeps its last value, because JSONObject.put replaces it. Booleans, numbers and JSONArray
     * values keep their JSON types.
     */
    private fun body(vararg pairs: Pair<String, Any?>): RequestBody {
        val json = JSONObject()
        for ((key, value) in pairs) {
            json.put(key, value ?: "")
        }
        return json.toString().toRequestBody(JSON)
    }

    /**
     * token and the trade session are read at call time, so the headers follow the latest login.
     * mf is sent as decimal text, e.g. MF_HOLD gives MF: 2214.
     */
    private fun tradeHeader(mf: Int): Map<String, String> =
        mapOf("MF" to mf.toString(), "token" to token, "sessionId" to TradeManager.tradeSession)

    /**
     * Keeps the argument order; an empty vararg gives [], so keys such as "markets" are always
     * present.
     */
    private fun array(items: Array<out String>): JSONArray = JSONArray(items.toList())

    /**
     * Any Exception from block, whether from the network or from parsing, is logged and returned
     * as Result(-1, message), with a null message becoming "". CancellationException is an
     * Exception too, so a cancelled coroutine also returns a -1 Result here instead of
     * propagating.
     */
    private suspend fun <T> call(block: suspend () -> Result<T>): Result<T> {
        return try {
            block()
        } catch (e: Exception) {
            LogUtils.DEBUG.e("Uniform", "request failed: " + e.message)
            Result(-1, e.message ?: "")
        }
    }

    /** A finished login ("TOKEN") makes its code the uniform token, for this run and the next start. */
    private suspend fun login(block: suspend () -> Result<LoginResItem>): Result<LoginResItem> {
        // The request goes through call, so a failed login returns -1 and leaves the token as it
        // was.
        val result = call(block)
        val data = result.data
        // Only a successful result whose data type is exactly "TOKEN" changes the token; every
        // other type is returned untouched.
        if (result.isSuccessful() && data?.type == "TOKEN") {
            // The in-memory token used for headers and the stored copy are updated together from
            // the same data.code.
            updateToken(data.code)
            AccountUtil.saveUniformToken(BUtils.getApp(), data.code)
        }
        return result
    }

    /**
     * This overload sends no token; the number to use is named in the body.
     */
    suspend fun sendSmsCode(areaCode: String, mobile: String, type: String): Result<String> =
        call { api.sendSmsCode(body("areaCode" to areaCode, "mobile" to mobile, "type" to type)) }

    /** Sends the code to the logged-in user's own mobile. */
    suspend fun sendSmsCode(type: String): Result<String> =
        call { api.sendSmsCode(token, body("type" to type)) }

    /**
     * Like the overload above, this sends no token, only the number, type and code.
     */
    suspend fun checkSmsCode(areaCode: String, mobile: String, type: String, code: String): Result<String> =
        call { api.checkSmsCode(body("areaCode" to areaCode, "mobile" to mobile, "type" to type, "code" to code)) }

    /**
     * areaCode has a default but sits before required parameters, so skipping it needs named
     * arguments for identityType and pwd.
     */
    suspend fun loginByPwd(identity: String, areaCode: String = "", identityType: String, pwd: String): Result<LoginResItem> =
        login { api.login(body("identity" to identity, "areaCode" to areaCode, "identityType" to identityType, "pwd" to pwd)) }

    suspend fun loginByMobileCode(mobile: String, areaCode: String, verCode: String): Result<LoginResItem> =
        login { api.loginMobileCode(body("mobile" to mobile, "areaCode" to areaCode, "verCode" to verCode)) }

    /**
     * Sends the empty object {}; a TOKEN reply still becomes the uniform token.
     */
    suspend fun loginByVisitor(): Result<LoginResItem> =
        login { api.loginByVisitor(body()) }

    suspend fun loginByOneKey(accessCode: String): Result<LoginResItem> =
        login { api.loginByOneKey(body("accessCode" to accessCode)) }

    /**
     * Runs through login, so a reset whose reply is a TOKEN result also replaces the current
     * token.
     */
    suspend fun resetPwd(resCode: String, pwd: String): Result<LoginResItem> =
        login { api.resetPwd(body("code" to resCode, "pwd" to pwd)) }

    /**
     * isAuto goes out as a JSON boolean, true or false, not as text.
     */
    suspend fun checkToken(isAuto: Boolean = false): Result<String> =
        call { api.checkToken(token, body("isAuto" to isAuto)) }

    suspend fun getCustomerInfo(): Result<UserResItem> =
        call { api.getCustomerInfo(token) }

    suspend fun getCustomerAllSetting(): Result<List<SettingItem>> =
        call { api.getCustomerAllSetting(token, body()) }

    /**
     * The data type is Any, so the caller casts it to what the code it asked for returns.
     */
    suspend fun getCustomerSetting(code: String): Result<Any> =
        call { api.getCustomerSetting(token, body("code" to code)) }

    suspend fun updateCustomerItemSetting(code: String, key: String, value: Any): Result<String> =
        call { api.updateCustomerItemSetting(token, body("code" to code, "key" to key, "value" to value)) }

    suspend fun updateCustomerSetting(code: String, value: Any): Result<String> =
        call { api.updateCustomerSetting(token, body("code" to code, "value" to value)) }

    suspend fun getThirdPartyBindList(): Result<List<ThirdPartyBindItem>> =
        call { api.getThirdPartyBindList(token) }

    suspend fun bindThirdParty(channel: String, authCode: String): Result<String> =
        call { api.bindThirdParty(token, body("channel" to channel, "authCode" to authCode)) }

    suspend fun unbindThirdParty(channel: String): Result<String> =
        call { api.unbindThirdParty(token, body("channel" to channel)) }

    suspend fun checkServicePwd(pwd: String): Result<CheckPwdItem> =
        call { api.checkServicePwd(token, body("pwd" to pwd)) }

    /** The devices this user logged in on, as JSON text. */
    suspend fun getLoginDeviceList(): Result<String> =
        call { api.getLoginDeviceList(token) }

    /**
     * A null lastId is sent as "", through body.
     */
    suspend fun getLoginHistoryList(lastId: Any?, pageSize: Int): Result<List<LoginHistoryItem>> =
        call { api.getLoginLogList(token, body("lastId" to lastId, "pageSize" to pageSize)) }

    suspend fun getAppConfig(configCode: String): Result<AppConfigItem> =
        // The config code is not part of the request the API declares (a plain GET).
        call { api.getAppConfig() }

    /** Sets up the encrypted channel: the RSA-sealed AES key goes out as paramKey. */
    suspend fun getEncryptToken(): Result<String> = call {
        // pair.first is the key kept locally as encKey, and pair.second is what goes out.
        val pair = EncryptUtil.encryptFixedByRSA(AppManager.RSAPublicKey)
        // The body is the text paramKey=... sent with the JSON media type, not an object built by
        // body.
        val result = api.getEncryptToken(body = ("paramKey=" + pair.second).toRequestBody(JSON))
        if (result.isSuccessful()) {
            // Both values are stored only on success; null data leaves encToken empty, so
            // isEncTokenEnable stays false.
            encKey = pair.first
            encToken = result.data ?: ""
        }
        result
    }

    /**
     * True once getEncryptToken has succeeded with non-empty data.
     */
    fun isEncTokenEnable(): Boolean = encToken.isNotEmpty()

    suspend fun queryVersion(version: String): Result<VersionItem> =
        call { api.queryVersion(token, body("version" to version, "channelType" to "ANDROID")) }

    /**
     * type defaults to 0 and is sent as a JSON number.
     */
    suspend fun queryH5PackageModule(
        appVersion: String, h5Version: String, modules: List<UpdateModuleInfo>, type: Int = 0
    ): Result<PackageModule> = call {
        // Each module becomes {"moduleId":...,"version":...} in list order; an empty list sends
        // "modules":[].
        val list = JSONArray()
        for (item in modules) {
            list.put(JSONObject().put("moduleId", item.moduleId).put("version", item.version))
        }
        api.queryH5PackageModule(body("appVersion" to appVersion, "h5PackageVersion" to h5Version, "modules" to list, "type" to type))
    }

    /**
     * This request carries no token argument; the device and version come from the caller.
     */
    suspend fun reportLog(path: String, logContent: String, deviceId: String, appVersion: String): Result<String> =
        call { api.reportLog(body("path" to path, "logContent" to logContent, "deviceNo" to deviceId, "appVersion" to appVersion)) }

    suspend fun queryStartupPictures(): Result<StartupPictureItem> =
        call { api.queryStartupPicture() }

    suspend fun getQuoteServer(): Result<List<GateWay>> =
        call { api.getQuoteServer(token, body()) }

    suspend fun getQuotePermission(): Result<QuoteRightItem> =
        call { api.getQuotePermission(token, body()) }

    /** The area code list is the "areaCode" entry of the platform dictionary. */
    suspend fun queryAreaCodeList(): Result<Map<String, List<Any>>> =
        call { api.queryDict(token, body("codes" to JSONArray().put("areaCode"))) }

    /**
     * The token goes in as an argument, with an empty {} body.
     */
    suspend fun queryNotice(): Result<List<BannerItem>> =
        call { api.queryNotice(token, body()) }

    suspend fun updateDeviceForPush(deviceId: String, userId: Any): Result<String> =
        call { api.updateDevice(token, body("deviceNo" to deviceId, "userId" to userId, "channelType" to "ANDROID")) }

    /** Probes a full URL; only whether it answers with the envelope matters. */
    suspend fun checkGetRequest(url: String): Result<Any> =
        call { api.checkGetApi(url) }

    /** type 0 is WeChat, 1 is Facebook. */
    suspend fun loginByThirdParty(authCode: String, type: Int): Result<LoginResItem> = login {
        // Any type other than 0 goes to the Facebook login, not only 1.
        if (type == 0) api.loginByWechat(body("authCode" to authCode))
        else api.loginByFacebook(body("authCode" to authCode))
    }

    /**
     * This and bindMobileWithTrade send identical bodies through the same api.bindMobile; only the
     * parameter name differs. Both run through login, so a TOKEN reply replaces the token.
     */
    suspend fun bindMobileWithThirdParty(bindCode: String, verCode: String, areaCode: String, mobile: String): Result<LoginResItem> =
        login { api.bindMobile(body("code" to bindCode, "verCode" to verCode, "areaCode" to areaCode, "mobile" to mobile)) }

    suspend fun bindMobileWithTrade(loginResCode: String, verCode: String, areaCode: String, mobile: String): Result<LoginResItem> =
        login { api.bindMobile(body("code" to loginResCode, "verCode" to verCode, "areaCode" to areaCode, "mobile" to mobile)) }

    /** Sets the service-account password on first login, keyed by the login result code. */
    suspend fun setServiceAccountPwd(loginResCode: String, pwd: String): Result<LoginResItem> =
        login { api.setPwdFirstLogin(body("code" to loginResCode, "pwd" to pwd)) }

    /**
     * Runs through call, not login, so the token stays as it is whatever the reply holds.
     */
    suspend fun updatePwd(verCode: String, pwd: String): Result<Any> =
        call { api.updatePwd(token, body("verCode" to verCode, "pwd" to pwd)) }

    suspend fun updateAvatar(avatar: String): Result<String> =
        call { api.updateAvatar(token, body("avatar" to avatar)) }

    suspend fun updateNickname(nickname: String): Result<String> =
        call { api.updateNickname(token, body("nickname" to nickname)) }

    /** Checks the SMS code sent to the current mobile before it is changed. */
    suspend fun checkSecurityMobile(verCode: String): Result<String> =
        call { api.checkBeforeModifyMobile(token, body("verCode" to verCode)) }

    suspend fun modifySecurityMobile(verCode: String, areaCode: String, mobile: String): Result<String> =
        call { api.modifyMobile(token, body("verCode" to verCode, "areaCode" to areaCode, "mobile" to mobile)) }

    suspend fun checkBindingSecurityAccount(): Result<String> =
        call { api.checkBindingSecurityAccount(token, body()) }

    suspend fun unregisterAccount(pwd: String): Result<String> =
        call { api.unregisterAccount(token, body("pwd" to pwd)) }

    suspend fun queryUnreadMsgNum(): Result<List<com.dz.app.entity.UnreadMsgItem>> =
        call { api.queryUnreadMsgNum(token, body()) }

    suspend fun queryBanner(regionCode: String): Result<BannerItem> =
        call { api.queryBanner(token, body("regionCode" to regionCode)) }

    /**
     * This request carries no token argument, only the page number.
     */
    suspend fun getFundRecommend(pageNum: Int): Result<RecommendFunBean> =
        call { api.getRecommendFun(body("pageNum" to pageNum)) }

    /** isins: the fund codes joined by commas. */
    suspend fun getFunNetValue(isins: String): Result<List<FundNetValue>> =
        call { api.getFunNetValue(mapOf("token" to token), body("isins" to isins)) }

    suspend fun getHKDarkDate(stockCode: String): Result<HKDarkDateBean> =
        call { api.getDarkDate(body("stockCode" to stockCode)) }

    /**
     * Resolves to the "LOGIN" scene; the result is true only when the server asks for a popup.
     */
    suspend fun checkLoginComplianceNeedPopup(): Result<Boolean> = compliance("LOGIN")

    suspend fun checkDepositRestricted(): Result<Boolean> = compliance("DEPOSIT")

    /**
     * needPopup is true only when the reply has data and its flag is exactly true. Missing data
     * gives false while code and message pass through, so a false value means nothing until the
     * code is checked.
     */
    private suspend fun compliance(sceneType: String): Result<Boolean> = call {
        val result = api.checkCompliance(token, body("sceneType" to sceneType))
        Result(result.code, result.message, result.data?.needPopup == true)
    }

    /**
     * This does not go through call because it returns a BodyResult; the catch repeats call's
     * behaviour to give code -1 and the error text.
     */
    suspend fun querySubscribeStockStatics(): BodyResult<SubscribeStockItem> = try {
        api.querySubscribeStockStatics(token, body = body())
    } catch (e: Exception) {
        LogUtils.DEBUG.e("Uniform", "request failed: " + e.message)
        BodyResult<SubscribeStockItem>().also { it.code = -1; it.message = e.message ?: "" }
    }

    //********************** 交易网关 **********************

    suspend fun tradeLogin(account: String, pwd: String): Result<TradeLoginResItem> =
        call { api.tradeLogin(header = tradeHeader(MF_TRADE_LOGIN), body = body("account" to account, "pwd" to pwd)) }

    /** Session login with the uniform token; the result is handed on as a LoginResItem. */
    suspend fun goTradeLogin(): Result<LoginResItem> = call {
        // The uniform token is sent twice, in the header and as the body's "token". Only the code
        // and type are copied into the LoginResItem, and null data stays null. Because this skips
        // login, a TOKEN reply does not replace the uniform token.
        val result = api.bindTradeToService(header = tradeHeader(MF_BIND_TRADE_TO_SERVICE), body = body("token" to token))
        Result<LoginResItem>(result.code, result.message, result.data?.let { LoginResItem(it.code, it.type) })
    }

    /** sendType: the login status ("E" mail, "S" SMS) that says where the code goes. */
    suspend fun get2FACode(sendType: String, trade2faCode: String): Result<TradeFAResItem> =
        call { api.get2FACode(hearder = tradeHeader(MF_GET_2FA_CODE), body = body("sendType" to sendType, "trade2faCode" to trade2faCode)) }

    /**
     * The same trade2faCode passed to get2FACode goes back with the entered code.
     */
    suspend fun check2FACode(code: String, trade2faCode: String): Result<TradeLoginResItem> =
        call { api.check2FACode(header = tradeHeader(MF_CHECK_2FA_CODE), body = body("code" to code, "trade2faCode" to trade2faCode)) }

    /**
     * Sends an empty {} body; only the headers are checked.
     */
    suspend fun checkTradeToken(): Result<String> =
        call { api.checkTradeToken(hearder = tradeHeader(MF_CHECK_TRADE_TOKEN), body = body()) }

    /**
     * The default account is read from TradeManager each time the method is called without one.
     */
    suspend fun checkTradePwd(account: String = TradeManager.getTradeAccount(), pwd: String): Result<String> =
        call { api.checkTradePwd(hearder = tradeHeader(MF_CHECK_TRADE_PWD), body = body("account" to account, "pwd" to pwd)) }

    suspend fun changeTradePwd(oldPwd: String, pwd: String): Result<Any> =
        call { api.changeTradePwd(hearder = tradeHeader(MF_CHANGE_TRADE_PWD), body = body("oldPwd" to oldPwd, "pwd" to pwd)) }

    /**
     * A blank idCard or email is still sent, as "".
     */
    suspend fun resetTradePassword(account: String, idCard: String, email: String): Result<ResetTradePwdData> =
        call { api.resetTradePassword(hearder = tradeHeader(MF_RESET_TRADE_PWD), body = body("account" to account, "idCard" to idCard, "email" to email)) }

    /** Any file by its full url, streamed; null when the server sends no body. The caller closes it. */
    suspend fun downloadFile(url: String): ResponseBody? = api.download(url)

    /** The statement PDF, streamed; the caller closes it. */
    suspend fun downloadStatement(statementDate: String, statementType: String): ResponseBody =
        api.queryStatement(
            header = tradeHeader(MF_STATEMENT),
            queryMap = mapOf("statementDate" to statementDate, "statementType" to statementType)
        )!!

    /**
     * currency has a default but comes before the vararg, so a positional call such as
     * queryAssetCard("a", "b") makes "a" the currency; markets alone must follow an explicit
     * currency.
     */
    suspend fun queryAssetCard(currency: String = "", vararg markets: String): Result<AssetCardBean> =
        call { api.queryAssetCard(header = tradeHeader(MF_ASSET_CARD), body = body("currency" to currency, "markets" to array(markets))) }

    suspend fun queryAllAssetCard(currency: String): Result<AssetCardBean> =
        call { api.queryAllAssetCard(header = tradeHeader(MF_ALL_ASSET_CARD), body = body("currency" to currency)) }

    /**
     * No body is sent; the header alone selects the request.
     */
    suspend fun queryOtherAssetCard(): Result<AssetCardBean> =
        call { api.queryOtherAssetCard(header = tradeHeader(MF_OTHER_ASSET_CARD)) }

    /**
     * No body is sent; the header alone selects the request.
     */
    suspend fun queryFundAssetCard(): Result<AssetCardBean> =
        call { api.queryFundAssetCard(header = tradeHeader(MF_FUND_ASSET_CARD)) }

    /**
     * The unchecked cast only changes the static type and checks no element, so an element of
     * another type fails only where it is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryHold(sortKey: String = "", sortType: String = "", vararg markets: String): Result<List<TradeHoldItem>?> =
        call { api.queryHold(hearder = tradeHeader(MF_HOLD), body = body("sortKey" to sortKey, "sortType" to sortType, "markets" to array(markets))) as Result<List<TradeHoldItem>?> }

    /** The holdings of one stock. */
    suspend fun queryHold(stockCode: String, marketCodes: Array<String>): Result<List<TradeHoldItem>?> =
        call { api.queryHold(hearder = tradeHeader(MF_HOLD), body = body("stockCode" to stockCode, "markets" to array(marketCodes))) as Result<List<TradeHoldItem>?> }

    /** Every holding, for the watchlist's holdings group. */
    suspend fun queryOptionalHold(): Result<List<TradeHoldItem>?> = queryHold()

    /**
     * Both sort values are required here, unlike the stock queryHold, where they default to "".
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryFundHold(sortKey: String, sortType: String): Result<List<TradeHoldItem>?> =
        call { api.queryFundHold(hearder = tradeHeader(MF_FUND_HOLD), body = body("sortKey" to sortKey, "sortType" to sortType)) as Result<List<TradeHoldItem>?> }

    /**
     * With no arguments this sends stockCode "" and markets [], which queryEntrustIn also sends
     * when given "" and an empty array.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryEntrust(stockCode: String = "", vararg markets: String): Result<List<TradeEntrustItem>?> =
        call { api.queryEntrust(hearder = tradeHeader(MF_ENTRUST), body = body("stockCode" to stockCode, "markets" to array(markets))) as Result<List<TradeEntrustItem>?> }

    /**
     * The Java name keeps this apart from the vararg overload, since both compile to (String,
     * String[]) on the JVM.
     */
    @JvmName("queryEntrustIn")
    suspend fun queryEntrust(stockCode: String, marketCodes: Array<String>): Result<List<TradeEntrustItem>?> =
        queryEntrust(stockCode, *marketCodes)

    /**
     * Sends an empty {} body and casts the result the same way as queryEntrust.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryFundEntrust(): Result<List<TradeEntrustItem>?> =
        call { api.queryFundEntrust(hearder = tradeHeader(MF_FUND_ENTRUST), body = body()) as Result<List<TradeEntrustItem>?> }

    /**
     * The order numbers go out as a JSON array in their given order.
     */
    suspend fun queryEntrustActive(orderList: Array<String>): Result<TradeEntrustActive> =
        call { api.queryEntrustActive(hearder = tradeHeader(MF_ENTRUST_ACTIVE), body = body("orderList" to array(orderList))) }

    /**
     * price and qty may be null; body writes them as "" rather than leaving them out, so all five
     * keys are always sent.
     */
    suspend fun entrustWithdraw(orderNo: String, pwd: String, price: Double?, qty: Double?, type: Int): Result<TradeEntrustActive> =
        call { api.entrustWithdraw(hearder = tradeHeader(MF_ENTRUST_WITHDRAW), body = body("orderNo" to orderNo, "pwd" to pwd, "price" to price, "qty" to qty, "type" to type)) }

    /** Fund orders are cancelled on the fund service, not on the trade gateway. */
    suspend fun fundEntrustWithdraw(orderId: String?): Result<TradeEntrustActive> =
        call { api.queryCancelEntrust(mapOf("token" to token), body("orderId" to orderId)) }

    /**
     * The dates are sent as the caller's strings, unchanged.
     */
    suspend fun queryDealHistory(startDate: String, endDate: String, stockCode: String, marketCodes: Array<String>): Result<List<TradeDealHistoryItem>> =
        call { api.queryDealHistory(hearder = tradeHeader(MF_DEAL_HISTORY), body = body("startDate" to startDate, "endDate" to endDate, "stockCode" to stockCode, "markets" to array(marketCodes))) }

    /**
     * With no markets this sends "markets":[].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryTodayDeal(vararg markets: String): Result<List<TradeDealHistoryItem>?> =
        call { api.queryTodayDeal(hearder = tradeHeader(MF_TODAY_DEAL), body = body("markets" to array(markets))) as Result<List<TradeDealHistoryItem>?> }

    /**
     * No body is sent; the header alone selects the request.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryFundDeal(): Result<List<TradeDealHistoryItem>?> =
        call { api.queryFundDeal(hearder = tradeHeader(MF_FUND_DEAL)) as Result<List<TradeDealHistoryItem>?> }

    /**
     * The header map is passed by position, and no body is sent.
     */
    suspend fun queryTradeFunction(): Result<List<TradeFunctionBean>?> =
        call { api.queryTradeFunction(tradeHeader(MF_TRADE_FUNCTION)) }

    /**
     * The dates and type are sent as the caller's strings, unchanged.
     */
    suspend fun queryBuySellRecord(stockCode: String, type: String, startDate: String, endDate: String): Result<List<TradeBuySellResult>> =
        call { api.queryBuySellRecord(hearder = tradeHeader(MF_BUY_SELL_RECORD), body = body("stockCode" to stockCode, "type" to type, "startDate" to startDate, "endDate" to endDate)) }

    /**
     * Converts the raw reply into a Result of Int.
     */
    suspend fun queryIpoSubscriptionNum(): Result<Int> = call {
        val result = api.queryIpoSubscriptionNum(hearder = tradeHeader(MF_IPO_SUBSCRIPTION_NUM), body = body())
        // Any Number is cut to Int, e.g. 3.0 gives 3; data that is not a number becomes null while
        // code and message are kept.
        Result<Int>(result.code, result.message, (result.data as? Number)?.toInt())
    }

    /**
     * Sends an empty {} body with the trade headers.
     */
    suspend fun getIpoStockList(): Result<List<IpoStockItem>> =
        call { api.getNewIpoList(hearder = tradeHeader(MF_NEW_IPO_LIST), body = body()) }

    /**
     * The market goes under the key "market", a single string, not the "markets" array other calls
     * use.
     */
    suspend fun getStockFianceDetail(stockCode: String, market: String): Result<StockFinanceDetail> =
        call { api.getStockFinanceDetail(hearder = tradeHeader(MF_STOCK_FINANCE), body = body("stockCode" to stockCode, "market" to market)) }

    /**
     * status is sent as the caller's string, unchanged.
     */
    suspend fun signHkidr(status: String): Result<Any> =
        call { api.signHkidr(hearder = tradeHeader(MF_SIGN_HKIDR), body = body("status" to status)) }

    /**
     * A null reply from the api becomes Result(-1, ""), so callers always receive a Result.
     */
    suspend fun checkHkidr(): Result<CheckHkidrItem> =
        call { api.checkHkidr(hearder = tradeHeader(MF_CHECK_HKIDR)) ?: Result(-1, "") }

    /**
     * noRemind is sent as true on every call; this class has no call that sends false.
     */
    suspend fun submitComplianceNoRemind(): Result<Any> =
        call { api.submitComplianceNoRemind(header = tradeHeader(MF_COMPLIANCE_NO_REMIND), body = body("noRemind" to true)) }
}
