/*
 * Manages locally stored H5 module bundles. Seed zips bundled in assets are unzipped under
 * filesDir/h5/<module>/<version>, a native hot-update library is configured and started to fetch
 * newer modules, and the resulting module versions are persisted in the "sp_app"
 * SharedPreferences. init must run first: it sets rootPath and logsPath, fills moduleVersionMap
 * from the built-in config, overlays saved versions, and launches a background seeding job that
 * completes nativePackagesSeedReady. onHotUpdate waits on that deferred before
 * startNativeHotUpdate, whose callback flows into handleUpdateResult and then savePackageVersion,
 * while getLocalModulePath and getModuleListForQuery read the same shared fields to choose
 * versions.
 */
package com.dz.app.manager

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import com.dz.app.entity.PackageModule
import com.dz.app.entity.UpdateModuleInfo
import com.dz.app.entity.UpdatePackage
import com.dz.app.main.service.viewmodel.Result
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.velvono.util.FileUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.zscf.api.ndk.HotUpdateHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object H5LocalManager {
    /**当前H5压缩包版本号*/
    private var currentVersion = ""
    /**
     * Set by init to filesDir/h5/ with a trailing slash, so module paths are appended directly; it
     * stays empty before init, which ensureModuleSeeded treats as "cannot seed".
     */
    private var rootPath = ""
    /**
     * Directory handed to the native library as "logs" in startNativeHotUpdate.
     */
    private var logsPath = ""
    /**
     * App version compared against the stored route and ready markers; refreshed in init and
     * savePackageVersion.
     */
    private var currentAppVersion = ""
    /**
     * Set when saved module info exists; it is only read for logging in init.
     */
    private var hasSavePackageInfo = false
    /**
     * Recomputed in init and after each successful save; true when any module in moduleVersionMap
     * has a non-empty directory on disk.
     */
    var hasLocalResource = false
    /**
     * Decides whether getLocalModulePath trusts moduleVersionMap over the built-in default;
     * cleared whenever the app version differs from the stored marker.
     */
    private var isLocalResourceReady = false
    /**
     * Completed once by init's seeding coroutine, even if seeding throws; hot updates and module
     * queries suspend on it.
     */
    val nativePackagesSeedReady = CompletableDeferred<Unit>()

    /**
     * Resets every persisted H5 key and sets the force-empty flag to "1", so the next
     * getModuleListForQuery sends an empty list; in-memory fields such as moduleVersionMap and
     * currentVersion keep their values.
     */
    fun clearLocalSaveInfo(context: Context) {
        saveString(context, KEY_PACKAGE_VERSION, "")
        saveString(context, KEY_LAST_H5_QUERY_APP_VERSION, "")
        saveString(context, KEY_LOCAL_INFO, "")
        saveString(context, KEY_LOCAL_RESOURCE_READY_APP_VERSION, "")
        saveString(context, KEY_LAST_ROUTE_APP_VERSION, "")
        saveString(context, KEY_FORCE_EMPTY_MODULE_LIST, "1")

        // Only directory entries named "h5" are deleted; other files in that directory are left
        // alone.
        FileUtils.getFileDir(context, "").takeIf { it.isDirectory }?.listFiles()?.forEach {
            if (it.isDirectory && it.name == H5_ROOT_PATH) {
                FileUtils.deleteFile(it.absolutePath)
            }
        }
    }

    /**
     * 上报热更新日志
     */
    internal fun reportLog(
        path: String = "/platform/api/config/queryPackageModule", logContent: String,
        deviceId: String? = null, appVersion : String? = null
    ) {
        // Runs on a fresh IO scope so callers never block; the device id and app version defaults
        // are resolved inside the coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val dId = deviceId ?: AppManager.getDeviceId()
            val app = BUtils.getApp()
            val av = appVersion ?: getAppVersionForH5(app)
            try {
                // Fully qualified to reach the package-level reportLog function rather than this
                // method; any exception it throws is logged and dropped.
                com.dz.app.manager.reportLog(path, logContent, dId, av)
            } catch (e: Exception) {
                loge("reportLog.logContent=" + logContent + ", exception=" + e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Attached to the onHotUpdate coroutine and init's seeding coroutine so uncaught exceptions
     * are logged instead of propagating.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        loge("协程发生异常：${exception.message}")
    }

    /**
     * Free bytes of the filesystem holding the path; sent to the native library as diskSize.
     */
    private fun getStorageSizeAvailable(file: File): Long {
        return StatFs(file.path).availableBytes
    }

    /**
     * Returns the saved package version when one was stored, otherwise the config's h5_version.
     */
    val version: String
        get() = currentVersion

    private const val SP_NAME = "sp_app"
    private const val KEY_PACKAGE_VERSION = "h5_version"
    private const val KEY_LAST_H5_QUERY_APP_VERSION = "last_h5_query_app_version"
    private const val KEY_LAST_LOG = "last_report_log"
    /**
     * Holds "1" to force an empty module list on the next query; only savePackageVersion clears
     * it.
     */
    private const val KEY_FORCE_EMPTY_MODULE_LIST = "h5_force_empty_module_list"
    private const val KEY_LOCAL_RESOURCE_READY_APP_VERSION = "h5_local_ready_app_version"
    private const val KEY_LAST_ROUTE_APP_VERSION = "h5_last_route_app_version"
    /**
     * Stores a JSON object mapping module path to version, e.g. {"main":"1.0.7","fund":"1.0.0"}.
     */
    private const val KEY_LOCAL_INFO = "h5_module_version"
    private const val H5_ROOT_PATH = "h5"
    private const val H5_LOGS_PATH = "HotUpdateLog"
    private const val CA_PATH = "ca"
    /**
     * Keys are the four module paths inserted by init; values start as config versions and are
     * replaced by saved or freshly updated versions.
     */
    val moduleVersionMap = mutableMapOf<String, String>()

    fun onHotUpdate(
        data: Result<PackageModule>? = null, retryCount: Int = 3,
        onResult: ((String) -> Unit)? = null
    ) {
        val app = BUtils.getApp()
        // Waits for seeding first so the native library never works on a half-seeded h5 directory;
        // onResult receives the native error text, or an empty string on success.
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            awaitNativePackagesSeeded()
            // A null result or payload ends the job silently after the wait, without starting the
            // library.
            val packageModule = data?.data ?: return@launch
            startNativeHotUpdate(app, packageModule.h5PackageVersion, JsonUtil.beanToJson(packageModule), onError = onResult)
        }
    }

    /**
     * 获取本地H5模块资源路径
     */
    fun getLocalModulePath(key: Html.H5Model): String {
        val defaultVersion = JSONObject(h5PackageConfig()).optString(key.path)
        val version = if (isLocalResourceReady) {
            moduleVersionMap[key.path] ?: defaultVersion
        } else {
            defaultVersion
        }
        // An updated version is used as soon as its directory exists; the default version is
        // trusted only once seeding has finished, because before that its directory may still be
        // mid-unzip.
        val finalVersion = if ((version != defaultVersion || nativePackagesSeedReady.isCompleted) && hasLocalModuleResource(key.path, version)) {
            version
        } else if (nativePackagesSeedReady.isCompleted && hasLocalModuleResource(key.path, defaultVersion)) {
            defaultVersion
        } else {
            // Unzips on the calling thread, waiting on the lock if background seeding holds it;
            // the default path is returned even if the unzip fails.
            ensureModuleSeeded(BUtils.getApp(), key.path, defaultVersion)
            defaultVersion
        }
        return "file://$rootPath${key.path}/$finalVersion"
    }

    /**
     * On the first launch after an app version change, this records the new version, clears the
     * ready marker and leaves resources not ready even if files exist. Otherwise resources are
     * ready when the marker matches, or when any module directory exists, in which case the marker
     * is written. init calls it after saved versions are merged into moduleVersionMap.
     */
    private fun updateLocalResourceReadyStateOnInit(context: Context) {
        val appVersion = currentAppVersion
        val routeAppVersion = getSaveString(context, KEY_LAST_ROUTE_APP_VERSION)
        if (routeAppVersion != appVersion) {
            saveString(context, KEY_LAST_ROUTE_APP_VERSION, appVersion)
            saveString(context, KEY_LOCAL_RESOURCE_READY_APP_VERSION, "")
            isLocalResourceReady = false
            return
        }
        val readyAppVersion = getSaveString(context, KEY_LOCAL_RESOURCE_READY_APP_VERSION)
        isLocalResourceReady = readyAppVersion == appVersion
        if (!isLocalResourceReady && hasAnyLocalResource()) {
            isLocalResourceReady = true
            saveString(context, KEY_LOCAL_RESOURCE_READY_APP_VERSION, appVersion)
        }
    }

    /**
     * 是否存在任一模块的本地H5资源
     */
    fun hasAnyLocalResource(): Boolean {
        // Empty before init fills the map.
        if (moduleVersionMap.isEmpty()) return false
        return moduleVersionMap.any { (modulePath, version) ->
            hasLocalModuleResource(modulePath, version)
        }
    }

    /**
     * Returns at once after seeding; otherwise it suspends until init's coroutine completes the
     * deferred, so init must have been called.
     */
    suspend fun awaitNativePackagesSeeded() {
        if (nativePackagesSeedReady.isCompleted) {
            return
        }
        loge("await native-packages seed before hot update")
        val start = System.currentTimeMillis()
        nativePackagesSeedReady.await()
        loge("native-packages seed ready for hot update, wait=${System.currentTimeMillis() - start}ms")
    }

    /**
     * 查询 H5 模块前等待 native-packages 种子解压完成。
     */
    suspend fun awaitNativePackagesSeededForQuery() {
        awaitNativePackagesSeeded()
    }

    internal fun loge(msg: String) {
        LogUtils.DEBUG.e(TAG, msg)
    }

    /**
     * Has a side effect: saved non-empty versions overwrite moduleVersionMap entries, while saved
     * modules outside the map's keys are ignored. It returns a JSON array of {moduleId, version}.
     * Example: saved {"main":"1.0.7"} with map main=1.0.6, fund=1.0.0 gives map main=1.0.7 and
     * [{"moduleId":"main","version":"1.0.7"},{"moduleId":"fund","version":"1.0.0"}].
     */
    private fun getPackageVersion(context: Context): String {
        val saveInfo = getSaveString(context, KEY_LOCAL_INFO)
        log("getPackageVersion.saveInfo=$saveInfo")
        if (!TextUtils.isEmpty(saveInfo)) {
            hasSavePackageInfo = true
            val savePackArray = JSONArray()
            // Malformed saved text makes JSONObject throw JSONException out of init or the query
            // path.
            val jObj = JSONObject(saveInfo)
            for (key in moduleVersionMap.keys) {
                val version = jObj.optString(key)
                if (!TextUtils.isEmpty(version)) {
                    moduleVersionMap[key] = version
                }
                val jObjTmp = JSONObject()
                jObjTmp.put("moduleId", key)
                // An empty saved version reports the map's current value instead.
                jObjTmp.put("version", version.ifEmpty { moduleVersionMap[key] })
                savePackArray.put(jObjTmp)
            }
            return savePackArray.toString()
        } else {
            val savePackArray = JSONArray()
            for (key in moduleVersionMap.keys) {
                val jObjTmp = JSONObject()
                jObjTmp.put("moduleId", key)
                jObjTmp.put("version", moduleVersionMap[key])
                savePackArray.put(jObjTmp)

            }
            return savePackArray.toString()
        }
    }

    /**
     * Turns getPackageVersion's array back into UpdateModuleInfo objects, keeping the map's key
     * order; an empty map yields an empty list.
     */
    fun getSavePackageArrayList(context: Context): List<UpdateModuleInfo> {
        val savePackArrayList = mutableListOf<UpdateModuleInfo>()
        val saveInfo = getPackageVersion(context)
        loge("getSavePackageArrayList.saveInfo=$saveInfo")
        if (!TextUtils.isEmpty(saveInfo)) {
            val savePackArray = JSONArray(saveInfo)
            loge("savePackArray=$savePackArray")
            if (savePackArray.length() > 0) {
                for (i in 0 until savePackArray.length()) {
                    val jObj = savePackArray.getJSONObject(i)
                    val moduleId = jObj.getString("moduleId")
                    val version = jObj.getString("version")
                    val updateModuleInfo = UpdateModuleInfo(moduleId = moduleId, version = version)
                    savePackArrayList.add(updateModuleInfo)
                }
            }
        }
        return savePackArrayList
    }

    /**
     * 供 queryH5PackageModule 查询使用：切环境后或 App 版本更新时返回空列表，
     * 首次安装且种子就绪时返回种子版本列表，否则返回本地保存的版本列表。
     */
    fun getModuleListForQuery(context: Context, appVersion : String): List<UpdateModuleInfo> {
        // The app-version check still runs here for its side effect of clearing the ready marker;
        // the flag stays "1" until a successful update is saved.
        if (getSaveString(context, KEY_FORCE_EMPTY_MODULE_LIST) == "1") {
            loge("切环境后查询，queryH5PackageModule 强制传空 moduleListVersions，appVersion=$appVersion")
            isAppVersionUpdatedForH5Query(context, appVersion)
            return emptyList()
        }
        // The last-query version is written only by savePackageVersion, so the app counts as
        // updated until an update has been saved for this version. An empty value means nothing
        // was ever saved, which takes the seed-list path once every seed directory exists.
        if (isAppVersionUpdatedForH5Query(context, appVersion)) {
            val lastQuery = getSaveString(context, KEY_LAST_H5_QUERY_APP_VERSION)
            if (lastQuery.isEmpty() && isSeedModulesReady()) {
                val seedList = getSeedModuleListFromConfig()
                loge("首次安装且种子就绪，queryH5PackageModule 传种子 moduleListVersions，appVersion=$appVersion, size=${seedList.size}")
                return seedList
            }
            loge("App版本更新或种子未就绪，queryH5PackageModule 传空 moduleListVersions，appVersion=$appVersion, last=$lastQuery, seedReady=${isSeedModulesReady()}")
            return emptyList()
        }
        // Same app version as the last saved update: report the locally saved versions.
        return getSavePackageArrayList(context)
    }

    /**
     * Picks one built-in JSON config for the SIT, UAT and UAT2 servers and another for every other
     * server; keys are h5_version plus one version per module path.
     */
    private fun h5PackageConfig(): String {
        return when (ServerManager.SERVER) {
            ServerManager.ServerType.SIT, ServerManager.ServerType.UAT, ServerManager.ServerType.UAT2 -> {
                "{\n" +
                        "\"h5_version\":\"2.7.22\",\n" +
                        "\"main\":\"2.7.22\",\n" +
                        "\"fund\":\"2.0.0\",\n" +
                        "\"online-service-hall\":\"2.7.15\",\n" +
                        "\"deposit-and-withdrawal\":\"2.7.16\"\n" +
                        "}"
            }

            else -> {
                val json = "{\"h5_version\":\"2.7.3\",\"main\":\"1.0.6\",\"fund\":\"1.0.0\",\"online-service-hall\":\"1.0.5\",\"deposit-and-withdrawal\":\"1.0.3\"}"
                if (!TextUtils.isEmpty(json) && json.startsWith("{")) {
                    json
                } else {
                    "{\n" +
                            "\"h5_version\":\"2.7.3\",\n" +
                            "\"main\":\"1.0.6\",\n" +
                            "\"fund\":\"1.0.0\",\n" +
                            "\"online-service-hall\":\"1.0.5\",\n" +
                            "\"deposit-and-withdrawal\":\"1.0.3\"\n" +
                            "}"
                }
            }
        }
    }

    /**
     * Example: ("main", "1.0.6") gives the asset path "native-packages/main_1.0.6.zip".
     */
    private fun nativePackageAssetPath(module: String, version: String): String {
        return "native-packages/${module}_${version}.zip"
    }

    /**
     * Modules with no version in the config are left out of the list.
     */
    private fun getSeedModuleListFromConfig(): List<UpdateModuleInfo> {
        val jObj = JSONObject(h5PackageConfig())
        return seedModuleIds().mapNotNull { modulePath ->
            val version = jObj.optString(modulePath)
            if (TextUtils.isEmpty(version)) null
            else UpdateModuleInfo(moduleId = modulePath, version = version)
        }
    }

    /**
     * Must list the same module paths as init's listPath, because init fills moduleVersionMap from
     * its own copy.
     */
    private fun seedModuleIds(): List<String> = listOf(
        Html.H5Model.MAIN.path,
        Html.H5Model.FUND.path,
        Html.H5Model.ONLINE_SERVICE_HALL.path,
        Html.H5Model.DEPOSIT_WITHDRAWAL.path
    )

    /**
     * True only after seeding finishes and every configured module has a non-empty directory;
     * modules without a configured version count as ready.
     */
    private fun isSeedModulesReady(): Boolean {
        if (!nativePackagesSeedReady.isCompleted) {
            return false
        }
        val jObj = JSONObject(h5PackageConfig())
        return seedModuleIds().all { modulePath ->
            val version = jObj.optString(modulePath)
            TextUtils.isEmpty(version) || hasLocalModuleResource(modulePath, version)
        }
    }

    /**
     * An empty version, a missing path or an empty directory all count as absent.
     */
    private fun hasLocalModuleResource(modulePath: String, version: String): Boolean {
        if (version.isEmpty()) return false
        val moduleDir = File(rootPath + modulePath + File.separator + version)
        return moduleDir.exists() && moduleDir.isDirectory && (moduleDir.list()?.isNotEmpty() == true)
    }

    /**
     * Locks on the object so background seeding and a synchronous getLocalModulePath call cannot
     * unzip the same module at once. It needs rootPath from init, returns true when the directory
     * is already populated, and returns false when the asset is missing.
     */
    @Synchronized
    private fun ensureModuleSeeded(context: Context, modulePath: String, version: String): Boolean {
        if (TextUtils.isEmpty(modulePath) || TextUtils.isEmpty(version) || rootPath.isEmpty()) {
            return false
        }
        if (hasLocalModuleResource(modulePath, version)) {
            return true
        }
        val assetPath = nativePackageAssetPath(modulePath, version)
        if (!AssetZipUtils.assetExists(context.assets, assetPath)) {
            loge("native package missing: $assetPath")
            return false
        }
        val targetDir = File(rootPath + modulePath + File.separator + version)
        loge("seed unzip start: $assetPath -> ${targetDir.absolutePath}")
        val start = System.currentTimeMillis()
        val result = AssetZipUtils.unzipAssetToDir(context, assetPath, targetDir)
        val cost = System.currentTimeMillis() - start
        loge("seed unzip result=$result, module=$modulePath, version=$version, cost=${cost}ms")
        return result
    }

    /**
     * Seeds each configured module in turn; failures are only logged and do not stop the remaining
     * modules.
     */
    fun ensureNativePackagesSeeded(context: Context) {
        val jObj = JSONObject(h5PackageConfig())
        seedModuleIds().forEach { modulePath ->
            val version = jObj.optString(modulePath)
            if (TextUtils.isEmpty(version)) {
                return@forEach
            }
            ensureModuleSeeded(context, modulePath, version)
        }
    }

    /**
     * The order of steps matters: paths and the map are set before getPackageVersion merges saved
     * versions, readiness is computed on the merged map, and the seeding job starts last.
     */
    fun init(context: Context) {
        val jObj = JSONObject(h5PackageConfig())
        val packageVersion = jObj.optString(KEY_PACKAGE_VERSION)
        currentVersion = packageVersion
        currentAppVersion = getAppVersionForH5(context)
        // The load result is only logged; init continues either way.
        val loadResult = HotUpdateHelper.load()
        loge("loadResult=$loadResult")
        // A saved package version from an earlier update overrides the config's h5_version.
        var saveInfo = getSaveString(context, KEY_PACKAGE_VERSION)
        if (!TextUtils.isEmpty(saveInfo)) {
            currentVersion = saveInfo
        }
        rootPath = context.filesDir.toString() + File.separator + H5_ROOT_PATH + "/"
        logsPath = context.filesDir.toString() + File.separator + H5_LOGS_PATH + "/"
        val listPath = listOf(
            Html.H5Model.MAIN.path,
            Html.H5Model.FUND.path,
            Html.H5Model.ONLINE_SERVICE_HALL.path,
            Html.H5Model.DEPOSIT_WITHDRAWAL.path
        )
        for (path in listPath) {
            moduleVersionMap[path] = jObj.optString(path)
        }
        // The return value is discarded; the call is made for its merge into moduleVersionMap.
        getPackageVersion(context)
        updateLocalResourceReadyStateOnInit(context)
        hasLocalResource = hasAnyLocalResource()
        val app = context.applicationContext
        // Uses the application context so the coroutine does not hold an Activity; finally lets
        // waiters resume even if seeding throws.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            try {
                ensureNativePackagesSeeded(app)
            } finally {
                nativePackagesSeedReady.complete(Unit)
            }
        }
        log("init.hasSavePackageInfo=${hasSavePackageInfo}, hasHotUpdate=${currentVersion != packageVersion}")
        loge("保存版本（currentVersion）：$currentVersion，打包版本（PACKAGE_VERSION）：$packageVersion")
        loge("hasLocalResource=$hasLocalResource, isLocalResourceReady=$isLocalResourceReady")
        // A stored log, when present, is sent again through reportLog.
        saveInfo = getSaveString(context, KEY_LAST_LOG)
        if (saveInfo.isNotEmpty()) {
            reportLog(logContent = saveInfo)
        }
    }

    fun getAppVersionForH5(context: Context): String {
        return AppUtil.getVersion(context)
    }

    /**
     * A missing key and a stored empty string both read as "".
     */
    private fun getSaveString(context: Context, key: String): String {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        return sp.getString(key, "") ?: ""
    }

    internal fun saveString(context: Context, key: String, value: String) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is on disk before the method returns.
        sp.edit().putString(key, value).commit()
    }

    private fun log(message: String) {
        LogUtils.DEBUG.d(TAG, message)
    }

    private const val TAG = "H5LocalManager"

    /**
     * Expects a JSON array of UpdatePackage objects. An empty array or an empty packageVersion
     * returns without calling onError. Status 0 marks a successful module; any other status adds
     * its msg to the errors, and one error means nothing is saved, not even the successful
     * modules.
     */
    fun handleUpdateResult(
        packageVersion: String, onError: ((String) -> Unit)?,
        context: Context, notifyLocalPages: Boolean, updateResult: String
    ) {
        loge("onUpdateResult=${updateResult}")
        val arr = JSONArray(updateResult)
        if (arr.length() > 0) {
            if (TextUtils.isEmpty(packageVersion)) return
            val list = mutableListOf<UpdatePackage>()
            val errorList = mutableListOf<String>()
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                val updatePack = JsonUtil.jsonToBean(obj.toString(), UpdatePackage::class.java)
                val status = updatePack.status
                if (status == 0) {
                    list.add(updatePack)
                } else {
                    errorList.add(updatePack.msg)
                }
            }
            for (update in list) {
                log("updateResult=>>moduleId=" + update.moduleId + ", packageVersion=" + packageVersion + ", status=" + update.status + ", version=" + update.version)
            }
            val errorMsg = if (errorList.isNotEmpty()) errorList.joinToString("\n") else ""
            // Called with an empty string on full success, so callers must check for emptiness
            // rather than for a call.
            onError?.invoke(errorMsg)
            log("addLibCallback=>>errorMsg=$errorMsg")
            if (errorMsg.isNotEmpty()) {
                reportLog(logContent = "热更新模块更新失败，原因：$errorMsg")
                return
            }
            savePackageVersion(context, packageVersion, list, notifyLocalPages)
        }
    }

    /** The per-module step of savePackageVersion, by name. */
    @JvmStatic
    fun putModuleVersion(jObj: JSONObject, moduleId: String, version: String): JSONObject = jObj.put(moduleId, version)

    /**
     * Merges status-0 modules into moduleVersionMap and persists the whole map, not only the
     * changed modules. Example: map main=1.0.6, fund=1.0.0 plus update main=1.0.7 saves
     * {"main":"1.0.7","fund":"1.0.0"}.
     */
    private fun savePackageVersion(
        context: Context, packageVersion: String, moduleList: List<UpdatePackage>,
        notifyLocalPages: Boolean = false
    ) {
        val jObj = JSONObject()
        for (update in moduleList) {
            if (update.status == 0) {
                moduleVersionMap[update.moduleId] = update.version
            }
        }
        moduleVersionMap.forEach { moduleId, version -> putModuleVersion(jObj, moduleId, version) }
        val saveValue = jObj.toString()
        if (!TextUtils.isEmpty(saveValue)) {
            currentVersion = packageVersion
            saveString(context, KEY_LOCAL_INFO, saveValue)
            loge("savePackageVersion[h5_module_version]=$saveValue")
            saveString(context, KEY_PACKAGE_VERSION, packageVersion)
            val appV = getAppVersionForH5(context)
            currentAppVersion = appV
            // The ready marker and last-query version are both set to the current app version, so
            // later queries report saved versions and getLocalModulePath prefers updated ones; the
            // force-empty flag is cleared too.
            saveString(context, KEY_LOCAL_RESOURCE_READY_APP_VERSION, appV)
            isLocalResourceReady = true
            saveString(context, KEY_LAST_H5_QUERY_APP_VERSION, appV)
            saveString(context, KEY_FORCE_EMPTY_MODULE_LIST, "")
            hasLocalResource = hasAnyLocalResource()
            log("savePackageVersion.hasLocalResource=$hasLocalResource, isLocalResourceReady=$isLocalResourceReady")
            if (notifyLocalPages) {
                // The local broadcast lets open pages know a new package is on disk.
                AppUtil.sendLocalBroadcast(context, "action.H5_LOCAL_PACKAGE_UPDATED")
            }
        }
    }

    /**
     * Writes a fixed module map to the module-info key only; it takes effect when
     * getPackageVersion next reads it, and the saved package version is unchanged.
     */
    fun saveTestPackageInfo(context: Context) {
        val value = "{\"main\":\"1.0.5\",\"fund\":\"1.0.1\",\"online-service-hall\":\"1.0.1\",\"deposit-and-withdrawal\":\"1.0.14\"}"
        saveString(context, KEY_LOCAL_INFO, value)
        log("saveTestPackageInfo[h5_module_version]=$value")
    }

    fun startNativeHotUpdate(
        context: Context, packageVersion: String, configJson: String, notifyLocalPages: Boolean = false,
        onError: ((String) -> Unit)? = null
    ) {
        // Each call replaces the callback, which captures this call's packageVersion, onError and
        // notifyLocalPages for handleUpdateResult.
        HotUpdateHelper.setCallback { updateResult ->
            handleUpdateResult(packageVersion, onError, context, notifyLocalPages, updateResult)
        }
        val rootFile = File(rootPath)
        val logFile = File(logsPath)
        if (!rootFile.exists()) {
            rootFile.mkdirs()
            loge("rootPath.mkdirs()")
        }
        if (!logFile.exists()) {
            logFile.mkdirs()
            loge("logPath.mkdirs()")
        }
        val deviceId = AppManager.getDeviceId()
        val sizeAvailable = getStorageSizeAvailable(Environment.getDataDirectory())
        // A CA certificate is looked up only for UAT2 and RELEASE; every other server sends an
        // empty caCertPath.
        val path = when (ServerManager.SERVER) {
            ServerManager.ServerType.UAT2 -> "uat.pem"
            ServerManager.ServerType.RELEASE -> "release.pem"
            else -> null
        }
        val caCertPath = if (path != null) getCertPath(context, path) else ""
        loge("ServerManager.SERVER=${ServerManager.SERVER}, caCertPath=${caCertPath}")
        val initJObj = JSONObject()
        // File values end up as their path strings when the JSON is serialized.
        initJObj.put("root", rootFile)
        initJObj.put("deviceId", deviceId)
        initJObj.put("diskSize", sizeAvailable)
        initJObj.put("logs", logFile)
        initJObj.put("caCertPath", caCertPath)
        val errorList = mutableListOf<String>()
        loge("setParams=>>init=$initJObj,\nconfig=$configJson")
        val setParamsResult = HotUpdateHelper.setParams(initJObj.toString(), configJson)
        loge("setParamsResult=>>$setParamsResult")
        // A return of 1 counts as success; start is still attempted after a failed setParams, and
        // both errors are reported together.
        if (setParamsResult != 1) {
            val errorMsg = "热更新库设置参数失败[initJson=$initJObj, configJson=$configJson]"
            errorList.add(errorMsg)
            reportLog(logContent = errorMsg, deviceId = deviceId)
        }
        val startResult = HotUpdateHelper.start()
        loge("startResult=$startResult")
        if (startResult != 1) {
            errorList.add("热更新库启动失败")
            reportLog(logContent = "热更新库启动失败", deviceId = deviceId)
        }
        if (errorList.isNotEmpty()) {
            val errorMsg = errorList.joinToString("\n")
            loge("startNativeHotUpdate=>>errorMsg=$errorMsg")
            onError?.invoke(errorMsg)
        }
    }

    /** 获取CA证书路径（从assets拷贝到内部存储） */
    private fun getCertPath(context: Context, certFileName: String): String {
        // Reuses a still-valid copy in filesDir/ca; otherwise it copies the asset again and
        // validates it. It returns "" when the asset cannot be read or the certificate is invalid
        // or expired.
        val certDir = File(context.filesDir, "$CA_PATH/")
        if (!certDir.exists()) {
            certDir.mkdirs()
        }
        val certFile = File(certDir, certFileName)
        if (certFile.exists()) {
            if (isCertificateValid(certFile)) {
                return certFile.absolutePath
            }
            certFile.delete()
        }

        try {
            context.assets.open(certFileName).use { inputStream ->
                FileOutputStream(certFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            return if (isCertificateValid(certFile)) {
                certFile.absolutePath
            } else {
                certFile.delete()
                loge("证书文件 $certFileName 无效或已过期")
                ""
            }
        } catch (e: Exception) {
            loge("读取证书文件失败：${e.message}")
            e.printStackTrace()
        }
        return ""
    }

    /** 验证证书有效性 */
    private fun isCertificateValid(certFile: File): Boolean {
        // Parses the first X.509 certificate in the file and checks it against the current time; a
        // parse error, an expired certificate or one not yet valid all give false.
        return try {
            FileInputStream(certFile).use { fis ->
                val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
                val cert: X509Certificate = cf.generateCertificate(fis) as X509Certificate
                cert.checkValidity(Date())
            }
            true
        } catch (e: Exception) {
            loge("证书验证失败：${e.message}")
            false
        }
    }

    /**
     * Compares against the version saved by savePackageVersion and never writes it itself, so it
     * keeps returning true until an update is saved; each true result also clears the ready marker
     * and flag.
     */
    private fun isAppVersionUpdatedForH5Query(context: Context, appVersion: String): Boolean {
        val last = getSaveString(context, KEY_LAST_H5_QUERY_APP_VERSION)
        val updated = last != appVersion
        if (updated) {
            saveString(context, KEY_LOCAL_RESOURCE_READY_APP_VERSION, "")
            isLocalResourceReady = false
        }
        return updated
    }
}
