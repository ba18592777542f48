/*
 * Central build and app configuration: build-type names, relative API endpoint paths, web page
 * paths and feature switches, most of which return fixed values. Only the server path and UUID
 * suffix come from ServerManager.INSTANCE, and the app version comes from AppManager.INSTANCE.
 * These are read on every call, so they reflect those managers' state at call time. The gradient
 * helpers compare one fixed angle against four constants, so callers can branch on the background
 * gradient direction without handling raw degrees.
 */
package com.dz.app.base;

import android.text.TextUtils;

import com.dz.app.manager.AppManager;
import com.dz.app.manager.ServerManager;

public final class APIConfig {

    // 调试模式
    public static final String BUILD_TYPE_DEBUG = "debug";
    // 系统集成测试
    public static final String BUILD_TYPE_SIT = "sit";
    // 用户验收测试
    public static final String BUILD_TYPE_UAT = "uat";
    public static final String BUILD_TYPE_UAT2 = "uat2";
    // 预发布
    public static final String BUILD_TYPE_PRE = "pre";
    // 发布运行
    public static final String BUILD_TYPE_RELEASE = "release";

    /**
     * The angles step by 90 from zero, giving 0, 90, 180 and 270; getGradientAngle is compared
     * against exactly these values.
     */
    private static final int ANGLE_0 = 0;
    private static final int ANGLE_90 = ANGLE_0 + 90;
    private static final int ANGLE_180 = ANGLE_90 + 90;
    private static final int ANGLE_270 = ANGLE_180 + 90;

    /**
     * Always returns the release name, so every check below that compares against a non-release
     * type comes out false.
     */
    public static String getBuildType() {
        return BUILD_TYPE_RELEASE;
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isDebugType() {
        // True only for the five non-release names. With getBuildType fixed to release, every
        // comparison fails and the result is false. The value is never null here, so
        // TextUtils.equals and String.equals give the same answer.
        return TextUtils.equals(getBuildType(), BUILD_TYPE_DEBUG)
                || APIConfig.getBuildType().equals(BUILD_TYPE_SIT)
                || APIConfig.getBuildType().equals(BUILD_TYPE_UAT)
                || TextUtils.equals(getBuildType(), BUILD_TYPE_UAT2)
                || APIConfig.getBuildType().equals(BUILD_TYPE_PRE);
    }

    public static String getUUIDSuffix() {
        // Delegates on each call with no caching in this class.
        return ServerManager.INSTANCE.getUUIDSuffix();
    }

    public static String getServerPath() {
        return ServerManager.INSTANCE.getServerPath();
    }

    public static String getOrgCode() {
        return "0001";
    }

    public static boolean isUsingSpecialQuoteIp() {
        return false;
    }

    /**
     * 行情的IP地址
     */
    public static String getUsingSpecialQuoteIp() {
        return "";
    }

    /**
     * 客服电话
     */
    public static String getCustomerServiceTel() {
        return "852-5550 0100";
    }

    /**
     * Endpoint paths are relative and each begins with a slash.
     */
    public static final String FILE_UPLOAD = "/customer/set_headImg";// 头像上传更新

    public static final String QUERY_USER_INFO = "/customer/query_custInfo"; // 查看用户信息
    public static final String MOD_USER_INFO = "/customer/update_cust";//修改用户信息

    public static final String RESET_PWD = "/customer/modify_pwd";// 修改密码
    public static final String FORGET_PWD = "/customer/reset_pwd";// 忘记密码

    public static final String QUERY_PRODUCT = "/customer/query_lastProductVer"; // 检查版本更新
    public static final String GET_CODE = "/customer/sendSmsCaptcha"; // 获取验证码

    /**
     * Paths of web pages rather than API endpoints.
     */
    public static final String HELP = "/help-center.html";
    public static final String MESSAGE_CENTER = "/message-center.html";

    public static String getGuestAccount() {
        return "guest01";
    }

    public static String getProductKey() {
        return "app";
    }

    public static String getChannelType() {
        return "android";
    }

    public static String getVersion() {

        // Read from AppManager on every call rather than stored here.
        String version = AppManager.INSTANCE.getAppVersion();
        return version;
    }

    public static String getIndexVersionCode() {
        return "1.1";
    }

    public static boolean isScreenShotsEnabled() {
        return false;
    }

    /**
     * 是否启用访客模式
     */
    public static boolean isUsingGuestMode() {
        return false;
    }

    /**
     * 是否有自定义键盘
     */
    public static boolean hasCustomKeyboard() {
        return false;
    }

    /**
     * 获取背景渐变色的方向角度
     */
    private static int getGradientAngle() {
        return ANGLE_0;
    }

    /**
     * These four checks all compare the same fixed angle, so exactly one can be true; with ANGLE_0
     * only the from-left check returns true.
     */
    public static boolean isGradientAngleFromLeft() {
        return getGradientAngle() == ANGLE_0;
    }

    public static boolean isGradientAngleFromTop() {
        return getGradientAngle() == ANGLE_90;
    }

    public static boolean isGradientAngleFromRight() {
        return getGradientAngle() == ANGLE_180;
    }

    public static boolean isGradientAngleFromBottom() {
        return getGradientAngle() == ANGLE_270;
    }

}
