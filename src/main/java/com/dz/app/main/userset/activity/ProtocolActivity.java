/*
 * Shows a protocol or disclaimer text loaded from an app asset on one screen, with an optional
 * agree button that simply closes the page. The static start methods pack a title, a hide-button
 * flag and a protocol type into the launch bundle. readBundle copies the flag and type into
 * fields, and initContentView applies the flag to the button. initContentData then reads the asset
 * chosen by getFileName and wires the button.
 */
package com.dz.app.main.userset.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.AppBaseActivity;
import com.dz.common.ThemeUtil;
import com.velvono.util.FileUtils;

public class ProtocolActivity extends AppBaseActivity {

    /**
     * Protocol type codes passed as the what extra; getFileName maps each to an asset name, and
     * USER_PROTOCOL and REGISTER_PROTOCOL share one file.
     */
    public static final int WITHOUT_LIABILITY = 0;
    public static final int USER_PROTOCOL = 1;
    public static final int REGISTER_PROTOCOL = 2;
    public static final int SERVICE_PROTOCOL = 3;
    public static final int PRIVACY_PROTOCOL = 4;
    private TextView mTxtContext;
    protected Button mAgreeView;
    /**
     * True hides the agree button; set from the arg extra.
     */
    private boolean noSubmitButton = false;
    private int protocolType = WITHOUT_LIABILITY;

    public static void start(Context context, String title, boolean arg, int what) {
        start(context, title, arg, what, ProtocolActivity.class);
    }

    /**
     * The cls overload lets another activity class receive the same extras; arg true means no
     * agree button, and what is one of the type codes above.
     */
    public static void start(Context context, String title, boolean arg, int what, Class<?> cls) {
        Intent mIntent = new Intent(context, cls);
        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putBoolean("arg", arg);
        mBundle.putInt("what", what);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.activity_state_without_res;
    }

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // With no bundle both fields keep their defaults: the button is shown and the disclaimer
        // text is loaded.
        if (bundle != null) {
            noSubmitButton = bundle.getBoolean("arg", false);
            protocolType = bundle.getInt("what", WITHOUT_LIABILITY);
        }
    }

    @Override
    public void initContentView(View view) {
        mTxtContext = view.findViewById(R.id.txt_context);
        mAgreeView = view.findViewById(R.id.btn_agreement);
        // Uses noSubmitButton as readBundle left it; if the bundle has not been read yet, the
        // button stays visible.
        mAgreeView.setVisibility((noSubmitButton) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initContentData() {
        initialize();
        iniEvent();
    }

    /************************************** Functions ***************************************/
    private void initialize() {
        /** 读取本地文件信息 */
        final String content = FileUtils.readAssetsTxt(this, getFileName());
        mTxtContext.setText(content);
    }

    private void iniEvent() {
        mAgreeView.setOnClickListener(v -> closeProtocol(v));
    }

    /** 关闭协议 */
    public void closeProtocol(View v) {
        finish();
    }

    public String getFileName() {
        // Stays null for a type outside 0..4, for example 7, because the default branch sets
        // nothing.
        String fileName = null;
        // A TW theme selects the _rTW variant, e.g. PRIVACY_PROTOCOL with isTW true gives
        // privacy_protocol_rTW, otherwise privacy_protocol.
        final boolean isFt = ThemeUtil.isTW(this);
        switch (protocolType) {
            case PRIVACY_PROTOCOL:
                fileName = isFt ? "privacy_protocol_rTW" : "privacy_protocol";
                break;
            case SERVICE_PROTOCOL:
                fileName = isFt ? "service_protocol_rTW" : "service_protocol";
                break;
            case WITHOUT_LIABILITY:
                fileName = isFt ? "withoutres_zn_rTW" : "withoutres";
                break;
            case USER_PROTOCOL:
            case REGISTER_PROTOCOL:
                fileName = isFt ? "registerProtocol_cn_rTW" : "registerProtocol_cn";
                break;
            default:
                break;
        }
        return fileName;
    }

}
