/*
 * Downloads the splash icon images named in a JSON string passed to this background job and caches
 * each one, then stores that JSON in preferences. handleSplash parses the JSON and downloads the
 * icons one after another inside runBlocking on the worker thread. download chooses a handler by
 * file suffix: GIFs are written to a file through cacheMap.putGif, and other formats are decoded
 * into bitmaps and stored with cacheMap.put. downloadFile fetches the response body and passes its
 * stream to that handler. The JSON is saved only when there are no icons or every icon yielded a
 * result.
 */
package com.dz.app.main.launcher

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import androidx.core.app.JobIntentService

import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.common.BitmapCacheMap
import com.velvono.common.TCallback
import com.velvono.util.EncryptUtil
import com.velvono.util.FileUtils
import com.velvono.util.IOUtil
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils

import java.io.File
import java.io.InputStream
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DownloadBitmapService : JobIntentService() {

    companion object {

        private const val TAG = "DownloadBitmapService"

        /**
         * Kept in the companion object, so one cache outlives each job and other code can reach it
         * as DownloadBitmapService.cacheMap.
         */
        val cacheMap = BitmapCacheMap(0, true)

        private const val JOB_ID = 10087
        fun startWork(
            context: Context, intent: Intent
        ) {
            // JobIntentService needs the same job id for every enqueue of this class, so JOB_ID
            // stays fixed.
            JobIntentService.enqueueWork(context, DownloadBitmapService::class.java, JOB_ID, intent)
        }

    }

    // 下载启动界面图片
    override fun onHandleWork(intent: Intent) {
        try {
            // A missing or empty "object" extra does nothing. Any exception from parsing or
            // downloading is logged here and not rethrown.
            intent.extras?.getString("object")?.takeIf { it.isNotEmpty() }?.also { handleSplash(it) }
        } catch (e: Exception) {
            LogUtils.DEBUG.d(TAG, "处理图片下载异常，e=$e")
        }
    }

    private fun handleSplash(splashStr: String) {
        val splash = JsonUtil.jsonToBean(splashStr, SplashIcon::class.java)
        val icons = splash?.icons
        val urlCount = icons?.size ?: 0

        // Downloads run blocking on the job's worker thread, so onHandleWork returns, and the
        // job ends, only after they finish.
        runBlocking {
            // JSON that parses to null also gives a count of zero, so the string is saved without
            // any download.
            if (urlCount <= 0) {
                saveSplashString(splashStr) // 保存到SP
                LogUtils.DEBUG.d(TAG, "没有图片需要下载的，保存启动图数据：$splashStr")
                return@runBlocking
            }
            val map = mutableMapOf<String, Any>()
            icons?.forEach { item ->
                val imageUrl = item?.imageUrl
                if (item == null || TextUtils.isEmpty(imageUrl)) {
                    return@forEach
                }
                // 下载图片
                download(imageUrl!!) { file, bitmap ->
                    if (file != null) {
                        // GIFs give a file and other formats a bitmap. A repeated URL overwrites
                        // its earlier entry, so it takes up one key.
                        map[imageUrl] = file
                    }
                    if (bitmap != null) {
                        map[imageUrl] = bitmap
                    }
                }
            }
            // With 3 icons where one fails, map.size is 2 and not 3, so nothing is saved and the
            // stored data stays as it was. Null entries, empty URLs and duplicate URLs also keep
            // the size below urlCount.
            if (map.size == urlCount) {
                saveSplashString(splashStr) // 保存到SP
                LogUtils.DEBUG.d(TAG, "下载所有图片成功，size=${urlCount}，保存启动图数据：$splashStr")
            }
            LogUtils.DEBUG.d(TAG, "下载结束。")
        }
    }

    /**
     * 下载图片
     * .gif保存至文件；
     * 其他均解码为bitmap并缓存
     */
    private suspend fun download(imageUrl: String, action: (file: File?, bitmap: Bitmap?) -> Unit) {
        val fileNameSuffix = FileUtils.getFileNameSuffix(imageUrl)
        val suffix = fileNameSuffix.replace(".", "")
        // The suffix is lowercased first, so "a.GIF" is treated as a GIF.
        if ("gif" == suffix.lowercase(Locale.CHINA)) { // gif动图，保存在文件中
            val callback = TCallback<InputStream> { step, code, msg -> saveGifCallback(imageUrl, action, step, code, msg) }
            downloadFile(imageUrl, callback)
            return
        }
        val callback = TCallback<InputStream> { step, code, msg -> decodeBitmapCallback(imageUrl, suffix, action, step, code, msg) }
        downloadFile(imageUrl, callback)
    }

    fun saveGifCallback(imageUrl: String, action: (file: File?, bitmap: Bitmap?) -> Unit, step: InputStream?, code: Int, msg: String) {
        if (step == null) {
            action.invoke(null, null)
        } else {
            LogUtils.DEBUG.d(TAG, "图片(.gif)下载保存至缓存：$imageUrl, len=$msg")
            val file = cacheMap.putGif(this@DownloadBitmapService, imageUrl, step)
            // 回调
            if (msg.toLong() < 0 || file.length() == msg.toLong()) {
                PreferencesUtils.putLong(this@DownloadBitmapService, "splash_file_size", imageUrl, file.length())
                action.invoke(file, null)
            }
        }
        IOUtil.closeSafely(step)
    }

    fun decodeBitmapCallback(imageUrl: String, suffix: String, action: (file: File?, bitmap: Bitmap?) -> Unit, step: InputStream?, code: Int, msg: String?) {
        if (step == null) {
            action.invoke(null, null)
        } else {
            BitmapFactory.decodeStream(step)?.also {
                // A put status of 0 passes the bitmap on, and any other status passes null. A
                // stream that fails to decode reports (null, null).
                cacheMap.put(this@DownloadBitmapService, imageUrl, it, suffix) { status, _ ->
                    val bitmap = if (status == 0) {
                        it
                    } else null
                    action.invoke(null, bitmap)
                }

            } ?: action.invoke(null, null)
        }
        IOUtil.closeSafely(step)
    }

    /**
     * 下载文件，将响应流交给回调处理
     */
    private suspend fun downloadFile(filePath: String, callback: TCallback<InputStream>?) {

        val response = RetrofitBuilder.getApiService()
            .downloadFile(
                filePath
            )

        if (response == null) {
            // Codes -1 and -2 only tell the failure paths apart. The handlers look only at whether
            // the stream is null.
            callback?.nextStep(null, -1, "<<download failed>>")
            return
        }

        // 开始下载
        var inputStream: InputStream? = null
        try {
            inputStream = response.byteStream()
            val contentLength = response.contentLength()
            LogUtils.DEBUG.d(TAG, "图片下载保存至缓存：$filePath, len=$contentLength")
            // The handler has to read the stream inside this call, because the finally block
            // closes it afterwards. An exception thrown by the handler is caught below and leads
            // to a second call with a null stream.
            callback?.nextStep(inputStream, 0, "$contentLength")
        } catch (e: Exception) {
            LogUtils.DEBUG.e(TAG, e.message)
            callback?.nextStep(null, -2, "an io exception occurs while reading file>>${e.message}")
        } finally {
            IOUtil.closeSafely(inputStream)
        }
    }

    private fun saveSplashString(splashStr: String) {
        if (!TextUtils.isEmpty(splashStr)) {
            // The JSON is stored Base64-encoded under file "splash_data" and key
            // "key_splash_data", replacing any earlier value.
            PreferencesUtils.putString(
                this@DownloadBitmapService,
                "splash_data",
                "key_splash_data",
                EncryptUtil.stringToBase64(
                    splashStr
                )
            )
        }
    }
}
