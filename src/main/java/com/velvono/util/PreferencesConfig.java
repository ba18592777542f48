/*
 * Names of preference files and of the keys stored in them, held as string constants so every
 * reader and writer uses the same spelling. Stored data is found by these exact strings, so
 * changing a value leaves existing entries stranded under the old name.
 */
package com.velvono.util;

public class PreferencesConfig {
    /**
     * PREFERENCE_NAME_DATA has the same value as PreferencesUtils.DEFAULT_DATA, so a call with a
     * null or empty table name opens this same file.
     */
    public static final String PREFERENCE_NAME_CONFIG = "sp_config";
    public static final String PREFERENCE_NAME_DATA = "sp_data";
    /**
     * From here on the constants are keys within a file, not file names. Two keys sharing a value
     * in the same file would overwrite each other.
     */
    public static final String URL_CONFIG = "url_config";
    public static final String THEME_CONFIG = "theme_config";
    public static final String FONT_SIZE_CONFIG = "font_size";
    public static final String GLOBAL_FONT_SIZE_CONFIG = "global_font_size";
    public static final String GLOBAL_FONT_SIZE_CONFIG_INT = "global_font_size_int";
    public static final String LANGUAGE_CONFIG = "language_config";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String SESSION_CODE = "session_code";
    public static final String THIRD_PARTY_LOGIN_TYPE = "third_party_login_type";
    public static final String CODE_LOGIN = "code_login";

    public static final String SPLASH_DATA = "splash_data";
    public static final String KEY_SPLASH_DATA = "key_splash_data";
    public static final String THEME_DATA = "theme_data";
    public static final String SERVER_DATA = "server_data";
    public static final String USER_INFO = "user_info";
    public static final String USER_INFO_UNIFORM = "user_info_uniform";
    public static final String ACCOUNT_DATA = "account_data";
    public static final String HISTORY_LOGIN_ACCOUNT = "history_login_account";
    public static final String HISTORY_LOGIN_MOBILE = "history_login_mobile";
    public static final String HISTORY_TRADE_ACCOUNT = "history_trade_account";
    public static final String LOGIN_KEEP_ALIVE = "login_keep_alive";
    public static final String IS_GUEST = "is_guest";
    public static final String NAME_LOGIN_HISTORY = "login_history";
    public static final String URL_POSITION = "url_position";
    public static final String AUTO_LOGIN_SWITCH_STATUS = "auto_login_switch";
    public static final String HK_ETF_SYMBOL_CACHE = "hk_etf_symbol_cache";

    /**
     * Key spelling is mixed between snake_case and camelCase; keep each value exactly as written
     * rather than normalizing it.
     */
    public static final String IS_FIRST_RUN = "isFirstRun";

    public static final String USER_OPEN_ACC_INFO = "user_open_acc_info";

    public static final String SEARCH_HISTORY = "search_history";
    public static final String CLEAR_SEARCH_HISTORY = "clear_history";
    public static final String DOWNLOAD_VERSION = "download_version";
    /**
     * Unlike the other keys, this value starts with an underscore; keep it verbatim.
     */
    public static final String READ_BANNER = "_read_banner";
    public static final String USER_ACCOUNT = "user_account";
    public static final String USER_PWD = "user_pwd";

    public static final String RANDOM_STRING2 = "random_string2";
    public static final String RANDOM_STRING1 = "random_string";

    public static final String UNIFORM_USER_TOKEN = "uniform_user_token";
    public static final String USER_LOGIN_MODE = "user_login_mode";

    public static final String TRADE_BIOMETRIC_TYPE = "trade_biometric_type";
    public static final String STOCK_COLOR_SETTING = "stock_color_setting";

    public static final String IS_FIRST_LOAD_MAIN_SKILL = "isFirstLoadMainSkill";
    public static final String IS_FIRST_LOAD_SUB_SKILL = "isFirstLoadSubSkill";
    public static final String IS_INIT_THEME = "isInitTheme";

    public static final String IS_PRIVACY_SHOW = "is_privacy_show";
}
