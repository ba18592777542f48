/*
 * Drives the settings screen: each row opens a sub-page, the login page or a web page depending on
 * account and trade login state, and the exit row logs out after a confirm dialog. initView builds
 * the LoginViewModel and click listeners, and initData subscribes to its login result. When a
 * guest login answers with a token, handleLoginResult stores it and announces login.success. Local
 * broadcasts toggle the exit row or close the page, and the SetContract.View callback hintUpdate
 * shows either an upgrade dialog or an up-to-date toast.
 */
package com.dz.app.main.userset.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.entity.LoginResItem;
import com.dz.app.main.launcher.upgrade.UpgradeHelper;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.service.remote.UniformUserService;
import com.dz.app.main.service.viewmodel.LoginViewModel;
import com.dz.app.main.user.activity.AboutUsActivity;
import com.dz.app.main.user.activity.UserInfoActivity;
import com.dz.app.main.userset.bean.VersionBean;
import com.dz.app.main.userset.presenter.SetContract;
import com.dz.app.main.web.activity.WebActivity;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.manager.LoginEnterWay;
import com.dz.app.manager.ServerManager;
import com.dz.app.manager.TradeManager;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.DzEvent;
import com.dz.common.DzUtilsKt;
import com.dz.common.JumpActivityPermissionHelper;
import com.velvono.app.MessageEvent;
import com.velvono.util.CommonUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity implements SetContract.View, View.OnClickListener {

    public static final String TAG = "SetActivity";
    SetContract.Presenter presenter;
    /**
     * Created on the first upgrade prompt and kept so onActivityResult can pass results back to
     * it; null until then.
     */
    private JumpActivityPermissionHelper mPermissionHelper;
    /**
     * Only bound in initH5LocalSettingRow, so refreshH5EnvLabel has to tolerate null.
     */
    private TextView tvH5Env;
    private LoginViewModel loginViewModel;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_set;
    }

    @Override
    public String[] getLocalBroadcastActions() {
        // login.success toggles the exit row; the other two actions close this page, see
        // onReceive.
        return new String[]{"login.success", "action.BIND_NEW_MOBILE", "action.FINISH_ACTIVITIES_AFTER_UNREGISTER"};
    }

    @Override
    public void hintUpdate(final VersionBean version, boolean forced, boolean hasUpdate) {
        if (hasUpdate) {
            if (mPermissionHelper == null) {
                mPermissionHelper = new JumpActivityPermissionHelper();
            }
            // The same helper instance later receives forwarded activity results through
            // onActivityResult.
            new UpgradeHelper(SetActivity.this).showUpgradeDialog(version, forced, mPermissionHelper);
        } else {
            CommonUtils.toast(this, R.string.update_already_newest);
        }
    }

    @Override
    public void initData() {
        // loginViewModel is assigned in initView, so this needs initView to have run first.
        // Observed regardless of this page's state: logout closes the page and opens the login
        // page over it before the guest session answers.
        loginViewModel.getLoginResult().observeForever(this::handleLoginResult);
    }

    @Override
    public void showNewestVersion(String currentVersion, boolean forced) {
    }

    @Override
    public void initView() {
        // Held by no ViewModelStore, so closing this page does not cancel a guest login it asked for.
        loginViewModel = new LoginViewModel();
        setCenterTitle(R.string.set_center_title);
        setBtnBack();
        // Guests cannot log out, so the exit row is hidden; onReceive shows it again after a
        // non-guest login.
        if (AccountUtil.isGuest(this)) {
            findViewById(R.id.set_exit_layout_id).setVisibility(View.GONE);
        }
        setClickListener();
    }

    /** H5 资源本地开关及当前 H5 环境标签。 */
    private void initH5LocalSettingRow() {
        Switch switchH5Local = findViewById(R.id.switch_h5_local_id);
        tvH5Env = findViewById(R.id.tv_set_h5_env_id);
        // The stored value is applied before the listener is attached, so setChecked here does not
        // write it back.
        boolean localOn = ServerManager.getH5LocalSwitch(this);
        switchH5Local.setChecked(localOn);
        switchH5Local.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onH5LocalSwitchCheckedChanged(buttonView, isChecked);
        });
        refreshH5EnvLabel();

        // 服务器切换后刷新标签
        ServerManager.INSTANCE.bindSwitchServerView(tvH5Env, unit -> {
            updateH5EnvLabel(unit);
            return Unit.INSTANCE;
        });
    }

    public void updateH5EnvLabel(String unit) {
        tvH5Env.setText(unit);
    }

    public void onH5LocalSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ServerManager.setH5LocalSwitch(this, isChecked);
    }

    private void loadTestView() {
        View layoutOpenUrl = findViewById(R.id.layout_open_url);
        layoutOpenUrl.setVisibility(View.VISIBLE);
        layoutOpenUrl.setOnClickListener(new SetActivityClickListener(this, 0));

        View layoutOpenOtherApp = findViewById(R.id.layout_open_other_app);
        layoutOpenOtherApp.setVisibility(View.VISIBLE);
        layoutOpenOtherApp.setOnClickListener(new SetActivityClickListener(this, 1));
    }

    void onTestUrlClick(View v) {
        String testUrl = "http://172.16.11.42:23564/finance.html#/trade/index?theme=light&language=zh-CN";
        WebActivity.startActivity(this, testUrl);
        LogUtils.DEBUG.d(TAG, "测试理财通链接：" + testUrl);
    }

    void onOpenOtherAppClick(View v) {
        try {
            String testUrl = "axsmobilestock://page?data=VElGQTovL19USUZBUGFnZS5heHNPcGVuKCU1QiUyMiU3QiU1QyUyMnVybCU1QyUyMjolNUMlMjJodHRwczovL2xpY2FpLmVzc2VuY2UuY29tLmNuL2luZGV4Lmh0bWwlNUMlMjIlN0QlMjIlNUQp";
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(testUrl);
            intent.setData(content_url);
            // The new-task flag and the catch cover launching into another app; if no app handles
            // the scheme, startActivity throws and the failure is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "唤醒[第三方]APP异常，原因是：" + e, e);
        }
    }

    @Override
    public void setPresenter(SetContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        CommonUtils.showToast(SetActivity.this, message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("login.success".equals(action)) {
            // Guest state decides the exit row, the same rule initView applies.
            if (!AccountUtil.isGuest(this)) {
                findViewById(R.id.set_exit_layout_id).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.set_exit_layout_id).setVisibility(View.GONE);
            }
        } else if ("action.BIND_NEW_MOBILE".equals(action) || "action.FINISH_ACTIVITIES_AFTER_UNREGISTER".equals(action)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.set_security_layout_id) {
            // Account security needs a login; a visitor is sent to the login page with the
            // VISITOR_TO_SERVICE entry way and the page is not opened.
            if (!AccountUtil.isLogin(this)) {
                AppManager.INSTANCE.toUniformLoginPage(this, LoginEnterWay.VISITOR_TO_SERVICE.getType(), false);
                return;
            }
            BaseContainerActivity.Companion.start(mActivity, "account_security_setting", false, new Bundle());
        } else if (id == R.id.set_profile_layout_id) {//个人信息
            if (!AccountUtil.isLogin(this)) {
                AppManager.INSTANCE.toUniformLoginPage(this, LoginEnterWay.VISITOR_TO_SERVICE.getType(), false);
            } else {
                UserInfoActivity.startActivity(this);
            }

        } else if (id == R.id.set_quote_layout_id) {//行情设置
            BaseContainerActivity.Companion.start(mActivity, "quotation_setting", false, new Bundle());
        } else if (id == R.id.set_trade_layout_id) {
            // Trade settings need a trade login. Without it, a logged-in user goes to login with
            // TRADE and a visitor with VISITOR_TO_TRADE; with it, the trade-setting H5 page opens
            // under the set_trade title.
            if (!TradeManager.INSTANCE.isTradeLogin()) {
                if (AccountUtil.isLogin(this)) {
                    AppManager.INSTANCE.toUniformLoginPage(this, LoginEnterWay.TRADE.getType(), false);
                } else {
                    AppManager.INSTANCE.toUniformLoginPage(this, LoginEnterWay.VISITOR_TO_TRADE.getType(), false);
                }
            } else {
                WebActivity.startActivity(this, GlobalConfig.INSTANCE.getH5Object().getUrlBy("/trade-setting.html"),
                        getString(R.string.set_trade));
            }
        } else if (id == R.id.set_general_layout_id) {//通用设置
            BaseContainerActivity.Companion.start(mActivity, "general_setting", false, new Bundle());
        } else if (id == R.id.set_about_layout_id) {//关于我们
            AboutUsActivity.start(mActivity);
        } else if (id == R.id.set_exit_layout_id) {// 退出登录
            exit();
        }
    }

    private void exit() {
        // The dialog result goes to onExitDialogResult, where only the positive button leads to
        // logout.
        DialogManager.showTextConfirmDialog(this,
                UIUtils.getString(this, R.string.exit_message),
                null,
                UIUtils.getString(this, R.string.btn_cancel),
                UIUtils.getString(this, R.string.btn_confirm),
                true,
                (tag, btn, data) -> onExitDialogResult(tag, btn, data));
    }

    public void onExitDialogResult(String tag, int btn, String data) {
        if (btn == DialogInterface.BUTTON_POSITIVE) {
            logout();
        }
    }

    private void logout() {
        try {
            // Order: stop the timer, drop the session, start a guest login if visitors are
            // allowed, then open the login page with the LOGOUT entry way.
            CleanTimer.staticRelease();
            DzUtilsKt.onServiceKickOffline(this, true);
            if (AppManager.INSTANCE.isVisitorEnable()) {
                // The result arrives through the observer registered in initData.
                loginViewModel.guestLogin();
            }
            AppManager.INSTANCE.toUniformLoginPage(this, LoginEnterWay.LOGOUT.getType(), false);
        } finally {
            // The finally block closes this page even if one of the steps above throws.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the current server name each time the page returns to the front; this is
        // skipped while tvH5Env is unbound.
        refreshH5EnvLabel();
    }

    private void refreshH5EnvLabel() {
        if (tvH5Env != null) {
            // The label shows name() of ServerManager's current SERVER value.
            tvH5Env.setText(ServerManager.INSTANCE.getSERVER().name());
        }
    }

    private void setClickListener() {
        findViewById(R.id.set_security_layout_id).setOnClickListener(this);
        findViewById(R.id.set_profile_layout_id).setOnClickListener(this);
        findViewById(R.id.set_quote_layout_id).setOnClickListener(this);
        findViewById(R.id.set_trade_layout_id).setOnClickListener(this);
        findViewById(R.id.set_general_layout_id).setOnClickListener(this);
        findViewById(R.id.set_about_layout_id).setOnClickListener(this);
        findViewById(R.id.set_exit_layout_id).setOnClickListener(this);
    }

    public void handleLoginResult(DzEvent event) {
        // Only a non-null result of type TOKEN is acted on; any other type is ignored.
        final LoginResItem resItem = (LoginResItem) event.getEventIfNotHandled();
        if (resItem != null && "TOKEN".equals(resItem.getType())) {
            // Saves the token held by UniformUserService, then notifies EventBus subscribers and
            // local receivers, including the login.success action this page listens for.
            AccountUtil.saveUniformToken(this, UniformUserService.Companion.getToken());
            EventBus.getDefault().post(new MessageEvent(2, 100));
            AppUtil.sendLocalBroadcast(this, "login.success");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-null after hintUpdate has shown an upgrade dialog.
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
