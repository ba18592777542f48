/*
 * Base for login screens hosted in an empty layout. The static startActivity methods resolve the
 * concrete login activity named by AppManager. initView then asks the subclass for a fragment and
 * hands it the "from" and "what" values read from the intent.
 */
package com.dz.app.main.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.base.BaseFragment;
import com.dz.app.main.login.BaseLoginActivity;
import com.dz.app.manager.AppManager;

import java.lang.reflect.Modifier;

public abstract class LoginActivity extends BaseActivity {

    public static final String FROM_LAUNCHER = "from launcher";
    public static final String FROM_SETTING = "from setting";

    /**
     * Falls back to BaseLoginActivity when the configured name is LoginActivity itself, names an
     * abstract class, or cannot be loaded, so an abstract class is never started.
     */
    private static Class<?> getLoginActivityClass() {
        String s = AppManager.INSTANCE.getOtherLoginActivity();
        try {
            Class<?> aClass = Class.forName(s);
            if (aClass == LoginActivity.class) {
                return BaseLoginActivity.class;
            }
            if (Modifier.isAbstract(aClass.getModifiers())) {
                return BaseLoginActivity.class;
            }
            return aClass;
        } catch (ClassNotFoundException e) {
            return BaseLoginActivity.class;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, getLoginActivityClass());
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, getLoginActivityClass());
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    private String pageFrom;
    private String targetAccount;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_empty;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    public void initView() {
        // A null fragment leaves the layout empty. The argument keys match the extras read in
        // readBundle, so those values must already be read when this runs.
        Fragment fragment = createFragment();
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("from", pageFrom);
            bundle.putString("what", targetAccount);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, fragment).commit();
        }
        setUseSpecialHijack(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setUseSpecialHijack(false);
    }

    public abstract BaseFragment createFragment();

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        pageFrom = getIntent().getStringExtra("from");
        targetAccount = getIntent().getStringExtra("what");
    }
}
