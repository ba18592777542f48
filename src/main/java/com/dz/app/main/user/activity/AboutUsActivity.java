/*
 * Shows the app version and up to two configured protocol links, and offers an upgrade when the
 * server reports a newer version. initContentView creates the view model, upgrade helper and
 * permission helper and wires up the protocol rows. initContentData then observes version results
 * and sends the first request. onVersionResult takes one of two paths, chosen by isClickUpgrade:
 * the first check only relabels the version text as a clickable prompt, while a user-triggered
 * recheck opens the upgrade dialog. onActivityResult forwards results to the permission helper.
 */
package com.dz.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dz.app.R;
import com.dz.app.base.APIConfig;
import com.dz.app.base.AppBaseActivity;
import com.dz.app.entity.ProtocolItem;
import com.dz.app.entity.VersionItem;
import com.dz.app.main.launcher.upgrade.UpgradeHelper;
import com.dz.app.main.service.viewmodel.LauncherViewModel;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.userset.bean.VersionBean;
import com.dz.app.main.web.activity.WebActivity;
import com.dz.app.manager.AppConfig;
import com.dz.common.DzUtilsKt;
import com.dz.common.JumpActivityPermissionHelper;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.util.List;

public class AboutUsActivity extends AppBaseActivity {

    /**
     * Set by onUpgradeClick and cleared by the next onVersionResult, so only that result goes to
     * the dialog path.
     */
    private boolean isClickUpgrade = false; // 检查版本后点击更新

    private final String currentVersion = APIConfig.getVersion();

    private TextView contentInfo;

    private LauncherViewModel upgradeViewModel;
    private UpgradeHelper helper;
    private JumpActivityPermissionHelper mPermissionHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initContentView(View view) {
        upgradeViewModel = new ViewModelProvider(this).get(LauncherViewModel.class);
        helper = new UpgradeHelper(this);
        mPermissionHelper = new JumpActivityPermissionHelper();

        contentInfo = findViewById(R.id.content_info_id);
        String version = "V" + currentVersion + " " + getString(R.string.about_us_newest_version);
        contentInfo.setText(version);

        List<ProtocolItem> aboutProtocolList = AppConfig.INSTANCE.getAboutProtocolList();
        // Only the first two items have rows; any further items are ignored.
        int size = aboutProtocolList.size();

        View dividerView = findViewById(R.id.divide_id);
        // The divider is shown only when both rows are filled.
        if (size > 1) {
            dividerView.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < size; i++) {
            ProtocolItem protocol = aboutProtocolList.get(i);
            int index = i;
            TextView textView = null;
            View clickView = null;
            if (index == 0) {
                textView = findViewById(R.id.about_service_protocol_id);
                clickView = findViewById(R.id.about_us_service_id);
            } else if (index == 1) {
                textView = findViewById(R.id.about_privacy_protocol_id);
                clickView = findViewById(R.id.about_us_privacy_policy_id);
            }
            if (textView != null) {
                String text = getString(protocol.getNameResId());
                textView.setText(DzUtilsKt.removeProtocolSymbols(text));
            }
            if (clickView != null) {
                clickView.setVisibility(View.VISIBLE);
                // Each lambda captures the protocol of its own iteration.
                clickView.setOnClickListener(_view -> onProtocolClick(protocol, _view));
            }
        }
    }

    @Override
    public void initContentData() {
        setTitle(R.string.about_us);
        upgradeViewModel.getVersionResult().observe(this, this::onVersionResult);
        // This first request runs with isClickUpgrade false, so it only updates the label.
        upgradeViewModel.requestVersion(currentVersion);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    public void onRightTextClicked() {
    }

    public void onUpgradeClick(View v) {
        // 点击升级
        isClickUpgrade = true; // 点击更新后则检查版本并返回
        upgradeViewModel.requestVersion(currentVersion);
    }

    // 服务协议 或者 隐私政策
    public void onProtocolClick(ProtocolItem item, View view) {
        WebActivity.startActivity(this, item.getH5Url(), "");
    }

    public void onVersionResult(Result res) {
        boolean newVersion = false;
        // newVersion stays false on failure or missing data, so a failed check looks the same as
        // being up to date.
        if (res.isSuccessful() && res.data != null) {
            VersionItem data = (VersionItem) res.data;
            newVersion = data.isNewVersion();
        }
        if (isClickUpgrade) { // 点击了检查更新
            isClickUpgrade = false; // 点击更新后置为false
            // Data is read even when the request failed. A null item logs the error message
            // instead of showing a dialog.
            VersionItem item = (VersionItem) res.data;
            VersionBean bean = new VersionBean();
            if (item != null) {
                bean.copy(item);
                // isForceUpgrade returns an int. Only 1 means forced; any other value gives an
                // optional upgrade.
                boolean forced = item.isForceUpgrade() == 1; // 是否强制升级
                helper.showUpgradeDialog(bean, forced, mPermissionHelper);
            } else {
                LogUtils.ERROR.e("AboutUs", "查询版本信息失败：" + res.message);
            }
        } else { // 更新新版本的提示
            if (!newVersion) { // 最新版本不再显示点击更新
                // An empty listener replaces any earlier upgrade handler, so tapping the label
                // does nothing.
                contentInfo.setOnClickListener(view -> {
                });
            } else {
                // 有新版本时显示点击升级提示
                String versionInfo = "V" + currentVersion + " ";
                String clickUpgrade = getString(R.string.about_us_click_upgrade);
                int clickColor = UIUtils.getColorByAttr(this, R.attr.gold_main_color);

                // The prefix is "V", the version and a space. For example, a five-character
                // version gives colorStart 7, so the colour covers only the prompt text that
                // follows.
                int colorStart = versionInfo.length();

                SpannableString spannableString = new SpannableString(versionInfo + clickUpgrade);
                spannableString.setSpan(new ForegroundColorSpan(clickColor), colorStart, colorStart + clickUpgrade.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                contentInfo.setText(spannableString);
                contentInfo.setOnClickListener(v -> onUpgradeClick(v));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is created in initContentView, so a result that arrives before it exists is
        // skipped.
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
