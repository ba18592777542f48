/*
 * Static helpers used across the app. They launch other apps, the dialer, a browser and the app's
 * settings screen; build pull-to-refresh containers and a footer view; run simple view animations;
 * wire local broadcasts; keep a persistent device identifier; compare dotted version strings; and
 * store an indicator group, then reload it. The class holds only constant strings, and all mutable
 * state lives in preferences, files, AppManager and GlobalConfig. Several helpers chain together:
 * getUUID reads and writes through readFileContent and writeFile, startBrowserActivity and
 * isInstalled both depend on the shell query in installedList, and writeIndexFile passes the
 * result of IndexManager.putGroup on to reloadIndexAndNotify.
 */
package com.dz.common;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.app.R;
import com.dz.app.base.APIConfig;
import com.dz.app.base.SimpleApplication;
import com.dz.app.base.wrap.WebNavigationTitleWrapData;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.velvono.app.WrapData;
import com.velvono.common.Callback;
import com.velvono.common.IRefresh;
import com.velvono.common.TCallback;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexManager;
import com.velvono.quote.index.entity.Group;
import com.velvono.util.FileUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.RefreshAndLoadView;
import com.zscf.api.ndk.TechIndexLibHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppUtil {
    private static final String TAG = "AppUtil";
    /**
     * Package and launch-activity pairs, one pair per browser, that setBrowserIntent can pin an
     * intent to; each package constant must stay matched with the class constant beside it.
     */
    private static final String PACKAGE_BROWSER = "com.android.browser";
    private static final String CLASS_BROWSER = "com.android.browser.BrowserActivity";
    private static final String PACKAGE_QQB = "com.tencent.mtt";
    private static final String CLASS_QQB = "com.tencent.mtt.SplashActivity";
    private static final String PACKAGE_UC = "com.UCMobile";
    private static final String CLASS_UC = "com.UCMobile.main.UCMobile";

    private static final String PACKAGE_FIREFOX = "org.mozilla.firefox";
    private static final String CLASS_FIREFOX = "org.mozilla.firefox.App";

    private static final String PACKAGE_CHROME = "com.android.chrome";
    private static final String CLASS_CHROME = "com.google.android.apps.chrome.Main";

    private static final String PACKAGE_SOGOU = "sogou.mobile.explorer";
    private static final String CLASS_SOGOU = "sogou.mobile.explorer.NoDisplayActivity";

    public static SimpleApplication getApp() {
        // Downcasts the shared application instance to this app's subclass, so it throws if the
        // running application is some other subclass.
        return (SimpleApplication) com.velvono.app.SimpleApplication.getApp();
    }

    /**
     * 始终返回false
     */
    public static boolean checkIfGuest(Context activity) {
        return false;
    }

    public static void startApplication(Context context, String packageName) {
        try {
            // When the package has no launchable activity the launch intent comes back null and
            // startActivity throws; that exception, like any other, is caught and only logged.
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Log.e(TAG, "没有安装[" + packageName + "]程序");
        }
    }

    public static void setWrapData(WrapData wrapData, TextView tv) {
        // Only a WebNavigationTitleWrapData with a non-empty title changes the text view; any
        // other wrap data, an empty title or a null view leaves the text untouched.
        if (wrapData instanceof WebNavigationTitleWrapData) {
            String title = ((WebNavigationTitleWrapData) wrapData).getTitle();
            if (!TextUtils.isEmpty(title) && tv != null) {
                tv.setText(title);
            }
        }
    }

    /////////////////////////////////////////// UI共用的方法整理////////////////////////////////////

    /**
     * 设置或取消全屏
     */
    public static void fullScreen(Activity activity, boolean enable) {
        if (enable) {
            // Sets and clears only FLAG_FULLSCREEN on the activity window, so other window flags
            // are kept.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI for this app so the settings screen opens the details page of this
        // app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, so
            // service or application contexts get FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static ViewGroup getRefreshView(Context context, SwipeRefreshLayout refreshLayout,
                                           Handler handler, IRefresh refresh) {
        if (refreshLayout == null) {
            // When no layout is passed in, a new one is created with MATCH_PARENT (-1) width and
            // height; a layout that is passed in keeps its own layout params.
            refreshLayout = new SwipeRefreshLayout(context);
            refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }

        refreshLayout.setColorSchemeColors(BUtils.getColorByAttr(context, R.attr.swipe_refresh_color));

        refreshLayout.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.app_background));// 设置背景色与页面一致
        final SwipeRefreshLayout layout = refreshLayout;
        // The listener captures the refresh callback and handler, so calling this again on the
        // same layout replaces the earlier listener.
        layout.setOnRefreshListener(() -> startSwipeRefresh(refresh, layout, handler));

        return layout;
    }

    static void startSwipeRefresh(IRefresh refresh, SwipeRefreshLayout layout, Handler handler) {
        // Hands the layout to the refresh callback, which is expected to call setRefreshing(false)
        // when its data arrives.
        if (refresh != null) {
            refresh.onRefresh(layout);
        }
        // The delayed post hides the spinner after 15 seconds even if the callback never finishes;
        // with a null handler there is no such fallback and the spinner stays until the callback
        // stops it.
        if (handler != null) {
            // 15秒后停止刷新
            handler.postDelayed(() -> layout.setRefreshing(false), 15 * 1000L);
        }
    }

    public static ViewGroup getRefreshView(Context context, RefreshAndLoadView refreshLayout, Handler handler,
            IRefresh refresh) {
        if (refreshLayout == null) {
            refreshLayout = new RefreshAndLoadView(context);
            refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }

        // Turns load-more on but clears any loading state left over, so a reused view does not
        // start out showing the loading footer.
        refreshLayout.setIsEnableLoading(true);
        refreshLayout.setLoading(false);
        refreshLayout.setColorSchemeColors(BUtils.getColorByAttr(context, R.attr.swipe_refresh_color));

        // Unlike the SwipeRefreshLayout variant, this one uses a fixed white background rather
        // than the theme's app_background attribute.
        refreshLayout.setBackgroundColor(UIUtils.getColor(context, android.R.color.white));
        final RefreshAndLoadView layout = refreshLayout;
        layout.setOnRefreshListener(() -> startLoadViewRefresh(refresh, layout, handler));

        return layout;
    }

    static void startLoadViewRefresh(IRefresh refresh, RefreshAndLoadView layout, Handler handler) {
        // Follows the same sequence as startSwipeRefresh: notify the callback first, then schedule
        // a 15-second fallback that stops the spinner when a handler is given.
        if (refresh != null) {
            refresh.onRefresh(layout);
        }
        if (handler != null) {
            // 15秒后停止刷新
            handler.postDelayed(() -> layout.setRefreshing(false), 15 * 1000L);
        }
    }

    public static TextView createFooterView(Context context) {
        TextView tvFooter = new TextView(context);
        tvFooter.setText(R.string.loading_more);

        // Converts 10dp to pixels and adds 0.5 before the int cast so the value rounds instead of
        // truncating; at density 2.75 this gives 27.5 + 0.5 = 28px.
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics()) + 0.5);
        tvFooter.setPadding(0, padding, 0, padding);
        tvFooter.setTextColor(Color.parseColor("#333333"));
        // The single-argument setTextSize reads the value in sp, so the footer text follows the
        // user's font scale.
        tvFooter.setTextSize(14);
        tvFooter.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        return tvFooter;
    }

    /////////////////////////////////////////// UI共用的方法整理////////////////////////////////////
    // =============================================================================================

    ////////////////////////////////////////////// SDCard方法//////////////////////
    public static Uri createUri(Context context, File fileName) {
        // Delegates to FileUtils with the ".fileProvider" suffix; that suffix has to match the
        // authority of the FileProvider the manifest declares.
        return FileUtils.createUri(context, fileName, ".fileProvider");
    }

    public static List<String> installedList() {
        List<String> installList = new ArrayList<String>();
        Process process = null;
        try {
            // Runs the package manager shell command for user 0 and reads its output one line per
            // package; this starts a process on every call, and both isInstalled and
            // startBrowserActivity pay that cost.
            process = Runtime.getRuntime().exec("pm list package --user 0");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String info = null;
            while ((info = bufferedReader.readLine()) != null) {
                // Each output line starts with the 8-character "package:" prefix, which is dropped
                // so that "package:com.example" is stored as "com.example".
                info = info.substring(8);
                installList.add(info);
            }
        } catch (IOException e) {
            // On an I/O failure the partial list is thrown away and an empty list is returned, so
            // callers treat every package as not installed.
            installList = new ArrayList<String>(0);
            Log.e(TAG, "读取应用安装列表异常，原因是：" + e, e);
        } finally {
            if (process != null) {
                // The process is destroyed in the finally block, so the child process is released
                // on both paths.
                process.destroy();
            }
        }

        return installList;
    }

    private static String getSDCardPath(Context context) {
        // Despite the SD card wording, this returns the app's internal files directory, which
        // needs no storage permission.
        File dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }

    /*
     * 生成一个uuid; 该uuid会写入到sd卡和Preferences; 如果uuid已写入sd卡，下次获取时直接取其中的uuid值。
     */
    public static String getUUID(Context context) {
        // The file name depends on the configured UUID suffix and organisation code, so a
        // different configuration reads and writes a different identifier file.
        String fileName = "_system_imp_data" + APIConfig.getUUIDSuffix() + APIConfig.getOrgCode() + ".sys";
        String uuid = PreferencesUtils.getString(context, "sp_data", "device_uuid", "");

        // The package name with dots turned into underscores acts as a tag: for "com.dz.app" it is
        // "com_dz_app", and every identifier this method produces ends in "-com_dz_app".
        String pack = context.getPackageName().replace(".", "_");

        // uuid中必须的包的名称， 如果没有该包名称， 那么uuid将被置空
        if (!uuid.contains(pack)) {
            // A stored value without this package's tag is treated as missing, which also covers
            // the empty default that preferences return when no value is saved.
            uuid = "";
        }

        // Lookup order is preferences first, then the cache-directory file, then the
        // files-directory file, and a random value is generated only when all three lack the tag.
        if (TextUtils.isEmpty(uuid)) {
            // 先获取到所有存储路径
            String sdCardPath = "";
            String cachePath = "";
            try {
                // 获取内部存储路径
                sdCardPath = getSDCardPath(context);

                // 获取缓存文件夹路径
                cachePath = context.getCacheDir().getPath() + File.separator;
                // readFileContent returns an empty string on a missing file or a read error, so a
                // failed read here falls through to the second location instead of throwing.
                String cacheFileContent = readFileContent(cachePath + fileName, "utf-8");
                if (TextUtils.isEmpty(cacheFileContent)) {
                    // 缓存文件中无devId数据,查看SDCard路径
                    cacheFileContent = readFileContent(sdCardPath + fileName, "utf-8");
                    if (!TextUtils.isEmpty(cacheFileContent)) {
                        // 把SDCard中读取的数据回写到cache中去
                        writeFile(cachePath + fileName, cacheFileContent);
                    }
                }

                uuid = cacheFileContent;

                // File contents go through the same package-tag check as the preferences value, so
                // a file written for another package is ignored and a new identifier is made.
                if (!uuid.contains(pack)) {
                    uuid = "";
                }
            } catch (Exception e) {
                LogUtils.DEBUG.e(TAG, "从文件中读取uuid失败。", e);
            } finally {
                // 如果未获取到，生成新的UUID数据存储到Cache以及SDCard路径下
                if (TextUtils.isEmpty(uuid)) {

                    // 自定义uuid生成规则
                    uuid = UUID.randomUUID().toString() + "-" + pack;

                    writeFile(cachePath + fileName, uuid);
                    writeFile(sdCardPath + fileName, uuid);
                }

                // The finally block always writes the result back to preferences, so after the
                // first successful call later calls return straight from the preferences branch.
                PreferencesUtils.putString(context, "sp_data", "device_uuid", uuid);
            }

        } else {
            // 将uuid重新写入到sd卡中
            writeUUID2SDCard(context, getSDCardPath(context) + fileName, uuid);
        }

        return uuid;
    }

    private static void writeUUID2SDCard(Context context, String path, String uuid) {
        try {
            // The context is cast to Activity for the permission check; both permissions have to
            // be granted before anything is written, and any exception, the cast included, is
            // swallowed so this write never affects getUUID's result.
            boolean canWrite = PermissionUtils.hasPermission((Activity) context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean canRead = PermissionUtils.hasPermission((Activity) context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (canWrite && canRead) {
                // 写入到sd卡中
                File file = new File(path);
                // An existing non-empty file is never overwritten, so a value already on disk wins
                // over the preferences copy.
                if (!file.exists() || file.length() == 0) {
                    writeFile(path, uuid);
                }
            }
        } catch (Exception e) {
        }
    }

    /****************************************** SDCard方法 *****************************************************/
    /* 获取版本号 */
    public static String getVersion(Context context) {
        String version = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Reads versionName, the user-facing string, not the integer version code; if the
            // lookup fails an empty string is returned.
            version = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 功能：检查APP是否安装
     */
    public static boolean isInstalled(String packageName) {
        List<String> list = installedList();
        // Needs an exact package-name match in the shell listing; an empty listing, including one
        // caused by a read failure, reports the package as not installed.
        return (!list.isEmpty() && list.contains(packageName));
    }

    public static boolean isLogin(Context activity) {
        return AccountUtil.isLogin(activity);
    }

    /**
     * 拨打电话
     */
    public static void call(Activity activity, int requestCode, String phone) {
        // Without CALL_PHONE permission the number is saved in AppManager and permission is
        // requested; the result handler for requestCode is expected to read the saved number and
        // retry, and nothing is dialled on this pass.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            AppManager.INSTANCE.setCallPhone(phone);
            PermissionUtils.requestPermissions(activity, requestCode, Manifest.permission.CALL_PHONE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A number that already starts with "tel:" in any case is used as-is, so "TEL:10086" stays
        // unchanged while "10086" becomes "tel:10086".
        if (!TextUtils.isEmpty(phone) && phone.toLowerCase().startsWith("tel:")) {
            intent.setData(Uri.parse(phone));
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call by itself.
            intent.setData(Uri.parse("tel:" + phone));
        }
        activity.startActivity(intent);
    }

    /**
     * 拨打客服电话
     */
    public static void callCustomerServiceTel(Activity context) {

        // The permission result handler receives REQUEST_CALL_PHONE as the request code for this call.
        call(context, PermissionUtils.REQUEST_CALL_PHONE, APIConfig.getCustomerServiceTel());

    }

    public static void startAnimationForView(View view, float from, float to, long duration,
                                             final Animation.AnimationListener listener) {
        AlphaAnimation aa = new AlphaAnimation(from, to);
        aa.setDuration(duration);
        aa.setAnimationListener(listener);
        // Clears any running view animation first, so a new fade replaces the old one instead of
        // overlapping it.
        view.clearAnimation();
        view.startAnimation(aa);
    }

    public static void registerLocalBroadcast(Context context, BroadcastReceiver receiver, String... actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // All actions share one filter, so the receiver is registered once; with no actions the
        // filter matches nothing and the receiver never fires.
        IntentFilter filter = new IntentFilter();
        for (String s : actions) {
            filter.addAction(s);
        }
        manager.registerReceiver(receiver, filter);
    }

    public static void unregisterLocalBroadcast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // Unregistering removes every filter this receiver was registered with, not only the last
        // one.
        manager.unregisterReceiver(receiver);
    }

    /**
     * 发送广播
     */
    public static void sendLocalBroadcast(Context context, String action) {
        // Sends an intent carrying only the action, with no extras; use the Intent overload when
        // the receiver needs data.
        Intent intent = new Intent(action);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送广播
     */
    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 动画从height到target的长度
     *
     * @param view
     * @param start
     * @param end
     * @param duration
     */
    public static ValueAnimator startAnimationByHeight(View view, int start, int end, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.setDuration(duration);
        // Each animation frame writes the current integer into the view's layout params height;
        // the view must already have layout params, otherwise the update throws.
        animator.addUpdateListener(animation -> updateAnimatedHeight(animation, view));

        animator.start();

        // The animator is returned already started, so the caller can cancel it or add listeners.
        return animator;
    }

    static void updateAnimatedHeight(ValueAnimator animation, View view) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        // setLayoutParams is called again after the change so the view is laid out with the new
        // height on the next pass.
        view.setLayoutParams(layoutParams);
    }

    public static void startAnimationByRotating(View view, int start, int end, long duration) {
        // Animates the view's rotation property in degrees; the int bounds are widened to float,
        // for example 0 to 180 gives a half turn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);
        animator.setDuration(duration);
        animator.start();
    }

    public static void startAnimationByWidth(View view, int start, int end, long duration) {
        // Same as the five-argument form with no animator listener.
        startAnimationByWidth(view, start, end, duration, null);
    }

    /**
     * @param view     动画的View
     * @param start    动画开始地方
     * @param end      动画结束的地方
     * @param duration 动画时长
     * @param listener 监听动画事件
     */
    public static void startAnimationByWidth(View view, int start, int end, long duration,
                                             final Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> updateAnimatedWidth(animation, view));

        if (null != listener) {
            // The listener is optional; a null listener only skips the start and end callbacks,
            // and the width still animates.
            animator.addListener(listener);
        }
        animator.start();
    }

    static void updateAnimatedWidth(ValueAnimator animation, View view) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = value;
        // Mirrors updateAnimatedHeight for width, and needs non-null layout params in the same
        // way.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 使用默认大小的值
     *
     * @param context
     * @param view
     */
    public static void setMarkLayoutWidthHeight(Context context, View view) {
        // Passing 0 for both sizes makes the full overload fall back to the mark_width and
        // mark_height dimensions.
        setMarkLayoutWidthHeight(context, view, 0, 0, null);
    }

    public static void setMarkLayoutWidthHeight(Context context, View view, int width, int height) {
        setMarkLayoutWidthHeight(context, view, width, height, null);
    }

    public static void setMarkLayoutWidthHeight(Context context, View view, int width, int height,
                                                TCallback<Pair<Integer, Integer>> tCallback) {
        GlobalConfig config = GlobalConfig.INSTANCE;
        float fontScale = config.getFontScale(context);

        // Any size of 0 or below falls back to the dimension resource, so the two sizes can be
        // overridden on their own.
        float w = width > 0 ? width : UIUtils.getDimen(context, R.dimen.mark_width);
        float h = height > 0 ? height : UIUtils.getDimen(context, R.dimen.mark_height);

        // Both sizes are scaled by the global font scale and truncated by the int cast; for
        // example 30 at a scale of 1.25 gives 37.5, stored as 37.
        int newWidth = (int) (w * fontScale);
        int newHeight = (int) (h * fontScale);

        // With a callback the scaled pair goes to the callback with step 0 and an empty message,
        // and the view is not resized; without one the view is resized directly.
        if (null != tCallback) {
            Pair<Integer, Integer> p = new Pair<Integer, Integer>(newWidth, newHeight);
            tCallback.nextStep(p, 0, "");
        } else {
            UIUtils.setViewWidthHeight(view, newWidth, newHeight);
        }
    }

    /**
     * 根据包名设置要打开的浏览器
     */
    private static void setBrowserIntent(Context context, Intent intent, List<String> installedPackageName,
                                         String searchPack) {
        // Because && binds tighter than ||, each test reads as (no preferred package and this
        // browser installed) or (preferred package equals this browser); the first match in the
        // listed order wins.
        if (TextUtils.isEmpty(searchPack) && installedPackageName.contains(PACKAGE_BROWSER)
                || TextUtils.equals(searchPack, PACKAGE_BROWSER)) {
            intent.setClassName(PACKAGE_BROWSER, CLASS_BROWSER);
            return;
        }
        if (TextUtils.isEmpty(searchPack) && installedPackageName.contains(PACKAGE_QQB)
                || TextUtils.equals(searchPack, PACKAGE_QQB)) {
            intent.setClassName(PACKAGE_QQB, CLASS_QQB);
            return;
        }
        if (TextUtils.isEmpty(searchPack) && installedPackageName.contains(PACKAGE_UC)
                || TextUtils.equals(searchPack, PACKAGE_UC)) {
            intent.setClassName(PACKAGE_UC, CLASS_UC);
            return;
        }
        if (TextUtils.isEmpty(searchPack) && installedPackageName.contains(PACKAGE_SOGOU)
                || TextUtils.equals(searchPack, PACKAGE_SOGOU)) {
            intent.setClassName(PACKAGE_SOGOU, CLASS_SOGOU);
            return;
        }
        if (TextUtils.isEmpty(searchPack) && installedPackageName.contains(PACKAGE_CHROME)
                || TextUtils.equals(searchPack, PACKAGE_CHROME)) {
            intent.setClassName(PACKAGE_CHROME, CLASS_CHROME);
            return;
        }
        // When no test matches, for example with a preferred package that is not one of the six,
        // the intent keeps no explicit class and the system chooses the handler.
        if (TextUtils.isEmpty(searchPack) && installedPackageName.contains(PACKAGE_FIREFOX)
                || TextUtils.equals(searchPack, PACKAGE_FIREFOX)) {
            intent.setClassName(PACKAGE_FIREFOX, CLASS_FIREFOX);
        }
    }

    /**
     * 获取现有的浏览器
     *
     * @param context
     * @param url        url地址
     * @param searchPack 优先浏览器
     */
    public static void startBrowserActivity(Context context, String url, String searchPack) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        List<String> installedPackageName = installedList();

        // A browser is pinned only when a preferred package is given and that package appears in
        // the installed list; otherwise the intent stays implicit.
        if (!TextUtils.isEmpty(searchPack) && installedPackageName.contains(searchPack)) {
            setBrowserIntent(context, intent, installedPackageName, searchPack);
        }

        // BROWSABLE and DEFAULT are added so that only activities that accept web links from
        // outside can resolve the intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        try {
            // With no activity able to handle the URL, startActivity throws; the error is logged
            // and also written through LogUtils, and the user gets no other feedback.
            context.startActivity(intent);
        } catch (Exception e) {
            // 跳转错误
            LogUtils.ERROR.e(TAG, "无法打开外部浏览器", e);
            LogUtils.write(context, "无法打开外部浏览器");
        }
    }

    /**
     * 获取系统默认的浏览器
     *
     * @param context
     * @param url
     */
    public static void startBrowserActivity(Context context, String url) {
        // Passing null as the preferred package leaves the intent implicit, so the system's
        // default handler or chooser decides.
        startBrowserActivity(context, url, null);
    }

    /**
     * 检查当前应用是否处于前台运行状态 ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND 100
     * 进程处于前台 ActivityManager. RunningAppProcessInfo. IMPORTANCE_VISIBLE 200
     * 进程处于可见状态 ActivityManager. RunningAppProcessInfo. IMPORTANCE_SERVICE 300
     * 进程处于服务状态 ActivityManager. RunningAppProcessInfo. IMPORTANCE_BACKGROUND 400
     * 进程处于后台状态 ActivityManager. RunningAppProcessInfo. IMPORTANCE_EMPTY 500
     * 进程处于空状态
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();
            if (activityManager != null) {
                // The result can be null, which is checked; only the process named exactly after
                // the package counts, so a separate process with a ":suffix" name never matches.
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (packageName.equals(appProcess.processName)
                                && ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "判断应用是否在前台运行时异常，原因是：", e);
        }
        return false;
    }

    public static void reloadIndexAndNotify(final Activity activity, final Callback callback, int step, String msg) {
        // 重新加载指标
        TechIndexLibHelper.reload(activity);

        if (null != callback) {
            // Forwards the step and message from putGroup unchanged.
            callback.nextStep(step, msg);
        }

    }

    /**
     * 写入基础指标文件
     */
    public static void writeIndexFile(Activity context, Group group, Callback callback) {

        // With a null group nothing is written and the callback is never called, so callers must
        // not wait on it.
        if (null != group) {
            String account = null;
            // Logged-out users get a null account, so the version file is written under the
            // account-less location.
            if (AccountUtil.isLogin(context)) {
                account = AccountUtil.getAccount(context);
            }

            // 写入文件
            IndexCacheUtils.writeIndexFileVersion(context, account, "1.1");
            // Once the group is stored, the indicator library is reloaded and the callback gets
            // putGroup's step and message.
            IndexManager.getManager().putGroup(context, group,
                    (step, msg) -> reloadIndexAndNotify(context, callback, step, msg));
        }

    }

    /**
     * 读取文件内容
     *
     * @param path
     * @param charSet
     * @return
     */
    private static String readFileContent(String path, String charSet) {
        String content = "";
        try {
            // Returns an empty string, never null, both when the reader yields no builder and when
            // it throws.
            StringBuilder builder = FileUtils.readFile(path, charSet);
            if (null == builder) {
                return "";
            } else {
                return builder.toString();
            }
        } catch (Exception e) {
        }

        return content;
    }

    private static void writeFile(String path, String content) {
        try {
            // Catches only RuntimeException; a failed write is dropped silently, so callers cannot
            // tell whether the file exists.
            FileUtils.writeFile(path, content);
        } catch (RuntimeException e) {
        }
    }

    public static void requestDisallowInterceptTouchEventAllViewParent(View v) {
        UIUtils.requestDisallowInterceptTouchEventAllViewParent(v);
    }

    /**
     * Returns true only when newVersion is strictly higher by dotted numeric parts, and any
     * non-numeric part makes it return false.
     */
    public static boolean bVerGoUp(String oldVersion, String newVersion) {
        try {
            String[] oldVerArgs = oldVersion.split("\\.");
            String[] newVerArgs = newVersion.split("\\.");

            int oldLen = oldVerArgs.length;
            int newLen = newVerArgs.length;

            // When the old version has more parts, only the shared prefix is compared and it must
            // be strictly higher; "1.2.1" against "1.3" gives true, and "1.2.0" against "1.2"
            // gives false.
            if (oldLen > newLen) {
                return bVerGoUp(oldVerArgs, newVerArgs, newLen) == 1;
            }

            int r = bVerGoUp(oldVerArgs, newVerArgs, oldLen);

            // An equal shared prefix counts as higher only if some extra part of the new version
            // is above zero: "1.2" to "1.2.1" gives true, and "1.2" to "1.2.0" gives false.
            if (r == 0) {
                for (int i = oldLen; i < newLen; ++i) {
                    int newInt = Integer.parseInt(newVerArgs[i]);
                    if (newInt > 0) {
                        return true;
                    }
                }

                return false;
            } else if (r == 1) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Compares part by part up to len and stops at the first difference: it returns 1 when new is
     * higher, -1 when it is lower, and 0 when all parts are equal; with len 0 it returns its
     * initial -1.
     */
    private static int bVerGoUp(String[] oldVerArgs, String[] newVerArgs, int len) {
        int i = 0;
        int ret = -1;
        for (; i < len; ++i) {
            int oldInt = Integer.parseInt(oldVerArgs[i]);
            int newInt = Integer.parseInt(newVerArgs[i]);
            // 新版本大于旧版本
            if (newInt > oldInt) {
                ret = 1;
                break;
            }

            // 旧版本大于新版本
            if (newInt != oldInt) {
                ret = -1;
                break;
            } else {
                ret = 0;
            }
        }

        return ret;
    }

}
