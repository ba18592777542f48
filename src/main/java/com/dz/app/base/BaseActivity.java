/*
 * Base activity whose onCreate runs a fixed sequence: a screenshot block for login pages, the
 * enter animation, page registration, the language and theme config, the content view, a restart
 * on saved state, EventBus and local-broadcast registration, status bar and insets setup, and then
 * the subclass's initView and initData. Subclasses supply the layout and override many hooks that
 * return defaults here. isPause and isStop track whether the page is in the foreground, and that
 * decides whether a theme-switch event rebuilds the page at once or on the next onResume. The
 * notch height is cached in Constant and in preferences, and the status bar look is applied again
 * after the first layout by StatusBarFirstLayoutListener.
 */
package com.dz.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dz.app.R;
import com.dz.app.base.hijack.HijackToastUtils;
import com.dz.app.base.hijack.HijackUtils;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.BaseLoginActivity;
import com.dz.app.main.utils.LargeScreenUtils;
import com.dz.app.manager.AppManager;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.dz.common.Constant;
import com.dz.common.DzUtilsKt;
import com.dz.common.PermissionUtils;
import com.dz.common.ThemeUtil;
import com.velvono.app.IGetWrapData;
import com.velvono.app.KeyManager;
import com.velvono.app.MessageEvent;
import com.velvono.app.WrapData;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.IRootView;
import com.velvono.util.CommonUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public abstract class BaseActivity extends AppCompatActivity implements IRootView,
        KeyManager, BroadcastRegister.Callback, IGetWrapData {
    /**
     * Comes from getHashCodeHelperWrap in onCreate and holds this page under the key
     * String.valueOf(hashCode()); onDestroy removes the same key.
     */
    protected HashCodeHelper mHashCodeHelperWrap = null;
    /**
     * Set in onCreate and onResume and cleared at the end of onDestroy; showToastMessage falls
     * back to the application when it is null.
     */
    public BaseActivity mActivity;
    /**
     * Kept across showWaitDialog calls and handed back to DialogManager each time, so a dialog
     * that already exists can be passed in again.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * 动态注册的本地广播, 由getLocalBroadcastActions()提供action, 在onReceive()中接收
     */
    protected BroadcastRegister mBroadcastRegister;

    /**
     * Safe top inset from the display cutout, recorded by hasNotchInScreen for this page; zero
     * means not yet measured, which is what isNotchInitNeeded checks.
     */
    protected int iNotchHeight = 0;
    /**
     * Set true in onStop and false in onResume; together with isPause it feeds isOnTop.
     */
    protected boolean isStop = false;
    protected boolean isPause = false;
    /**
     * Ensures only one StatusBarFirstLayoutListener is attached, even if initStatusBar runs again.
     */
    private boolean statusBarLayoutHooked = false;
    /**
     * 页面不在前台时收到切换主题事件, 回到前台时需要重建页面
     */
    @SuppressWarnings("all")
    private boolean isSwitchThemeNeeded = false;
    /**
     * Last known large-screen state; onConfigurationChanged posts an event only when the new state
     * differs from this.
     */
    boolean isLargeScreen = false;

    /**
     * When true, showOnStopToast shows nothing.
     */
    private boolean isUseSpecialHijack = false;

    /**
     * Override to true to force the non-light flags in applyStatusBarAppearance; it wins over
     * usingBlackFontOnStatus.
     */
    public boolean usingWhiteFontOnStatus() {
        return false;
    }
    public boolean usingBlackFontOnStatus() {
        return false;
    }


    /**
     * With both hooks false, the light flag is the negation of ThemeUtil.isStatusDarkFont. The
     * else branch replaces the whole flag set, so a light flag set earlier is cleared. The
     * transparent colour together with LAYOUT_FULLSCREEN lets content draw under the status bar.
     */
    private void applyStatusBarAppearance(){
        boolean lightStatusBar = !usingWhiteFontOnStatus()
                && (usingBlackFontOnStatus() || !ThemeUtil.isStatusDarkFont(this));
        getWindow().getDecorView().setSystemUiVisibility(lightStatusBar
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Static entry so StatusBarFirstLayoutListener can apply the private appearance logic again.
     */
    public static void refreshStatusBarAppearance(BaseActivity activity) {
        activity.applyStatusBarAppearance();
    }

    /**
     * Does nothing when the layout has no btn_back view; the click goes to handleBtnBackClick,
     * which is package-private.
     */
    public void setBtnBack(){
        View btnBack = findViewById(R.id.btn_back);
        if(btnBack!=null){
            btnBack.setOnClickListener(this::handleBtnBackClick);
        }
    }

    void handleBtnBackClick(View view){
        finish();
    }

    /**
     * ref is a string resource id for the button text; nothing happens when the layout has no
     * btn_right view.
     */
    public void setBtnRight(int ref, View.OnClickListener onClickListener){
        TextView tvBtnRight = findViewById(R.id.btn_right);
        if(tvBtnRight!=null){
            tvBtnRight.setText(ref);
            tvBtnRight.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setWrapData(WrapData wrapData) {
    }

    public void setCenterTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_center_title);
        if(tvTitle!=null) {
            tvTitle.setText(title);
        }
    }

    public void setCenterTitle(int ref) {
        TextView tvTitle = findViewById(R.id.tv_center_title);
        if(tvTitle!=null) {
            tvTitle.setText(ref);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * Null or empty means registerLocalBroadcast creates no receiver, so mBroadcastRegister stays
     * null and onDestroy has nothing to unregister.
     */
    public String[] getLocalBroadcastActions(){
        return null;
    }

    public void readBundle(Bundle extras) {
    }

    /**
     * Any non-null saved state marks the app inactive, restarts the whole app and finishes this
     * page. onCreate calls this only when the state is non-null and goes on to initView and
     * initData afterwards.
     */
    public void readSavedInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            AppManager.INSTANCE.setActive(false);
            DzUtilsKt.restartApp(this);
            finish();
        }
    }

    /**
     * Returns the launching extras, or an empty Bundle so that putExtras in restartPage never gets
     * null.
     */
    public Bundle getRestartBundle() {
        Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /**
     * Starts a fresh instance of the concrete subclass with the same extras, then finishes this
     * one; during a theme reboot, finish uses the theme-switch animations.
     */
    public void restartPage() {
        Intent intent = new Intent(this, getClass());
        intent.putExtras(getRestartBundle());
        startActivity(intent);
        finish();
    }

    /**
     * Runs before super.onCreate, so window or theme settings can still be changed here.
     */
    public void beforeSuperOnCreateMethod() {
    }

    public void beforeContentView() {
    }

    /**
     * Return 0 or -1 to get R.layout.activity_empty; ignored when getContentView returns a view.
     */
    @LayoutRes
    public abstract int getLayoutResource();

    public abstract void initView();

    public abstract void initData();

    /**
     * A non-null view takes precedence over getLayoutResource.
     */
    public View getContentView() {
        return null;
    }

    @Override
    public View getRootView() {
        return null;
    }

    /**
     * Used only in the last fallback branch of initTitleBar.
     */
    public int getStatusBarColor() {
        return BUtils.getColorByAttr(this, R.attr.app_background);
    }

    /**
     * initTitleBar checks white, then transparent, then default. Because the default hook returns
     * true, the gradient and plain-colour branches run only when a subclass returns false for all
     * three.
     */
    public boolean needSetWhiteTitleBackgroundResource() {
        return false;
    }

    public boolean needSetTitleBackgroundTransparent() {
        return false;
    }

    public boolean needSettingTitleDefaultBackgroundResource() {
        return true;
    }

    public int getTitleWhiteBackgroundResource() {
        return UIUtils.getResourceIdByAttr(mActivity, R.attr.background_first_color1);
    }

    public int getTitleDefaultBackgroundResource() {
        return R.drawable.bg_user_from_defalut;
    }

    public int getTitleLayoutId() {
        return R.id.title_layout_id;
    }

    /**
     * Order matters: the animation and beforeSuperOnCreateMethod run before super.onCreate, the
     * theme before setContentView, and initView and initData only after the content, EventBus,
     * broadcasts and status bar are ready.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 正式和UAT环境下, 登录及密码相关页面禁止截屏
        if (!APIConfig.isScreenShotsEnabled() && ("release".equals(APIConfig.getBuildType()) || "uat".equals(APIConfig.getBuildType()))) {
            if (cannotScreenShots()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Set before any hook runs, so overrides such as getTitleWhiteBackgroundResource can use
        // mActivity.
        mActivity = this;
        int[] startInOutAnimation = getStartInOutAnimation();
        if (startInOutAnimation != null && startInOutAnimation.length >= 2) {
            overridePendingTransition(startInOutAnimation[0], startInOutAnimation[1]);
        }

        beforeSuperOnCreateMethod();
        super.onCreate(savedInstanceState);
        // Paired with removePage in finish.
        AppManager.INSTANCE.addPage(this);
        initKeepingScreenOn();
        initLanguageConfig();
        beforeContentView();
        //切记要在setContentView前执行
        initActivityTheme();
        int resource = getLayoutResource();
        View view = getContentView();
        if(view!=null) {
            setContentView(view);
        }else{
            // Example: resource 0 with no content view gives the empty placeholder layout.
            setContentView(resource == -1 || resource == 0 ? R.layout.activity_empty : resource);
        }
        mHashCodeHelperWrap = getHashCodeHelperWrap();
        if(mHashCodeHelperWrap!=null){
            String key = String.valueOf(this.hashCode());
            mHashCodeHelperWrap.add(key, this);
        }
        if (savedInstanceState != null) {
            readSavedInstanceState(savedInstanceState);
        }
        // Registered before initView, so events posted during init can already reach this page;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = this.getIntent();
        readBundle(intent.getExtras());
        registerLocalBroadcast();
        initStatusBar();
        initView();
        initData();
        // Seeds the value that onConfigurationChanged compares against.
        isLargeScreen = LargeScreenUtils.isLargeScreen(this, getResources());
    }


    /**
     * Applies the stored theme. If AppManager holds a pending switch (-1 means none) that differs
     * from it, the stored theme is applied again to both this activity and the application
     * context.
     */
    public void initActivityTheme(){
        int configTheme = ThemeUtil.getThemeConfig(this);
        ThemeUtil.setThemeType(this,configTheme);
        int switchTheme = AppManager.INSTANCE.getSwitchTheme();
        if(switchTheme!=-1 && switchTheme!=configTheme){
            ThemeUtil.setThemeType(this,configTheme);
            ThemeUtil.setThemeType(this.getApplicationContext(),configTheme);
       }
   }

    /**
     * Same pattern as the theme: -1 means no pending language switch, and the stored language is
     * then pushed to the activity and the application context.
     */
    public void initLanguageConfig() {
        int cfgLanguage = ThemeUtil.getLanguageConfig(this);
        ThemeUtil.setLanguageConfig(this);
        int switchLanguage = AppManager.INSTANCE.getSwitchLanguage();
        if (switchLanguage != -1 && cfgLanguage != switchLanguage) {
            ThemeUtil.setLanguageConfig(this, cfgLanguage);
            ThemeUtil.setLanguageConfig(this.getApplicationContext(), cfgLanguage);
        }
    }

    /**
     * 刘海屏, 状态栏主题跟随背景进行适配 状态栏重载
     */
    public void initStatusBar() {
        // The notch and title setup runs before the insets listener, whose status-bar callback may
        // later resize the same space view.
        initStatusBarImpl();
        initWindowInsets();
    }

    public HashCodeHelper getHashCodeHelperWrap() {
        return null;
    }

    @Override
    public WrapData getWrapData(Class<?> clsSelf) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the window still exists.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            this.dismissWaitDialog();
        }
        super.onDestroy();
        // The finally block clears mActivity even if one of the cleanup calls throws.
        try {
            //EventBus
            EventBus.getDefault().unregister(this);

            //清除屏幕常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            //广播
            if (mBroadcastRegister != null) {
                mBroadcastRegister.unregisterLocal();
            }

            //清除HashCodeHelper,防止内存泄漏
            if(mHashCodeHelperWrap!=null){
                mHashCodeHelperWrap.remove(String.valueOf(this.hashCode()));
            }
        } finally {
            mActivity = null;
        }
    }

    @Override
    public void onResume() {
        // Marks the page as on top again. A theme change received while in the background may
        // restart the page here. Every resume also broadcasts app-to-foreground locally and
        // removes the task that onPause added.
        super.onResume();
        mActivity = this;
        isStop = false;
        isPause = false;
        handleSwitchThemeOnResume();
        fitLanguageConfigOnResume(this);
        sendLocalBroadcast("action.APP_TO_FOREGROUND");
        HijackUtils.removeTask();
    }

    /**
     * No reset of isSwitchThemeNeeded is needed, because restartPage finishes this instance and
     * the new one starts false. The else branch clears the reboot flag so later pages use the
     * normal slide animations.
     */
    private void handleSwitchThemeOnResume() {
        //在后台时收到过切换主题事件, 回到前台后重建页面
        if (isSwitchThemeNeeded) {
            AppManager.INSTANCE.setAppRebooting(true);
            restartPage();
        } else {
            AppManager.INSTANCE.setAppRebooting(false);
        }
    }

    /**
     * 判断当前页面是否在最上层显示。
     * 在onPause()和onStop()方法中将isPause和isStop设为true，在onResume()方法中设为false。
     * 部分不会唤醒页面的全局弹窗可以根据此字段判断是否需要弹出提示。
     *
     * @return 当前页面是否在最上层显示
     */
    public boolean isOnTop() {
        return !isStop && !isPause;
    }

    @Override
    public void onPause() {
        super.onPause();
        // HijackUtils.addTask here is paired with HijackUtils.removeTask in onResume.
        isPause = true;
        HijackUtils.addTask(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        showOnStopToast();
    }

    /**
     * Shows only when the app as a whole has left the foreground and this page is not finishing,
     * so going back or moving between the app's own pages shows nothing.
     */
    private void showOnStopToast() {
        if (!isUseSpecialHijack && !AppUtil.isAppOnForeground(this) && !isFinishing()) {
            HijackToastUtils.show(SimpleApplication.getInstance());
        }
    }

    public void initKeepingScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean isUseSpecialHijack() {
        return isUseSpecialHijack;
    }

    public void setUseSpecialHijack(boolean useSpecialHijack) {
        isUseSpecialHijack = useSpecialHijack;
    }

    public void sendLocalBroadcast(Intent intent) {
        AppUtil.sendLocalBroadcast(this, intent);
    }

    public void sendLocalBroadcast(String intent) {
        AppUtil.sendLocalBroadcast(this, intent);
    }

    /**
     * Static helper that starts cls with the given extras from any Context.
     */
    public static void start(Context context, Bundle bl, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bl);
        context.startActivity(intent);
    }

    public void showToastMessage(String msg) {
        // The fallback keeps toasts working after onDestroy has cleared mActivity.
        CommonUtils.toast(mActivity == null ? BUtils.getApp() : mActivity, msg);
    }

    public void toast(int ref) {
        toast(getString(ref));
    }

    public void toast(String msg) {
        // Posted to the UI thread, so this can be called from background threads.
        this.runOnUiThread(() -> showToastMessage(msg));
    }

    public void showWaitDialog() {
        this.showWaitDialog(true);
    }

    /**
     * Does nothing when the page is finishing. bCancel controls both the back key and outside
     * touches.
     */
    public void showWaitDialog(boolean bCancel) {
        if (isFinishing()) {
            return;
        }
        mProgressDialog = DialogManager.showWaitDialog(this
                , mProgressDialog, getWaitDialogMessage());
        mProgressDialog.setCanceledOnTouchOutside(bCancel);
        mProgressDialog.setCancelable(bCancel);
    }

    public String getWaitDialogMessage() {
        return getString(R.string.loading_msg);
    }

    public void dismissWaitDialog() {
        DialogManager.dismissDialog(mProgressDialog);
    }

    private void registerLocalBroadcast(){
        String[] actions = getLocalBroadcastActions();
        if(actions!=null && actions.length>0) {
            mBroadcastRegister = BroadcastRegister.registerLocal(this, this, actions);
        }
    }

    public final void setWrapData(WrapData wrapData, TextView tvPrompt) {
        AppUtil.setWrapData(wrapData, tvPrompt);
    }

    /**
     * Takes the largest of four values. Example: default 63, dimen 72, page notch 0,
     * Constant.iNotchHeight 80, iNotchHeight2 0 gives 80.
     */
    public int getEffectiveStatusBarHeight(int iDefaultHeight) {
        int dpHeight = (int) this.getResources().getDimension(R.dimen.status_height);
        int iIndicatorHeight = Math.max(iDefaultHeight, dpHeight);
        iIndicatorHeight = Math.max(iIndicatorHeight, iNotchHeight);
        iIndicatorHeight = Math.max(iIndicatorHeight, Constant.iNotchHeight);
        iIndicatorHeight = Math.max(iIndicatorHeight, Constant.iNotchHeight2);
        return iIndicatorHeight;
    }

    public int getStatusHeight() {
        // The +0.5f rounds to the nearest pixel, e.g. 24.6 becomes 25.
        int statusHeight = (int) (UIUtils.getDimen(this, R.dimen.status_height) + 0.5f);
        // hasNotchInScreen also refreshes iNotchHeight as a side effect before it is compared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasNotchInScreen()) {
            if (iNotchHeight != 0) {
                statusHeight = Math.max(iNotchHeight, statusHeight);
            }
        }
        return statusHeight;
    }

    /**
     * The string is parsed with NumberUtils.toInt. Every registered page receives the event, and
     * only the one whose hashCode matches finishes itself in onMessageEvent.
     */
    public void finishActivityByHashCode(String hashCode) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_ACTIVITY_BY_HASHCODE, NumberUtils.toInt(hashCode)));
    }

    public void finishActivityByHashCode(int hashCode) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_ACTIVITY_BY_HASHCODE, hashCode));
    }

    @CallSuper
    @Override
    public void finish() {
        // Removes the page before super.finish. The animation must be overridden right after
        // finish for Android to use it.
        AppManager.INSTANCE.removePage(this);
        super.finish();
        int[] finishInOutAnimation = getFinishInOutAnimation();
        if (finishInOutAnimation != null && finishInOutAnimation.length >= 2) {
            overridePendingTransition(finishInOutAnimation[0], finishInOutAnimation[1]);
        }
    }

    /**
     * During a theme reboot, pages cross-fade with the theme-switch pair; otherwise the new page
     * slides in from the right while the one below stays.
     */
    public int[] getStartInOutAnimation(){
        if(AppManager.INSTANCE.isAppRebooting()){
            return new int[]{R.anim.theme_switch_show,R.anim.theme_switch_hide};
        }
        return new int[]{R.anim.slide_in_from_right2, R.anim.activity_keep_show};
    }

    public int[] getFinishInOutAnimation(){
        if(AppManager.INSTANCE.isAppRebooting()){
            return new int[]{R.anim.theme_switch_hide,R.anim.theme_switch_show};
        }
        // Enter 0 leaves the page underneath without an animation while this one slides out.
        return new int[]{0, R.anim.slide_out_from_right2};
    }

    public void onReceiveFinishEvent() {
        finish();
        // Overrides the animation that finish just set, so finish-all always uses the theme-switch
        // pair.
        overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
    }

    /**
     * A page on top sets the reboot flag and handles the switch now. A hidden page only remembers
     * the switch, and handleSwitchThemeOnResume restarts it later.
     */
    public void receiveSwitchThemeEvent(MessageEvent event){
        if(isOnTop()){
            AppManager.INSTANCE.setAppRebooting(true);
            onSwitchThemeEvent(event);
        }else{
            isSwitchThemeNeeded = true;
            onSaveSwitchThemeEvent(event);
        }
    }

    public void onSaveSwitchThemeEvent(MessageEvent event){

    }
    public void onSwitchThemeEvent(MessageEvent event){

    }

    /**
     * Delivered on the main thread to every registered page, so a type is handled only if this
     * page is concerned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == MessageEvent.SWITCH_THEME) {
            receiveSwitchThemeEvent(messageEvent);
        } else if (messageEvent.getType() == MessageEvent.FINISH_ALL_ACTIVITY) {
            onReceiveFinishEvent();
        } else if (messageEvent.getType() == MessageEvent.FINISH_ACTIVITY_BY_HASHCODE) {
            if (this.hashCode() == messageEvent.getWhat()) {
                this.finish();
            }
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The flag is updated before super.onConfigurationChanged; the event is posted only when
        // the large-screen state actually flips, e.g. when a foldable opens.
        LargeScreenUtils.updateFlagWithNewConfiguration(this, newConfig, true);
        super.onConfigurationChanged(newConfig);
        boolean largeScreen = LargeScreenUtils.isLargeScreen(this, newConfig);
        if(isLargeScreen!=largeScreen){
            isLargeScreen = largeScreen;
            EventBus.getDefault().post(new LargeScreenUtils.ScreenSizeChangeEvent(newConfig, isLargeScreen));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 拨打电话权限授予后继续拨号
        if (requestCode == PermissionUtils.REQUEST_CALL_PHONE && permissions.length > 0 && grantResults.length > 0
                && "android.permission.CALL_PHONE".equals(permissions[0]) && grantResults[0] == 0) {
            AppManager manager = AppManager.INSTANCE;
            // With no stored number it falls back to the customer service line.
            if (TextUtils.isEmpty(manager.getCallPhone())) {
                AppUtil.callCustomerServiceTel(this);
                return;
            }
            AppUtil.call(this, PermissionUtils.REQUEST_CALL_PHONE, manager.getCallPhone());
            // The stored number is cleared after dialing, so a later grant does not dial it again.
            manager.setCallPhone("");
        }
    }

    @CallSuper
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. It sets fontScale from the stored global font, and when a
        // pending switch font (-1 means none) differs, it writes the stored value back to config.
        // updateConfiguration then applies the scale.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        int globalFont = ThemeUtil.getGlobalFontInt(this);
        configuration.fontScale = DzUtilsKt.toFontScale(globalFont);
        int switchFont = AppManager.INSTANCE.getSwitchFont();
        if (switchFont != -1) {
            if (switchFont != globalFont) {
                LogUtils.DEBUG.e("base_density", "font=" + switchFont + ", globalFontSize=" + globalFont);
                configuration.fontScale = DzUtilsKt.toFontScale(globalFont);
                ThemeUtil.putGlobalFontIntConfig(this, globalFont);
            }
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void fitLanguageConfigOnResume(Context context){
        ThemeUtil.fitLanguageConfig(context);
    }


    /******************************重载函数****************************************/
    public void onApplyWindowInsets(int systemTop, int systemBottom, int systemLeft, int systemRight) {
        if(systemTop>0){
            applyStatusBarSpaceHeight(systemTop);
        }
    }

    public boolean shouldApplyWindowInsets() {
        return true;
    }

    /**
     * Array order is top, bottom, left, right. The default top of 0 keeps content under the status
     * bar, where the space view acts as the spacer.
     */
    public int[] getAppliedWindowInsets(int systemTop, int systemBottom, int systemLeft, int systemRight) {
        return new int[]{0, systemBottom, systemLeft, systemRight};
    }


    /**
     * Below API 21, or without a space_id view, nothing changes.
     */
    private void applyStatusBarSpaceHeight(int systemTop) {
        View ivSpaceHeight = findViewById(R.id.space_id);
        if (ivSpaceHeight != null && UIUtils.isAPILevelUp21()) {
            int indicatorHeight = getEffectiveStatusBarHeight(systemTop);
            UIUtils.setViewHeight(ivSpaceHeight, indicatorHeight);
        }
    }

    public void initWindowInsets() {
        // Attached to the content container; when the view is missing, no insets listener is set.
        final View decorView = findViewById(android.R.id.content);
        if (decorView != null)
            ViewCompat.setOnApplyWindowInsetsListener(decorView, this::applyWindowInsets);
    }

    private void initStatusBarImpl() {
        // Root insets can still be null before the window is attached, so the last saved notch
        // height is first copied into Constant; then hasNotchInScreen tries to measure it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isNotchInitNeeded()) {
            int iLastNotchHeight = PreferencesUtils.getInt(this, "sp_common_config", "last_notch_height", 0);
            if(Constant.iNotchHeight!=iLastNotchHeight){
                Constant.iNotchHeight = iLastNotchHeight;
            }
            hasNotchInScreen();
        }
        // Applied again after the first layout by StatusBarFirstLayoutListener.
        applyStatusBarAppearance();

        View decorView = getWindow().getDecorView();
        if (!statusBarLayoutHooked) {
            statusBarLayoutHooked = true;
            decorView.addOnLayoutChangeListener(new StatusBarFirstLayoutListener(this, decorView));
        }

        // The framework id can fail to resolve, so initTitleBar receives null and falls back to
        // Window.setStatusBarColor.
        int statusBarBackgroundId = getResources().getIdentifier("statusBarBackground", "id", "android");
        View statusBarBackground = getWindow().findViewById(statusBarBackgroundId);
        initTitleBar(statusBarBackground);
    }

    public boolean isNotchInitNeeded(){
        return this.iNotchHeight==0;
    }

    /**
     * Picks the first matching title style. The gradient and fallback branches also colour the
     * status bar, either through its background view or through the window colour on API 21 and
     * above.
     */
    private void initTitleBar(View statusBarBackground) {
        View titleLayout = findViewById(getTitleLayoutId());
        View ivSpaceHeight = findViewById(R.id.space_id);

        if(needSetWhiteTitleBackgroundResource()) {
            if (titleLayout != null) {
                titleLayout.setBackgroundResource(getTitleWhiteBackgroundResource());
            }
        }else if(needSetTitleBackgroundTransparent()) {
            if (titleLayout != null) {
                titleLayout.setBackgroundColor(getColor(R.color.transparent));
            }
        }else if(needSettingTitleDefaultBackgroundResource()) {
            if (titleLayout != null) {
                titleLayout.setBackgroundResource(getTitleDefaultBackgroundResource());
            }
        } else if (APIConfig.isGradientAngleFromLeft() || APIConfig.isGradientAngleFromRight()) {
            if (titleLayout != null) {
                titleLayout.setBackgroundResource(APIConfig.isGradientAngleFromLeft() ? R.drawable.bg_user_from_left : R.drawable.bg_user_from_right);
            }
            if (statusBarBackground != null) {
                statusBarBackground.setBackgroundResource(APIConfig.isGradientAngleFromRight() ? R.drawable.bg_user_from_right : R.drawable.bg_user_from_left);
            } else if (UIUtils.isAPILevelUp21()) {
                getWindow().setStatusBarColor(BUtils.getColorByAttr(this, R.attr.app_bg_start));
            }
        } else if (APIConfig.isGradientAngleFromTop() || APIConfig.isGradientAngleFromBottom()) { //顶部开始， 底部结束
            if (titleLayout != null) {
                titleLayout.setBackgroundResource(APIConfig.isGradientAngleFromTop() ? R.drawable.bg_user_from_top : R.drawable.bg_user_from_bottom);
            }
            int colorResId = BUtils.getColorByAttr(this, APIConfig.isGradientAngleFromTop() ? R.attr.app_bg_start : R.attr.app_bg_end);
            if (statusBarBackground != null) {
                statusBarBackground.setBackgroundColor(colorResId);
            } else if (UIUtils.isAPILevelUp21()) {
                getWindow().setStatusBarColor(colorResId);
            }
        } else {
            int statusBarColor = getStatusBarColor();
            if (titleLayout != null)
                titleLayout.setBackgroundColor(statusBarColor);


            if (statusBarBackground != null) {
                statusBarBackground.setBackgroundColor(statusBarColor);
            } else if (UIUtils.isAPILevelUp21()) {
                getWindow().setStatusBarColor(statusBarColor);
            }
        }

        // The two checks below are exclusive: before API 21 the spacer is hidden; from API 21 on
        // it gets the effective height with a default of 0.
        if (!UIUtils.isAPILevelUp21() && ivSpaceHeight != null) {
            ivSpaceHeight.setVisibility(View.GONE);
        }

        if (ivSpaceHeight != null && UIUtils.isAPILevelUp21()) {
            int indicatorHeight = getEffectiveStatusBarHeight(0);
            UIUtils.setViewHeight(ivSpaceHeight, indicatorHeight);
        }
    }

    /**
     * Left, right and bottom come from the navigation bars and top from the status bar. setPadding
     * takes left, top, right, bottom, hence indexes 2, 0, 3, 1. The insets are returned
     * unconsumed.
     */
    WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
            int systemLeft = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).left;
            int systemTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            int systemRight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).right;
            int systemBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

        if(shouldApplyWindowInsets()) {
            int[] appliedWindowInsets = getAppliedWindowInsets(systemTop, systemBottom, systemLeft, systemRight);
            v.setPadding(appliedWindowInsets[2], appliedWindowInsets[0], appliedWindowInsets[3], appliedWindowInsets[1]);
        }

        onApplyWindowInsets(systemTop, systemBottom, systemLeft, systemRight);
        return insets;
    }

    /**
     * 判断设备是否有刘海屏, 有则记录刘海高度
     *
     * @return 是否有刘海屏
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public boolean hasNotchInScreen() {
        // Null before the decor view is attached, in which case the method returns false and
        // nothing is recorded.
        WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            //矩形区域是刘海屏区域
            if (displayCutout != null && displayCutout.getBoundingRects() != null) {
                iNotchHeight = displayCutout.getSafeInsetTop();
                // Preferences are written only when the value changes, and initStatusBarImpl reads
                // them back in later pages.
                if(Constant.iNotchHeight!=iNotchHeight){
                    Constant.iNotchHeight = iNotchHeight;
                    PreferencesUtils.putInt(this, "sp_common_config", "last_notch_height", iNotchHeight);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 判断当前页面是否需要禁止截屏
     */
    private boolean cannotScreenShots() {
        boolean result = false;
        // Exact class comparison, so subclasses of BaseContainerActivity or BaseLoginActivity do
        // not match. A container page without extras is not protected.
        if (this.getClass() == BaseContainerActivity.class) {
            Bundle bl = this.getIntent().getExtras();
            if (bl == null) return result;
            String to = bl.getString("to");
            result = "login_flow".equals(to) ||
                    "forget_pwd_flow".equals(to) ||
                    "trade_modify_pwd".equals(to)
                    || "reset_trade_pwd_flow".equals(to) ||
                    "service_modify_pwd".equals(to);
        } else {
            result = this.getClass() == BaseLoginActivity.class;
        }
        return result;
    }
}
