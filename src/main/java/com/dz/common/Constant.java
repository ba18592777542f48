/*
 * Collects app-wide constants: broadcast action strings, H5 bridge method names, request and
 * view-model codes, and preference-key builders. It also holds a few helpers that share state
 * through ThreadLocal fields, so a value set on one thread is only seen by reads on that same
 * thread. The two error helpers map ResponseListener error codes to string resource ids and must
 * agree on which codes are known. SymbolComparator orders quotations by a numeric field chosen
 * through sortType, in a direction chosen through desc.
 */
package com.dz.common;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.velvono.http.ResponseListener;
import com.velvono.quote.entity.ViewQuotation;

import java.util.Comparator;
import java.util.List;

public class Constant {

    public static final boolean DEBUG_CHART = true;

    /**
     * Private and reached only through isActivityResumeAfterPause and setActivityResumeAfterPause;
     * each thread holds its own flag, which starts unset.
     */
    private static final ThreadLocal<Boolean> ACTIVITY_RESUME_TL = new ThreadLocal<>();
    public static final String NONE2 = "--";
    /**
     * Each thread sees its own list, and the value is null on any thread that has not called set.
     */
    public static final ThreadLocal<List<BaseStock>> STOCKS_CACHE = new ThreadLocal<>();
    public static final ThreadLocal<List<BaseStock>> STOCKS_CACHE2 = new ThreadLocal<>();
    /**
     * Public and read directly, so a caller on a thread that never set it gets null rather than
     * false and must handle that before unboxing.
     */
    public static final ThreadLocal<Boolean> MAIN_IS_ACTIVE_TL = new ThreadLocal<>();//判断MainActivity是否处于前台

    public static final double DEFAULT_DOUBLE = -999999.99;
    public static final String FROM_AB_HANDICAP = "ABHandicap";
    public static final String FROM_METHOD = "Methods";
    public static final String WECHAT_OAUTHED = "wechat_oauthed";

    /**
     * The key is prefixed with the customer id, so each account keeps a separate flag under one
     * preference file, whereas getSPKeyHasNewFootPrint returns one fixed key shared by all
     * accounts.
     */
    public static String getSPKeyHasFiwNewMsg() {
        return AccountUtil.getCustomerId() + "_has_fiw_new_msg";
    }

    public static String getSPKeyHasNewFootPrint() {
        return "app_has_new_footprint";
    }

    public static String getSPKeyHasNewMsg() {
        return AccountUtil.getCustomerId() + "_has_new_msg";
    }

    /**
     * An unset flag on this thread gives null; the null check returns false in that case instead
     * of throwing on unboxing.
     */
    public static boolean isActivityResumeAfterPause() {
        Boolean resume = ACTIVITY_RESUME_TL.get();
        return resume != null && resume;
    }

    public static void setActivityResumeAfterPause(boolean resume) {
        ACTIVITY_RESUME_TL.set(resume);
    }

    public static final int TYPE_WARN = 200;
    public static final int TYPE_FIWARN = 1000;
    public static final int TYPE_AFSA = 1300;
    public static final int TYPE_NOTICE = 1400;


    /**
     * This initializer names fields declared further down; it still gets their values because they
     * are compile-time constant Strings and are inlined. A non-constant field used here would
     * still be null, since static fields initialize in textual order. It holds the nine group and
     * stock change actions, but not BROADCAST_NO_OPTIONAL_GROUP_CACHE or
     * BROADCAST_ADD_OPTIONAL_SUCCESS.
     */
    public static final String[] BROADCAST_GROUP_OPTIONAL_AND_STOCKS = {
            Constant.BROADCAST_ADD_OPTIONAL_GROUP,
            Constant.BROADCAST_DELETE_OPTIONAL_GROUP,
            Constant.BROADCAST_MOVE_OPTIONAL_GROUP,
            Constant.BROADCAST_RENAME_OPTIONAL_GROUP,
            Constant.BROADCAST_ADD_OPTIONAL_STOCKS,
            Constant.BROADCAST_DELETE_OPTIONAL_STOCKS,
            Constant.BROADCAST_MOVE_OPTIONAL_STOCKS,
            Constant.BROADCAST_TOP_OPTIONAL_STOCKS,
            Constant.BROADCAST_MOVE_GROUP_OPTIONAL_STOCKS
    };

    public static final String WECHAT_SCOPE = "snsapi_userinfo";

    public static final int RESULT_CANCEL = -1;

    public static final String BROADCAST_ADD_OPTIONAL_GROUP = "action.ADD_OPTIONAL_GROUP";
    public static final String BROADCAST_DELETE_OPTIONAL_GROUP = "action.DELETE_OPTIONAL_GROUP";
    public static final String BROADCAST_MOVE_OPTIONAL_GROUP = "action.MOVE_OPTIONAL_GROUP";
    public static final String BROADCAST_RENAME_OPTIONAL_GROUP = "action.RENAME_OPTIONAL_GROUP";
    public static final String BROADCAST_ADD_OPTIONAL_STOCKS = "action.ADD_OPTIONAL_STOCKS";
    public static final String BROADCAST_DELETE_OPTIONAL_STOCKS = "action.DELETE_OPTIONAL_STOCKS";
    public static final String BROADCAST_MOVE_OPTIONAL_STOCKS = "action.MOVE_OPTIONAL_STOCKS";
    public static final String BROADCAST_MOVE_GROUP_OPTIONAL_STOCKS = "action.MOVE_GROUP_OPTIONAL_STOCKS";
    public static final String BROADCAST_NO_OPTIONAL_GROUP_CACHE = "action.NO_OPTIONAL_GROUP_CACHE";
    public static final String BROADCAST_TOP_OPTIONAL_STOCKS = "action.TOP_OPTIONAL_STOCKS";
    public static final String BROADCAST_CHANGE_USER_CONFIG = "action.CHANGE_USER_CONFIG";
    public static final String BROADCAST_CHANGE_H5_FONT_SIZE = "action.CHANGE_H5_FONT_SIZE";
    public static final String BROADCAST_NETWORK_RECONNECT = "action.NETWORK_RECONNECT";//网络重新连上
    public static final String BROADCAST_H5_LOCAL_PACKAGE_UPDATED = "action.H5_LOCAL_PACKAGE_UPDATED";
    public static final String BROADCAST_CHECK_MAIN_ACTIVITY_RUNNABLE = "action.CHECK_MAIN_ACTIVITY_RUNNABLE";
    public static final String BROADCAST_CHECK_MAIN_ACTIVITY_RESULT_OK = "action.CHECK_MAIN_ACTIVITY_RESULT_OK";
    public static final String BROADCAST_BIND_NEW_MOBILE = "action.BIND_NEW_MOBILE";
    public static final String BROADCAST_CONTENT_HEIGHT_CHANGE = "action.CONTENT_HEIGHT_CHANGE";
    public static final String BROADCAST_FINISH_ACTIVITY_WITH_HASHCODE = "action.FINISH_ACTIVITY_WITH_HASHCODE";
    public static final String BROADCAST_CHECK_NOTICE = "action.CHECK_NOTICE";
    public static final String BROADCAST_TRADE_LOGIN_EXPIRE = "action.TRADE_LOGIN_EXPIRE";
    public static final String BROADCAST_TRADE_IDLE_LOCK = "action.TRADE_IDLE_LOCK";
    public static final String BROADCAST_ADD_OPTIONAL_SUCCESS = "action.ADD_OPTIONAL_SUCCESS";
    public static final String APP_TO_FOREGROUND = "action.APP_TO_FOREGROUND";
    public static final String BROADCAST_SET_FACE_AUTH = "action.SET_FACE_AUTH";
    public static final String BROADCAST_RECEIVE_PUSH_MSG = "action.RECEIVE_PUSH_MSG";
    public static final String BROADCAST_CLEAR_PUSH_RED_POINT = "action.clear_msg_push_red_point";
    public static final String BROADCAST_FINISH_MAIN_ACTIVITY_FROM_LAUNCHER = "action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER";
    public static final String BROADCAST_TRADE_SETTING_CHANGE = "action.TRADE_SETTING_CHANGE";
    public static final String BROADCAST_FINISH_ACTIVITIES_AFTER_UNREGISTER = "action.FINISH_ACTIVITIES_AFTER_UNREGISTER";
    public static final String BROADCAST_CHANGE_QUOTE_URL = "broadcast.change.quote.url";
    public static final String CANCEL_LOGIN = "service_login.cancel";//取消登录

    public static final String TRADE_LOGIN_SUCCESS = "trade_login.success";

    public static final String EXIT_TRADE = "trade_login.exit";//退出交易

    public static final String CANCEL_TRADE_LOGIN = "trade_login.cancel";     //取消交易登录
    public static final String LOGIN_SUCCESS = "login.success";//登录成功

    public static final String FINISH_TRADE_ORDER = "trade_order.done";//下单完成


    public final static String SPNAME_PUSH_MSG = "new_msg";
    public final static int NOTIFICATION_ID = 12000;

    /**
     * These mutable statics read as 0 until some code assigns them, and all threads share them,
     * unlike the ThreadLocal fields above.
     */
    public static int iNotchHeight; //屏幕缺口高度
    public static int iNotchHeight2; //屏幕缺口高度
    public static int iSoftHeight;//虚拟键盘高度
    public static int iBottomInset;//底部安全区域高度

    public static final int MARKET_DISPLAY_SETTING_ON = 0;

    /**
     * Returns a string resource id for a ResponseListener error code. For example, ERR_TIMEOUT
     * gives R.string.err_timeout, while ERROR and ERR_PARSE_EXCEPTION share R.string.error. Any
     * code not listed falls to err_unknown_err_code. The switch compiles only because the
     * ResponseListener values are int constants.
     */
    public static int checkErrorMessageByCode(int code) {
        int res = R.string.err_unknown_err_code;
        switch (code) {
            case ResponseListener.ERR_RESPONSE:
                res = R.string.err_response;
                break;
            case ResponseListener.ERR_BAD_URL:
                res = R.string.err_bad_url;
                break;
            case ResponseListener.ERR_NO_CONNECTION:
                res = R.string.err_no_connection;
                break;
            case ResponseListener.ERR_TIMEOUT:
                res = R.string.err_timeout;
                break;
            case ResponseListener.ERR_PARSE:
                res = R.string.err_parse;
                break;
            case ResponseListener.ERR_AUTH_FAILURE:
                res = R.string.err_auth_failure;
                break;
            case ResponseListener.ERR_SERVER:
                res = R.string.err_server;
                break;
            case ResponseListener.ERR_SOCKET:
                res = R.string.err_socket;
                break;
            case ResponseListener.EMPTY:
                res = R.string.empty;
                break;
            case ResponseListener.ERROR:
            case ResponseListener.ERR_PARSE_EXCEPTION:
                res = R.string.error;
                break;
            default:
                res = R.string.err_unknown_err_code;
        }
        return res;
    }

    /**
     * The eleven codes that return false are exactly the ones checkErrorMessageByCode maps to a
     * specific message. So true here means that method would return err_unknown_err_code. A new
     * code must be added to both switches to keep them in step.
     */
    public static boolean isUnknownErrorCode(int code) {
        switch (code) {
            case ResponseListener.ERR_RESPONSE:
            case ResponseListener.ERROR:
            case ResponseListener.EMPTY:
            case ResponseListener.ERR_BAD_URL:
            case ResponseListener.ERR_NO_CONNECTION:
            case ResponseListener.ERR_TIMEOUT:
            case ResponseListener.ERR_PARSE:
            case ResponseListener.ERR_AUTH_FAILURE:
            case ResponseListener.ERR_SERVER:
            case ResponseListener.ERR_PARSE_EXCEPTION:
            case ResponseListener.ERR_SOCKET:
                return false;
            default:
                return true;
        }
    }

    /**
     * Interface fields are implicitly public static final, so these act as named int and String
     * constants grouped under one name.
     */
    public interface RequestCode {
        int OPTION = 1000;

        int WARRANT_SEARCH = 2000;
    }

    public interface Action {
        String ALL_WARRANTS = "show_all_warrants";//查看全部窝轮
        String NEED_REFRESH_US_TICK = "refresh_us_tick";//是否需要刷新美股报价
    }

    public interface ViewModelType {
        int NONE = 0;
        int HK = 100;
        int HK_MARKET_RANKING = 101;
        int HK_INDEX_CARD = 103;
        int US = 200;
        int US_MARKET_RANKING = 202;
        int US_INDEX_CARD = 204;
        int OPTIONAL_CARD = 401;
        int HK_IPO_RANKING = 110;
    }

    public interface ReqId {
        int OPTIONAL_RECOMMEND = 111;
        int OPTIONAL_RECOMMEND_STOCKS = 112;
    }

    public interface SpKey {
        String INTRODUCE_KEY = "INTRODUCE_KEY";
        //成本价引导是否已完成
        String TRADE_COST_PRICE_GUIDE_DONE = "TRADE_COST_PRICE_GUIDE_DONE";

    }

    public interface H5Sender {
        String onAndroidTouchEvent = "onAndroidTouchEvent";//安卓端触摸事件
        String getServerConfig = "getServerConfig";//获取服务器配置
        String showPDF = "showPdf";//H5,显示PDF
        String setNavigationTitle = "setNavigationTitle";//设置H5的导航栏标题
        String closeWebView = "closeWebView";//关闭H5页面
        String resetWebView = "resetWebView";//刷新H5页面
        String backButtonControl = "backButtonControl";//返回按钮控制
    }

    public interface H5Caller {
        String onWebViewTouchEvent = "onWebViewTouchEvent";
        String updateServerConfig = "updateServerConfig";//刷新服务器配置
        String updateTradeConfigCallback = "updateTradeConfigCallback";
        /**
         * Callers get the string value, not the field name; here the field onBackButtonCallback
         * carries "backButtonCallback".
         */
        String onBackButtonCallback = "backButtonCallback";//返回按钮回调
        String updateUserConfiguration = "updateUserConfiguration";//用户配置
        String callSelectStockInSearchPage = "selectStockInSearchPage";
        String pageHide = "PAGE_LIFECYCLE_HIDE";//页面onHide回调
        String pageShow = "PAGE_LIFECYCLE_SHOW";//页面onShow回调
        String updateUserInfo = "updateUserInfo";//刷新用户信息
        String reloadPage = "reloadPage";//刷新当前页面
    }

    /**
     * Orders ViewQuotation items by the field that sortType selects. desc picks descending (1),
     * ascending (0) or code order (2); any other desc value makes every pair equal.
     */
    public static final class SymbolComparator implements Comparator<ViewQuotation> {

        private final int sortType;
        private final int desc;

        public SymbolComparator(int sortType, int desc) {
            this.sortType = sortType;
            this.desc = desc;
        }

        @Override
        public int compare(ViewQuotation q1, ViewQuotation q2) {
            // Both values start at 0, so a sortType that no branch matches compares every pair as
            // equal. With desc 2 it falls back to code order instead.
            double p1, p2;
            p1 = p2 = 0.0;
            if (1 == sortType) {
                p1 = q1.getPrice();
                p2 = q2.getPrice();
            } else if (2 == sortType) {
                p1 = q1.getChangePct();
                p2 = q2.getChangePct();
            } else if (3 == sortType) {
                p1 = q1.getChange();
                p2 = q2.getChange();
            } else if (48 == sortType) {
                // Reads only the first buy level; a quote with no level at index 0 gets null and
                // is ranked as price 0. The sell branch below does the same.
                ViewQuotation.VolumePrice vp1 = q1.getBuy(0);
                ViewQuotation.VolumePrice vp2 = q2.getBuy(0);
                p1 = vp1 != null ? vp1.getPrice() : 0;
                p2 = vp2 != null ? vp2.getPrice() : 0;
            } else if (49 == sortType) {
                ViewQuotation.VolumePrice vp1 = q1.getSell(0);
                ViewQuotation.VolumePrice vp2 = q2.getSell(0);
                p1 = vp1 != null ? vp1.getPrice() : 0;
                p2 = vp2 != null ? vp2.getPrice() : 0;
            } else if (4 == sortType) {
                p1 = q1.getAmount();
                p2 = q2.getAmount();
            } else if (5 == sortType) {
                p1 = q1.getVolume();
                p2 = q2.getVolume();
            } else if (6 == sortType) {
                p1 = q1.getTradeRate();
                p2 = q2.getTradeRate();
            } else if (7 == sortType) {
                p1 = q1.getPeStatic2();
                p2 = q2.getPeStatic2();

            } else if (8 == sortType) {
                p1 = q1.getPriceAmplitude();
                p2 = q2.getPriceAmplitude();

            } else if (9 == sortType) {
                p1 = q1.getMarketValue();
                p2 = q2.getMarketValue();
            } else if (10 == sortType) {//量比
                p1 = q1.getVolumeRate();
                p2 = q2.getVolumeRate();
            } else if (11 == sortType) {//委差
                p1 = q1.getOrderRate();
                p2 = q2.getOrderRate();
            } else if (0 == sortType) {//默认
                if (1 == desc) {
                    return q2.getCode().compareTo(q1.getCode());//降序
                } else if (0 == desc) {
                    return q1.getCode().compareTo(q2.getCode());//升序
                }
                return 0;
            }
            //NaN按0处理
            if (Double.isNaN(p1)) p1 = 0.0;
            if (Double.isNaN(p2)) p2 = 0.0;
            // Descending order swaps the arguments: with p1 3 and p2 7, compare(7, 3) is 1, so q1
            // sorts after q2 and the larger value comes first.
            if (1 == desc) {
                return Double.compare(p2, p1);//降序
            } else if (0 == desc) {
                return Double.compare(p1, p2);//升序
            } else if (2 == desc) {
                return q1.getCode().compareTo(q2.getCode());
            }
            // Any other desc value treats all pairs as equal, so a stable sort such as List.sort
            // leaves the list in its input order.
            return 0;
        }
    }
}
