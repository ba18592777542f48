/*
 * Helper routines for Android UI code: conversions between dp, sp and px; resource and
 * theme-attribute lookups; resizing views through their layout params; soft-keyboard,
 * navigation-bar and display-cutout queries; auto-fitting TextView text size; network and IP
 * lookups; and small list, string and color helpers. Most methods are static and stand alone. The
 * shared state is the cached DENSITY and the public hasNavBar flag, which listeners from
 * addOnGlobalLayoutListener rewrite on every layout pass. Many resize and text-fit methods come in
 * a posted form and a WithoutPost form. The posted form runs after the view's pending layout, when
 * measured sizes and layout params exist, and then calls the direct form. Every method that
 * obtains a TypedArray recycles it before returning.
 */
package com.velvono.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.main.trade.guide.GuideTaskRunnable;
import com.dz.common.RefreshListener;
import com.velvono.common.IRefresh;
import com.velvono.common.TCallback;
import com.velvono.widget.RefreshAndLoadView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 界面相关工具类。
 */
public final class UIUtils {

    /**
     * Log tag used when the reflective system-property lookup in checkDeviceHasNavigationBar
     * fails.
     */
    private static final String TAG = "Utils";
    /**
     * Cached display density, where 0 means not yet read; only getDensity writes it, on its first
     * call, and nothing resets it, so later density changes are not seen.
     */
    private static float DENSITY = 0;

    /**
     * 是否有虚拟按键，默认有虚拟按键
     */
    public static boolean hasNavBar = true;

    /**
     * Returns -1 for a null or empty list or a null element, and indexOf also returns -1 when the
     * element is absent, so -1 is the single not-found result.
     */
    public static <T> int find(List<T> list, T t) {
        if (list == null || list.isEmpty() || t == null) {
            return -1;
        }
        return list.indexOf(t);
    }

    /**
     * Moves an element inside the same list instance and returns that instance. Because remove
     * runs before add, target indexes the shortened list: from 0 to 2 in [a,b,c,d] gives
     * [b,c,a,d]. A null list throws inside the try and comes back as null.
     */
    public static <T> List<T> move(List<T> list, int from, int target) {
        try {
            list.add(target, list.remove(from));
        } catch (Exception e) {
            // 下标越界时保持原列表
        }
        return list;
    }

    /**
     * Resolves each theme attribute in attrIds against the context's current theme to the resource
     * id it references, keeping attrIds' order. Unset or non-reference attributes give -1, and any
     * exception gives an empty array rather than null.
     */
    public static int[] getResourceIds(Context context, int[] attrIds) {
        try {
            TypedArray attrs = context.obtainStyledAttributes(attrIds);
            int lenth = attrs.length();
            int[] resIds = new int[lenth];
            for (int i = 0; i < lenth; ++i) {
                resIds[i] = attrs.getResourceId(i, -1);
            }
            // The TypedArray goes back to the framework pool here, so it must not be read after
            // this line; the ids are already copied into resIds.
            attrs.recycle();

            return resIds;
        } catch (Exception e) {
            return new int[0];
        }
    }

    /**
     * Same as the attribute version but reads an array resource, such as an array of drawable
     * references, whose non-reference entries map to -1; a missing arrayId lands in the catch and
     * returns an empty array.
     */
    public static int[] getResourceIds(Resources resources, int arrayId) {
        try {
            TypedArray array = resources.obtainTypedArray(arrayId);
            int lenth = array.length();
            int[] resIds = new int[lenth];
            for (int i = 0; i < lenth; i++) {
                resIds[i] = array.getResourceId(i, -1);
            }
            array.recycle();

            return resIds;
        } catch (Exception e) {
            return new int[0];
        }
    }


    /**
     * 检查当前系统是否大于等于5.0。
     */
    public static boolean isAPILevelUp21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 检查当前系统是否从4.4到5.0。
     */
    public static boolean isAPILevelIn19_21() {
        // Combines the two checks, so it is true only for API levels 19 and 20.
        if (isAPILevelUp21()) {
            return false;
        }
        return isAPILevelUp19();
    }

    /**
     * 检查当前系统是否大于等于4.4。
     */
    public static boolean isAPILevelUp19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copy2Clipboard(Context context, String copyText) {
        // getSystemService can return null, which the next check handles by doing nothing.
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is a fixed string, and only copyText is the copied content.
            cm.setPrimaryClip(ClipData.newPlainText("Label", copyText));
        }
    }

    /**
     * 清除所有Cookie
     */
    public static void clearCookie(Context context) {
        // CookieSyncManager.createInstance must run before getInstance. Session cookies are
        // removed first, then all cookies, then flush writes the store to disk and sync pushes it.
        // Any exception is only logged, so the caller cannot tell whether cookies were cleared.
        try {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().flush();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            LogUtils.ERROR.e("UIUtils", "清理Cookie异常，原因是：" + e, e);
        }

    }

    /**
     * 关闭软键盘
     *
     * @param activity Activity
     */
    public static void closeKeyboard(Activity activity) {
        // The early return compares the whole softInputMode field to the hidden state, so a mode
        // that combines the hidden state with adjust flags does not match and the hide request
        // still runs.
        if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        // The keyboard is hidden through the focused view's window token, so with no focused view
        // the method does nothing.
        final View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static Uri createUri(Context context, File file, String authority) {
        return FileUtils.createUri(context, file, authority);
    }

    /**
     * Deletes the channel whose id is the package name followed by the request number, for example
     * package "a.b" and request 3 give channel "a.b3". A request of -1 and API levels below 26
     * skip the call, and failures are only printed.
     */
    public static void deleteNotificationChannel(Context context, final int request) {
        try {
            if (request != -1 && isAPILevelUp26()) {
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                String id = context.getPackageName();
                notificationManager.deleteNotificationChannel(id + request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Spanned fromHtml(String source) {
        // Uses the one-argument Html.fromHtml, which parses with the legacy flags.
        return Html.fromHtml(source);
    }

    /**
     * getDimension returns pixels already scaled by density, as an unrounded float; a null context
     * yields 0 instead of throwing.
     */
    public static float getDimen(Context context, int id) {
        if (context == null) {
            return 0f;
        }
        return context.getResources().getDimension(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        if (context == null) {
            return null;
        }
        // Uses the theme-less getDrawable(int), so theme attributes inside the drawable are not
        // resolved against this context's theme; a null context returns null.
        return context.getResources().getDrawable(id);
    }

    public static String getString(Context context, int id) {
        if (context == null) {
            return null;
        }

        return context.getResources().getString(id);
    }

    /**
     * Reads each entry of an array resource as a string, so entries that are unset come back as
     * null slots. Any exception, such as a missing id, yields an empty array.
     */
    public static String[] getStringArray(Resources resources, int id) {
        try {
            TypedArray attrs = resources.obtainTypedArray(id);
            int lenth = attrs.length();
            String[] strings = new String[lenth];
            for (int i = 0; i < lenth; i++) {
                strings[i] = attrs.getString(i);
            }
            attrs.recycle();

            return strings;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * A 0 in resId is treated as a placeholder and maps to "", so the output stays aligned with
     * the input indexes. A null context or null resId returns null, not an empty array.
     */
    public static String[] getStrings(Context context, int[] resId) {
        if (context == null || resId == null) {
            return null;
        } else {
            String[] str = new String[resId.length];
            for (int i = 0; i < resId.length; i++) {
                if (resId[i] == 0) {
                    str[i] = "";
                } else {
                    str[i] = context.getResources().getString(resId[i]);
                }
            }
            return str;
        }
    }

    /**
     * 获取刷新控件
     *
     * @param mRefreshLayout 刷新控件，为空时新建
     * @param handler        用于刷新超时处理
     */
    public static ViewGroup getRefreshView(Context context,
                                           RefreshAndLoadView mRefreshLayout, final Handler handler,
                                           final int refreshColor, final int backgroundColor, final IRefresh refresh) {

        // When no layout is passed, a new one is created that fills its parent. The caller must
        // add that new view to a hierarchy, because only the returned reference holds it.
        if (mRefreshLayout == null) {
            mRefreshLayout = new RefreshAndLoadView(context);
            mRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // These settings run for both new and passed-in layouts, so passing an existing layout
        // reconfigures it: loading is enabled, any loading state is cleared, and the colors are
        // replaced.
        mRefreshLayout.setIsEnableLoading(true);
        mRefreshLayout.setLoading(false);
        mRefreshLayout.setColorSchemeColors(refreshColor);
        mRefreshLayout.setBackgroundColor(backgroundColor);
        // Refresh events go to a RefreshListener built from the refresh callback, this layout, the
        // handler and the constant 1; what happens on refresh is decided inside that listener.
        mRefreshLayout.setOnRefreshListener(new RefreshListener(refresh,
                mRefreshLayout, handler, 1));
        return mRefreshLayout;
    }

    /**
     * 以dp为单位间距像素转换。
     */
    public static int dp2px(Context context, final float dp) {
        // A null context returns dp unchanged, as if density were 1. The +0.5 rounds positive
        // results to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        if (context == null) {
            return (int) dp;
        }
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * 以sp为单位间距像素转换。
     *
     */
    public static int sp2px(Context context, final float sp) {
        // Uses COMPLEX_UNIT_SP, which scales by scaledDensity and so includes the user's font-size
        // setting: 14sp at scaledDensity 3.0 gives 42px.
        if (context == null) {
            return (int) sp;
        }
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * 以px为单位间距像素转换。
     *
     */
    public static int px2dp(Context context, final float px) {
        // Divides by density and rounds half up for positive values: 100px at density 3 gives
        // 33.33 + 0.5, which truncates to 33. A null context returns px unchanged.
        if (context == null) {
            return (int) px;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * This runs after the current UI work. Layout params are null until the view has a parent, and
     * then nothing changes; nor does it when the view already has that height.
     */
    public static void setViewHeight(final View view, final int height) {
        if (view != null) {
            view.post(new Runnable() {
                public void run() {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null && params.height != height) {
                        params.height = height;
                        view.setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Sets height to measured width divided by keepWidthHeightRate, so the rate is width over
     * height: width 1080 with rate 1.5 gives 720. A zero rate is rejected before any division, and
     * the work is posted so the view has been measured.
     */
    public static void setViewHeightBy(final View view, final float keepWidthHeightRate) {
        if (view != null && keepWidthHeightRate != 0) {
            view.post(new Runnable() {
                public void run() {
                    ViewGroup.LayoutParams parms = view.getLayoutParams();
                    int w = view.getMeasuredWidth();
                    // A view that is still unmeasured after the post (width 0) or has no parent is
                    // left unchanged.
                    if (parms != null && w != 0) {
                        parms.height = (int) (w / keepWidthHeightRate);
                        view.setLayoutParams(parms);
                    }
                }
            });
        }
    }

    /**
     * Unlike setViewHeight, this writes the width even when it already matches, so each call asks
     * for a new layout. The work is posted, and a view without layout params is skipped.
     */
    public static void setViewWidth(final View view, final int width) {
        if (view != null) {
            view.post(new Runnable() {
                public void run() {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null) {
                        params.width = width;
                        view.setLayoutParams(params);
                    }
                }
            });
        }
    }

    public static void setViewWidthHeight(final View view, final float width, final float height) {
        if (view != null) {
            view.post(new Runnable() {
                public void run() {
                    // Posting defers the size change until after the view's queued work, when its
                    // layout params exist.
                    setViewWidthHeightWithoutPost(view, width, height);
                }
            });
        }
    }

    /**
     * Applies both sizes at once without posting. The floats are truncated toward zero (99.9
     * becomes 99), so MATCH_PARENT and WRAP_CONTENT passed as -1f and -2f keep their meaning.
     */
    public static void setViewWidthHeightWithoutPost(final View view, final float width, final float height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = (int) width;
                params.height = (int) height;
                view.setLayoutParams(params);
            }
        }
    }

    public static void runRefreshWithTimeout(IRefresh iRefresh, RefreshAndLoadView layout, Handler handler) {
       // Public entry point to the private refresh-with-timeout step.
       refreshWithTimeout(iRefresh, layout, handler);
    }

    /**
     * Calls onRefresh synchronously first. Then, when a handler exists, it schedules a
     * GuideTaskRunnable built from the layout and the constant 4 for 15000 ms later. Nothing here
     * removes that task, so it still runs after an early finish unless the caller removes it from
     * the handler.
     */
    private static void refreshWithTimeout(final IRefresh iRefresh, RefreshAndLoadView layout, Handler handler) {
        if(iRefresh!= null){
            iRefresh.onRefresh(layout);
        }
        if(handler!=null){
            handler.postDelayed(new GuideTaskRunnable(layout, 4), 15000L);
        }
    }

    public static String getIPAddress(Context context,String ip) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
                    try {
                        // The scan covers every interface in enumeration order, so the first
                        // non-loopback IPv4 address found is returned, whichever interface holds
                        // it.
                        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                        for (; en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }

                    } catch (SocketException e) {
                        e.printStackTrace();
                    }

                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {// 当前使用无线网络
                    try {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager != null) {
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            // WifiInfo packs the address with the first octet in the lowest byte,
                            // which is the order intIP2StringIP expects.
                            int ipAddress = wifiInfo.getIpAddress();
                            return intIP2StringIP(ipAddress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // Reached when no address was returned above; TextUtils.isEmpty treats both null and "" as
        // missing.
        return !TextUtils.isEmpty(ip) ? ip : "0.0.0.0";
    }

    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    public static boolean isAPILevelUp23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAPILevelUp24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAPILevelUp25() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static boolean isAPILevelUp26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAPILevelUp30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Compares the width of the whole text on one line, plus left and right padding, with the
     * measured width, ignoring wrapping. Before layout the measured width is 0, so any non-empty
     * text reports overflow.
     */
    public static boolean isLengthOverFlow(TextView textView) {

        String text = textView.getText().toString();
        int mesuredWidth = textView.getMeasuredWidth();
        int paddingLeft = textView.getPaddingLeft();
        int paddingRight = textView.getPaddingRight();
        TextPaint paint = textView.getPaint();
        float wordsLenght = paint.measureText(text);
        float currentLength = wordsLenght + paddingLeft + paddingRight;

        return currentLength > mesuredWidth;
    }

    /**
     * 判断当前网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Uses the application context and the older getAllNetworkInfo list. It logs each
        // network's state and type, and returns true as soon as one network is CONNECTED.
        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    LogUtils.DEBUG.d("网络管理", "网络状态[" + info[i].getState().toString() + "]，类型[" + info[i].getTypeName() + "]");
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断列表是否已滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // True when the visible extent plus the scroll offset reaches the scroll range: range
        // 2000, extent 800 and offset 1200 give 2000 >= 2000. Content shorter than the view also
        // counts as bottom, because there the offset is 0 and the extent already covers the range.
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * 根据属性获取对应的资源id。
     *
     * @param context Context
     * @param id      属性id
     * @return 资源id
     */
    @SuppressWarnings(value = {"deprecation"})
    public static int getResourceIdByAttr(Context context, int id) {
        // Resolves one theme attribute to the resource it references, returning 0 when the
        // attribute is unset or not a reference; the TypedArray is recycled before returning.
        TypedArray array;
        array = context.obtainStyledAttributes(new int[]{id});
        int i = array.getResourceId(0, 0);
        array.recycle();
        return i;
    }

    /**
     * Through reflection, sets the mQueue field of the handler's Looper to a new MessageQueue made
     * by a declared constructor that takes a boolean, called with true. Any reflection failure is
     * printed and ignored, leaving the Looper as it was.
     */
    public static void sendCancelConvertMsg(Handler handler) {
        try {
            Field uiQueueField = Looper.class.getDeclaredField("mQueue");
            uiQueueField.setAccessible(true);
            Class queueClazz = Class.forName("android.os.MessageQueue");

            Constructor[] declaredConstructors = queueClazz.getDeclaredConstructors();
            for (Constructor constructor : declaredConstructors) {
                constructor.setAccessible(true);
                Class[] parameterTypes = constructor.getParameterTypes();
                for (Class type : parameterTypes) {
                    // The break leaves only the parameter loop; the constructor loop goes on, so
                    // each declared constructor with a boolean parameter is tried in turn.
                    if (type.getName().equalsIgnoreCase("boolean")) {
                        Object messageQueueInstance = constructor.newInstance(true);
                        uiQueueField.set(handler.getLooper(), messageQueueInstance);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSoftInput(Context context) {

        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard state, so it hides an already visible keyboard
            // instead of showing it.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // peekDecorView returns null when the decor has not been created yet, and a view with no
        // window token is not attached, so in both cases there is no keyboard to hide.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 检测屏幕的长宽比例
     *
     * @param context 上下文
     * @return first：与0.462的差值，second：与9:16的差值
     */
    public static Pair<Float, Float> calculateWidthHeightRate(Context context) {
        // The ratio is width over height in the current orientation: portrait 1080x1920 gives
        // 0.5625, so second is 0 and first is about 0.1005. In landscape the ratio exceeds 1 and
        // both differences grow.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float rate = displayMetrics.widthPixels * 1.0f / displayMetrics.heightPixels;
        final float minDiffVal = Math.abs(0.462f - rate);
        final float maxDiffVal = Math.abs(0.5625f - rate);

        return new Pair<>(minDiffVal, maxDiffVal);
    }

    public static String getKey(final int market, final String code) {
        // The key format is "code|market", for example "00700|5". getKeyString uses the same
        // format, so int and string markets with the same text collide.
        return code + "|" + market;
    }

    public static boolean inKeyguardRestrictedInputMode(Context mContext) {
        // When the keyguard service is unavailable, the device is reported as not in restricted
        // input mode.
        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null)
            return km.inKeyguardRestrictedInputMode();
        else return false;
    }

    /**
     * Builds a popup that spans the full width and wraps its content's height, with an empty
     * BitmapDrawable background and no dimming. It is focusable, so it takes key input, and
     * outsideTouchable decides whether touches outside it reach it.
     */
    public static PopupWindow initPopupWindowNoDim(Activity activity, View contentView, boolean outsideTouchable,
                                                   final PopupWindow.OnDismissListener listener) {
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // The wrapper listener calls dismiss and then forwards to the caller's listener when one
        // is given, so callers get one hook no matter how the popup closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        return popupWindow;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getBottomBarHeight(Context context) {
        // Returns the framework navigation_bar_height whenever a config_showNavigationBar resource
        // is defined, without reading its boolean value; checkDeviceHasNavigationBar reads that
        // value. Without the resource the result is 0.
        int result = 0;
        Resources resources = context.getResources();
        int resourceId =

                resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            int heightResourceId =
                    resources.getIdentifier("navigation_bar_height", "dimen", "android");
            result = resources.getDimensionPixelSize(heightResourceId);
        }
        return result;
    }

    /**
     * Starts from the framework config_showNavigationBar boolean. A system property read through
     * android.os.SystemProperties.get can then override it: "1" forces false, "0" forces true, and
     * any other value keeps the config result. Reflection failures are logged and also keep that
     * result.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {


                boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            LogUtils.DEBUG.w(TAG, e);
        }
        return hasNavigationBar;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();

        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                "android");
        // Returns the height only when the dimension exists and checkDeviceHasNavigationBar says a
        // bar is shown; otherwise 0.
        if (resourceId > 0 && checkDeviceHasNavigationBar(context)) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Reports the keyboard height on every global layout through callback.nextStep(height,
     * visibleFrameTop, "success"). The nav-bar height is read once, up front. The listener is
     * stored as the view's tag, replacing any earlier tag, so callers can fetch it later to remove
     * it.
     */
    public static void addOnGlobalLayoutListener(final View rootView, TCallback<Integer> callback) {
        final int navBarHeight = UIUtils.getBottomBarHeight(rootView.getContext());
        final TCallback tempCallback = callback;
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // The root view's height covers the whole window, including the area behind the
                // keyboard, so subtracting the visible frame's bottom gives everything covering
                // the window's lower edge.
                int screenHeight = rootView.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // Updates the shared static flag: a gap exactly equal to the nav-bar height marks
                // the bar present, and a zero gap marks it absent. For example, a root of 2340
                // with r.bottom 2214 and a nav bar of 126 sets the flag, and the callback gets 0.
                if (keypadHeight == navBarHeight && !hasNavBar) {
                    // 有虚拟按键
                    hasNavBar = true;
                } else if (hasNavBar && keypadHeight == 0) {
                    // 没有虚拟按键
                    hasNavBar = false;
                }
                // With the keyboard open, the same screen with r.bottom 1400 gives 940 - 126 =
                // 814. Other gaps leave the flag as it was, so a stale flag from another listener
                // changes the subtraction.
                keypadHeight -= hasNavBar ? navBarHeight : 0;

                if (tempCallback != null) {
                    tempCallback.nextStep(keypadHeight, r.top, "success");
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        rootView.setTag(listener);
    }

    /**
     * Adds a listener that is never removed here. On each layout it scrolls rootView so the button
     * sits just above the keyboard, and scrolls back to 0 once the keyboard is gone.
     */
    public static void keepButtonDoNotOverride(final View rootView, final View button) {
        // 监听界面变化，底部按钮布局时刻顶在键盘上面
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        rootView.getWindowVisibleDisplayFrame(rect);
                        // 这里必须用 getRootView() 否则获取的是整个content的高度
                        int screenHeightDiff = rootView.getRootView().getHeight()
                                - rect.bottom;
                        // The threshold is in raw pixels, not dp, so its meaning varies with
                        // density; covered heights up to 200px count as no keyboard.
                        final int minKeypadHeight = 200;
                        if (screenHeightDiff > minKeypadHeight) {
                            // The scroll is the covered height minus the space above the button
                            // minus the nav-bar height. For example, 900 covered, a root of 1000,
                            // a button of 150 and no nav bar give 900 - 850 = 50. Values of 0 or
                            // less leave the current scroll in place.
                            int padding = screenHeightDiff
                                    - (rootView.getHeight() - button.getHeight())
                                    - getNavigationBarHeight(rootView.getContext());
                            if (padding > 0) {
                                rootView.scrollTo(0, padding);
                            }
                        } else {
                            rootView.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * Always returns a new mutable ArrayList rather than the fixed-size view from Arrays.asList.
     * Null or empty varargs give an empty list, not null.
     */
    public static <T> List<T> asList(T... t) {
        List<T> ts;
        if (t != null && t.length > 0) {
            ts = new ArrayList<>(t.length);
            ts.addAll(Arrays.asList(t));
        } else {
            ts = new ArrayList<>(0);
        }
        return ts;
    }

    /**
     * 以分隔符拼接列表中的非空元素，每个元素后都追加分隔符
     */
    public static <T> String toString(List<T> list, String separator) {
        // Null items are skipped and the separator follows every written item, so [a, null, b]
        // with "," gives "a,b,". A null or empty list gives "".
        String result = "";
        if (list != null && list.size() > 0) {
            for (T item : list) {
                if (item != null) {
                    result = result + item.toString() + separator;
                }
            }
        }
        return result;
    }

    /**
     * 展示软键盘
     *
     * @param editText EditText
     */
    public static void showSoftInput(View editText) {
        // Accepts any View. SHOW_IMPLICIT marks the request as not explicitly asked for by the
        // user, and nothing here gives the view focus first.
        InputMethodManager inputMethodManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Builds a lowercase "#rrggbb" string and drops the alpha: 0xFF0A8000 gives red "a", padded to
     * "0a", then "80" and "0", padded to "00", so "#0a8000". In `0 + c_r` the int 0 turns into the
     * character "0" through string concatenation.
     */
    public static String toStringColor(int color) {

        String c_r = Integer.toHexString(Color.red(color));
        String c_g = Integer.toHexString(Color.green(color));
        String c_b = Integer.toHexString(Color.blue(color));
        if (c_r.length() == 1) {
            c_r = 0 + c_r;
        } else if (c_r.length() == 0) {
            c_r = "00";
        }
        if (c_g.length() == 1) {
            c_g = 0 + c_g;
        } else if (c_g.length() == 0) {
            c_g = "00";
        }
        if (c_b.length() == 1) {
            c_b = 0 + c_b;
        } else if (c_b.length() == 0) {
            c_b = "00";
        }
        return "#" + c_r + c_g + c_b;
    }

    /**
     * Runs the fit at once when the view is already measured, otherwise after a post. A max size
     * of 0 means the current size is the start and the text is never enlarged, with the given
     * minimum in sp and a short-text threshold of 6 characters.
     */
    public static void autoFitTextSizeChecking(final TextView textView, final float minTextSizeSp) {
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString())) {
            if (textView.getMeasuredWidth() > 0) {
                autoFitTextSizeWithoutPost(textView, 0, minTextSizeSp, 6);
                return;
            }

            // 先刷新一下才能获取参数
            textView.post(new Runnable() {
                public void run() {
                    autoFitTextSizeWithoutPost(textView, 0, minTextSizeSp, 6);
                }
            });
        }
    }

    /**
     * Uses the defaults of autoFitTextSizeWithoutPost: no enlargement, a 10sp minimum and a
     * 6-character threshold. An unmeasured view is handled through the posted variant.
     */
    public static void autoFitTextSizeByChecking(final TextView textView) {
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString())) {
            if (textView.getMeasuredWidth() > 0) {
                autoFitTextSizeWithoutPost(textView);
                return;
            }

            // 先刷新一下才能获取参数
            autoFitTextSize(textView);
        }
    }

    /**
     * Always posts, even when the view is already measured, so the fit happens after the view's
     * pending layout.
     */
    public static void autoFitTextSize(final TextView textView, final float maxTextSize, final float miniTextSize, final int wordsMaxCount) {
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString())) {
            // 先刷新一下才能获取参数
            textView.post(new Runnable() {
                public void run() {
                    autoFitTextSizeWithoutPost(textView, maxTextSize, miniTextSize, wordsMaxCount);
                }
            });
        }
    }

    /**
     * Uses 10sp as the minimum size.
     */
    public static void autoFitTextSize(TextView textView, float maxTextSize, int wordsMaxCount) {
        autoFitTextSize(textView,maxTextSize, 10, wordsMaxCount);
    }


    /**
     * 自动缩放字体大小
     */
    public static void autoFitTextSize(final TextView textView) {
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString())) {
            // 先刷新一下才能获取参数
            textView.post(new Runnable() {
                public void run() {
                    autoFitTextSizeWithoutPost(textView);
                }
            });
        }
    }

    public static void autoFitTextSize(final TextView textView, float maxTextSize) {
        // Uses 6 characters as the threshold below which the maximum size is used directly.
        autoFitTextSize(textView,maxTextSize,6);
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale, and rounds half up: 42px at
     * 3.0 gives 14.
     */
    public static int px2sp(Context context, float pxValue) {
        if (context == null) {
            return (int) pxValue;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);

    }

    public static void autoFitTextSizeWithoutPost(final TextView textView) {
        // No maximum (0), a 10sp minimum and a 6-character threshold.
        autoFitTextSizeWithoutPost(textView, 0, 10, 6);
    }

    /**
     * Applies the height at once, without posting and without an equality check. A view with no
     * parent has no layout params and is left as it is.
     */
    public static void changeViewHeight(final View view,final int height){
        if(view!=null){
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(layoutParams!=null){
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Posted form of changeViewHeight, for views whose layout params only exist after the current
     * UI work.
     */
    public static void changeViewHeightInPost(final View view,final int height){
        if(view!=null){
            view.post(new Runnable() {
                @Override
                public void run() {
                    changeViewHeight(view, height);
                }
            });
        }
    }

    /**
     * An instance method, unlike its neighbours, so it needs a UIUtils object. It returns the
     * cutout's top safe inset, and returns 0 when the decor has no root insets yet (not attached)
     * or no cutout is reported.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public int getNotchHeight(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                if (displayCutout.getBoundingRects() != null) {
                    return displayCutout.getSafeInsetTop();
                }
            }
        }
        return 0;
    }

    /**
     * Instance method that is true whenever the root insets report a DisplayCutout with bounding
     * rects, and false before the decor view is attached.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public boolean hasNotchInScreen(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                if (displayCutout.getBoundingRects() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param textView      文本控件
     * @param maxTextSize   最大字体大小（sp）
     * @param miniTextSize  单行时字体大小（sp）
     * @param wordsMaxCount 不超过该字数时直接使用最大字体
     */
    public static void autoFitTextSizeWithoutPost(final TextView textView, float maxTextSize, float miniTextSize, int wordsMaxCount) {
        // 自适应大小
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString())) {
            // A positive maximum is applied first (in sp), so the search starts from the largest
            // allowed size.
            if (maxTextSize > 0) {
                textView.setTextSize(maxTextSize);
            }
            Context context = textView.getContext();
            String text = textView.getText().toString();
            int measuredWidth = textView.getMeasuredWidth();
            int leftPadding = textView.getPaddingLeft();
            int rightPadding = textView.getPaddingRight();
            int paddingWidth = leftPadding + rightPadding;
            // getTextSize returns pixels, so the search below works in pixels, in 2px steps, on a
            // copy of the paint so the view's own paint is not changed while measuring.
            float textSize = textView.getTextSize();
            TextPaint paint = new TextPaint(textView.getPaint());
            // 测量文字宽度
            paint.setTextSize(textSize);
            float textPaintWidth = paint.measureText(text);

            // The minimum is converted to pixels with the sp unit so it can be compared with the
            // pixel sizes in the search.
            float miniPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, miniTextSize,
                    context.getResources().getDisplayMetrics());
            // An unmeasured view or text that measures 0 wide is skipped; only the maximum applied
            // above, if any, stays.
            if (measuredWidth == 0 || textPaintWidth == 0) {
                LogUtils.DEBUG.d("UIUtils", "不设置缩放字体，跳过");
            } else if (measuredWidth > textPaintWidth + paddingWidth) {// 如果没超出宽度
                if (maxTextSize > 0) {
                    float maxPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize,
                            context.getResources().getDisplayMetrics());
                    // 文字较短时直接使用最大字体
                    if (text.length() <= wordsMaxCount) {
                        // miniPx is reused to carry the chosen final size into the setTextSize
                        // call below.
                        miniPx = maxPx;
                    } else {
                        while (textPaintWidth + paddingWidth < measuredWidth
                                && textSize < maxPx) {
                            textSize += 2.0f;
                            paint.setTextSize(textSize);
                            textPaintWidth = paint.measureText(text);
                        }
                        miniPx = (textSize - 2) <= miniPx ? miniPx : (textSize - 2);
                    }

                    // setTextSize(float) takes sp, so the pixel result is converted back through
                    // px2sp, which rounds to a whole sp.
                    textView.setTextSize(px2sp(context, miniPx));
                }
            } else {
                // Too wide: the size drops 2px at a time until the text fits. With padding 0 and
                // width 300, text measuring 360 at 40px reaches 288 at 32px and stops there. When
                // the size reaches the minimum instead, the view is switched to single-line with
                // an end ellipsis; nothing here undoes that switch.
                while (textPaintWidth + paddingWidth >= measuredWidth) {
                    textSize -= 2.0f;
                    paint.setTextSize(textSize);
                    textPaintWidth = paint.measureText(text);
                    if (textSize <= miniPx) {
                        //设置为 单行 显示，文字过多显示省略号
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setTextSize(px2sp(context, miniPx));
                        textSize = miniPx;
                        break;
                    }
                }
                // 如果设置成TextUtils.TruncateAt.MARQUEE会出现滚动的效果，得设置跑马灯效果
                if (textSize > miniPx) {
                    textView.setTextSize(px2sp(context, textSize));
                }
            }
        }
    }

    /**
     * Wraps source in a body tag whose inline style sets zero margin and padding plus the
     * background and text colors. It adds a style block that sets the body text color, collapses
     * table borders and gives th cells a 1px solid border in borderColor. Colors go through
     * toStringColor, so alpha is dropped; source is inserted as given.
     */
    public static String fromHtml(String source, int backgroundColor, int textColor, int borderColor) {
        String body = "<body  style=\"margin:0;padding:0;background:";
        String table = " table {border-collapse: collapse;}";
        String th = " th{ border: 1px solid ";
        String color = ";color:";
        String end = "; }";

        String textColorString = toStringColor(textColor);
        String backgroundColorString = toStringColor(backgroundColor);
        String borderColorString = toStringColor(borderColor);
        String start = new StringBuilder(body)
                .append(backgroundColorString).append(color).append(textColorString).append("\"><style>body ")
                .append("{color:").append(textColorString).append("}")
                .append(table).append(th).append(borderColorString).append(end).append("</style>")
                .toString();
        return start + source + "</body>";
    }

    /**
     * Decodes the resource and scales it to screen width, keeping its aspect ratio: 750x1334 on a
     * 1080-wide screen becomes 1080x1921 (1920.96 rounded). A pre-draw listener then crops it
     * vertically around the centre to the view's measured height and sets the crop as the
     * background. A resource that fails to decode is ignored.
     */
    public static void scaleImage(final Activity context, final View view, int resId) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), resId);
        if(decodeResource==null){
            return;
        }
        int height = Math.round(decodeResource.getHeight() * screenWidth * 1.0f / decodeResource.getWidth());
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodeResource, screenWidth, height, false);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is never removed, so it runs before each draw. Once the scaled
                // bitmap has been recycled after the first crop, later passes return at once and
                // keep the background already set.
                if (scaledBitmap.isRecycled()) {
                    return true;
                }
                try {
                    int measuredHeight = view.getMeasuredHeight();
                    // Half the excess height is cut from top and bottom: 1921 against a view of
                    // 1000 cuts 460 from each side, leaving 1001 rows. A view taller than the
                    // bitmap gives a negative cut, createBitmap throws, and the catch uses the
                    // whole scaled bitmap.
                    int cutHight = (scaledBitmap.getHeight() - measuredHeight) / 2;
                    Bitmap bitmap = Bitmap.createBitmap(scaledBitmap, 0, cutHight, scaledBitmap.getWidth(), scaledBitmap.getHeight() - cutHight * 2);
                    // equals is identity here, so the scaled bitmap is recycled only when
                    // createBitmap returned a distinct bitmap, never when it is the one about to
                    // become the background.
                    if (!bitmap.equals(scaledBitmap)) {
                        scaledBitmap.recycle();
                        java.lang.System.gc();
                    }
                    view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                } catch (Exception e) {
                    view.setBackground(new BitmapDrawable(context.getResources(), scaledBitmap));
                }
                return true;
            }
        });
    }

    /**
     * Captures the decor view's drawing cache and copies it with createBitmap before the cache is
     * destroyed, so the returned bitmap stays valid and belongs to the caller.
     */
    public static Bitmap screenShots(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Resolves both color attributes against the theme. It returns colorIfValueNaN when
     * NumberUtils.illegalValue accepts value, mainColor when ArithmeticUtil.isPositive does, and
     * subColor otherwise.
     */
    public static int getColor(Context context, double value, @AttrRes int mainColorAttrId, @AttrRes int subColorAttrId, int colorIfValueNaN) {

        int[] colors = getColorsByAttr(context, new int[]{mainColorAttrId, subColorAttrId});
        int mainColor = colors[0];
        int subColor = colors[1];
        return NumberUtils.illegalValue(value) ? colorIfValueNaN : (ArithmeticUtil.isPositive(value) ? mainColor : subColor);
    }

    /**
     * Same selection with preset colors in the order main, sub, invalid-value. Fewer than three
     * colors or null throws IllegalArgumentException, and context is not read.
     */
    public static int getColor(Context context, double value, int[] colors) {
        if (colors == null || colors.length < 3) {
            throw new IllegalArgumentException("colors.length must >= 3");
        }
        int mainColor = colors[0];
        int subColor = colors[1];
        int colorIfValueNaN = colors[2];
        return NumberUtils.illegalValue(value) ? colorIfValueNaN : (ArithmeticUtil.isPositive(value) ? mainColor : subColor);
    }

    /**
     * A null context gives DKGRAY for each requested attribute, or a single DKGRAY when attr is
     * null or empty. With a context, attributes the theme does not define also fall back to
     * DKGRAY.
     */
    public static int[] getColorsByAttr(Context context, int[] attr) {
        if (context == null) {
            if (attr == null || attr.length == 0) {
                return new int[]{Color.DKGRAY};
            } else {
                int[] colorIntArrays = new int[attr.length];
                for (int i = 0; i < attr.length; i++) {
                    colorIntArrays[i] = Color.DKGRAY;
                }
                return colorIntArrays;
            }
        } else {
            TypedArray array = context.obtainStyledAttributes(attr);
            int[] colorIntArrays = new int[attr.length];
            for (int i = 0; i < attr.length; i++) {
                colorIntArrays[i] = array.getColor(i, Color.DKGRAY);
            }
            array.recycle();

            return colorIntArrays;
        }
    }

    /**
     * Walks up the ancestors, not the view itself, and returns the first ViewGroup whose id
     * matches. The walk stops at the first parent that is not a ViewGroup, such as the view root,
     * and returns null.
     */
    public static View findParentView(View currentView, int findViewId) {
        ViewParent parent = currentView.getParent();
        while (parent != null) {
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup.getId() == findViewId) {
                return viewGroup;
            }
            parent = viewGroup.getParent();
        }
        return null;
    }

    /**
     * The first call must pass an Activity, because the context is cast to read the window's
     * display metrics. After that the cached value is returned and the context is not used.
     */
    public static float getDensity(Context context) {
        if (UIUtils.DENSITY == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            UIUtils.DENSITY = dm.density;
        }
        return DENSITY;
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Clamps alpha times 255 into 0..255 and puts it in the top byte over the base RGB; the
        // parts do not overlap, so + acts as a bitwise or. Alpha 0.5 with base 0xFF336699 gives
        // 127, that is 0x7F336699.
        return (baseColor & 0xFFFFFF) + (Math.min(255, Math.max(0, (int) (alpha * 255))) << 24);
    }

    /**
     * Swaps the progress bar's indeterminate drawable. Copying the old drawable's bounds keeps the
     * new one the same size before the bar lays it out again; a null context or bar, or a
     * non-positive resource id, does nothing.
     */
    public static void setProgressBarAnimation(Context context, ProgressBar progressBar, int drawableResId) {
        if (context == null || progressBar == null || drawableResId <= 0) {
            return;
        }
        Drawable wait_border = context.getResources().getDrawable(drawableResId);
        Rect bounds = progressBar.getIndeterminateDrawable().getBounds();
        wait_border.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        progressBar.setIndeterminateDrawable(wait_border);
    }

    public static String getKeyString(final String market, final String code) {
        // String-market counterpart of getKey, building the same "code|market" form.
        return code + "|" + market;
    }

    /**
     * Detaches the child from its ViewGroup parent so it can be added elsewhere, since adding a
     * view that still has a parent throws. A child without a parent, or whose parent is not a
     * ViewGroup, is left alone.
     */
    public static void removeParent(View child) {
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    /**
     * Posted on the parent so the hit rect reflects the laid-out position. The rect then grows by
     * the given pixels on each side, and the view is also set enabled. A parent holds a single
     * TouchDelegate, so expanding a second child of the same parent replaces the first one's
     * delegate.
     */
    public static void expandViewTouchDelegate(final View view, final int left,
                                               final int top, final int right, final int bottom) {
        if (view == null || view.getParent() == null) {
            return;
        }
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Installs a delegate with an empty rect on the parent, so no touches are redirected. This
     * replaces whatever delegate the parent had, whichever child it served.
     */
    public static void restoreViewTouchDelegate(final View view) {
            if (view == null || view.getParent() == null) {
                return;
            }
            ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                bounds.setEmpty();
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Changes the Configuration object returned by getConfiguration in place and then applies it
     * to this context's Resources, so only lookups made afterwards see the new locale; views
     * already inflated keep their text.
     */
    public static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration setLanguageConfig = resources.getConfiguration();
        setLanguageConfig.setLocale(locale);
        resources.updateConfiguration(setLanguageConfig, resources.getDisplayMetrics());
    }

    public static void requestFocus(View view) {
        boolean inTouchMode = view.isInTouchMode();
        // In touch mode a plain requestFocus does not focus views that are not focusable in touch
        // mode; requestFocusFromTouch leaves touch mode first.
        if (inTouchMode) {
            view.requestFocusFromTouch();
        } else {
            view.requestFocus();
        }
    }

    /**
     * Asks every ancestor up to the view root not to intercept touch events. ViewGroups clear this
     * flag at the start of each new gesture, so it must be set again for each gesture. Failures
     * are printed and logged.
     */
    public static void requestDisallowInterceptTouchEventAllViewParent(View v) {
        try {
            ViewParent p = v.getParent();
            while (p != null) {
                p.requestDisallowInterceptTouchEvent(true);
                p = p.getParent();
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.DEBUG.i("UIUtils","设置当前视图所有上层布局均不拦截触摸事件。");
        }
    }

    /**
     * Returns the tight glyph bounds of the whole text relative to the baseline, so top is usually
     * negative and the rect's height is height().
     */
    public static Rect getPaintRect(Paint paint,String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public static float getPaintHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Measured from ascent, which is negative, down to bottom: ascent -28 and bottom 8 give
        // 36.
        return fontMetrics.bottom - fontMetrics.ascent;
    }

    public static Rect getScreenRect(Context context) {
        // A null context falls back to the system display metrics.
        final DisplayMetrics dm = getDisplayMetrics(context);
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        } else {
            return context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Uses the theme-less getColor(int); a null context yields black.
     */
    public static int getColor(Context context, int colorResId) {
        int color;
        if (context == null) {
            color = Color.BLACK;
        } else {
            Resources resources = context.getResources();
            color = resources.getColor(colorResId);
        }
        return color;
    }

    public static int getColorByAttr(Context context, int attrId) {
        // Inherits getColorsByAttr's fallback, so unresolved attributes and a null context both
        // give DKGRAY.
        return getColorsByAttr(context, new int[]{attrId})[0];
    }

    /**
     * Entries the theme does not define come back as null; a null attr returns null before the
     * context is touched.
     */
    public static Drawable[] getDrawablesByAttr(Context context, int[] attr) {
        if (attr == null) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attr);
        int length = attr.length;
        Drawable[] drawables = new Drawable[length];
        for (int i = 0; i < length; i++) {
            drawables[i] = array.getDrawable(i);
        }
        array.recycle();

        return drawables;
    }

    /**
     * Returns null when the attribute does not resolve to a drawable.
     */
    public static Drawable getDrawableByAttr(Context context, int attr) {
        Drawable[] byAttr = getDrawablesByAttr(context, new int[]{attr});
        if(byAttr==null || byAttr.length<=0){
            return null;
        }else {
            return byAttr[0];
        }
    }

    public static ColorStateList getColorStateList(Context context, int colorResId){
        // The two-argument getColorStateList resolves theme attributes against the context's theme
        // and needs API 23 or higher.
        return context.getResources().getColorStateList(colorResId,context.getTheme());
    }

    /**
     * Zero width or height returns early. Otherwise it passes width and (int)(width / height) to
     * the posted setViewWidthHeight, so width 300 with height 2 gives a new height of 150.
     */
    public static void setViewWidthHeightBy(View view, float width, float height) {
        if (width == 0 || height == 0) {
            return;
        }
        int newHeight = (int) (width / height);
        setViewWidthHeight(view, width, newHeight);
    }
}
