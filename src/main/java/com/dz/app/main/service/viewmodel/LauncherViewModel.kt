/*
 * Runs the launcher's startup network work. One job first loads the app config, falling back to
 * the saved config and a rebuilt server URL on failure. It then requests the splash images, the
 * version check and an encrypt token in parallel, and caches the first two. requestVersion and
 * fetchStartupPicture join that job and use the cached result, or make their own request when
 * there is none, then post to LiveData. Calling getAppConfig first lets them reuse the batch;
 * otherwise join is a no-op and they query directly.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.AppConfigItem
import com.dz.app.entity.VersionItem
import com.dz.app.main.launcher.SplashIcon
import com.dz.app.main.launcher.SplashIconItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.manager.AppManager
import com.dz.app.manager.H5LocalManager
import com.dz.app.manager.ServerManager
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.dz.common.dpi2Magnification
import com.dz.common.getSaveItemJson
import com.dz.common.saveItem
import com.velvono.util.FileUtils
import com.velvono.util.JsonUtil
import com.velvono.util.PreferencesUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class LauncherViewModel : ViewModel() {
    /**
     * Declared as var because executeGetAppConfig replaces it after switching the base URL; the
     * parallel requests start only after that step, so they use the replacement.
     */
    private var apiService = RetrofitBuilder.getApiService()

    /** 启动图 + 版本（queryStartupPictures + queryVersion）并行结果，在 [getAppConfig] 内启动 */
    @Volatile
    private var cachedStartupPicture: Result<SplashIcon>? = null
    /**
     * Holds the batch's version result for a single use; requestVersion clears it once it has been
     * read.
     */
    @Volatile
    private var cachedVersion: Result<VersionItem>? = null
    /**
     * The version string the current batch was started with; requestVersion reuses cachedVersion
     * only when its own resolved version equals this.
     */
    @Volatile
    private var parallelRequestsVersion: String? = null
    /**
     * A null or finished job means no batch is in flight, so later join calls return at once.
     */
    private var launcherParallelJob: Job? = null

    /**
     * After a cancel, the caches keep only what was assigned before it; waiting callers resume
     * from join and request directly for any cache that is still null.
     */
    fun cancelUnFinishJob(){
        launcherParallelJob?.cancel()
         launcherParallelJob = null
    }
    /**启动图*/
    val startupPicture = MutableLiveData<Result<SplashIcon>>()
    /**版本信息**/
    val versionResult = MutableLiveData<Result<VersionItem>>()

    /**
     * 更新服务域名及appConfig
     *
     * 在此处并行拉起版本检查与启动图数据（与 updateUrl、APP 配置同链路），
     * [requestVersion] / [fetchStartupPicture]留少量逻辑：等待 join 后读缓存。
     *
     * @param appVersionForParallel 版本号；为空时使用 [AppUtil.getVersion]
     */
    fun getAppConfig(appVersionForParallel: String? = null) {
        val app = BUtils.getApp()
        // A null or empty argument falls back to AppUtil.getVersion; the !! below throws if that
        // also gives null.
        val appVersion = appVersionForParallel?.takeIf { it.isNotEmpty() } ?: AppUtil.getVersion(app)
        startLauncherParallelRequests(appVersion!!)
    }

    private fun startLauncherParallelRequests(appVersion: String) {
        // A call while a batch is active is ignored, even with a different version, so
        // parallelRequestsVersion keeps the first caller's value.
        if (launcherParallelJob?.isActive == true) return
        parallelRequestsVersion = appVersion
        // Clearing both caches before the launch keeps a previous batch's results from being
        // served for this one.
        cachedStartupPicture = null
        cachedVersion = null
        launcherParallelJob = viewModelScope.launch {
            // The config step finishes before any parallel request starts, and its failure is
            // swallowed so the batch still runs with whatever apiService it left.
            runCatching { executeGetAppConfig() }
            // Under supervisorScope, a failed child does not cancel its siblings; each child also
            // turns its own exception into a result.
            supervisorScope {
                // 同一批次内并行：启动图 + 版本 + 加密 Token
                val startupDeferred = async {
                    try {
                        executeGetStartupPicture()
                    } catch (e: Throwable) {
                        // A thrown error maps to code 100, the same code executeGetStartupPicture
                        // returns for an unsuccessful response.
                        Result<SplashIcon>().apply {
                            code = 100
                        }
                    }
                }
                val versionDeferred = async {
                    try {
                        executeRequestVersion(appVersion)
                    } catch (e: Throwable) {
                        Result<VersionItem>().apply {
                            code = 100
                        }
                    }
                }
                val encryptDeferred = async {
                    // The token result is discarded; it is awaited only so the job does not
                    // complete before the token request ends.
                    runCatching { executeEncryptTokenIfNeeded()}
                }
                // Both caches are filled before the job completes, so any caller that joined the
                // job sees them set.
                cachedStartupPicture = startupDeferred.await()
                cachedVersion = versionDeferred.await()
                encryptDeferred.await()
            }
        }
    }

    /**
     * 获取版本号，查询是否需要更新
     *
     * @param currentVersion 当前版本号；空串时使用 [AppUtil.getVersion]
     */
    fun requestVersion(currentVersion: String = "") {
        val app = BUtils.getApp()
        val appVersion = currentVersion.ifEmpty { AppUtil.getVersion(app) }
        viewModelScope.launch {
            launcherParallelJob?.join()
            // For example, a batch started with "1.2.0" and a call whose resolved version is also
            // "1.2.0" uses the cached result once and clears it, so the next call queries again.
            val result = if (cachedVersion != null && appVersion == parallelRequestsVersion) {
                cachedVersion!!.also { cachedVersion = null }
            } else {
                // A cache built for a different version is dropped rather than kept for later.
                cachedVersion = null
                try {
                    executeRequestVersion(appVersion!!)
                } catch (e: Throwable) {
                    Result<VersionItem>().apply {
                        code = 100
                    }
                }
            }
            versionResult.postValue(result)
        }
    }

    /**
     * 获取版本号，查询是否需要更新(协程)
     */
    private suspend fun executeRequestVersion(appVersion: String): Result<VersionItem> {
        val app = BUtils.getApp()
        val version = if (appVersion == "") AppUtil.getVersion(app) else appVersion
        val service = apiService
        // Inside coroutineScope, an exception in either request cancels the other and propagates,
        // and the callers map it to code 100.
        return coroutineScope {
            val versionDeferred = async {
                service.queryVersion(version!!)
            }
            val h5Deferred = async {
                // 先等待本地 H5 预置包就绪，再查询 H5 模块更新
                H5LocalManager.awaitNativePackagesSeededForQuery()
                val queryVersion = version!!
                val versionCode = H5LocalManager.version
                val list = H5LocalManager.getModuleListForQuery(app!!, version!!)
                service.queryH5PackageModule(queryVersion, versionCode, list)
            }
            val result = versionDeferred.await()
            val h5Result = h5Deferred.await()
            // APK 有新版本且强制升级
            var forceUpgrade = false
            if (result.isSuccessful()) {
                val item = result.data
                if (item != null) {
                    //判断是否有最新版本
                    val goUp = AppUtil.bVerGoUp(version, item.versionNumber)
                    item.isNewVersion = goUp
                    forceUpgrade = goUp && item.isForceUpgrade == 1
                }
            }
            // H5 请求成功且 APK 无强制升级时才参与组合判定
            if (AppManager.getAppSetting().isH5Local && h5Result.isSuccessful() && !forceUpgrade) {
                val h5Data = h5Result.data
                // updateType 1 is folded into the version result as a forced update; any other H5
                // response is passed to onHotUpdate as a whole.
                if (h5Data != null&& h5Data.updateType== 1) {
                    // 合并H5强制升级的版本信息到主版本信息中
                    val h5VerInfo = h5Data.updateMsg ?: ""

                    // 如果APK没有新版本，需要创建一个VersionItem来承载H5的版本信息
                    if (result.data == null) {
                        result.data = VersionItem()
                    }

                    // 保持成功状态码，确保能正常显示强制升级弹窗
                    result.code = 0
                    result.data?.isNewVersion = true
                    result.data?.isH5NewVersion = true
                    result.data?.isForceUpgrade = 1 // 标记为强制升级
                    result.data?.verInfo = h5VerInfo
                    result.data?.verInfoTw = h5VerInfo
                }else{
                    H5LocalManager.onHotUpdate(h5Result)
                }
            }
            result
        }
    }

    private suspend fun  executeEncryptTokenIfNeeded(){
        if (AppManager.isReqEncrypt()) {
            apiService.getEncryptToken()
        }
    }

    /**
     * 获取 AppConfig，失败时读取缓存配置并切换服务后重试
     */
    private suspend fun executeGetAppConfig() {
        val configCode = AppManager.getConfigCode()
        val context = BUtils.getApp()
        val result = apiService.getAppConfig(configCode)

        if (result.isSuccessful() && result.data != null) {
            val item = result.data
            item?.let {
                updateAppConfig(it)
                // alternateServer is copied into alternateServerIp before saving, so the failure
                // branch can later restore the backup server from the saved config.
                it.alternateServerIp = it.alternateServer
                context!!.saveItem("app_config", it, true)
            }
        } else {
            // On failure, the saved config is applied and alternateServerUrl comes from its
            // alternateServerIp, or from ServerManager.alternateServerPath when that is empty or
            // nothing is saved.
            var appConfigInfoJson = context!!.getSaveItemJson("app_config",true)
            if (!TextUtils.isEmpty(appConfigInfoJson)) {
                val cacheAppConfig = JsonUtil.jsonToBean(appConfigInfoJson, AppConfigItem::class.java)
                cacheAppConfig?.let {
                    updateAppConfig(it)
                    AppManager.alternateServerUrl = if (it.alternateServerIp.isEmpty()) ServerManager.alternateServerPath else it.alternateServerIp
                }
            } else {
                AppManager.alternateServerUrl = ServerManager.alternateServerPath
            }
            // The Retrofit service is rebuilt so the retry below, and later calls in this view
            // model, use the updated URL.
            RetrofitBuilder.updateUrl()
            apiService = RetrofitBuilder.getApiService()
            //更新URL后，重新请求appConfig接口
            val result = apiService.getAppConfig(configCode)
            // If the retry fails, the config applied from the saved copy stays in effect; a thrown
            // exception reaches the runCatching in the batch.
            if (result.isSuccessful()) {
                val item = result.data
                item?.let {
                    updateAppConfig(it)
                    it.alternateServerIp = it.alternateServer
                    context!!.saveItem("app_config", it, true)
                }
            }
        }
    }

    /**
     * 更新发布状态数据
     * @param configItem 新的信息
     */
    private fun updateAppConfig(configItem: AppConfigItem) {
        AppManager.updateAppConfig(configItem)
    }

    /**
     * 获取启动图数据
     */
    private suspend fun executeGetStartupPicture(): Result<SplashIcon> {
        var ret = apiService.queryStartupPictures()
        // Status 1 means images should be shown; status 0 yields a success with no data; any other
        // outcome gives code 100.
        if (ret.isSuccessful() && ret.data.status == 1) {
            //获取对应密度的图片
            var icons = mutableListOf<SplashIconItem>()
            val modules = ret.data.modules
            if (modules != null) {
                // Only images for "android" whose magnification equals dpi2Magnification() for
                // this device are kept, together with their module's addressLink.
                for (i in 0..(modules.size-1)){
                    val item = modules.get(i)
                    val images = item.images
                    if (images != null) {
                        for (j in 0..(images.size-1)){
                            val imageItem = images.get(j)
                            if ("android".equals(imageItem.equipment)) {
                                if (dpi2Magnification() == imageItem.magnification) {
                                    icons.add(SplashIconItem(imageItem.id,imageItem.imageUrl,item.addressLink))
                                }
                            }
                        }
                    }
                }
            }

            if (icons.isNotEmpty()) {
                var length = icons.size
                var switchInterval = ret.data.residenceTime
                var splashIcon = SplashIcon()
                // The type comes from the first image's file suffix with its dots removed, so a
                // ".png" suffix becomes "png".
                splashIcon.iconType = FileUtils.getFileNameSuffix(icons.get(0).imageUrl).replace(".","")
                // residenceTime in seconds is split evenly across the images; for example, 6 with
                // 3 images gives 6000 / 3 = 2000 ms each.
                splashIcon.interval = ((switchInterval * 1000)/length).toLong()
                splashIcon.switchType = ret.data.switchMode
                splashIcon.icons = icons
                var ret2 = Result<SplashIcon>()
                ret2.code = 0
                ret2.data = splashIcon
                return ret2
            } else {
                // When no image matches this device, the result is a success with null data.
                var ret2 = Result<SplashIcon>()
                ret2.code = 0
                return ret2
            }
        } else if (ret.isSuccessful() && ret.data.status == 0) {
            var ret2 = Result<SplashIcon>()
            ret2.code = 0
            return ret2
        } else {
            var ret2 = Result<SplashIcon>()
            ret2.code = 100
            return ret2
        }
    }

    /**
     * 获取AppConfig、启动图 + 版本都完成后发送 [startupPicture] 数据；[requestVersion] 负责发送 [versionResult]
     */
    fun fetchStartupPicture() {
        viewModelScope.launch {
            // The cached picture is used whatever version started the batch, and it is cleared
            // after posting so a later call fetches again.
            launcherParallelJob?.join()
            var result = cachedStartupPicture
            if (result == null) {
                result = try {
                    executeGetStartupPicture()
                } catch (e: Throwable) {
                    Result<SplashIcon>().apply {
                        code = 100
                    }
                }
            }
            startupPicture.postValue(result)
            cachedStartupPicture = null
        }
    }

    fun saveDownloadApkVersion(context: Context) {
        // This reads the LiveData's current value; a result just sent with postValue may not be
        // visible yet, and nothing is saved when there is no data.
        val versionItem = versionResult.value?.data
        versionItem?.let {
            PreferencesUtils.putString(context, "sp_config", "download_version", versionItem.versionNumber)
        }
    }

}
