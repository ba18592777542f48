/*
 * Shows a short toast with the security_message_alert text. On API 25 (N_MR1) only, it first swaps
 * the toast's internal handler for one that swallows dispatch exceptions. The static block looks
 * up the private fields once at class load, and hook uses them on each new toast before show. The
 * public show wraps everything, so a failure never reaches the caller.
 */
package com.dz.app.base.hijack;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dz.app.R;
import com.velvono.util.LogUtils;

import java.lang.reflect.Field;

/**
 * 弹出toast
 */
public class HijackToastUtils {
    private static Toast mToast;
    private static Field mFieldTN;
    /**
     * Both stay null off API 25 or when the lookup fails; hook then fails inside its own try and
     * the toast shows unhooked.
     */
    private static Field mFieldTNHandler;

    static {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                mFieldTN = Toast.class.getDeclaredField("mTN");
                mFieldTN.setAccessible(true);
                mFieldTNHandler = mFieldTN.getType().getDeclaredField("mHandler");
                mFieldTNHandler.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建toast，并进行显示
     */
    private static void createAndShowToast(@NonNull Context context) {
        // A new toast is built on each call and kept in mToast, replacing the last reference.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            //-------------兼容7.1.1版本    start---------------
            hook(mToast);
            //--------------兼容7.1.1版本    end----------------
        }
        //-------最后调用toast.show()，兼容包括7.1.1版本    ------
        mToast.setText(R.string.security_message_alert);
        mToast.show();
        LogUtils.DEBUG.i("HijackUtils", "app在后台运行");
    }


    /**
     * Hook替换TN中的Handler，捕获消息分发异常
     */
    private static void hook(Toast toast) {
        try {
            Object tn = mFieldTN.get(toast);
            Handler preHandler = (Handler) mFieldTNHandler.get(tn);
            // The original handler is wrapped, not dropped, so its messages are still handled by
            // it.
            mFieldTNHandler.set(tn, new FixHandler(preHandler));
            LogUtils.DEBUG.i("HijackUtils", "hook");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示安全提示toast
     */
    public static void show(@NonNull Context context) {
        try {
            createAndShowToast(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射修改Handler
     */
    public static class FixHandler extends Handler {

        private Handler impl;

        public FixHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Any exception thrown while handling a message is printed instead of propagating to
            // the looper.
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);//需要委托给原Handler执行
        }
    }
}
