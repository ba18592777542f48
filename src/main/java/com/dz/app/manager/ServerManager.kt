/*
 * Picks the backend environment for this build, maps it to server URLs, a UUID suffix and a
 * per-environment native config asset, and lets pre, sit and debug builds switch environment.
 * SERVER starts from the build type, and readServerEnv overrides it from preferences in switchable
 * builds. A switch from the dropdown only writes preferences, so it takes effect after restart.
 * setupServer must run before serverPath or alternateServerPath are read for non-release
 * environments, or they return empty strings. The native config JSON is parsed lazily into a
 * module-key map, cached per asset path under a lock and cleared whenever the environment changes.
 */
package com.dz.app.manager

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.dz.app.base.APIConfig
import com.dz.common.bindDropDown
import com.velvono.util.CommonUtils
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils
import java.nio.charset.StandardCharsets
import org.json.JSONObject

object ServerManager {

    private const val SP_SERVER = "sp_last_server"

    private const val KEY_H5_LOCAL_SWITCH = "key_h5_local_switch"

    /**
     * Order matters: resolveNativeModuleKey returns the first key found inside any path segment,
     * so a segment "main-fund" resolves to "main", not "fund".
     */
    private val NATIVE_CONFIG_MODULE_KEYS = listOf("deposit-and-withdrawal", "online-service-hall", "main", "fund")

    /**
     * Read without the lock on the fast path, and only valid together with
     * cachedNativeConfigAssetPath matching the current asset path.
     */
    @Volatile
    private var cachedNativeModuleJsByEnv: Map<String, String>? = null

    @Volatile
    private var cachedNativeConfigAssetPath: String? = null

    private val nativeConfigJsonLock = Any()

    enum class ServerType {
        DEV, TEST, UAT, UAT2, SIT, RELEASE
    }

    private var devServer = ""
    private var devAltServer = ""
    private var testServer = ""
    private var testAltServer = ""
    private var uatServer = ""
    private var uatAltServer = ""
    private var uat2Server = ""
    private var uat2AltServer = ""
    private var sitServer = ""
    private var sitAltServer = ""

    /**
     * Build type "debug" starts on SIT and "pre" starts on TEST; any unknown build type falls back
     * to RELEASE. The private setter leaves readServerEnv as the only in-process writer.
     */
    var SERVER: ServerType = when (APIConfig.getBuildType()) {
        "pre" -> ServerType.TEST
        "sit" -> ServerType.SIT
        "uat" -> ServerType.UAT
        "uat2" -> ServerType.UAT2
        "debug" -> ServerType.SIT
        else -> ServerType.RELEASE
    }
        private set

    /**
     * SIT takes a single parameter, which is assigned to both the SIT primary and alternate
     * fields.
     */
    fun setupServer(
        dev: String, devAlt: String,
        test: String, testAlt: String,
        uat: String, uatAlt: String,
        uat2: String, uat2Alt: String, sit: String
    ) {
        ServerManager.devServer = dev
        ServerManager.devAltServer = devAlt

        ServerManager.testServer = test
        ServerManager.testAltServer = testAlt

        ServerManager.uatServer = uat
        ServerManager.uatAltServer = uatAlt

        ServerManager.uat2Server = uat2
        ServerManager.uat2AltServer = uat2Alt

        ServerManager.sitServer = sit
        ServerManager.sitAltServer = sit
    }

    val serverPath: String
        get() = when (SERVER) {
            ServerType.DEV -> devServer
            ServerType.TEST -> testServer
            ServerType.UAT -> uatServer
            ServerType.UAT2 -> uat2Server
            ServerType.SIT -> sitServer
            // RELEASE reads from AppManager.appSetting rather than the stored fields, so
            // setupServer has no effect on release URLs.
            ServerType.RELEASE -> AppManager.appSetting.uniformUrl
        }

    val alternateServerPath: String
        get() = when (SERVER) {
            ServerType.DEV -> devAltServer
            ServerType.TEST -> testAltServer
            ServerType.UAT -> uatAltServer
            ServerType.UAT2 -> uat2AltServer
            ServerType.SIT -> sitAltServer
            ServerType.RELEASE -> AppManager.appSetting.alternateUrl
        }

    val UUIDSuffix: String
        get() = when (SERVER) {
            ServerType.DEV -> "_dev"
            // TEST yields "_pre", matching the build type name rather than the enum name.
            ServerType.TEST -> "_pre"
            ServerType.UAT -> "_uat"
            ServerType.UAT2 -> "_uat2"
            ServerType.SIT -> "_sit"
            ServerType.RELEASE -> "_release"
        }

    /**
     * 按当前 [SERVER] 环境返回 assets 中 native 配置 JSON 的相对路径。
     */
    fun nativeConfigJsonAssetForServer(): String {
        return when (SERVER) {
            // DEV and TEST share the SIT config file, and UAT2 reads the STG file.
            ServerType.TEST, ServerType.DEV -> "config-for-native/config-SIT.json"
            ServerType.SIT -> "config-for-native/config-SIT.json"
            ServerType.UAT -> "config-for-native/config-UAT.json"
            ServerType.UAT2 -> "config-for-native/config-STG.json"
            ServerType.RELEASE -> "config-for-native/config-PRD.json"
        }
    }

    /**
     * 读取上次保存的[SERVER]环境
     */
    fun readServerEnv(context: Context) {
        //仅 pre、sit、debug 包支持切换服务
        when (APIConfig.getBuildType()) {
            "pre", "sit", "debug" -> {
                // The empty default means nothing has been saved, so SERVER keeps its build-type
                // value.
                val serverName = PreferencesUtils.getString(context, SP_SERVER, "key_last_server", "")
                if (serverName != "") {
                    val newServer = ServerType.valueOf(serverName)
                    // Compared before assigning, so the cache is dropped only on a real change.
                    if (SERVER != newServer) {
                        clearNativeConfigJsonCache()
                    }
                    SERVER = newServer

                }

                LogUtils.DEBUG.d("net_locate", "readServerEnv=$serverName")
                // Runs after SERVER is settled so the right asset is loaded, and runs even when no
                // saved value exists.
                warmNativeConfigCache(context)
            }
        }
    }

    /**
     * H5 本地开关，未保存时默认开启。
     */
    @JvmStatic
    fun getH5LocalSwitch(context: Context): Boolean =
        PreferencesUtils.getString(context, SP_SERVER, KEY_H5_LOCAL_SWITCH, "1") != "0"

    @JvmStatic
    fun setH5LocalSwitch(context: Context, enabled: Boolean) {
        // Only persists the flag, and getH5LocalSwitch treats any stored value other than "0" as
        // enabled.
        PreferencesUtils.putString(context, SP_SERVER, KEY_H5_LOCAL_SWITCH, if (enabled) "1" else "0")
        CommonUtils.toast(context, "切换成功，重启后生效")
    }

    private fun warmNativeConfigCache(context: Context) {
        // Failures are only logged. Nothing is cached on failure, so the next lookup retries the
        // load.
        try {
            nativeModuleJsMap(context.applicationContext)
        } catch (e: Exception) {
            LogUtils.DEBUG.d("ServerManager", "warmNativeConfigCache: ${e.message}")
        }
    }

    /**
     * 以 [resolveNativeModuleKey] 得到的模块键，从 [nativeConfigJsonAssetForServer] 指向的 assets JSON 中取值；读取失败或缺失时返回空串。
     */
    @JvmStatic
    fun nativeConfigJsAssetPath(context: Context, pageUrl: String): String {
        // Any read or parse failure yields "" instead of propagating.
        return try {
            nativeModuleJsMap(context).get(resolveNativeModuleKey(pageUrl)) ?: ""
        } catch (e: Exception) {
            LogUtils.ERROR.e("ServerManager", "nativeConfigJsAssetPath: ${e.message}")
            ""
        }
    }

    private fun nativeModuleJsMap(context: Context): Map<String, String> {
        val path = nativeConfigJsonAssetForServer()
        val cached = cachedNativeModuleJsByEnv
        // The asset path changes with SERVER, so a cache built for another environment is rejected
        // here even without a clear.
        if (cached != null && cachedNativeConfigAssetPath == path) {
            return cached
        }
        synchronized(nativeConfigJsonLock) {
            val lockedCached = cachedNativeModuleJsByEnv
            // Rechecked under the lock so concurrent callers do not parse the same asset twice.
            if (lockedCached != null && cachedNativeConfigAssetPath == path) {
                return lockedCached
            }
            // Asset IO and JSON errors propagate to the caller.
            val json = context.applicationContext.assets.open(path).bufferedReader(StandardCharsets.UTF_8).use { it.readText() }
            val root = JSONObject(json)
            val m = LinkedHashMap<String, String>(NATIVE_CONFIG_MODULE_KEYS.size)
            for (key in NATIVE_CONFIG_MODULE_KEYS) {
                // Missing keys are stored as "", so the map always holds all four module keys.
                m[key] = root.optString(key, "").trim()
            }
            cachedNativeConfigAssetPath = path
            cachedNativeModuleJsByEnv = m
            return m
        }
    }

    /** 环境切换后清空缓存，避免仍读旧环境的 JSON */
    fun clearNativeConfigJsonCache() {
        // Clears under the lock so it cannot interleave with a load in progress.
        synchronized(nativeConfigJsonLock) {
            cachedNativeConfigAssetPath = null
            cachedNativeModuleJsByEnv = null
        }
    }

    fun resolveNativeModuleKey(pageUrl: String): String {
        // Only the URL path is inspected, and a URL without a path maps to "main".
        val path = Uri.parse(pageUrl).path ?: return "main"
        val segments = path.split('/').filter { it.isNotEmpty() }
        for (key in NATIVE_CONFIG_MODULE_KEYS) {
            if (segments.any { it.contains(key) }) return key
        }
        return "main"
    }

    /**
     * 服务环境切换
     */
    private fun switchServerEnv(context: Context, change: String): Boolean {
        // valueOf throws for names outside the enum; the dropdown offers only enum names.
        val newServer = ServerType.valueOf(change)
        // SERVER itself is not changed here; the saved value is applied by readServerEnv on the
        // next start. This returns false when the chosen environment is already active.
        return if (SERVER != newServer) {
            PreferencesUtils.putString(context, SP_SERVER, "key_last_server", change)
            // 清空已加载数据
            H5LocalManager.clearLocalSaveInfo(context)
            clearNativeConfigJsonCache()
            true
        } else false

    }

    fun View.bindSwitchServer(isShowDropDown: Boolean = false, onChoose: ((String) -> Unit)? = null) {
        // 仅 pre、sit、debug 包可切换
        if (when (APIConfig.getBuildType()) {
                "pre", "sit", "debug" -> false
                else -> true
            }) return

        // These entries mirror the ServerType names exactly, so switchServerEnv's valueOf accepts
        // every choice.
        val availableServers = mutableListOf("DEV", "TEST", "SIT", "UAT", "UAT2", "RELEASE")

        // Captured per binding; taps need not be quick, since there is no timeout, and the counter
        // resets after the sixth.
        var count = 0

        setOnClickListener {
            if (isShowDropDown) {
                // 直接显示下拉选择
            } else {
                // 需连续点击 6 次才弹出环境选择
                count++
                if (count != 6) return@setOnClickListener
                count = 0
            }

            // The current SERVER name is passed in as the preselected entry.
            this@bindSwitchServer.bindDropDown(
                this@bindSwitchServer,
                availableServers,
                SERVER.name,
                defaultColor = Color.parseColor("#FF6C00"),
                onDelete = { },
                onSelect = { env -> handleServerChosen(this@bindSwitchServer, onChoose, env) }
            )
        }
    }

    fun handleServerChosen(view: View, onChoose: ((String) -> Unit)?, env: String) {
        if (switchServerEnv(view.context, env)) {
            // onChoose fires only when the environment actually changed.
            onChoose?.invoke(env)
            CommonUtils.toast(view.context, "切换成功，重启后生效")
        } else {
            CommonUtils.toast(view.context, "当前已是${env}环境")
        }
    }

    /** 以直接显示下拉的方式调用 [bindSwitchServer]。 */
    fun bindSwitchServerView(view: View, onChoose: (String) -> Unit) {
        view.bindSwitchServer(true, onChoose)
    }
}
