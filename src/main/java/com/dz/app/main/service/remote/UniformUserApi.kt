/*
 * Declares the Retrofit endpoints for several back-end path groups and builds the clients that
 * serve them. Methods with a relative path resolve against the base URL fixed when their client
 * was built. Methods with an @Url parameter go to whatever full URL they are given, and most of
 * these default to TRADE_GATE_WAY. getInstance lazily builds one shared service, while create
 * builds unshared ones for other bases. updateUrl rereads both URLs from AppManager and drops the
 * shared instance, so the next getInstance call rebuilds it. Every client comes from
 * createRetrofit and so shares the same interceptors, timeouts and optional SSL setup.
 */
package com.dz.app.main.service.remote

import app.text.concat
import com.dz.app.base.APIConfig
import com.dz.app.entity.AppConfigItem
import com.dz.app.entity.BannerItem
import com.dz.app.entity.CheckHkidrItem
import com.dz.app.entity.CheckPwdItem
import com.dz.app.entity.ComplianceCheckItem
import com.dz.app.entity.GateWay
import com.dz.app.entity.HKDarkDateBean
import com.dz.app.entity.IpoStockItem
import com.dz.app.entity.LoginHistoryItem
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.OpenAccInfoItem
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
import com.dz.app.entity.UnreadMsgItem
import com.dz.app.entity.UploadFileItem
import com.dz.app.entity.UserResItem
import com.dz.app.entity.VersionItem
import com.dz.app.main.optional.entity.FundNetValue
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.entity.RecommendFunBean
import com.dz.app.main.service.viewmodel.BodyResult
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.trade.bean.AssetCardBean
import com.dz.app.main.trade.bean.TradeFunctionBean
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.velvono.util.LogUtils
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Path prefixes, each ending in '/' so that a following segment joins directly. Most relative
 * paths below start with one of these same segments.
 */
const val PLATFORM = "platform/"
const val GATEWAY = "gateway/"

const val PUSH = "push/"
const val QUOTATION = "quotation/"
const val FUND = "fund/"
const val SELF = "self/"

// 用户中心
const val USER_CENTER = "uc/"
/**
 * Tail of the path that getQuotePermission posts to, without its quotation/ prefix.
 */
const val API_QUOTE_PERMISSION = "user/product/permissions"
/**
 * Same path that checkToken uses, without the gateway/ prefix.
 */
const val API_CHECK_TOKEN = "auth/checkToken"

// 平台返回码
// token过期
const val ENC_TOKEN_EXPIRED = 100211

// 托底强制退出
const val KICK_OFF_LINE = 990151

// 托管登录状态过期
const val TRADE_LOGIN_EXPIRED = 30231

// 托管服务账户被限制登录
const val TRADE_OFF_LINE = 76

/**
 * For each suspend method, Retrofit converts a 2xx body with Gson into the declared type and
 * throws HttpException for any other status. Network failures and timeouts surface as IOException
 * from the suspend call. Relative paths here have no leading slash, so they are appended to the
 * base URL's path instead of replacing it.
 */
interface UniformUserApi {
    /**
     * A GET with no parameters and no token header.
     */
    @GET("platform/api/config/get")
    suspend fun getAppConfig(): Result<AppConfigItem>

    /**
     * Sits directly under the base, outside the prefix groups above. The body is sent as given,
     * with no token header.
     */
    @POST("ipo/getDate")
    suspend fun getDarkDate(@Body body: RequestBody): Result<HKDarkDateBean>

    // 检查token有效性
    @POST("gateway/auth/checkToken")
    suspend fun checkToken(@Header("token") token: String, @Body body: RequestBody): Result<String>

    /**
     * A Content-Type header here replaces the body's media type, so the request goes out as
     * text/plain whatever type the RequestBody was built with. A malformed value makes Retrofit
     * throw before anything is sent.
     */
    @POST("gateway/security/getToken")
    suspend fun getEncryptToken(
        @Header("Content-Type") contentType: String = "text/plain", @Body body: RequestBody
    ): Result<String>

    /**
     * This overload and the next one hit the same path. This one sends no token header and the
     * next one adds it. The same pairing applies to sendSmsCode and getLoginDeviceList.
     */
    @POST("uc/sms/check")
    suspend fun checkSmsCode(@Body body: RequestBody): Result<String>

    @POST("uc/sms/check")
    suspend fun checkSmsCode(@Header("token") token: String, @Body body: RequestBody): Result<String>

    @POST("uc/sms/send")
    suspend fun sendSmsCode(@Body body: RequestBody): Result<String>

    @POST("uc/sms/send")
    suspend fun sendSmsCode(@Header("token") token: String, @Body body: RequestBody): Result<String>

    /**
     * login, loginMobileCode, resetPwd and setPwdFirstLogin share the uc/login/ group and the
     * LoginResItem result, and none of them sends a token header.
     */
    @POST("uc/login/byPwd")
    suspend fun login(@Body body: RequestBody): Result<LoginResItem>

    @POST("uc/login/byMobileCode")
    suspend fun loginMobileCode(@Body body: RequestBody): Result<LoginResItem>

    @POST("uc/login/forgetPwd")
    suspend fun resetPwd(@Body body: RequestBody): Result<LoginResItem>

    @POST("uc/login/setPwd")
    suspend fun setPwdFirstLogin(@Body body: RequestBody): Result<LoginResItem>

    /**
     * Result<Any> leaves data untyped. Gson turns a JSON object into a map, an array into a list
     * and any number into a Double, so callers must cast.
     */
    @POST("uc/customer/info/updatePwd")
    suspend fun updatePwd(@Header("token") token: String, @Body body: RequestBody): Result<Any>

    @POST("uc/login/byOneKey")
    suspend fun loginByOneKey(@Body body: RequestBody): Result<LoginResItem>

    /**
     * Unlike reportLog below, the version query sends the token header.
     */
    @POST("platform/api/version/queryVersion")
    suspend fun queryVersion(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<VersionItem>

    @POST("platform/api/version/log")
    suspend fun reportLog(@Body body: RequestBody): Result<String>

    @POST("fund/fundMain/getSelfFundChoice")
    suspend fun getRecommendFun(@Body body: RequestBody): Result<RecommendFunBean>

    /**
     * Each map entry becomes one request header. Retrofit rejects a null map, key or value with
     * IllegalArgumentException before anything is sent.
     */
    @POST("fund/fundMain/getNetValue")
    suspend fun getFunNetValue(
        @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<FundNetValue>>

    @POST("platform/api/config/queryPackageModule")
    suspend fun queryH5PackageModule(@Body body: RequestBody): Result<PackageModule>

    /**
     * Third-party logins send no token, like the other login calls. bindThirdParty and
     * unbindThirdParty below do send one.
     */
    @POST("uc/login/thirdParty/byWx")
    suspend fun loginByWechat(@Body body: RequestBody): Result<LoginResItem>

    @POST("uc/login/thirdParty/byFaceBook")
    suspend fun loginByFacebook(@Body body: RequestBody): Result<LoginResItem>

    @POST("uc/customer/thirdParty/bind")
    suspend fun bindThirdParty(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>


    @POST("uc/customer/thirdParty/unbind")
    suspend fun unbindThirdParty(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/thirdParty/bindList")
    suspend fun getThirdPartyBindList(
        @Header("token") token: String
    ): Result<List<ThirdPartyBindItem>>

    @POST("uc/login/thirdParty/bindMobile")
    suspend fun bindMobile(@Body body: RequestBody): Result<LoginResItem>


    @POST("uc/compliance/check")
    suspend fun checkCompliance(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<ComplianceCheckItem>

    @POST("uc/login/byVisitor")
    suspend fun loginByVisitor(@Body body: RequestBody): Result<LoginResItem>

    @POST("uc/customer/info/get")
    suspend fun getCustomerInfo(
        @Header("token") token: String
    ): Result<UserResItem>

    /**
     * Takes any RequestBody, and Retrofit sends it with that body's own content type, multipart
     * included.
     */
    @POST("uc/sys/file/upload/customer_modify_avatar")
    suspend fun uploadFile(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<UploadFileItem>

    @GET
    @Streaming
    suspend fun download(@Url url: String): ResponseBody?

    @Streaming
    @GET
    fun download2(@Url url: String): Call<ResponseBody>

    @POST("uc/customer/info/updateAvatar")
    suspend fun updateAvatar(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/info/updateNickname")
    suspend fun updateNickname(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/info/checkPwd")
    suspend fun checkServicePwd(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<CheckPwdItem>

    @POST("uc/customer/info/modifyMobileCheck")
    suspend fun checkBeforeModifyMobile(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/info/modifyMobile")
    suspend fun modifyMobile(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/info/logoffCheck")
    suspend fun checkBindingSecurityAccount(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/info/logoffConfirm")
    suspend fun unregisterAccount(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/login/logout")
    suspend fun logout(
        @Header("token") token: String
    ): Result<String>

    @POST("uc/customer/loginDevice/List")
    suspend fun getLoginDeviceList(
        @Header("token") token: String
    ): Result<String>

    @POST("uc/customer/loginDevice/List")
    suspend fun getLoginDeviceList(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/loginLog/list")
    suspend fun getLoginLogList(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<List<LoginHistoryItem>>

    @POST("uc/customer/setting/all")
    suspend fun getCustomerAllSetting(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<List<SettingItem>>

    @POST("uc/customer/setting/get")
    suspend fun getCustomerSetting(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<Any>

    /**
     * updateCustomerItemSetting and updateCustomerSetting take the same token-plus-body form and
     * both return Result<String>. Only the path tells them apart.
     */
    @POST("uc/customer/setting/updateItem")
    suspend fun updateCustomerItemSetting(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("uc/customer/setting/update")
    suspend fun updateCustomerSetting(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("push/pushDevice/update")
    suspend fun updateDevice(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<String>

    @POST("push/query/typeInfo")
    suspend fun queryUnreadMsgNum(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<List<UnreadMsgItem>>

    /**
     * queryBanner parses data as a single BannerItem, while queryNotice parses it as a list of
     * them.
     */
    @POST("platform/api/ad/getAdByRegionCode")
    suspend fun queryBanner(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<BannerItem>

    @POST("platform/api/news/getNews")
    suspend fun queryNotice(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<List<BannerItem>>

    /**
     * A GET with no token header, like getAppConfig.
     */
    @GET("platform/api/startup/getStartupDiagram")
    suspend fun queryStartupPicture(): Result<StartupPictureItem>

    /**
     * The quotation and platform dictionaries return the same untyped shape. Each key maps to a
     * list whose elements Gson leaves as maps, lists, strings, Doubles or booleans.
     */
    @POST("quotation/common/dictList")
    suspend fun queryQuoteDict(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<Map<String, List<Any>>>

    @POST("quotation/gateway/list")
    suspend fun getQuoteServer(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<List<GateWay>>

    /**
     * The full path equals QUOTATION followed by API_QUOTE_PERMISSION.
     */
    @POST("quotation/user/product/permissions")
    suspend fun getQuotePermission(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<QuoteRightItem>

    @POST("platform/common/dictList")
    suspend fun queryDict(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<Map<String, List<Any>>>

    /**
     * The path holds self/ twice: once as the group prefix and once as its first segment.
     */
    @POST("self/self/queryGroup")
    suspend fun queryGroup(
        @Header("token") token: String, @Body body: RequestBody
    ): Result<List<NewOptionalGroup>>

    @POST("platform/api/config/getTradeLink")
    suspend fun queryTradeFunction(
        @HeaderMap hearder: Map<String, String>
    ): Result<List<TradeFunctionBean>?>

    /**
     * Takes a full URL. Only the Result envelope is parsed, and its data is left untyped.
     */
    @POST
    suspend fun checkPostApi(@Url url: String): Result<Any>

    /**
     * GET counterpart of checkPostApi, with the same untyped result.
     */
    @GET
    suspend fun checkGetApi(@Url url: String): Result<Any>

    /**
     * Takes a full URL chosen by the caller. Unlike the gateway calls below, it has no default.
     */
    @POST
    suspend fun getOpenAccountInfo(@Url url: String, @Body body: RequestBody): Result<OpenAccInfoItem>

    //********************** 鉴权服务分割线 **********************

    @POST
    suspend fun queryAssetCard(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>, @Body body: RequestBody
    ): Result<AssetCardBean>

    /**
     * Every gateway call with a TRADE_GATE_WAY default posts to the same URL. Such calls are
     * therefore told apart only by the headers and body the caller sends, and two methods with the
     * same shape, like this one and queryAssetCard, send identical requests for identical
     * arguments.
     */
    @POST
    suspend fun queryAllAssetCard(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>, @Body body: RequestBody
    ): Result<AssetCardBean>

    /**
     * Has no body, so Retrofit posts an empty one and only the header map is carried.
     */
    @POST
    suspend fun queryOtherAssetCard(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>
    ): Result<AssetCardBean>

    @POST
    suspend fun queryFundAssetCard(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>
    ): Result<AssetCardBean>

    @POST
    suspend fun signHkidr(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<Any>

    /**
     * The whole Result is nullable here, so a 204 or 205 reply returns null instead of throwing.
     */
    @POST
    suspend fun checkHkidr(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>
    ): Result<CheckHkidrItem>?

    @POST
    suspend fun submitComplianceNoRemind(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>, @Body body: RequestBody
    ): Result<Any>

    /**
     * resetTradePassword parses data as ResetTradePwdData, while changeTradePwd below leaves it
     * untyped.
     */
    @POST
    suspend fun resetTradePassword(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<ResetTradePwdData>

    @POST
    suspend fun changeTradePwd(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<Any>

    @POST
    suspend fun entrustWithdraw(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<TradeEntrustActive>

    /**
     * queryHold and queryFundHold share URL, argument shape and result type.
     */
    @POST
    suspend fun queryHold(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<TradeHoldItem>>

    @POST
    suspend fun queryFundHold(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<TradeHoldItem>>

    @POST
    suspend fun queryEntrust(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<TradeEntrustItem>>

    @POST
    suspend fun queryFundEntrust(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<TradeEntrustItem>>

    @POST
    suspend fun queryEntrustActive(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<TradeEntrustActive>

    /**
     * This uses a relative path, so it goes to the base URL rather than TRADE_GATE_WAY, unlike the
     * gateway calls around it.
     */
    @POST("fund/fundOrder/cancel")
    suspend fun queryCancelEntrust(
        @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<TradeEntrustActive>

    @POST
    suspend fun queryDealHistory(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<TradeDealHistoryItem>>

    @POST
    suspend fun queryTodayDeal(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<TradeDealHistoryItem>>

    /**
     * Posts with headers only, unlike the two deal queries above.
     */
    @POST
    suspend fun queryFundDeal(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>
    ): Result<List<TradeDealHistoryItem>>

    @POST
    suspend fun queryBuySellRecord(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<TradeBuySellResult>>

    /**
     * The subscription count comes back untyped, so a numeric value arrives as a Double.
     */
    @POST
    suspend fun queryIpoSubscriptionNum(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<Any>

    @POST
    suspend fun getNewIpoList(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<List<IpoStockItem>>

    @POST
    suspend fun getStockFinanceDetail(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<StockFinanceDetail>

    @POST
    suspend fun get2FACode(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<TradeFAResItem>

    @POST
    suspend fun checkTradeToken(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<String>

    @POST
    suspend fun checkTradePwd(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap hearder: Map<String, String>, @Body body: RequestBody
    ): Result<String>

    @POST
    suspend fun bindTradeToService(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>, @Body body: RequestBody
    ): Result<TradeLoginResItem>

    /**
     * The query map is appended to the gateway URL as query parameters. The body is streamed, so
     * the caller must close it.
     */
    @Streaming
    @GET
    suspend fun queryStatement(
        @Url url: String = TRADE_GATE_WAY,
        @HeaderMap header: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): ResponseBody?

    @POST
    suspend fun querySubscribeStockStatics(
        @Header("token") token: String,
        @Url url: String = concat(AppManager.getUniformUserUrl(), "ipo/api"),
        @Body body: RequestBody
    ): BodyResult<SubscribeStockItem>

    /**
     * check2FACode returns the same TradeLoginResItem as tradeLogin and bindTradeToService, while
     * get2FACode returns a TradeFAResItem.
     */
    @POST
    suspend fun check2FACode(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>, @Body body: RequestBody
    ): Result<TradeLoginResItem>

    @POST
    suspend fun tradeLogin(
        @Url url: String = TRADE_GATE_WAY, @HeaderMap header: Map<String, String>, @Body body: RequestBody
    ): Result<TradeLoginResItem>

    /**
     * Holds the shared service and the two URLs that the relative paths and the gateway defaults
     * depend on. All writes to instance and to the URLs in updateUrl happen under the class
     * monitor.
     */
    companion object {
        @Volatile
        private var instance: UniformUserApi? = null
        // Read once from AppManager when the companion is initialised. Later changes in AppManager
        // only take effect through updateUrl().
        private var BASE_URL = AppManager.getUniformUserUrl()
        // Default @Url for the trade methods. Kotlin evaluates default arguments on every call, so
        // these calls follow updateUrl() at once, even on an instance built before it.
        private var TRADE_GATE_WAY = AppManager.getTradeGateWay()

        // Builds a new client and service on every call. The result is not cached and leaves the
        // shared instance untouched.
        fun create(url: String): UniformUserApi =
            createRetrofit(url).create(UniformUserApi::class.java)

        // Double-checked locking. @Volatile lets threads that skip the lock see a service that
        // another thread built inside it.
        fun getInstance(): UniformUserApi {
            return instance ?: synchronized(UniformUserApi::class.java) {
                // The second null check stops two threads that both found no instance from each
                // building one.
                instance ?: createRetrofit().create(UniformUserApi::class.java).also { instance = it }
            }
        }

        // Clearing the instance makes the next getInstance() build a client on the new BASE_URL.
        // Services already held elsewhere keep the old base for relative paths.
        fun updateUrl() {
            // Uses the same monitor as getInstance, so a build inside the lock never runs between
            // the URL updates and the reset.
            synchronized(UniformUserApi::class.java) {
                BASE_URL = AppManager.getUniformUserUrl()
                TRADE_GATE_WAY = AppManager.getTradeGateWay()
                // Only the cached reference is dropped. The old client is left as it is, and
                // holders keep using it until they fetch a new one.
                instance = null
            }
        }

        // The default reads BASE_URL at call time, so a rebuild after updateUrl picks up the new
        // value. create passes its own URL instead.
        private fun createRetrofit(baseUrl: String = BASE_URL): Retrofit {
            LogUtils.DEBUG.d("Uniform", "Retrofit url=${baseUrl}")
            // Full bodies are logged only in debug builds. Other builds log nothing.
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level =
                    if (APIConfig.isDebugType()) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
            }
            // RequestInterceptor is added first. The logger therefore sees each request after
            // RequestInterceptor has changed it, and each response before RequestInterceptor
            // handles it. Each 15-second timeout covers the connect step or a single read or
            // write, not the whole call. A long streamed download only fails if data stalls for
            // more than 15 seconds.
            val client = OkHttpClient.Builder()
                .addInterceptor(RequestInterceptor())
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .apply {
                    // When no factory comes back, the builder keeps OkHttp's default socket
                    // factory and trust setup. CertTrustManager is installed only together with
                    // the custom factory.
                    val sslSocketFactory = getSSLSocketFactory()
                    if (sslSocketFactory != null) {
                        this.sslSocketFactory(sslSocketFactory, CertTrustManager())
                    }
                }
                .build()

            // toHttpUrlOrNull gives null for a string OkHttp cannot parse, and the !! then throws
            // NullPointerException. Retrofit also throws IllegalArgumentException if the base path
            // does not end in '/'. Either way, getInstance or create fails.
            return Retrofit.Builder()
                .baseUrl(baseUrl.toHttpUrlOrNull()!!)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        // Returns null when GlobalConfig supplies no SSLContext. Any exception while building it
        // is rethrown as RuntimeException. createRetrofit, and so getInstance, then fails instead
        // of falling back to the default factory.
        private fun getSSLSocketFactory(): SSLSocketFactory? {
            return try {
                // 尝试创建指定的SSLContext
                val sslContext = GlobalConfig.createSSLContext()
                if (sslContext != null) {
                    LogUtils.DEBUG.d("SSL", "使用指定的jks文件")
                    // Only the socket factory is returned. The trust manager paired with it is
                    // chosen in createRetrofit.
                    sslContext.socketFactory
                } else {
                    LogUtils.DEBUG.d("SSL", "绕过信任证书")
                    null
                }
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
