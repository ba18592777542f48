/*
 * Runs the H5 package hot update with retries, reporting the outcome to onResult on the main
 * thread. Each attempt waits for native packages to be seeded, then uses the supplied query result
 * or asks the API. A failed query is logged, reported and retried after one second. If no modules
 * need updating, the function ends early. Otherwise the native update runs with its error callback
 * bridged into the coroutine. A null onResult marks a silent update, which also skips forced
 * updates.
 */
package com.dz.app.manager

import com.dz.app.base.SimpleApplication
import com.dz.app.entity.PackageModule
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.viewmodel.Result
import com.velvono.util.JsonUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun onHotUpdate(
    context: SimpleApplication?,
    retryCount: Int,
    data: Result<PackageModule>?,
    onResult: ((String) -> Unit)?
) {
    val id = H5LocalManager.getAppVersionForH5(context!!)
    // If retryCount is zero or less the loop never runs and onResult is never called.
    for (currentRetry in 0 until retryCount) {
        H5LocalManager.awaitNativePackagesSeededForQuery()
        val moduleList = H5LocalManager.getModuleListForQuery(context, id)
        // A non-null data is reused on every attempt, so retries see the same result instead of
        // querying again; the last argument is 0 with a callback and 3 without.
        val info = data ?: RetrofitBuilder.getApiService().queryH5PackageModule(
            id,
            H5LocalManager.version,
            moduleList,
            if (onResult != null) 0 else 3
        )
        if (!info.isSuccessful) {
            val errorMsg = "查询H5包信息失败：[${info.code}]${info.message}"
            H5LocalManager.loge(errorMsg)
            H5LocalManager.reportLog(logContent = errorMsg)
            // Only the final attempt reports failure: with retryCount 3, attempts 0 and 1 wait a
            // second, and attempt 2 calls onResult.
            if (currentRetry == retryCount - 1) {
                withContext(Dispatchers.Main) {
                    onResult?.let {
                        it.invoke("查询H5包信息失败：[${info.code}]${info.message}")
                    }
                }
            } else {
                delay(1_000L)
            }
            continue
        } else {
            // Update type 1 in a silent run returns without invoking anything.
            if (info.data.updateType == 1 && onResult == null) {
                H5LocalManager.loge("H5包需要强制更新，静默更新流程跳过热更新")
                return
            }
            val infoJson = JsonUtil.beanToJson(info)
            if (info.data.updateModuleList.isEmpty()) {
                H5LocalManager.loge("H5包已是最新版本，无需更新")
                withContext(Dispatchers.Main) { onResult?.let { it("H5已最新") } }
                return
            } else {
                H5LocalManager.awaitNativePackagesSeeded()
                // Suspends until startNativeHotUpdate calls onError; the isActive check lets only
                // the first call resume, and if it is never called this waits until cancelled.
                val err = suspendCancellableCoroutine<String?> { cont ->
                    val onError: (String?) -> Unit = { message ->
                        if (cont.isActive) cont.resume(message)
                    }
                    H5LocalManager.startNativeHotUpdate(
                        context,
                        info.data?.h5PackageVersion ?: "",
                        infoJson!!,
                        onResult != null,
                        onError
                    )
                }
                // A null or empty message counts as success.
                if (!err.isNullOrEmpty()) {
                    val msg = "重试第 ${currentRetry + 1} 次失败：$err"
                    H5LocalManager.loge(msg)
                    H5LocalManager.reportLog(logContent = msg)
                    H5LocalManager.loge(msg)
                    if (currentRetry == retryCount - 1) {
                        withContext(Dispatchers.Main) {
                            onResult?.let { it(err) }
                        }
                    } else {
                        delay(1_000L)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onResult?.let { it("H5包更新成功") }
                    }
                    return
                }
            }
        }
    }
}
