/*
 * Looks up cached splash ad images in the background and publishes any hit through LiveData.
 * getSplashView runs on the IO dispatcher and chooses a path by the URL's file suffix. A GIF is
 * read from the cache as a file, checked against a size stored in preferences, copied into the
 * app's file directory and posted to gitFile. Any other type is posted to splashBitmap as a cached
 * bitmap. A cache miss posts nothing, and the cache is emptied in onCleared.
 */
package com.dz.app.main.service.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.common.BitmapCacheMap
import com.velvono.util.FileUtils
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {
    val gitFile = MutableLiveData<Result<File>>()
    val splashBitmap = MutableLiveData<Result<Bitmap>>()

    // 最多保留一个广告图
    private val mBitmapCacheMap = BitmapCacheMap(1, true)
    /**
     * Sizes are stored per URL in the "splash_file_size" preference group, and 0 means no size has
     * been saved.
     */
    private fun getCacheFileSize(context: Context, url: String): Long {
        return PreferencesUtils.getLong(context, "splash_file_size", url, 0L)
    }

    private fun saveCacheFileSize(context: Context, url: String, size: Long) {
        PreferencesUtils.putLong(context, "splash_file_size", url, size)
    }

    fun getSplashView(context: Context, imageUrl: String, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Dots are removed and the suffix is lowercased, so ".GIF" and ".gif" both match
            // "gif".
            var fileType = FileUtils.getFileNameSuffix(imageUrl)
                .replace(".", "")
                .lowercase(Locale.CHINA)

            if ("gif" == fileType) {
                // The cast means callers must pass an Activity context on this path.
                var file = mBitmapCacheMap.getGif(context as Activity, imageUrl)
                val cacheSize = getCacheFileSize(context, imageUrl)
                // A cached GIF is kept only when a positive size was stored and it equals the
                // file's length; a stored 0 or any mismatch drops the file, so nothing is posted.
                if (file != null) {
                    if (cacheSize > 0) {
                        if (cacheSize != file.length()) {
                            file = null
                        }
                    } else {
                        file = null
                    }
                }

                if (file != null) {
                    val localFile = FileUtils.getFileDir(context, FileUtils.getFileName(imageUrl))
                    FileUtils.copyFile(file.path, localFile.path)
                    LogUtils.DEBUG.e(
                        "LauncherActivity",
                        "广告图使用gif缓存：$imageUrl, file=${localFile.absolutePath}"
                    )
                    // postValue is needed because this runs on an IO thread, and the copy is
                    // published rather than the cache file itself.
                    gitFile.postValue(Result(0, "", localFile))
                }
            } else {
                var bitmap = mBitmapCacheMap.get(context, imageUrl)
                if (bitmap != null) {
                    LogUtils.DEBUG.e("LauncherActivity", "广告图使用缓存：$imageUrl")
                    splashBitmap.postValue(Result(0, "", bitmap))
                }
            }
        }
    }

    /**
     * This method will be called when this ViewModel is no longer used and will be destroyed.
     *
     *
     * It is useful when ViewModel observes some data and you need to clear this subscription to
     * prevent a leak of this ViewModel.
     */
    override fun onCleared() {
        // Clearing here drops the single kept ad image when the ViewModel is destroyed.
        super.onCleared()
        mBitmapCacheMap.clear()
    }
}
