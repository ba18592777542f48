/*
 * Wraps one receiver and one intent filter so a caller can subscribe to a set of actions in one of
 * two ways: system-wide behind an app-specific permission, or through LocalBroadcastManager. The
 * static factories build an instance, fill the filter and register it in one step. The returned
 * object must be kept so the receiver can be unregistered later. Two flags track the mode and
 * whether registration happened, and each delivered intent is forwarded to the caller's Callback.
 */
package com.velvono.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvono.util.LogUtils;

public final class BroadcastRegister
{
    private static final String LOG_NAME = "BroadcastRegister";
    private final Context mContext;
    private final InnerBroadcastReceiver mReceiver;
    private final IntentFilter mFilter;

    /**
     * Chooses which unregister path is taken; only a successful register or registerLocal sets it.
     */
    private boolean isLocalBroadcast = false;
    private boolean isRegistered = false;

    private BroadcastRegister(Context context, Callback callback)
    {
        mContext = context;
        mFilter = new IntentFilter();
        mReceiver = new InnerBroadcastReceiver(callback);
    }

    private void addActions(String... actions)
    {
        if (actions != null)
        {
            for (String action : actions)
            {
                mFilter.addAction(action);
            }
        }
    }

    public boolean isLocalBroadcast()
    {
        return isLocalBroadcast;
    }

    public boolean isRegistered()
    {
        return isRegistered;
    }

    public void register()
    {
        try
        {
            // Only senders holding this package-named permission can deliver to the receiver. The
            // null handler lets the platform run onReceive on the main thread.
            String permission = mContext.getPackageName() + ".permission.ALLOW_BROADCAST";
            mContext.registerReceiver(mReceiver, mFilter, permission, null);
            isLocalBroadcast = false;
            isRegistered = true;
        }
        catch (Exception e)
        {
            LogUtils.DEBUG.e(LOG_NAME, "广播注册失败。", e);
        }
    }

    public void registerLocal()
    {
        try
        {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, mFilter);
            isLocalBroadcast = true;
            isRegistered = true;
        }
        catch (Exception e)
        {
            LogUtils.DEBUG.e(LOG_NAME, "广播注册失败。", e);
        }
    }

    /**
     * For a local registration this delegates to unregisterLocal, which calls back here only when
     * the mode is not local, so the pair does not recurse. The registered flag is cleared in
     * finally even when the platform throws, for example when nothing was registered.
     */
    public void unregister()
    {
        try
        {
            if (isLocalBroadcast)
            {
                unregisterLocal();
            }
            else
            {
                mContext.unregisterReceiver(mReceiver);
            }
        }
        catch (Exception e)
        {
            LogUtils.DEBUG.e(LOG_NAME, "广播注销失败。", e);
        }
        finally
        {
            isRegistered = false;
        }
    }

    public void unregisterLocal()
    {
        try
        {
            if (isLocalBroadcast)
            {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            }
            else
            {
                this.unregister();
            }
        }
        catch (Exception e)
        {
            LogUtils.DEBUG.e(LOG_NAME, "广播注销失败。", e);
        }
        finally
        {
            isRegistered = false;
        }
    }

    /**
     * A failed registration is only logged, so check isRegistered on the returned object.
     */
    public static BroadcastRegister register(Context context, Callback callback, String... actions)
    {
        BroadcastRegister registry = new BroadcastRegister(context, callback);
        registry.addActions(actions);
        registry.register();
        return registry;
    }

    public static BroadcastRegister registerLocal(Context context, Callback callback, String... actions)
    {
        BroadcastRegister registry = new BroadcastRegister(context, callback);
        registry.addActions(actions);
        registry.registerLocal();
        return registry;
    }

    public interface Callback
    {
        void onReceive(Context context, Intent intent);
    }

    public static class InnerBroadcastReceiver extends BroadcastReceiver
    {
        private final Callback mCallback;

        public InnerBroadcastReceiver(Callback callback)
        {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // With a null callback, each delivery is simply ignored.
            if (mCallback != null)
            {
                mCallback.onReceive(context, intent);
            }
        }
    }

}
