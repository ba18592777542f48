/*
 * Extracts a zip archive from the app's assets into a directory, and skips the work when that
 * directory already holds files. unzipAssetToDir checks the target and creates a timestamped temp
 * directory beside it. It then streams the asset through unzipStream into the temp directory.
 * Finally it moves the result into place by rename, or by copy and delete if the rename fails. On
 * any exception it removes the temp directory and any empty target, then returns false.
 */
package com.dz.app.manager

import android.content.Context
import android.content.res.AssetManager
import androidx.constraintlayout.motion.widget.EventPosts
import com.velvono.util.LogUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object AssetZipUtils {

    private val TAG = "AssetZipUtils"
    private const val BUFFER_SIZE = 8 * 1024

    /** 判断 assets 中某个文件是否存在 */
    fun assetExists(assets: AssetManager, assetPath: String): Boolean {
        // Opening and closing the stream is the existence test; any exception, such as a missing
        // file, gives false.
        return try {
            assets.open(assetPath).close()
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * - 若 targetDir 已存在且非空：认为已解压，直接返回 true
     * - 否则从 assets 解压到临时目录，成功后替换 targetDir
     */
    fun unzipAssetToDir(
        context: Context,
        assetZipPath: String,
        targetDir: File
    ): Boolean {

        // Any non-empty directory counts as already extracted, and its contents are not compared
        // with the archive.
        if (targetDir.exists() && targetDir.isDirectory) {
            val files = targetDir.list()
            if (!files.isNullOrEmpty()) return true
        }

        // Without a parent there is nowhere to put the sibling temp directory, so the call fails.
        val parent = targetDir.parentFile ?: return false
        if (!parent.exists() && !parent.mkdirs()) {
            EventPosts.logValue("create parent failed: ", parent.absolutePath, LogUtils.DEBUG, TAG)
            return false
        }

        // Example: target "models" at time 1234 gives "models_tmp_1234" in the same parent.
        val tmpDir =
            File(parent, "${targetDir.name}_tmp_${System.currentTimeMillis()}")
        if (tmpDir.exists()) tmpDir.deleteRecursively()
        if (!tmpDir.mkdirs()) {
            EventPosts.logValue("create tmp dir failed: ", tmpDir.absolutePath, LogUtils.DEBUG, TAG)
            return false
        }

        val start = System.currentTimeMillis()

        return try {
            context.assets.open(assetZipPath).use { inputStream ->
                unzipStream(
                    BufferedInputStream(inputStream),
                    tmpDir
                )
            }

            // If every entry was skipped or the archive had none, the temp directory stays empty,
            // and that counts as failure.
            val files = tmpDir.list()
            if (files.isNullOrEmpty()) {
                LogUtils.DEBUG.e(
                    TAG,
                    "unzip empty: $assetZipPath, cost=${System.currentTimeMillis() - start}ms"
                )
                tmpDir.deleteRecursively()
                return false
            }

            // The old target is removed first, so that the rename or copy has a free destination.
            if (targetDir.exists()) targetDir.deleteRecursively()

            // A rename can fail, for instance across file systems; copying and then deleting
            // reaches the same end state.
            val renamed = tmpDir.renameTo(targetDir)
            if (!renamed) {
                tmpDir.copyRecursively(targetDir)
                tmpDir.deleteRecursively()
            }

            // The result depends on the final directory being non-empty, not on which move path
            // ran.
            val ok = targetDir.exists() && !targetDir.list().isNullOrEmpty()
            LogUtils.DEBUG.i(
                TAG,
                "unzip ${if (ok) "ok" else "fail"}: $assetZipPath -> ${targetDir.absolutePath}, " +
                        "cost=${System.currentTimeMillis() - start}ms"
            )
            ok
        } catch (e: Exception) {
            LogUtils.DEBUG.e(
                TAG,
                "unzip failed asset=$assetZipPath, cost=${System.currentTimeMillis() - start}ms, err=${e.message}"
            )
            runCatching { tmpDir.deleteRecursively() }

            // Only an empty leftover target is removed; a partly copied, non-empty one stays.
            runCatching {
                if (targetDir.exists() && targetDir.list().isNullOrEmpty()) {
                    targetDir.deleteRecursively()
                }
            }
            false
        }
    }

    // ----------------------------
    // inner: zip entry unpack (anti path traversal)
    // ----------------------------
    @Throws(IOException::class)
    private fun unzipStream(inputStream: BufferedInputStream, destDir: File) {
        ZipInputStream(inputStream).use { zipIn ->
            while (true) {
                val entry = zipIn.nextEntry ?: break
                // Example: "\\data\\a.bin" becomes "data/a.bin"; entries that end up empty or
                // contain ".." are skipped entirely.
                val name = entry.name.replace('\\', '/').trimStart('/')
                if (name.isEmpty() || name.contains("..")) {
                    zipIn.closeEntry()
                    continue
                }

                val outFile = File(destDir, name)
                if (entry.isDirectory) {
                    outFile.mkdirs()
                } else {
                    // Parents are also created for files, since an archive may list a file without
                    // a directory entry before it.
                    outFile.parentFile?.let { it.mkdirs() }
                    BufferedOutputStream(FileOutputStream(outFile), BUFFER_SIZE).use { bos ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var len: Int
                        while (true) {
                            // Each read returns bytes of the current entry only, and returns -1
                            // when that entry ends.
                            len = zipIn.read(buffer)
                            if (len <= 0) break
                            bos.write(buffer, 0, len)
                        }
                        bos.flush()
                    }
                }
                zipIn.closeEntry()
            }
        }
    }
}
