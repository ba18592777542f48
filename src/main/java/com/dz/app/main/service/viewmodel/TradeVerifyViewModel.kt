/*
 * Handles trade verification for the screen that observes it: it reads and saves the biometric
 * type, checks the trade password, loads the customer trade setting into TradeManager and
 * downloads statement PDFs. Every network call runs in viewModelScope, and results reach observers
 * through postValue on the LiveData fields. downloadStatement passes the response body to
 * handleResponse, which writes it to disk and posts the outcome to downloadResult: Result(0, path)
 * on success and Result(-100, "") on failure.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.TradeSettingItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.Setting
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.velvono.util.FileUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class TradeVerifyViewModel : ViewModel() {

    val biometricType = MutableLiveData<Int>()

    val checkPwdResult = MutableLiveData<Result<String>>()

    val settingResult = MutableLiveData<Result<String>>()

    val downloadResult = MutableLiveData<Result<String>>()

    internal val api = RetrofitBuilder.apiService

    fun init(context: Context) {
        // The type is read with an empty string as the second argument, and postValue lets init be
        // called from any thread.
        val type = AccountUtil.getBiometricType(context, "")
        biometricType.postValue(type)
    }

    fun changeBiometricType(type: Int) {
        AccountUtil.saveBiometricType(BUtils.getApp(), type)
    }

    /**
     * The Boolean returned by submitResult is ignored. When isResultPostNeeded is false,
     * checkPwdResult is not updated and the callback is the only way the caller learns the
     * outcome.
     */
    fun checkTradePwd(pwd: String, isResultPostNeeded: Boolean = true, submitResult: (Boolean, Int, String) -> Boolean) {
        viewModelScope.launch {
            val item = api.checkTradePwd(pwd = pwd)
            if (isResultPostNeeded)
                checkPwdResult.postValue(item)
            submitResult.invoke(item.isSuccessful(), item.code, item.message)
        }
    }

    fun downloadStatement(
        statementDate: String,
        statementType: String,
        hasWritePermission: Boolean = true
    ) {
        viewModelScope.launch {
            val app = BUtils.getApp()
            // Without write permission, the app-specific external "pdf" directory is used instead
            // of the FileUtils directory.
            val pdfDir = if (hasWritePermission) FileUtils.getFileDir(app, "pdf/") else app.getExternalFilesDir("pdf")
            if (pdfDir != null && !pdfDir.exists()) {
                pdfDir.mkdirs()
            }

            val account = TradeManager.tradeAccount
            // For example, account "A1", type "M" and date "D" give "<pdfDir>/A1_M_D.pdf", so each
            // account, type and date maps to one cached file.
            val filePath = "${pdfDir?.path}/${account}_${statementType}_${statementDate}.pdf"

            val file = File(filePath)
            // A non-empty file that already exists is returned as a cached result with no request.
            // An empty file, such as one just created here, is downloaded again.
            if (!file.exists()) {
                LogUtils.DEBUG.e("download", "文件不存在，创建文件")
                file.createNewFile()
            } else if (file.length() > 0) {
                downloadResult.postValue(Result(0, file.absolutePath))
                return@launch
            }
            // The request and file writing run on the IO dispatcher. A failure deletes the file,
            // so a later call downloads it again instead of reusing it.
            withContext(Dispatchers.IO) {
                try {
                    val body = api.downloadStatement(statementDate, statementType)
                    handleResponse(body, file)
                } catch (e: Exception) {
                    file.delete()
                    downloadResult.postValue(Result(-100, ""))
                }
            }
        }
    }

    fun getTradeSetting() {
        viewModelScope.launch {
            val token = UniformUserService.token
            // Users with no token and guest users get no request and no settingResult post.
            if (token == "" || AccountUtil.isGuest(BUtils.getApp())) {
                return@launch
            }
            val item = api.getCustomerSetting(Setting.TRADE.code)
            if (item.isSuccessful() && item.data != null) {
                // The data is converted to TradeSettingItem through a JSON round trip, and a
                // default item is used if parsing returns null.
                val json = JsonUtil.beanToJson(item.data)
                val setting = JsonUtil.jsonToBean(json, TradeSettingItem::class.java)
                    ?: TradeSettingItem()
                TradeManager.tradeSetting.copyFrom(setting)
            }
            // The code and message are posted whether or not the request succeeded.
            settingResult.postValue(Result<String>().apply {
                code = item.code
                message = item.message
            })
        }
    }

    private fun handleResponse(body: ResponseBody, saveFile: File) {
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            inputStream = body.byteStream()
            fos = FileOutputStream(saveFile)
            val fileSize = body.contentLength() //文件总大小
            var bytesRead: Int
            var readSize = 0L //已下载大小
            var progress = 0
            val buffer = ByteArray(1024)
            // The body is read in 1024-byte chunks until read returns -1, and only bytesRead bytes
            // of each chunk are written.
            bytesRead = inputStream.read(buffer)
            while (bytesRead != -1) {
                fos.write(buffer, 0, bytesRead)
                readSize += bytesRead.toLong()

                val tmpProgress = (100 * readSize / fileSize).toInt()
                if (tmpProgress > progress) {
                    progress = (readSize / fileSize * 100).toInt()
                }
                bytesRead = inputStream.read(buffer)
            }
            downloadResult.postValue(Result(0, saveFile.absolutePath))
        } catch (e: Exception) {
            LogUtils.DEBUG.e("download", e.message)
            saveFile.delete()
            downloadResult.postValue(Result(-100, ""))
        } finally {
            // Both streams are closed whether the copy succeeded or failed.
            inputStream?.close()
            fos?.close()
        }
    }
}
