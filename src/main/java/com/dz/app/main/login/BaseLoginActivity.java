/*
 * Starting the login page copies the caller's bundle into the intent and sets "from"; initView
 * then builds a LoginFlowFragment with all those extras and commits it into the login content
 * area. The special-hijack flag is turned on in initView and off in onDestroy, so it is held only
 * while this page exists.
 */
package com.dz.app.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.databinding.ActivityLoginBaseBinding;
import com.dz.app.main.login.fragment.LoginFlowFragment;

/**
 * The login page. It hosts LoginFlowFragment, which gets the launch extras ("from", "what",
 * "arg_boolean") as its arguments and handles back first.
 */
public class BaseLoginActivity extends BaseActivity {

    private ActivityLoginBaseBinding mBinding;
    private LoginFlowFragment mFragment;

    public static void startActivity(Context context, String from) {
        startActivity(context, from, null);
    }

    public static void startActivity(Context context, String from, Bundle bundle) {
        Intent intent = new Intent(context, BaseLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Written after the bundle, so it replaces any "from" the bundle carries.
        intent.putExtra("from", from);
        // A non-activity context needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login_base;
    }

    @Override
    public View getContentView() {
        // initView reads mBinding's title layout, so it relies on this method having run first.
        mBinding = ActivityLoginBaseBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initView() {
        mFragment = new LoginFlowFragment();
        Bundle extras = getIntent().getExtras();
        mFragment.setArguments(extras == null ? new Bundle() : extras);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_content_layout_id, mFragment).commit();
        // The login flow draws its own header.
        if (mFragment.isIgnoreActivityTitle()) {
            mBinding.appBaseTitleLayoutId.setVisibility(View.GONE);
        }
        // Turned off again in onDestroy.
        setUseSpecialHijack(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // Returns only when the fragment consumed the press; before initView has created the
        // fragment, the default runs.
        if (mFragment != null && mFragment.onBackClick()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setUseSpecialHijack(false);
    }
}
