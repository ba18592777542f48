/*
 * Process-wide holder for the state and value preference groups, reached through the lazily
 * created Instance.INSTANCE. get(Context) runs init on every call, building fresh group objects
 * and rereading storage, while get() returns the holder as is; the group getters throw
 * IllegalStateException until init has run once.
 */
package com.dz.app.main.preference;

import android.content.Context;

public final class Preferences {

    private StatePreference mStatePreference;
    private ValuePreference mValuePreference;
    private boolean isInit = false;

    private Preferences() {

    }

    public static Preferences get(Context context) {
        Preferences preferences = Instance.INSTANCE;
        preferences.init(context);
        return preferences;
    }

    public static Preferences get() {
        return Instance.INSTANCE;
    }

    public StatePreference getStatePreference() {
        checkInit();
        return mStatePreference;
    }

    public ValuePreference getValuePreference() {
        checkInit();
        return mValuePreference;
    }

    private void checkInit() {
        if (!isInit) {
            throw new IllegalStateException("Preferences类未被初始化，请在使用前先调用init(context) 方法！");
        }
    }

    public void init(Context context) {
        if (context==null) {
            throw new NullPointerException("context is null.");
        }
        try {
            // Replaces both group objects on each call, so references obtained earlier keep their
            // old values.
            this.mStatePreference = new StatePreference(context, "state_preference");
            this.mValuePreference = new ValuePreference(context, "value_preference");
            mStatePreference.read(context.getApplicationContext());
            mValuePreference.read(context.getApplicationContext());
        } finally {
            isInit = true;
        }
    }

    public static class Instance {
        /**
         * Created when Instance is first touched, which the JVM does once and thread-safely.
         */
        final static Preferences INSTANCE = new Preferences();

        private Instance() {
        }
    }

}
