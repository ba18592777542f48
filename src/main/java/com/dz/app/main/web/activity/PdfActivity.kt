package com.dz.app.main.web.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.ahmer.pdfviewer.PDFView
import com.ahmer.pdfviewer.listener.OnErrorListener
import com.ahmer.pdfviewer.listener.OnLoadCompleteListener
import com.ahmer.pdfviewer.scroll.DefaultScrollHandle
import com.dz.app.R
import com.dz.app.base.AppVBActivity
import com.dz.app.databinding.ActivityPdfBinding
import com.dz.app.main.web.bean.CommandBean
import com.dz.common.PermissionUtils
import com.dz.common.ThemeUtil
import com.velvono.common.Callback
import com.velvono.util.FileUtils
import com.velvono.util.IOUtil
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import java.util.Locale
import org.json.JSONArray

class PdfActivity : AppVBActivity<ActivityPdfBinding>() {

    /**
     * Page shown first, read from the bundle key "currentBtnIndex" and passed to defaultPage.
     */
    private var pagerNum = 0
    private var pdfTitle: String? = null
    private var pdfUrl: String? = null
    private var isTW = true       // 是否繁体，默认是繁体

    /**
     * Builds the cache path from a name. Query and fragment are cut, the last segment after either
     * slash kind is taken and trimmed, and an empty, "." or ".." name becomes download.pdf. A name
     * with no dot gets ".pdf" added; e.g. "a/b/report?x=1" gives "report.pdf".
     */
    private fun createFile(pdfName:String?): File {
        val fileDir = FileUtils.getFileDir(mActivity, "/pdf")
        val fileName = pdfName?.substringBefore('?')?.substringBefore('#')
            ?.substringAfterLast('/')?.substringAfterLast('\\')?.trim().orEmpty().let {
            if (it.isEmpty() || it == "." || it == "..") "download.pdf" else if (it.contains('.')) it else "$it.pdf"
        }
        return File("$fileDir/$fileName")
    }

    private fun download() {
        // Skipped only for an empty string, whose lastIndex is -1.
        if (pdfUrl?.lastIndex != -1) {
            val pdfFile: File = createFile(FileUtils.getFileName(pdfUrl))
            // An existing cache file is shown without any network request.
            if (pdfFile.exists()) {
                showPdfView(pdfFile)
            } else {
                FileUtils.download(pdfUrl) { inputStream, code, msg ->
                    onDownloadComplete(pdfFile, inputStream, code, msg)
                }
            }
        }
    }

    /**
     * Writes the downloaded stream to the cache file and shows that file. If writing or showing
     * throws, it falls back to a fresh stream-only download. A null stream becomes an error
     * message, with a generic localized text when msg is empty.
     */
    fun onDownloadComplete(pdfFile: File, inputStream: InputStream?, code: Int, msg: String?) {
        if (inputStream != null) {
            try {
                FileUtils.writeFile(pdfFile, inputStream)
                showPdfView(pdfFile)
                // The stream can be closed here because the write has already finished and the
                // view reads from the file.
                IOUtil.closeSafely(inputStream)
            } catch (e: Exception) {
                // 写缓存失败时直接从流中展示
                LogUtils.ERROR.e(TAG, "(无缓存时)写缓存or展示PDF失败，原因>>${msg}，${e}")
                // Removes a partly written file so that download's exists check does not treat it
                // as a valid cache next time.
                pdfFile.delete()
                IOUtil.closeSafely(inputStream)
                downloadAndShowPdfView()
            }
        } else {
            LogUtils.ERROR.e(TAG, "(无缓存时)下载PDF失败，原因>>${msg}")
            if (TextUtils.isEmpty(msg)) {
                showErrorMessage(Exception(if (isTW) "下載失敗" else "下载失败"))
            } else {
                showErrorMessage(RuntimeException(msg))
            }
        }
    }
    /**
     * An empty URL shows the bad-url string with the URL appended in the error view; otherwise the
     * progress spinner shows while loading.
     */
    override fun initContentView(contentView: View?) {
        if (TextUtils.isEmpty(pdfUrl)) {
            binding?.progressBarId?.setVisibility(View.GONE)
            binding?.pdfErrorId?.setVisibility(View.VISIBLE)
            binding?.pdfErrorId?.setText(UIUtils.getString(mActivity, R.string.err_bad_url) + " URL=" + pdfUrl)
        } else {
            binding?.progressBarId?.setVisibility(View.VISIBLE)
            binding?.pdfErrorId?.setVisibility(View.GONE)
        }
        // Retrying always uses the uncached stream path.
        binding?.pdfErrorId?.setOnClickListener {
            retryDownload(it)
        }
        setTitle(pdfTitle)
        UIUtils.setProgressBarAnimation(this, binding?.progressBarId, R.drawable.loading_anim)
    }

    fun retryDownload(view: View) {
        if (!TextUtils.isEmpty(pdfUrl)) {
            LogUtils.DEBUG.d(TAG, "重新下载pdf文件")
            binding?.pdfErrorId?.setVisibility(View.GONE)
            binding?.progressBarId?.setVisibility(View.VISIBLE)
            downloadAndShowPdfView()
        }
    }

    /**
     * 显示错误
     */
    private fun showErrorMessage(cause: Throwable) {
        // Posts to the UI thread so download and viewer callbacks can report errors safely for the
        // views.
        runOnUiThread {
            updateErrorView(cause)
        }
    }

    /**
     * Maps the cause to a localized text and shows it with a tap-to-retry hint, hiding the
     * spinner. FileNotFoundException must be tested before IOException, its superclass. Otherwise
     * it would get the generic read-failure text.
     */
    fun updateErrorView(cause: Throwable) {
        val msgReal: String
        var msgShow = if (isTW) "加載失敗，原因：" else "加载失败，原因："
        if (cause is FileNotFoundException) {
            msgShow = if (isTW) "無法讀取文件，文件不存在" else "无法读取文件，文件不存在"
            msgReal = ""
        } else if (cause is IOException) {
            msgShow = if (isTW) "讀取文件失敗" else "读取文件失败"
            msgReal = ""
        } else if (cause is SecurityException) {
            msgShow = if (isTW) "無讀寫文件權限" else "无读写文件权限"
            msgReal = ""
        } else {
            // Other causes append their message to the "load failed, reason:" prefix; a null
            // message appears as the text "null".
            msgReal = cause.message.toString()
        }
        msgShow += msgReal + (if (isTW) "\n\n點擊重試" else "\n\n点击重试")
        binding?.pdfErrorId?.text = msgShow
        binding?.pdfErrorId?.visibility = View.VISIBLE
        binding?.progressBarId?.visibility = View.GONE
    }
    
    /**
     * Hides both status views, then reports code 0 so a stream-backed load can close its stream.
     */
    fun onPdfLoaded(closeable: Callback?) {
        binding?.pdfErrorId?.setVisibility(View.GONE)
        binding?.progressBarId?.setVisibility(View.GONE)
        closeable?.nextStep(0, "")
    }

    /**
     * Sets annotation rendering, a scroll handle, spacing 10 and the start page, then loads. The
     * callback is non-null only for stream loads. It receives 0 on success and -1 on error, and
     * closeStream closes the stream in both cases.
     */
    private fun showPdfViewBy(pdfView: PDFView.Configurator, closeable: Callback?) {
        pdfView.enableAnnotationRendering(true)
                .scrollHandle(DefaultScrollHandle(this))
                .onLoad(object : OnLoadCompleteListener {
                    override fun loadComplete(nbPages: Int) {
                        // The view update is posted to the UI thread because onPdfLoaded touches
                        // views.
                        runOnUiThread { onPdfLoaded(closeable) }
                    }
                })
                .onError(object : OnErrorListener {
                    override fun onError(t: Throwable) {
                        showErrorMessage(t)
                        LogUtils.ERROR.e(TAG, "展示PDF内容失败，原因>>" + t)
                        closeable?.nextStep(-1, t.toString())
                    }
                })
                .spacing(10)
                .defaultPage(pagerNum)
                .load()
    }

    private fun showPdfView(inputStream: InputStream) {
        runOnUiThread { showPdfViewFromStream(inputStream) }
    }

    /**
     * Requires binding to be set, since the `!!` throws otherwise. The stream stays open until the
     * load finishes or fails.
     */
    fun showPdfViewFromStream(inputStream: InputStream) {
        val pdfView = binding?.pdfViewId?.fromStream(inputStream)
        showPdfViewBy(pdfView!!, Callback { code, message -> closeStream(inputStream, code, message) })
    }

    private fun showPdfView(pdfFile: File) {
        runOnUiThread { loadPdfFromFile(pdfFile) }
    }

    /**
     * No callback is needed because there is no stream to close.
     */
    fun loadPdfFromFile(pdfFile: File) {
        val pdfView = binding?.pdfViewId?.fromFile(pdfFile)
        showPdfViewBy(pdfView!!, null)
    }

    override fun initContentData() {
        // Read first so every later error message uses the current Traditional or Simplified
        // setting.
        isTW = ThemeUtil.isTW(mActivity)
        if (!TextUtils.isEmpty(pdfUrl)) {
            // Unwrapping comes before the file: check so that an unwrapped local path is
            // recognized.
            pdfUrl = parseYYReturnToUrl(pdfUrl!!)
            if (pdfUrl!!.startsWith("file:")) {
                val localFile = resolveLocalFilePath(pdfUrl!!)
                val f = File(localFile)
                if (f.exists()) {
                    showPdfView(f)
                } else {
                    showErrorMessage(FileNotFoundException(localFile))
                }
            } else if (PermissionUtils.hasWriteStoragePermission(mActivity)) {
                download()
            } else {
                PermissionUtils.requestWriteStoragePermission(mActivity, REQUEST_CODE)
            }
        }
    }

    private fun parseYYReturnToUrl(url: String): String {
        if (url.startsWith("yy://return/_fetchQueue/")) {
            val queueJsonString = URLDecoder.decode(url.substring("yy://return/_fetchQueue/".length), "utf-8")
            val jsonArray = JSONArray(queueJsonString)
            val queue = jsonArray.optJSONObject(0).optJSONObject("data")
            return queue?.toString()?.let { CommandBean(it).content } ?: url
        }
        return url
    }

    private fun resolveLocalFilePath(url: String): String {
        if (url.startsWith("file://")) {
            return Uri.parse(url).path ?: url.substringAfter("file://")
        }
        if (url.startsWith("file:")) {
            return url.substringAfter("file:")
        }
        return url
    }

    override fun getViewBinding(parent: ViewGroup?): ActivityPdfBinding {
        // Inflates with attachToParent true, so the view is added to parent here.
        return ActivityPdfBinding.inflate(layoutInflater,parent,true)
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_pdf
    }

    override fun getDefaultAppTitle(): String {
        return ""
    }

    /**
     * Keys match those written by start; a missing page number reads as 0.
     */
    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            pdfUrl = bundle.getString("url")
            pdfTitle = bundle.getString("title")
            pagerNum = bundle.getInt("currentBtnIndex")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // An empty result, as when the request is cancelled, counts as denied. Denial still
            // shows the PDF, streamed without caching.
            REQUEST_CODE -> if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                download()
            } else {
                downloadAndShowPdfView()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 下载并展示pdf
     */
    private fun downloadAndShowPdfView() {
        // Streams the PDF straight to the view and never writes the cache file.
        LogUtils.DEBUG.d(TAG, "（下载并展示）pdf地址>>$pdfUrl")
        FileUtils.download(pdfUrl) { inputStream, code, msg -> onDownloadAndShowResult(inputStream, code, msg) }
    }

    /**
     * A null stream produces an error, using a generic localized text when msg is empty.
     */
    fun onDownloadAndShowResult(inputStream: InputStream?, code: Int, msg: String?) {
        if (inputStream != null) {
            try {
                showPdfView(inputStream)
            } catch (e: Exception) {
                showErrorMessage(e)
            }
        } else {
            LogUtils.ERROR.e(TAG, "（在线查看）下载PDF失败，原因>>${msg}")
            if (TextUtils.isEmpty(msg)) {
                showErrorMessage(Exception(if (isTW) "下載失敗" else "下载失败"))
            } else {
                showErrorMessage(RuntimeException(msg))
            }
        }
    }


    public companion object{

        public const val TAG: String = "PdfActivity"
        /**
         * Identifies the storage permission request in onRequestPermissionsResult.
         */
        public const val REQUEST_CODE = 12345

        @JvmStatic
        fun closeStream(inputStream: InputStream, code: Int, message: String) {
            IOUtil.closeSafely(inputStream)
        }
        /**
         * 判断是否求请的pdf地址
         */
        fun isPdfUrl(url: String): Boolean {
            // getFileName must return non-null here, because the `!!` on fileNameLowerCase throws
            // otherwise.
            val fileName = FileUtils.getFileName(url)
            val urlLowerCase = url.lowercase(Locale.CHINA)
            val fileNameLowerCase = fileName!!.lowercase(Locale.CHINA)
            // Needs ".pdf" somewhere in the file name or at the end of the URL, and a scheme
            // starting with "http" (covering https) or "file:". For example, "file:/a/b.PDF"
            // lowercases to match and returns true.
            return (fileNameLowerCase.contains(".pdf") || urlLowerCase.endsWith(".pdf"))
                    && (urlLowerCase.startsWith("http") || urlLowerCase.startsWith("file:"))
        }

        /**
         * 启动页
         *
         * @param context Context
         * @param pdfUrl  pdf地址（可以是本地文件地址或网络地址）
         * @param title   标题
         */
        fun start(context: Context, pdfUrl: String?, title: String?, pager: Int = 0) {
            val intent = Intent()
            intent.setClass(context, PdfActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", pdfUrl)
            bundle.putString("title", title)
            bundle.putInt("currentBtnIndex", pager)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
