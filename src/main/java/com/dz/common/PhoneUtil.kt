/*
 * Holds two device helpers: getTranche maps a dialing prefix to a code string, and isRoot runs
 * three root checks in turn. The checks share the rootMsg field, and each one appends a note
 * prefixed with ", ". isRoot clears the field first, then trims the leading separator before
 * returning the text with the result. Because the checks are chained with ||, a later one runs
 * only when all earlier ones returned false.
 */
package com.dz.common

import android.os.Build
import android.text.TextUtils
import com.velvono.util.LogUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object PhoneUtil {

    /**
     * Reset by each isRoot call and built up only by the check methods while it runs.
     */
    private var rootMsg = ""
    @JvmStatic
    fun getTranche(areaCode: String?): String {
        // Only the three listed prefixes match exactly; null or any other value gives an empty
        // string.
        return if(TextUtils.equals(areaCode, "+86")){
            "1"
        }else if(TextUtils.equals(areaCode, "+852")){
            "0"
        }else if(TextUtils.equals(areaCode, "+65")){
            "2"
        }else{
            ""
        }
    }
    /**
     *
     * @return 是否被ROOT,以及ROOT检测信息
     */
    fun isRoot(): Pair<Boolean, String> {
        rootMsg = ""
        val isRoot = checkRootMethod1() || checkRootByCmd() || checkRootByCheckPath()
        // Example: tags release-keys, no output from which, and /sbin/su present give
        // "buildTags=release-keys, checkRootByCheckPath[/sbin/su]=>>>true".
        val msg = rootMsg.removePrefix(", ")
        return Pair(isRoot, msg)
    }


    /**获取手机是否开启了ROOT权限，通过读取 Build.TAGS 中的一些关键词来判断手机有权限
     */
    private fun checkRootMethod1(): Boolean {
        val buildTags = Build.TAGS
        // The tags are always appended, even when they are null or the check fails; apply only
        // logs and leaves the string unchanged.
        rootMsg += ", buildTags=$buildTags".apply { LogUtils.DEBUG.d("check_root", "buildTags=$buildTags") }
        return buildTags != null && buildTags.contains("test-keys")
    }

    /**获取手机是否被root，通过读取su命令相应的路径下的文件是否存在来判断
     */
    private fun checkRootByCheckPath(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        // Stops at the first existing path, so only that one is recorded in rootMsg.
        for (i in paths.indices) {
            val filePath = paths[i]
            val file = File(filePath)
            if (file.exists()) {
                rootMsg += ", checkRootByCheckPath[$filePath]=>>>true".apply { LogUtils.DEBUG.d("check_root", "checkRootByCheckPath[$filePath]=>>>true") }
                return true
            }
        }
        return false
    }

    /**获取手机是否被root，通过执行 which su 命令来判断。若手机已经被root，
     * 则该命令会输出 su 的路径。
     */
    private fun checkRootByCmd(): Boolean {
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // Only the first output line is read. Any non-null line counts as root, and any
            // Throwable, such as a missing which binary, yields false.
            val exec = reader.readLine()
            return if (exec == null) {
                false
            } else {
                rootMsg += ", checkRootByCmd=true".apply { LogUtils.DEBUG.d("check_root", "checkRootByCmd=true") }
                true
            }
        } catch (t: Throwable) {
            return false
        } finally {
            // The child process is destroyed on every exit path.
            process?.destroy()
        }
    }
}
