/*
 * Mirrors activity and fragment lifecycle steps, plus fragment shown and hidden, so a business
 * module can follow its page.
 */
package com.velvono.http;

/**
 * 业务模块跟随页面生命周期的回调。
 */
public interface BusinessLifeCycleCallback {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onFragmentShown();

    void onFragmentHidden();

    void onDestroyView();
}
