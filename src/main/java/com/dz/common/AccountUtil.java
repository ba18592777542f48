/*
 * Persists the current user's account state through PreferencesUtils, keyed by file name and key:
 * account name, tokens, password, login mode, cached user and open-account records, login history
 * and assorted flags. Sensitive strings are encrypted by toBase64 on write and decrypted by
 * base64ToString on read. Both use AES with a key and IV cut from a random string that getKeys
 * creates once and keeps in "sp_data". Many of the account_data reads and writes run under the
 * shared reentrant LOCK, so nested calls such as isGuest into getAccount take it twice on one
 * thread without blocking. Read methods fall back to a default (guest account, empty string, null
 * or an empty list) when nothing is stored or decoding throws.
 */
package com.dz.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dz.app.base.APIConfig;
import com.dz.app.entity.OpenAccInfoItem;
import com.dz.app.entity.ReadBannerItem;
import com.dz.app.entity.UserLoginItem;
import com.dz.app.entity.UserResItem;
import com.dz.app.main.user.bean.AppConfigBean;
import com.dz.app.main.user.bean.UserInfoBean;
import com.dz.app.manager.TradeManager;
import com.velvono.util.EncryptUtil;
import com.velvono.util.JsonUtil;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AccountUtil {

    /**
     * Public and reentrant, so a caller can hold it across several calls here. Locked methods that
     * call other locked methods, such as isGuest into getAccount or saveIsGuest into saveAccount,
     * reacquire it on the same thread.
     */
    public static final Lock LOCK            = new ReentrantLock();

    /**
     * The mode numbers are persisted under user_login_mode and also select the history-list key in
     * the login history methods, so changing a value makes stored modes and lists read
     * differently.
     */
    public static final int  LOGIN_MODE_ACCOUNT_PWD = 0; // 账号+密码

    /**
     * 两步验证码验证码
     */
    public static final int  LOGIN_MODE_ACCOUNT_CODE = 1; // 账号+验证码

    /**
     * 游客
     */
    public static final int  LOGIN_MODE_ACCOUNT_GUEST = 2; // 游客

    /**
     * 账号+没有密码
     */
    public static final int  LOGIN_MODE_ACCOUNT_NO_PWD = 3; // 账号+没有密码

    /**
     * 服务号登录
     */
    public static final int  LOGIN_MODE_SERVICE_ACCOUNT = 4;

    /**
     * 第三方登录
     */
    public static final int  LOGIN_MODE_THIRD_PARTY = 5;


    /**
     * Also the value getLoginMode returns when no mode has been saved.
     */
    public static final int LOGIN_MODE_ONE_KEY = 6;//一键登录


    /**
     * 账号是否是游客
     *
     * @return
     */
    public static boolean isGuest(Context context) {
        // getAccount returns the guest account when nothing is stored, so a fresh install counts
        // as guest until a real account is saved.
        LOCK.lock();
        try {
            return APIConfig.getGuestAccount().equals(getAccount(context));
        } finally {
            LOCK.unlock();
        }
    }

    public static boolean isLogin (Context context){
        // The exact inverse of isGuest: any stored account other than the guest account counts as
        // logged in, and no token is consulted.
        return !isGuest(context);
    }

    /**
     * Held only in memory, so it starts as false in each new process; reads and writes go through
     * LOCK.
     */
    private static boolean isOverdue;

    public static boolean isOverdue() {
        LOCK.lock();
        try {
            return isOverdue;
        } finally {
            LOCK.unlock();
        }
    }

    public static void setOverdue(boolean overdue) {
        LOCK.lock();
        try {
            isOverdue = overdue;
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 保存账号
     *
     * @param context
     * @param account
     */
    public static void saveAccount(Context context, String account) {
        LOCK.lock();
        try {
            // Empty or null accounts are written unencrypted as they are; anything else is
            // AES-encrypted and Base64-encoded by toBase64.
            PreferencesUtils.putString(context, "account_data", "user_account",
                    TextUtils.isEmpty(account) ? account : toBase64(context, account));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取账号
     *
     * @param context
     * @return
     */
    public static String getAccount(Context context) {
        LOCK.lock();
        try {
            String account = PreferencesUtils.getString(context, "account_data", "user_account");
            // An absent entry means guest mode, so this branch returns the guest placeholder
            // rather than an empty value.
            if (TextUtils.isEmpty(account))
                return APIConfig.getGuestAccount();
            // base64ToString catches its own errors and returns "", so the catch below covers only
            // failures of the preference read itself.
            return base64ToString(context, account);
        } catch (Exception e) {
            return "";
        } finally {
            LOCK.unlock();
        }
    }


    /**
     * 获取新登录接口账号
     *
     * @param context
     * @return
     */
    public static String getNewAccount(Context context) {
        String account = null;
        // Guests get null rather than the guest placeholder account.
        if (isLogin(context)) {
            account = getAccount(context);
        }
        return account;
    }

    /**
     * 保存sessionCode
     *
     * @param context
     * @param sessionCode
     */
    public static void saveSessionCode(Context context, String sessionCode) {
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "account_data",  "session_code",
                    TextUtils.isEmpty(sessionCode) ? sessionCode : toBase64(context, sessionCode));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 保存新的 UniformToken
     *
     * @param context
     * @param UniformToken
     */
    public static void saveUniformToken(Context context, String UniformToken) {
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "account_data", "uniform_user_token",
                    TextUtils.isEmpty(UniformToken) ? UniformToken : toBase64(context, UniformToken));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取新的 UniformToken
     *
     * @param context
     * @return
     */
    public static String getUniformToken(Context context) {
        LOCK.lock();
        try {
            // The "" default lets an absent token come back empty without passing through
            // decryption.
            String uniformToken = PreferencesUtils.getString(context, "account_data", "uniform_user_token", "");
            if (!TextUtils.isEmpty(uniformToken))
                uniformToken = base64ToString(context, uniformToken);
            return uniformToken;
        } catch (Exception e) {
            return "";
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 保存密码
     *
     * @param context
     * @param pwd
     */
    public static void savePassword(Context context, String pwd) {
        LOCK.lock();
        try {
            PreferencesUtils.putString(context, "account_data", "user_pwd",
                    TextUtils.isEmpty(pwd) ? pwd : toBase64(context, pwd));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LOCK.unlock();
        }
    }


    /**
     * Encrypts with AES using the key and IV from getKeys, then Base64-encodes the result. If
     * encryption returns null, the plaintext is Base64-encoded instead; any exception yields "",
     * so a failed write stores an empty value. base64ToString undoes these steps in reverse order.
     */
    private static String toBase64(Context context, String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        try {
            Pair<String, String> pair = getKeys(context);
            String key = pair.first;
            String iv = pair.second;
            String encrypted = EncryptUtil.encryptByAes(src, key, iv);
            if (encrypted == null) {
                encrypted = src;
            }
            return EncryptUtil.stringToBase64(encrypted);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base64-decodes, then AES-decrypts with the same key and IV as toBase64. When decryption
     * returns null, the decoded text is returned as is, which matches what toBase64 stores after
     * an encryption failure. Surrounding whitespace is trimmed, and any exception gives "".
     */
    private static String base64ToString(Context context, String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        try {
            String encrypted = EncryptUtil.base64ToString(src);
            Pair<String, String> pair = getKeys(context);
            String key = pair.first;
            String iv = pair.second;
            String str = EncryptUtil.decryptByAes(encrypted, key, iv);
            if (str == null) {
                str = encrypted;
            }
            return str.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保存登录历史账号列表
     *
     * @param context
     * @param accountList
     */
    public static void saveLoginAccountList(Context context, List<UserLoginItem> accountList, int loginMode) {
        try {
            String str = JsonUtil.bean2JsonArray(accountList);
            // Mode 0 uses history_login_mobile, mode 2 uses history_trade_account, and every other
            // mode uses history_login_account, so modes 1, 3, 4, 5 and 6 share one list.
            // getLoginAccountList must map modes the same way to find what was saved here.
            String tag;
            if (loginMode == LOGIN_MODE_ACCOUNT_PWD) {
                tag = "history_login_mobile";
            } else if (loginMode == LOGIN_MODE_ACCOUNT_GUEST) {
                tag = "history_trade_account";
            } else {
                tag = "history_login_account";
            }
            // An empty JSON string is stored unencrypted. Unlike the account and token writers,
            // this method does not take LOCK.
            PreferencesUtils.putString(context, "login_history", tag,
                    TextUtils.isEmpty(str) ? str : toBase64(context, str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户名列表
     *
     * @param context
     * @return
     */
    public static List<UserLoginItem> getLoginAccountList(Context context, int loginMode) {
        String tag;
        if (loginMode == LOGIN_MODE_ACCOUNT_PWD) {
            tag = "history_login_mobile";
        } else if (loginMode == LOGIN_MODE_ACCOUNT_GUEST) {
            tag = "history_trade_account";
        } else {
            tag = "history_login_account";
        }
        try {
            String data = PreferencesUtils.getString(context, "login_history", tag);
            // An absent entry skips decryption and is handed to the JSON parser as it is.
            if (!TextUtils.isEmpty(data)) {
                data = base64ToString(context, data);
            }
            List<UserLoginItem> list = JsonUtil.jsonToBeanList(data, new TypeToken<List<UserLoginItem>>() {
            }.getType());
            // A null parse result or any exception becomes an empty list, so callers never receive
            // null.
            return list != null ? list : new ArrayList<>(0);
        } catch (Exception e) {
            return new ArrayList<>(0);
        }
    }

    /**
     * The first call creates a 64-character random string and saves its Base64 form under
     * sp_data/random_string2. Later calls decode that saved copy, so every encrypted entry in this
     * class shares one key. If the entry is removed, a new string is generated and data written
     * earlier would be decrypted with a different key.
     */
    private static Pair<String, String> getKeys(Context context) {
        String key = "random_string2";
        String str = PreferencesUtils.getString(context, "sp_data", key, "");
        String ranString;
        if (TextUtils.isEmpty(str)) {
            // 创建一个长度为64的随机字符串
            ranString = StringUtils.getRandomStringLength64();
            PreferencesUtils.putString(context, "sp_data", key, EncryptUtil.stringToBase64(ranString));

        } else {
            ranString = EncryptUtil.base64ToString(str);
        }

        // The key is characters 3 to 18 and the IV characters 30 to 45, 16 characters each. Both
        // slices need at least 46 characters, which the 64-character string supplies.
        String aesKey = ranString.substring(3, 19);
        String aesVi = ranString.substring(30, 46);

        return new Pair<>(aesKey, aesVi);
    }

    /**
     * 保存用户信息
     *
     * @param
     * @param user
     */
    public static void putUserInfo(Context context, UserInfoBean user) {
        try {
            // A null user stores null; non-empty JSON is encrypted before it is saved.
            String userStr = user == null ? null : JsonUtil.beanToJson(user);
            if (!TextUtils.isEmpty(userStr)) {
                userStr = toBase64(context, userStr);
            }
            PreferencesUtils.putString(context, "account_data", "user_info", userStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfoBean getUserInfo(Context context) {

        try {
            String raw = PreferencesUtils.getString(context, "account_data", "user_info");
            // base64ToString returns an empty or null input unchanged and returns "" on failure.
            // Checking both raw and str therefore rejects a missing entry as well as a failed
            // decode, and both cases fall through to null.
            String str = base64ToString(context, raw);
            if (!TextUtils.isEmpty(raw) && !TextUtils.isEmpty(str)) {
                return JsonUtil.jsonToBean(str, UserInfoBean.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 保存用户信息
     *
     * @param
     * @param user
     */
    public static void putUniformUserInfo(Context context, UserResItem user) {
        try {
            String userStr = user == null ? null : JsonUtil.beanToJson(user);
            if (!TextUtils.isEmpty(userStr)) {
                userStr = toBase64(context, userStr);
            }
            PreferencesUtils.putString(context, "account_data", "user_info_uniform", userStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserResItem getUniformUserInfo(Context context) {
        try {
            String str = PreferencesUtils.getString(context, "account_data", "user_info_uniform");
            // A missing entry returns null; a present one is decrypted and then parsed into
            // UserResItem.
            if (!TextUtils.isEmpty(str)) {
                str = base64ToString(context, str);
                return JsonUtil.jsonToBean(str, UserResItem.class);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 保存用户开户信息接口信息
     *
     * @param context
     * @param user
     */
    public static void putOpenAccountInfo(Context context, OpenAccInfoItem user) {
        try {
            // A null item becomes "", which toBase64 returns unchanged. getOpenAccountInfo then
            // returns null and hasOpenAccountInfo false, so passing null effectively clears the
            // record.
            String userStr = user == null ? "" : JsonUtil.beanToJson(user);
            userStr = toBase64(context, userStr);
            PreferencesUtils.putString(context, "account_data", "user_open_acc_info", userStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户开户信接口信息
     *
     * @param context
     * @return
     */
    public static OpenAccInfoItem getOpenAccountInfo(Context context) {
        try {
            String str = PreferencesUtils.getString(context, "account_data", "user_open_acc_info");
            if (TextUtils.isEmpty(str)) {
                return null;
            } else {
                str = base64ToString(context, str);
                return JsonUtil.jsonToBean(str, OpenAccInfoItem.class);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasOpenAccountInfo(Context context) {
        return getOpenAccountInfo(context) != null;
    }

    public static void saveIsGuest(Context context, boolean isGuest) {
        LOCK.lock();
        try {
            // Only the guest case writes here; any other mode leaves the stored account unchanged.
            if (isGuest) {
                saveAccount(context, APIConfig.getGuestAccount());
            }
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取登录成功后的CustomerID
     *
     * @return
     */
    public static int getCustomerId(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getInt(context, "account_data", "customer_id");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取 sessionCode
     *
     * @param context
     * @return
     */
    @Deprecated
    public static String getSessionCode(Context context) {
        LOCK.lock();
        try {
            // Reads the older session_code entry. The no-argument getSessionCode returns the
            // uniform token instead.
            String ssionCode = PreferencesUtils.getString(context, "account_data", "session_code");
            if (!TextUtils.isEmpty(ssionCode))
                ssionCode = base64ToString(context, ssionCode);
            return ssionCode;
        } catch (Exception e) {
            return "";
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取登录模式
     *
     * @return
     */
    public static int getLoginMode(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getInt(context, "account_data", "user_login_mode", LOGIN_MODE_ONE_KEY);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 设置登录模式
     *
     * @param loginMode
     */
    public static void saveLoginMode(Context context, int loginMode) {
        // saveIsGuest runs before this method takes the lock. In guest mode it overwrites the
        // stored account with the guest account, so isGuest already reports true before the mode
        // itself is written.
        saveIsGuest(context, loginMode == LOGIN_MODE_ACCOUNT_GUEST);
        LOCK.lock();
        try {
            PreferencesUtils.putInt(context, "account_data", "user_login_mode", loginMode);
        } finally {
            LOCK.unlock();
        }
    }

    public static int getThirdPartyType(Context context) {
        LOCK.lock();
        try {
            return PreferencesUtils.getInt(context, "account_data", "third_party_login_type", 0);
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveThirdPartyType(Context context, int thirdPartyType) {
        LOCK.lock();
        try {
            PreferencesUtils.putInt(context, "account_data", "third_party_login_type", thirdPartyType);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 获取自动登录设置开关
     *
     * @return
     */
    public static boolean getAutoLoginStatus(Context context) {
        LOCK.lock();
        try {
            // Auto-login defaults to on when it has never been saved.
            return PreferencesUtils.getBoolean(context, "account_data", "auto_login_switch", true);
        } finally {
            LOCK.unlock();
        }

    }

    /**
     * 保存自动登录设置开关
     *
     * @param isAutoLogin
     */
    public static void saveAutologin(Context context, boolean isAutoLogin) {
        LOCK.lock();
        try {
            PreferencesUtils.putBoolean(context, "account_data", "auto_login_switch", isAutoLogin);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 判断检查手机号码是否正确
     *
     * @param str
     * @return 正确返回true, 错误则返回false
     * @throws PatternSyntaxException
     */
    public static boolean isHKPhoneLegal(String str) throws PatternSyntaxException {
        try {
            // Matches exactly eight digits whose first digit is 5, 6, 8 or 9: "91234567" passes,
            // while "71234567" and "9123456" fail. str must not be null, because only
            // PatternSyntaxException is caught.
            Pattern p = Pattern.compile("^(5|6|8|9)\\d{7}$");
            Matcher m = p.matcher(str);
            return m.matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }


    /**
     * 判断检查手机号码是否正确
     *
     * @param str
     * @return 正确返回true, 错误则返回false
     * @throws PatternSyntaxException
     */
    public static boolean isSGPhoneLegal(String str) throws PatternSyntaxException {
        try {
            // Same eight-digit check with the first digit limited to 8 or 9: "81234567" passes and
            // "61234567" fails.
            Pattern p = Pattern.compile("^(8|9)\\d{7}$");
            Matcher m = p.matcher(str);
            return m.matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    public static boolean getPrivacyStatus(Context context) {
        // These privacy and first-run accessors do not take LOCK, unlike the login-mode and
        // auto-login flags.
        return PreferencesUtils.getBoolean(context, "account_data", "is_privacy_show");
    }

    public static void savePrivacyStatus(Context context, boolean status) {
        PreferencesUtils.putBoolean(context, "account_data", "is_privacy_show", status);
    }

    public static void putReadBanner(Context context, String msgId, ReadBannerItem item) {
        // Stored as plain JSON without encryption, using the message id itself as the key in
        // account_data.
        PreferencesUtils.putString(context, "account_data", msgId, JsonUtil.beanToJson(item));
    }

    public static ReadBannerItem getReadBanner(Context context, String msgId) {
        String json = PreferencesUtils.getString(context, "account_data", msgId);
        return JsonUtil.jsonToBean(json, ReadBannerItem.class);
    }

    public static boolean isFirstRunning(Context context) {
        // Reports true until saveFirstRunning stores false.
        return PreferencesUtils.getBoolean(context, "sp_data", "isFirstRun", true);
    }

    public static void saveFirstRunning(Context context, boolean isFirstRunning) {
        PreferencesUtils.putBoolean(context, "sp_data", "isFirstRun", isFirstRunning);
    }

    public static void saveBiometricType(Context context, int biometricType) {
        LOCK.lock();
        try {
            String syName = TradeManager.INSTANCE.getTradeAccountSpName("");
            PreferencesUtils.putInt(context, syName, "trade_biometric_type", biometricType);
        } finally {
            LOCK.unlock();
        }
    }

    public static int getBiometricType(Context context, String accountCode) {
        LOCK.lock();
        try {
            // The preference file name comes from TradeManager for the given trade-account code,
            // so each code can have its own biometric setting.
            String syName = TradeManager.INSTANCE.getTradeAccountSpName(accountCode);
            return PreferencesUtils.getInt(context, syName, "trade_biometric_type", 0);
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveKeepAliveTime(Context context, int time) {
        LOCK.lock();
        try {
            PreferencesUtils.putInt(context, "account_data", "login_keep_alive", time);
        } finally {
            LOCK.unlock();
        }
    }

    public static int getKeepAliveTime(Context context) {
        LOCK.lock();
        try {
            // Defaults to 60 when no keep-alive time has been saved.
            return PreferencesUtils.getInt(context, "account_data", "login_keep_alive", 60);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 无参获取接口
     *
     * @return
     */
    public static int getCustomerId() {
        // Uses the application context from BUtils.getApp() for callers that have no Context.
        return getCustomerId(BUtils.getApp());
    }

    /**
     * 无参获取接口
     *
     * @return
     */
    public static String getSessionCode() {
        // Returns the uniform token, not the deprecated session_code entry read by the
        // one-argument overload.
        return getUniformToken(BUtils.getApp());
    }

    public static boolean bindTrade(Context context) {
        // Returns false when no uniform user info is cached or its bind flag is null.
        UserResItem resItem = getUniformUserInfo(context);
        if (resItem != null && resItem.getBindTrade() != null) {
            return resItem.getBindTrade();
        }
        return false;
    }

    public static String getH5ServerUrl(Context context) {
        AppConfigBean config = ThemeUtil.getAppConfig(context);
        if (config != null) {
            return config.h5ServerUrl;
        }else{
            // Without an app config, derives the H5 address from the API server path by replacing
            // every "1080" with "8058/appdist". For example, "host:1080/" becomes
            // "host:8058/appdist/".
            return APIConfig.getServerPath().replace("1080", "8058/appdist");
        }
    }
}
