/*
 * Bitmap cache on two levels: an in-memory CacheMap keyed by URL and, when enabled, files on disk
 * whose paths are stored in a SharedPreferences file with the URL as key. Lookups check memory
 * first, then read the recorded file and put the result back in memory. Writes always go to memory
 * first and then to disk, recording the path only after a successful write. GIFs are kept only as
 * files, written from a stream and found through the same URL-to-path records; the get and put
 * methods, GIF ones included, are synchronized on the instance.
 */
package com.dz.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velvono.common.Callback;
import com.velvono.util.BitmapLoader;
import com.velvono.util.CacheMap;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.FileUtils;
import com.velvono.util.IOUtil;
import com.velvono.util.LogUtils;
import com.velvono.util.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 实现本地缓存，添加gif、sample的便捷处理
 */

public class BitmapCacheMap extends CacheMap<Bitmap> {
    //缓存文件夹
    private final String strSectionPath;
    //是否启用本地缓存，缓存文件路径用SP保存
    private final boolean needLocalCache;
    //SP文件名
    private String strPreferencesName;

    /**
     * size goes to CacheMap; bitmap files are placed under the cache directory's picture folder,
     * and paths are recorded in the sp_name preferences until setPreferencesName changes that
     * name.
     */
    public BitmapCacheMap(int size, boolean localCache) {
        super(size);
        needLocalCache = localCache;
        strSectionPath = "picture";

        strPreferencesName = "sp_name";
    }

    public String getPreferencesName() {
        return strPreferencesName;
    }

    public String getSectionPath() {
        return strSectionPath;
    }

    public synchronized Bitmap get(Context context, String url) {
        return get(context, url, false);
    }

    public synchronized Bitmap get(Context context, String url, boolean sample) {
        Bitmap bitmap = get(url);

        // With sample true, 2 is passed to BitmapLoader.readBitmap for a reduced read; a disk hit
        // is put back into memory so the next call skips the file.
        if (null == bitmap && context != null && needLocalCache) {
            String filePath = getCacheFilePath(context, url);
            if (!TextUtils.isEmpty(filePath)) {
                if (sample) {
                    bitmap = BitmapLoader.readBitmap(filePath, 2);
                } else {
                    bitmap = BitmapLoader.readBitmap(filePath);
                }
            }

            if (null != bitmap) {
                put(url, bitmap);
            }
        }

        return bitmap;
    }

    /**
     * 获取 gif 文件
     */
    public synchronized File getGif(Context context, String url) {
        File file = null;
        // Returns null with no context, with local caching off or for an empty url.
        if (context == null || !needLocalCache || TextUtils.isEmpty(url)) return file;

        String filePath = getCacheFilePath(context, url);
        // Only a recorded path ending in .gif counts, so a URL saved through put as a bitmap is
        // not returned here; the file must also still exist.
        if (TextUtils.isEmpty(filePath) || !filePath.endsWith(".gif")) {
            return file;
        }

        file = new File(filePath);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * 保存文件, 同时在内存中保存
     *
     * @param callback 保存文件返回结果的回调
     */
    public synchronized void put(Context context, String url, Bitmap bitmap, String format, Callback callback) {
        // The memory entry is made even when the disk write below is skipped or fails.
        put(url, bitmap);
        /* 判断是否需要本地缓存 */
        if (!needLocalCache || context == null) {
            if (callback != null) {
                callback.nextStep(-1, "failed");
            }
            return;
        }

        int status = -1;
        String msg = "failed";

        String cachePath = getCachePath(context, getSectionPath()); // 图片缓存管理目录
        // Fallback name for URLs with no recorded path: the picture folder plus a timestamp, with
        // format as the extension.
        String tempPicPath = cachePath + DateTimeUtils.getTimeWithYMDHMSS() + "." + format; // 默认生产临时一个文件

        File file = new File(cachePath);
        if (!file.exists()) {
            boolean mkDirResult = file.mkdirs();
            if (mkDirResult) {
                LogUtils.DEBUG.d("BitmapCacheMap", "图片缓存，创建文件");
            }
        }

        // do/while(false) lets break jump straight to the callback, which then reports -1 "failed"
        // for an empty url or a null bitmap.
        do {
            if (TextUtils.isEmpty(url) || bitmap == null) break;

            // A URL that already has a recorded path is written to that same file again, so
            // repeated puts do not create new files.
            String filePath = getCacheFilePath(context, url);
            if (TextUtils.isEmpty(filePath)) {
                filePath = tempPicPath;
            }

            boolean ret = BitmapLoader.writeBitmap(bitmap, filePath);
            if (ret) {
                // Only a successful write records the path and reports 0 "success".
                PreferencesUtils.putString(context, getPreferencesName(), url, filePath);

                status = 0;
                msg = "success";
            }
        } while (false);

        if (callback != null) {
            callback.nextStep(status, msg);
        }
    }

    /**
     * 保存gif
     */
    public synchronized File putGif(Context context, String url, InputStream in) {
        // Returns null without touching the stream when any precondition fails, so the caller
        // still has to close in in that case.
        if (!needLocalCache || context == null || TextUtils.isEmpty(url) || in == null)
            return null;

        String filePath = getCacheFilePath(context, url);
        File file;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        } else {
            // New GIFs go to FileUtils.getFileDir with a timestamped .gif name rather than to the
            // picture folder put uses; the .gif ending is what getGif checks.
            file = FileUtils.getFileDir(context, DateTimeUtils.getTimeWithYMDHMSS() + ".gif");
        }
        if (!file.exists()) {
            try {
                boolean isCreated = file.createNewFile();
                LogUtils.DEBUG.d("BitmapCacheMap", "图片缓存（gif)，创建文件：" + isCreated);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileUtils.writeFile(file, in);
        // The stream is closed here once it has been written, so callers must not reuse it.
        IOUtil.closeSafely(in);
        PreferencesUtils.putString(context, getPreferencesName(), url, file.getAbsolutePath());

        return file;
    }

    /**
     * 获取本地bitmap文件
     */
    private String getCacheFilePath(Context context, String url) {
        return PreferencesUtils.getString(context, getPreferencesName(), url);
    }

    public void setPreferencesName(String sp_Launcher) {
        // Changing the name switches the URL-to-path store, so records kept under the old name are
        // no longer found.
        strPreferencesName = sp_Launcher;
    }

    /**
     * 获取缓存图片的路径
     */
    private static String getCachePath(Context context, String picSection) {
        // The result always ends with a slash so a file name can be appended directly, e.g. the
        // cache directory followed by "/picture/".
        return new StringBuilder().append(context != null ? context.getCacheDir() : "")
                .append("/").append(picSection).append("/").toString();
    }
}
