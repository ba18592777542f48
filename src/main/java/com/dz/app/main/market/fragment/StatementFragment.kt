/*
 * Shows a statement PDF for the date and type passed in the bundle, and lets the user save a copy
 * to the public Downloads folder. initData asks TradeVerifyViewModel for the statement. Its
 * LiveData result goes to handleDownloadResult, which renders the local file and copies it out if
 * the user already asked to save. The title-bar download button opens a confirm dialog. On
 * confirm, downloadToExternal either copies the fetched file or enqueues a DownloadManager
 * request, whose changes a ContentObserver turns into serial status queries on a background
 * thread, with toasts posted back to the main thread. filePath, externalFileName, isClickDownload
 * and downloadId carry state between these paths.
 */
package com.dz.app.main.market.fragment

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ahmer.pdfviewer.PDFView
import com.ahmer.pdfviewer.listener.OnErrorListener
import com.ahmer.pdfviewer.listener.OnLoadCompleteListener
import com.ahmer.pdfviewer.scroll.DefaultScrollHandle
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.ActivityPdfBinding
import com.dz.app.entity.AppButtonItem
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.BaseContainerViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.TradeVerifyViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.TradeManager
import com.dz.app.widget.dialog.CommonDialog
import com.dz.common.PermissionUtils
import com.dz.common.appendParams
import com.velvono.common.Callback
import com.velvono.util.FileUtils
import com.velvono.util.IOUtil
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import java.io.File
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StatementFragment : VBFragment<ActivityPdfBinding>() {

    /**
     * Id returned by enqueue, or 0 when no DownloadManager was obtained; it filters the status
     * query and forms the observed content URI.
     */
    private var downloadId: Long = 0L
    /**
     * Set when the user asks to save before filePath is known, so handleDownloadResult copies the
     * file once it arrives; cleared after a copy.
     */
    private var isClickDownload = false
    private var manager: DownloadManager? = null
    /**
     * Matched in onRequestPermissionsResult to recognise this fragment's write-permission request.
     */
    private val REQUEST_CODE = 654321
    /**
     * Filled from the bundle key "what"; together with type it forms the request parameters and
     * the saved file name.
     */
    private var date = ""
    private var type = ""
    /**
     * One instance is kept so the same object can be unregistered on a terminal status and in
     * onDestroy.
     */
    private val contentObserver: DownloadObserver = DownloadObserver()
    private val mainExecutor = MainThreadExecutor()
    /**
     * A single thread runs status queries one at a time off the main thread; DownloadObserver
     * stops submitting once onDestroy shuts it down.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Local path from a successful download result; while it is empty, copyFileToExternal does
     * nothing.
     */
    private var filePath = ""
    private var externalFileName = ""
    /**
     * Lazy so requireActivity is only called once the fragment is attached; both view models are
     * scoped to the host activity.
     */
    private val pdfViewModel: TradeVerifyViewModel by lazy { obtainPdfViewModel(this) }
    private val bcViewModel: BaseContainerViewModel by lazy { obtainBcViewModel(this) }

    companion object {
        @JvmStatic
        fun obtainBcViewModel(fragment: StatementFragment) =
            ViewModelProvider(fragment.requireActivity()).get(BaseContainerViewModel::class.java)

        @JvmStatic
        fun obtainPdfViewModel(fragment: StatementFragment): TradeVerifyViewModel {
            return ViewModelProvider(fragment.requireActivity()).get(TradeVerifyViewModel::class.java)
        }

        /**
         * onDownloadFinish("") hides the progress bar but shows an empty error view, which
         * hideLoadingAndNotify hides again once the PDF has loaded.
         */
        @JvmStatic
        fun handleDownloadResult(fragment: StatementFragment, result: Result<String>) {
            if (result.isSuccessful) {
                fragment.onDownloadFinish("")
                fragment.filePath = result.message
                LogUtils.DEBUG.e("StatementFragment", "downloadResult=${result.message}")
                fragment.showPdfView(File(fragment.filePath))
                // The user tapped save before the file existed; passing true makes the copy check
                // the write permission first.
                if (fragment.isClickDownload) {
                    fragment.copyFileToExternal(true)
                }
            } else {
                fragment.onDownloadFinish(result.message)
            }
        }

        /**
         * Code and message are ignored: the stream is closed after either a load or a failure.
         */
        @JvmStatic
        fun closeStream(stream: InputStream, code: Int, message: String) {
            IOUtil.closeSafely(stream)
        }

        @JvmStatic
        fun toastDownloadComplete(fragment: StatementFragment) {
            fragment.toast(fragment.getString(R.string.download_complete))
        }

        @JvmStatic
        fun toastDownloadFail(fragment: StatementFragment) {
            fragment.toast(fragment.getString(R.string.download_fail))
        }

        /**
         * Only the positive button starts a download; any other button just lets the dialog close.
         */
        @JvmStatic
        fun handleRightClick(fragment: StatementFragment, di: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> fragment.downloadToExternal()
            }
        }

        /**
         * -1 is the code the error listener sends, so the file is deleted only when rendering
         * failed; on success (0) it is kept for a later copy.
         */
        @JvmStatic
        fun deleteFileOnResult(file: File, code: Int, message: String) {
            if (code == -1) {
                file.delete()
            }
        }

        @JvmStatic
        fun checkStatusOf(fragment: StatementFragment) {
            fragment.checkDownloadStatus()
        }

        /**
         * Called on the UI thread from loadComplete; it reports code 0 to the callback.
         */
        @JvmStatic
        fun hideLoadingAndNotify(fragment: StatementFragment, callback: Callback?) {
            fragment.binding?.pdfErrorId?.visibility = View.GONE
            fragment.binding?.progressBarId?.visibility = View.GONE
            callback?.nextStep(0, "")
        }
    }

    /**
     * Runs on executorService, so toasts are posted through mainExecutor; returns at once if no
     * DownloadManager was set up.
     */
    private fun checkDownloadStatus() {
        val queryData = manager?.query(DownloadManager.Query().setFilterById(downloadId)) ?: return
        queryData.use { cursor ->
            if (cursor.moveToFirst()) {
                val state = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                // A missing status column gives -1, which falls into the else branch and is only
                // logged.
                val status = if (state >= 0) cursor.getInt(state) else -1
                when (status) {
                    DownloadManager.STATUS_RUNNING -> {
                        //下载的总大小
                        val totalSize = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        //已经下载的数量
                        val hasDownSize = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                        val total = cursor.getInt(totalSize)
                        val hasDown = cursor.getInt(hasDownSize)
                        // Percentage as a double, e.g. 500000 of 2000000 bytes gives 25.0; when a
                        // column is missing it is 0.
                        val ratio = if (totalSize >= 0 && hasDownSize >= 0) hasDown * 100.0 / total else 0
                        LogUtils.DEBUG.e("StatementFragment", "下载进度：$ratio%")
                    }
                    // Unregistering after a terminal state stops further changes from triggering
                    // more queries.
                    DownloadManager.STATUS_SUCCESSFUL -> { //下载成功
                        mainExecutor.execute(Runnable { toastDownloadComplete(this) })
                        clearDownloadObserver()
                        LogUtils.DEBUG.e("StatementFragment", "下载成功")
                    }
                    DownloadManager.STATUS_FAILED -> { //下载失败
                        LogUtils.DEBUG.e("StatementFragment", "下载失败")
                        mainExecutor.execute(Runnable { toastDownloadFail(this) })
                        clearDownloadObserver()
                    }
                    else -> {
                        LogUtils.DEBUG.e("StatementFragment", "其他状态=$status")
                    }
                }
            }
        }
    }

    private fun clearDownloadObserver() {
        context.contentResolver.unregisterContentObserver(contentObserver)
    }

    /**
     * With isPermissionCheck, a missing write permission triggers a request and returns;
     * onRequestPermissionsResult retries without the check.
     */
    private fun copyFileToExternal(isPermissionCheck: Boolean = false) {
        if (isPermissionCheck && !PermissionUtils.hasWriteStoragePermission(this.requireActivity())) {
            requestPermissions(arrayOf(PermissionUtils.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
            return
        }
        // Both values must be set: filePath by a successful result, externalFileName by
        // downloadToExternal; if either is empty, nothing is copied and no toast appears.
        if (filePath != "" && externalFileName != "") {
            val external = Environment.getExternalStorageDirectory()
            // Target is <external storage>/Download/<account>_<date><type>.pdf, the same name
            // DownloadManager uses.
            val externalPath = File(external, "${Environment.DIRECTORY_DOWNLOADS}/$externalFileName")
            val outputPath = externalPath.path
            LogUtils.DEBUG.e("StatementFragment", "filePath=$filePath")
            LogUtils.DEBUG.e("StatementFragment", "outputPath=$outputPath")
            if (!externalPath.exists()) {
                externalPath.createNewFile()
            }
            FileUtils.copyFile(filePath, outputPath)
            toast(getString(R.string.download_complete))
            if (isClickDownload) {
                isClickDownload = false
            }
        }
    }

    /**
     * Sends the user token as a header, saves into the public Downloads folder under fileName, and
     * watches this download's row in the downloads provider.
     */
    private fun downloadByDownloadManager(url: String, fileName: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.addRequestHeader("MF", "2205")
        request.addRequestHeader("token", UniformUserService.token)
        LogUtils.DEBUG.e("StatementFragment", "下载url=$url")
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle(getString(R.string.download_notification_title))
        request.setDescription(getString(R.string.download_notification_content))
        request.setAllowedOverRoaming(false)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        // Without a DownloadManager the id stays 0.
        downloadId = manager?.enqueue(request) ?: 0L
        context.contentResolver.registerContentObserver(
            Uri.parse("content://downloads/my_downloads/$downloadId"),
            false, contentObserver
        )
        LogUtils.DEBUG.e("StatementFragment", "下载监听id=$downloadId")
    }

    /**
     * Builds the statement URL from the trade gateway plus date and type, and the file name from
     * the trade account, date and type.
     */
    private fun downloadToExternal() {
        val url = AppManager.getTradeGateWay().appendParams(
            "statementDate=$date&statementType=$type"
        )
        externalFileName = "${TradeManager.tradeAccount}_$date$type.pdf"
        // For an https gateway the file already fetched by the view model is reused; any other
        // scheme is downloaded again through DownloadManager.
        if (url.startsWith("https")) {
            if (filePath == "") {
                isClickDownload = true
            }
            copyFileToExternal(true)
        } else {
            downloadByDownloadManager(url, externalFileName)
        }
    }

    private fun onDownloading() {
        binding?.progressBarId?.visibility = View.VISIBLE
        binding?.pdfErrorId?.visibility = View.GONE
    }

    /**
     * Hides the progress bar and shows the message in the error view; an empty message is passed
     * on success.
     */
    fun onDownloadFinish(message: String) {
        binding?.progressBarId?.visibility = View.GONE
        binding?.pdfErrorId?.visibility = View.VISIBLE
        binding?.pdfErrorId?.text = message
    }

    /**
     * For a file source, a rendering error deletes the file.
     */
    private fun showPdfView(file: File) {
        binding?.pdfViewId?.fromFile(file)?.let { configurator ->
            showPdfViewBy(configurator, Callback { code, message -> deleteFileOnResult(file, code, message) })
        }
    }

    /**
     * For a stream source, the stream is closed after a load or an error.
     */
    private fun showPdfView(inputStream: InputStream) {
        binding?.pdfViewId?.fromStream(inputStream)?.let { configurator ->
            showPdfViewBy(
                configurator,
                Callback { code, message -> closeStream(inputStream, code, message) }
            )
        }
    }

    /**
     * The callback gets 0 after a successful load (on the UI thread) or -1 on error; on error the
     * view also shows the throwable's message, or the generic failure text.
     */
    private fun showPdfViewBy(config: PDFView.Configurator, callback: Callback?) {
        config.enableAnnotationRendering(true)
            .scrollHandle(DefaultScrollHandle(context))
            .onLoad(object : OnLoadCompleteListener {
                override fun loadComplete(totalPages: Int) {
                    requireActivity().runOnUiThread { hideLoadingAndNotify(this@StatementFragment, callback) }
                }
            })
            .onError(object : OnErrorListener {
                override fun onError(t: Throwable?) {
                    callback?.nextStep(-1, "")
                    onDownloadFinish(t?.message ?: getString(R.string.download_fail))
                    LogUtils.ERROR.e("StatementFragment", "展示PDF内容失败，原因>>$t")
                }
            })
            .spacing(10)
            .defaultPage(0)
            .load()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_pdf
    }

    override fun initData() {
        // The observer is registered before the request so that the result is delivered to it.
        pdfViewModel.downloadResult.observe(this, Observer { result -> handleDownloadResult(this, result) })
        if (!TextUtils.isEmpty(this.date) && !TextUtils.isEmpty(this.type)) {
            onDownloading()
            // The third argument tells the view model whether write permission is already granted.
            pdfViewModel.downloadStatement(date, type, PermissionUtils.hasWriteStoragePermission(this.requireActivity()))
        } else {
            // Without both a date and a type, no request is made and the failure text is shown.
            onDownloadFinish(getString(R.string.download_fail))
        }
    }

    override fun initLayout(view: View?) {
        // Puts a download icon, taken from the theme attribute, on the shared title bar's right
        // button.
        bcViewModel.setTitleRightButton(
            AppButtonItem(
                null,
                UIUtils.getDrawableByAttr(context, R.attr.app_download_iv),
                null, null, null, null, null, null
            )
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) {
            // Only the first grant result is checked; on grant, the copy is retried without the
            // permission check.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                copyFileToExternal()
            } else {
                toast(getString(R.string.download_fail))
            }
        }
    }

    /**
     * Unregistering the observer and shutting down the executor stop late change notifications
     * from querying a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearDownloadObserver()
        executorService.shutdown()
    }

    override fun onRightClick() {
        CommonDialog.Builder(context)
            .setTitle(getString(R.string.tips))
            .setRightButton(getString(R.string.btn_ok))
            .setCancelButtonEnable(true)
            .setLeftButton(getString(R.string.btn_cancel))
            .setMessage(getString(R.string.download_file_hint))
            .setContentGravity(Gravity.CENTER)
            .setCancelable(false)
            .setListener { di, which -> handleRightClick(this, di, which) }
            .show()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // The date comes from the key "what"; missing keys leave empty strings, which initData
            // treats as failure.
            this.date = it.getString("what", "")
            this.type = it.getString("type", "")
        }
    }

    override fun getViewBinding(view: View?): ActivityPdfBinding {
        return ActivityPdfBinding.bind((view ?: requireView()))
    }

    inner class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Posts to the main looper; a null command is ignored.
         */
        override fun execute(command: Runnable?) {
            command?.let { handler.post(it) }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; each
     * change schedules one status query unless the executor is shut down.
     */
    inner class DownloadObserver : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (!executorService.isShutdown) {
                executorService.execute { checkStatusOf(this@StatementFragment) }
            }
        }
    }
}
