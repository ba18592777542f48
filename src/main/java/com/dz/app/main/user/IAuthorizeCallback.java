/*
 * Callback that reports whether biometric authorization succeeded, as a boolean.
 */
package com.dz.app.main.user;

/**
 * 生物识别授权结果回调.
 */
public interface IAuthorizeCallback {

    void onAuthorizeResult(boolean isSuccess);
}
