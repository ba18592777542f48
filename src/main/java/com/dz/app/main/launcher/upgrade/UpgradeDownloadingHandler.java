/*
 * Downloads an upgrade APK into the app's private files directory, resumes a partial file where it
 * can, and starts the system installer when the file is complete; a non-APK URL is opened in the
 * browser instead. show() queues runShow on a background executor. runShow deletes APKs from
 * earlier days, compares the saved URL, version and length with the server to choose between
 * installing, resuming or starting over, then starts a single download thread. That thread posts
 * progress, pause, success and failure messages to UpdateHandler on the main looper, which updates
 * the dialog, installs, or shows a retry dialog. Cancel and dismiss set a stop flag and interrupt
 * the thread, and the copy loop turns that into a pause with its progress saved.
 */
package com.dz.app.main.launcher.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dz.app.R;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.AppUtil;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.IOUtil;
import com.velvono.util.LogUtils;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.StringUtils;
import com.velvono.util.ThreadUtils;
import com.velvono.util.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * 升级下载处理器
 */

public class UpgradeDownloadingHandler {
    /**
     * Actions sent as local broadcasts: cancel when the user abandons the download, finish after
     * the installer has been started.
     */
    public static final String            ACTION_CANCEL_DOWNLOADING = "action.CANCEL_DOWNLOADING";
    public static final String            ACTION_DOWNLOAD_FINISH    = "action.DOWNLOAD_FINISH";
    /**
     * Last percentage computed by the copy loop; it is saved to preferences when the download is
     * paused or fails, so a later run can decide whether to resume.
     */
    private             int               percent                   = 0;// 进度
    private             UpdateProgressDialog mDialog;
    /**
     * At most one download thread: startDownload creates it only when this is null, and
     * finishThread interrupts it and clears it.
     */
    private             Thread            thread;// 下载的目标线程
    private             boolean           thread_stop               = false;// 下载线程停止

    /**
     * Actions handled by UpgradeBroadcastReceiver: the install action starts the installer, and
     * the system package-added action deletes the downloaded APK.
     */
    private static final String ACTION_INSTALL       = "dz.gdd.broadcast.install";
    private static final String ACTION_PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";

    /**
     * Codes sent as msg.what; arg1 carries the percentage for DOWNLOADING and a failure reason
     * (FAIL_FILE_CREATE or FAIL_DOWNLOAD) for DOWNLOAD_FAIL.
     */
    private static final int DOWNLOADING   = 1;// 正在下载
    private static final int DOWNLOAD_SUCCESS = 2;// 下载成功
    private static final int DOWNLOAD_PAUSE   = 3;//下载暂停
    private static final int DOWNLOAD_FAIL    = -1;// 下载失败
    private static final int FAIL_FILE_CREATE = -2;//文件创建失败
    private static final int FAIL_DOWNLOAD    = -3;//下载失败

    private static final String TAG = "Upgrade";

    // 广播接收
    private UpgradeBroadcastReceiver downBroadCastReceiver;

    private final Context mContext;

    /**
     * newUrl is the URL given to the constructor; url is the working URL, read from preferences
     * first and replaced by newUrl when the stored one differs.
     */
    private final String  newUrl;
    private final String  newVersion;
    private       String  url;

    /**
     * fileName and apkFile are set by initParams from url with the current date added, so
     * initParams must run before loadFile or install use them.
     */
    private String fileName;// 目标文件存储的名称
    private File   apkFile;// 目标APK文件

    private View.OnClickListener retryClickListener;

    /**
     * Computed once in the constructor; it decides whether show() downloads inside the app or
     * hands the URL to a browser.
     */
    private final boolean isApkUrl;

    /**
     * Bound to the main looper, so dialog updates and install run on the UI thread while the
     * download runs on its own thread.
     */
    private final Handler handler;

    public UpgradeDownloadingHandler(final Context context, final String url, final String newVersion) {
        this.mContext = context;
        this.newUrl = url;
        this.newVersion = newVersion;
        this.handler = new UpdateHandler(this);

        // Must be set before initDialog, which reads it to decide whether a progress dialog is
        // created at all.
        this.isApkUrl = isApkUrl(url);

        this.initDialog();
    }

    private void initDialog() {
        // With no version, the dialog is created with the true flag and the init-cancel handler;
        // with a version, a dialog is created only for APK URLs, so mDialog stays null when the
        // URL goes to the browser.
        if (TextUtils.isEmpty(this.newVersion)) {
            mDialog = new UpdateProgressDialog(mContext, true);
            mDialog.setCancelable(false);
            mDialog.setCancelClickListener(this::handleInitCancel);
        } else {
            if (this.isApkUrl) {
                mDialog = new UpdateProgressDialog(mContext);
                mDialog.setCancelable(false);
                mDialog.setCancelClickListener(this::handleProgressCancel);
            }
        }
    }

    /**
     * Runs on the executor thread queued by show(); old APKs are removed before the reuse, resume
     * or restart decision is made.
     */
    void runShow() {
        this.deleteHistoryApkFile();
        this.startLoading();
    }

    // 加载并下载文件
    private void startLoading() {
        // Read from preferences under the key "url"; empty when nothing has been saved yet.
        url = this.getUrl();// 上一次下载的URL

        boolean downloadSuccess = false;

        // With no new URL the stored URL is reused, and only a file that is already complete skips
        // a new download.
        if (StringUtils.isEmpty(newUrl)) {// 无新URL
            downloadSuccess = this.downloadIsSuccess(url);// 若下载成功过了，则直接安装

            if (downloadSuccess) {
                this.initParams();
                this.sendMsg(DOWNLOAD_SUCCESS, RESET_PERCENT);
                return;
            }
        } else {
            final String     url       = this.newUrl;
            // The last downloaded version comes from a separate preferences file; the URL and the
            // version must both match for the existing file to be reused.
            final String     sp_url    = PreferencesUtils.getString(mContext, "sp_config", "download_version");
            final boolean    isEquals1 = url.equalsIgnoreCase(this.url);
            final boolean    isEquals2 = newVersion.equals(sp_url);

            // Example: same URL and version, the server reports 5,000,000 bytes and preferences
            // hold 5,000,000, so the file is checked for completeness; if preferences held
            // 4,000,000, the old file is deleted and the new length is saved with percent 0.
            if (isEquals1 && isEquals2) {// 两个URL都相同，判断下载过程的大小
                try {
                    final URL                urlValue    = new URL(this.url);
                    final URLConnection      connection = urlValue.openConnection();
                    connection.setConnectTimeout(10 * 1000);// 10 秒
                    final int    length1     = connection.getContentLength();
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    final int    length2     = this.getFileLength();

                    final boolean equalsLength = length1 == length2;
                    if (!equalsLength) { // 文件长度不相同，重新下载
                        this.deleteFileByUrl(this.url);
                        this.saveFileLength(length1);
                        this.savePercent(0);
                    } else {
                        downloadSuccess = this.downloadIsSuccess(this.url);
                        if (downloadSuccess) {// 若下载过则直接安装
                            this.initParams();
                            this.sendMsg(DOWNLOAD_SUCCESS, RESET_PERCENT);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A failed length check is only logged; execution falls through to a new
                    // download attempt.
                    LogUtils.DEBUG.e(TAG, "下载异常了。", e);
                }
            } else {
                // URL or version changed: the file for the old URL is removed, the stored length
                // is reset to -1 and percent to 0, and the new URL becomes the working one and is
                // saved.
                this.deleteFileByUrl(this.url);// 删除以前的下载文件
                this.saveFileLength(-1);
                this.savePercent(0);
                // 各URL下更新版本不同，进行强制覆盖
                this.url = url;
                this.saveUrl(url);
            }
        }

        // 若未下载完成，则重新下载
        this.initParams();
        // Reached whenever no complete file was found above, including after the length check
        // failed.
        this.startDownload();
    }

    void runStartDownload() {
        // Thread.interrupted also clears the flag; an interrupt that arrives before this point
        // skips the download entirely.
        if (!Thread.interrupted()) {
            thread_stop = false;
            this.loadFile(url);
        }
    }

    /**
     * Reads the whole file through openFileInput into memory and writes it back with
     * openFileOutput in MODE_PRIVATE; it runs on success just before install, and errors are only
     * logged.
     */
    private void changePermission() {
        try {
            final FileInputStream         inStream = mContext.openFileInput(fileName);

            final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            final byte[]                data      = new byte[1024];
            int    count  = -1;
            while ((count = inStream.read(data)) != -1) {
                outStream.write(data, 0, count);
            }
            inStream.close();

            final FileOutputStream         fileOutputStream = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            fileOutputStream.write(outStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            outStream.close();
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "检测权限异常。", e);
        }
    }

    // 下载模块
    private void loadFile(final String url) {
        try {
            // The file lives in getFilesDir under the dated fileName built by initParams.
            final File             file        = new File(this.getApkStorageDirectory(), fileName);
            final boolean isCreated        = file.exists();
            boolean    newCreatedSuccess = isCreated;
            if (!isCreated) {// 不存在就创建文件
                newCreatedSuccess = file.createNewFile();
                LogUtils.DEBUG.i(TAG, "创建指定文件：" + fileName + (newCreatedSuccess ? " 成功" : "失败"));
            }
            long fileLength_new = file.length();

            // 文件大于0，则可能下载了一部分
            if (fileLength_new > 0) {
                // This local percent hides the field; a saved 0 with bytes already on disk means
                // progress was lost, so the file is discarded and the download starts from zero.
                int percent = this.getPercent();// 缓存进度
                if (percent == 0) {// 上次下载过，但进度退到了0，则重新下载文件
                    final boolean fileWasDeleted = file.delete();
                    if (fileWasDeleted) {
                        LogUtils.DEBUG.i(TAG, "已下载过部分内容，但缓存进度为0，重新开始下载 " + fileName);
                    }
                    fileLength_new = 0;
                }
            }

            final URL           downloadUrl = new URL(url);
            // A separate connection used only to learn the total length; it is closed before the
            // content request is made.
            final URLConnection lengthConnection = downloadUrl.openConnection();
            final int    length      = lengthConnection.getContentLength();
            if (lengthConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) lengthConnection).disconnect();
            }
            long fileLength_new2                = fileLength_new;
            // Example: 6,000 bytes on disk but the server reports 5,000, so the file is deleted
            // and the offset reset to 0; when the length is unknown (-1), the file is kept and the
            // -1 check below ends the attempt.
            if (fileLength_new > length) {// 下载文件的长度大于原始文件的长度
                if (length != -1) {
                    final boolean fileWasDeleted = file.delete();
                    if (fileWasDeleted) {
                        LogUtils.DEBUG.i(TAG, "文件长度超过可下载大小，删除文件重新开始下载 " + fileName);
                    }
                    fileLength_new2 = 0;
                }
            }

            // Example: 5,000 bytes on disk and 5,000 reported leaves nothing to fetch, so success
            // is sent without opening another connection.
            if (fileLength_new2 == length) {// 当前大小已相同，则说明已下载完成
                this.sendMsg(DOWNLOAD_SUCCESS, RESET_PERCENT);
                return;
            }

            // An unknown length cannot drive the Range header or the percentage, so the attempt
            // ends as a failure.
            if (length == -1) {
                this.sendMsg(DOWNLOAD_FAIL, FAIL_FILE_CREATE);// 无内容，退出
                return;
            }

            // Stored so that a later startLoading can compare it with the server length.
            this.saveFileLength(length);

            // 读取新的内容
            final HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            InputStream         is         = null;
            RandomAccessFile raf = null;
            try {
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                // Asks only for the bytes from the current offset onward, so a partial file is
                // continued instead of fetched again.
                connection.addRequestProperty("Range", "bytes=" + fileLength_new2 + "-" + length);
                is = connection.getInputStream();
                // Without a 206 Partial Content reply the body is the whole file, so writing
                // restarts at offset 0 instead of appending the body after the existing bytes.
                if (fileLength_new2 > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    fileLength_new2 = 0;// 服务器返回完整内容，从头写入
                }

                if (is != null) {
                    raf = new RandomAccessFile(file, "rw");
                    // Bytes before the offset are kept; writing continues from there.
                    raf.seek(fileLength_new2);

                    final byte[] buffer = new byte[2048];
                    int    len    = -1;
                    // total starts at the offset, so the percentage covers the whole file.
                    // Example: resuming at 2,000 of 10,000 bytes and reading 1,000 gives 3,000 *
                    // 100 / 10,000 = 30.
                    float  total  = fileLength_new2;

                    // 读取内容
                    while ((len = is.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);
                        total += len;
                        percent = (int) ((total * 100) / length);
                        this.sendMsg(DOWNLOADING, percent);
                        // Short pause per buffer; an interrupt during this sleep throws
                        // InterruptedException, which the catch below treats as a pause.
                        TimeUnit.MICROSECONDS.sleep(10);

                        if (thread_stop) {// 检测到标记为停止，抛出中断异常
                            throw new InterruptedException();
                        }
                    }
                }
            } finally {
                // 关闭
                IOUtil.closeSafely(is);
                // The stream, connection and file are released on every exit, including a pause.
                connection.disconnect();// 断开链接

                if (raf != null) {
                    raf.close();// 关闭随机访问文件
                }
            }
            this.sendMsg(DOWNLOAD_SUCCESS, RESET_PERCENT);
            // A stored 100 combined with a later length mismatch makes downloadIsSuccess delete
            // the file.
            this.savePercent(100);
        } catch (InterruptedException e) {
            // Each catch saves the last percent and unregisters the receiver; a pause only reports
            // the pause, while the failure cases lead to the retry dialog.
            this.sendMsg(DOWNLOAD_PAUSE, RESET_PERCENT);// 发送暂停
            this.savePercent(percent);// 保存进度
            this.destroyBroadcastReceiver();
            LogUtils.DEBUG.e(TAG, "下载中断。", e);
        } catch (FileNotFoundException e) {
            this.sendMsg(DOWNLOAD_FAIL, FAIL_FILE_CREATE);// 发送下载失败
            this.savePercent(percent);// 保存进度
            this.destroyBroadcastReceiver();
            LogUtils.DEBUG.e(TAG, "下载文件找不到异常。", e);
        } catch (IOException e) {
            this.sendMsg(DOWNLOAD_FAIL, FAIL_DOWNLOAD);// 发送下载失败
            this.savePercent(percent);// 保存进度
            this.destroyBroadcastReceiver();
            LogUtils.DEBUG.e(TAG, "IO异常。", e);
        }
    }

    // 安装新版app
    private void install() {
        // Opens the APK with the package-archive MIME type; from API 24 a content URI from
        // AppUtil.createUri with read permission granted replaces the file URI.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (UIUtils.isAPILevelUp24()) {
            // android N -- 7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(AppUtil.createUri(mContext, apkFile), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }

    // 发送消息
    private void sendMsg(final int flag, final int sendPercent) {
        // arg1 carries either the percentage or a failure reason, depending on the flag.
        final Message msg = handler.obtainMessage();
        msg.what = flag;
        msg.arg1 = sendPercent;
        handler.sendMessage(msg);
    }

    // 开始下载
    private void startDownload() {
        if (thread == null) {
            thread = new Thread(this::runStartDownload);
            thread.start();
        }
    }

    //判断下载是否成功
    private boolean downloadIsSuccess(final String url) {
        boolean createSuccess = false;
        final String fileName          = this.createNewName(url.substring(this.url.lastIndexOf("/") + 1));
        final File apkFile           = new File(getApkStorageDirectory(), fileName);

        final boolean fileExist = apkFile.exists();
        if (fileExist) {
            final long     fileLength       = apkFile.length();// 当前文件长度
            final int percent            = this.getPercent();
            final long     fileLengthOriginal = this.getFileLength();

            // 长度相同，则创建成功
            if (fileLength == fileLengthOriginal) {
                createSuccess = true;
            } else {// 检测失败，即删除
                if (percent == 0 || percent == 100) {
                    final boolean result = apkFile.delete();
                    if (result) {
                        LogUtils.DEBUG.i(TAG, "下载失败，已删除当前文件 " + fileName);
                    }
                }
            }
        }

        return createSuccess;
    }

    /**
     * Stops the thread before closing the dialog, then tells listeners through a local broadcast
     * that the download was cancelled.
     */
    void handleInitCancel(View view){
        this.finishThread();
        mDialog.dismiss();
        AppUtil.sendLocalBroadcast(mContext, UpgradeDownloadingHandler.ACTION_CANCEL_DOWNLOADING);
    }

    /**
     * which is compared with the failure codes: FAIL_FILE_CREATE rebuilds and shows the dialog and
     * calls the retry listener with a null view, DOWNLOAD_FAIL broadcasts a cancel, and any other
     * value does nothing.
     */
    void handleRetryAction(String title, int which, String text) {
        if (UpgradeDownloadingHandler.FAIL_FILE_CREATE == which) {
            this.initDialog();
            this.show();

            if (this.retryClickListener != null) {
                this.retryClickListener.onClick(null);
            }
        } else if (UpgradeDownloadingHandler.DOWNLOAD_FAIL == which) {
            AppUtil.sendLocalBroadcast(mContext, UpgradeDownloadingHandler.ACTION_CANCEL_DOWNLOADING);
        }
    }

    void handleProgressCancel(View view){
        this.finishThread();
        mDialog.dismiss();
        AppUtil.sendLocalBroadcast(mContext, UpgradeDownloadingHandler.ACTION_CANCEL_DOWNLOADING);
    }

    /**
     * Setting the flag first lets the copy loop stop at its next check even after the reference is
     * cleared; clearing thread lets startDownload create a new thread later.
     */
    private void finishThread() {
        thread_stop = true;
        if (thread != null) {// 结束下载线程
            thread.interrupt();
            thread = null;
        }
    }

    // 注销广播监听器
    private void destroyBroadcastReceiver() {
        // An exception from unregistering is logged and not passed on.
        try {
            if (downBroadCastReceiver != null) {
                mContext.unregisterReceiver(downBroadCastReceiver);
            }
            downBroadCastReceiver = null;
        } catch (Exception e) {
            LogUtils.DEBUG.d(TAG, "destroyBroadcastReceiver 异常。", e);
        }
    }

    /**
     * mDialog is set to null, so a second call skips the dialog and only repeats the receiver and
     * thread teardown.
     */
    public void dismiss() {
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }

        this.destroyBroadcastReceiver();// 释放广播监听器
        this.finishThread();
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public boolean isDialogShowing(){
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Same check as isDialogShowing.
     */
    public boolean isShowing(){
        return mDialog != null && mDialog.isShowing();
    }

    public void setRetryClickListener(View.OnClickListener retryClickListener){
        this.retryClickListener = retryClickListener;
    }

    /**
     * For APK URLs the dialog is shown on the calling thread and runShow is queued on a background
     * executor; with a version and a non-APK URL, the URL opens in the browser and nothing is
     * downloaded.
     */
    public void show(){
        if (mDialog != null && TextUtils.isEmpty(newVersion)) {
            mDialog.show();
        } else {
            if (this.isApkUrl) {
                mDialog.show();

                ThreadUtils.getService().execute(this::runShow);
            } else {
                AppUtil.startBrowserActivity(mContext, newUrl, null);
            }
        }
    }

    /**
     * Tears down the current dialog, thread and receiver before showing the failure dialog, whose
     * choice is passed to handleRetryAction.
     */
    public void showRetryDialog(){
        this.dismiss();
        DialogManager.showTextConfirmDialog(mContext,
                mContext.getString(R.string.dialog_upgrade_fail_hint),
                mContext.getString(R.string.dialog_upgrade_fail),
                mContext.getString(R.string.dialog_upgrade_retry),
                mContext.getString(R.string.dialog_upgrade_retry_later),
                Gravity.CENTER,
                false,
                (title, which, text) -> handleRetryAction(title, which, text));
    }

    /**
     * The app's private files directory; every file here ending in apk is checked by
     * deleteHistoryApkFile.
     */
    private File getApkStorageDirectory(){
        return mContext.getFilesDir();
    }

    private String getPackageName(){
        return mContext.getPackageName();
    }

    /**
     * Preferences named after the package; they hold url, percent and file_length.
     */
    private SharedPreferences getSharedPreferences(){
        return mContext.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Deletes each file ending in "apk" whose name does not end in the current date plus ".apk",
     * so files dated by createNewName on an earlier day are removed while today's partial download
     * is kept for resuming.
     */
    private void deleteHistoryApkFile() {
        try {
            final File     filesDirectory = this.getApkStorageDirectory();

            final File[] fileList = filesDirectory.listFiles();
            if (fileList != null) {
                final String time = DateTimeUtils.getTimeWithYMD();
                for (File file : fileList) {
                    final String apkName = file.getAbsolutePath();
                    if (file.exists() && file.isFile() && apkName.endsWith("apk") && !apkName.endsWith(time + ".apk")) {
                        if (file.delete()) {
                            LogUtils.DEBUG.i(TAG, "删除以前的下载apk文件：" + apkName);
                        } else {
                            LogUtils.DEBUG.i(TAG, "删除以前的下载apk文件失败：" + apkName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.i(TAG, "删除以前的下载apk文件异常：" + e.toString(), e);
        }
    }

    private void deleteFileByUrl(final String url) {
        // Uses the same dated naming as initParams, so only the file with the current date for
        // that URL can match.
        final String fileName = this.createNewName(url.substring(url.lastIndexOf("/") + 1));
        final File apkFile = new File(this.getApkStorageDirectory(), fileName);

        if (apkFile.exists()) {
            final boolean result = apkFile.delete();
            if (result) {
                LogUtils.DEBUG.i(TAG, "0已删除当前文件 " + this.fileName);
            }
        }
    }

    private void saveUrl(String url){
        this.getSharedPreferences()
            .edit()
            .putString("url", url)
            .apply();
    }

    private int getPercent(){
        return this.getSharedPreferences().getInt("percent", 0);
    }

    private void savePercent(final int percent){
        this.getSharedPreferences()
            .edit()
            .putInt("percent", percent)
            .apply();
    }

    private int getFileLength(){
        return this.getSharedPreferences().getInt("file_length", 0);
    }

    private void saveFileLength(int length){
        // The write is skipped when the stored value is already the same.
        if(this.getFileLength() != length) {
            this.getSharedPreferences()
                .edit()
                .putInt("file_length", length)
                .apply();
        }
    }

    private String getUrl(){
        return this.getSharedPreferences().getString("url", "");
    }

    /**
     * url must be set first; the last path segment is used, so ".../app-release.apk" becomes
     * "app-release_<date>.apk" through createNewName.
     */
    private void initParams() {
        final int index = url.lastIndexOf("/");
        fileName = url.substring(index + 1);// 文件的名称
        fileName = this.createNewName(fileName);
        apkFile = new File(this.getApkStorageDirectory(), fileName);// apk文件
    }
    
    /**
     * Sent as arg1 with messages that carry no percentage.
     */
    private static final int RESET_PERCENT = 0;
    
    /**
     * 在文件扩展名之前追加当天日期
     */
    private String createNewName(final String name) {
        String newName = name;
        
        try {
            final String time = DateTimeUtils.getTimeWithYMD();
            
            // A name with no dot gives -1 here, and substring(-1) throws; the catch then keeps the
            // name unchanged.
            final int index = name.lastIndexOf('.');
            String lastStr = name.substring(index);//.apk
            String preStr = name.substring(0, index);//扩展名之前的部分
            newName = preStr + "_" + time + lastStr;
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "重新设置文件名失败， name=" + name + "，原因=" + e.toString(), e);
        }
        
        return newName;
    }
    
    private boolean isApkUrl(final String url){
        // Case-insensitive suffix check on the whole URL, so a query string after ".apk" makes
        // this false.
        return !TextUtils.isEmpty(url) && url.toLowerCase().endsWith("apk");
    }
    
    public static class UpdateHandler extends Handler {

        UpgradeDownloadingHandler mParentObj;

        public UpdateHandler(UpgradeDownloadingHandler parentObj) {
            // Always bound to the main looper, whatever thread constructs it, so handleMessage can
            // touch the dialog.
            super(Looper.getMainLooper());
            this.mParentObj = parentObj;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Progress is applied only while a dialog exists; pause does nothing here, because the
            // thread has already saved its percent.
            switch (msg.what) {
                case DOWNLOADING:// 正在下载
                    if (mParentObj.mDialog != null) {
                        mParentObj.mDialog.setProgress(msg.arg1);
                    }
                    break;
                case DOWNLOAD_PAUSE:
                    break;
                // Order matters: set the progress, rewrite the file, tear down the dialog, thread
                // and receiver, then start the installer and announce that the download finished.
                case DOWNLOAD_SUCCESS:// 下载成功
                    mParentObj.mDialog.setProgress(100);
                    mParentObj.changePermission();
                    mParentObj.dismiss();
                    mParentObj.install();
                    AppUtil.sendLocalBroadcast(mParentObj.mContext, ACTION_DOWNLOAD_FINISH);
                    break;
                case DOWNLOAD_FAIL://下载失败
                    mParentObj.showRetryDialog();
                    break;
                // Any other code only tears everything down.
                default:
                    mParentObj.dismiss();
                    break;
            }
        }
    }

    /**
     * Uses the outer instance's apkFile, so initParams must have run; the install action closes
     * everything before starting the installer, and package-added deletes the APK if it is still
     * present.
     */
    public class UpgradeBroadcastReceiver extends BroadcastReceiver{
        private UpgradeBroadcastReceiver() {}

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (UpgradeDownloadingHandler.ACTION_INSTALL.equals(action)) {
                dismiss();
                install();
            } else if (UpgradeDownloadingHandler.ACTION_PACKAGE_ADDED.equals(action)) {
                if (apkFile.exists()) {
                    final boolean result = apkFile.delete();
                    if (result) {
                        LogUtils.DEBUG.i(UpgradeDownloadingHandler.TAG, "安装包已存在，删除 " + apkFile.getName());
                    }
                }
            }
        }
    }
}
