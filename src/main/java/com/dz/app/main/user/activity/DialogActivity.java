/*
 * Shows a transparent, dialog-themed screen when the session is kicked offline or expires, with
 * the passed message and a login button. start puts the message in the "action" extra and, in the
 * three-argument form, a flag in "arg". initView reads both, and initData passes the flag to
 * DzUtilsKt.onServiceKickOffline and wires the button. Tapping login may broadcast a cancel, then
 * shows a wait dialog, opens the uniform login page as a visitor and finishes. The back key is
 * swallowed, and the lifecycle overrides only log.
 */
package com.dz.app.main.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.LoginEnterWay;
import com.dz.common.AppUtil;
import com.dz.common.DzUtilsKt;
import com.dz.common.ThemeUtil;
import com.velvono.util.LogUtils;

/**
 * 踢线或者session过期 作为透明弹窗显示的 Activity
 *
 */
public class DialogActivity extends BaseActivity {

    private TextView mBtnLogin;

    private static final String TAG = "踢线Activity";
    private static final String MSG = "踢线或者session过期提示";
    /**
     * Defaults to true. The two-argument start puts no "arg" extra, so that path keeps true.
     */
    private boolean isBroadCastAtOnce = true;

    public static void start(Context context, String action) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("action", action);
        // A context that is not an Activity has no task to join, so Android requires NEW_TASK to
        // start the activity.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // task
        context.startActivity(intent);
    }

    public static void start(Context context, String action, boolean repeat) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("arg", repeat);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // task
        context.startActivity(intent);
    }

    @Override
    public void beforeContentView() {
        ThemeUtil.setThemeForActivityDialog(this); // 主题
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initView() {
        //初始化
        mBtnLogin = (TextView) findViewById(R.id.btn_submit);
        TextView tvTitle = (TextView) findViewById(R.id.center_title_id);
        TextView tvContent = (TextView) findViewById(R.id.dialog_content_id);
        String msg = getIntent().getStringExtra("action");
        // The "arg" extra holds the value passed as repeat in start.
        isBroadCastAtOnce = getIntent().getBooleanExtra("arg", true);
        // A missing or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(msg)) {
            tvContent.setText(msg);
        }
        // A transparent window background lets the screen underneath show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 默认透明
    }

    @Override
    public void initData() {
        DzUtilsKt.onServiceKickOffline(this, isBroadCastAtOnce);
        mBtnLogin.setOnClickListener(view -> onLoginClick(view));
    }

    public void onLoginClick(View view) {
        // Only when the flag is false, a local "trade_login.cancel" broadcast is sent before the
        // login starts.
        if (!isBroadCastAtOnce) { // 非立即广播时，点击登录发送取消广播
            AppUtil.sendLocalBroadcast(this, "trade_login.cancel");
        }
        showWaitDialog();
        startLogin(); // 登录（游客）
    }

    private void startLogin() {
        AppManager.INSTANCE.toUniformLoginPage(this, LoginEnterWay.VISITOR_TO_SERVICE.getType(), false);
        // Finishes right after starting login, so this screen is not returned to.
        finish();
    }

    @Override
    public String getWaitDialogMessage() {
        return getString(R.string.loading_guest_login); // 游客登录
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.DEBUG.e(TAG, MSG + "，onStop()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.DEBUG.e(TAG, MSG + "，onResume()");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.DEBUG.e(TAG, MSG + "，onNewIntent()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.DEBUG.e(TAG, MSG + "，onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.DEBUG.e(TAG, MSG + "，onDestroy()");
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键时
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key means the dialog cannot be dismissed that way; other keys are
            // handled as usual.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
