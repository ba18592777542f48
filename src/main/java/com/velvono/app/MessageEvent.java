/*
 * A plain mutable event holding an int type, an int what and an Object data, plus the shared codes
 * for those fields. The constructors chain down to the three-argument form with defaults type 0,
 * what 0 and data null.
 */
package com.velvono.app;

/**
 * @description: 消息事件
 */

public class MessageEvent {

    /**
     * Values for the type field (listed in hex: 0x00b is 11, 0x024 is 36); the WHAT_ ones are values
     * for the what field.
     */
    public static final int SWITCH_THEME = 0x001;
    public static final int LOGIN_SUCCESS = 0x002;
    public static final int MOD_INFO_SUCCESS = 0x003;
    public static final int WHAT_SWITCH_LANGUAGE = 0x004;
    public static final int WHAT_FORCING_OFFLINE = 0x005;
    /**
     * WHAT_WITHOUT_LAUNCHER_MAIN and WHAT_LOGOUT_USER are both 100, so a what value of 100 matches
     * both constants.
     */
    public static final int WHAT_WITHOUT_LAUNCHER_MAIN = 100;
    public static final int WHAT_LOGOUT_USER = 100;
    public static final int WHAT_RESET_SERVICE_PWD_SUCCESS = 101;
    public static final int WHAT_CONTINUE_TRADE_LOGIN = 102;
    public static final int WHAT_TRADE_LOGIN_SUCCESS = 103;

    public static final int EXIT_APPLICATION = 0x006;
    /**
     * Has the same value 5 as WHAT_FORCING_OFFLINE. The two stay separate only because one is
     * compared with type and the other with what.
     */
    public static final int FINISH_ALL_ACTIVITY = 0x005;

    public static final int FINISH_ACTIVITY_BY_HASHCODE = 0x00b;

    public static final int REFRESH_SCHEDULE_TASK = 0x00c;
    public static final int FINISH_REFRESHING = 0x00d;
    public static final int FINISH_LAUNCHER_ACTIVITY = 0x00e;// 结束启动的Activity

    public static final int TOUCH_WARRANT_CBBC_PARAMS_CONDITION = 0x00f;// 点击窝轮牛熊条件
    public static final int QUERY_WARRANT_CBBC_BY_PARAMS = 0x010;// 查询窝轮牛熊
    public static final int RECEIVE_WARRANT_STOCK_BY_SEARCH = 0x011;// 接收搜索的窝轮牛熊

    public static final int RECEIVE_REFRESH_OPTIONAL_EVENT = 0x014;
    public static final int RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT = 0x015;
    /************************************ 行情 ************************************ */
    /**
     * 重新加载自选分组的指令
     */
    public static final int RECEIVER_RELOAD_OPTIONAL_GROUPS = 0x01b;
    /**
     * 禁止父容器滚动事件
     */
    public static final int RECEIVER_PARENT_SCROLL_ENABLED = 0x01c;

    /**
     * WebSocket 断链
     */
    public static final int RECEIVER_WEB_SOCKET_DISCONNECTION = 0x01d;// 断开WebSocket连接
    /**
     * 股票详情点击买进卖出按钮
     */
    public static final int RECEIVER_CLICK_TRADE_BUTTON_IN_STOCK = 0x01e;// 点击交易按钮的事件

    /**
     * 行情切换了新的令牌
     */
    public static final int RECEIVER_USING_NEW_TOKEN_IN_QUOTE = 0x01f;// 使用新的令牌

    /**
     * Type codes are not declared in numeric order (0x009 here, 0x021 after 0x022), so check the
     * whole list for clashes before adding a code.
     */
    public static final int DISMISS_EXIST_ALL_GROUP_POPUP_WINDOW = 0x009;// 移除当前显示的所有分组的popupWindow

    /**
     * 跳转至主页面的交易页面
     */
    public static final int RECEIVER_JUMP_TO_TRADE_MAIN_PAGER = 0x017;
    /**
     * 跳转当前webView到顶部
     */
    public static final int RECEIVER_WEBVIEW_SCROLL_TOP = 0x019;

    /************************************ 接收APP在前台还是后台的状态 ************************************ */
    public static final int RECEIVER_APP_ON_FOREGROUND_STATE = 0x020;// 接收APP在前台还是后台的状态

    /************************************ 检查令牌是否失效 ************************************ */
    public static final int RECEIVER_CHECK_QUOTE_TOKEN_SUCCESS_EVENT = 0x022;
    /**
     * 行情权限的改变事件
     */
    public static final int RECEIVER_QUOTE_RIGHT_CHANGED_EVENT = 0x021;
    public static final int RECEIVER_CHECKING_CONNECTION = 0x023;

    public static final int RECEIVER_SYNC_OPTIONAL_GROUP_FROM_LANDSCAPE = 0x024;// 从横屏模式中同步自选分组数据


    private int what;
    private Object data;
    private int type;

    /**
     * Produces type 0, what 0 and data null. No type constant here equals 0.
     */
    public MessageEvent() {
        this(0);
    }

    public MessageEvent(int type) {
        this(type, 0);
    }

    public MessageEvent(int type, int what) {
        this(type, what, null);
    }

    public MessageEvent(int type, int what, Object data) {
        this.setType(type);
        this.setWhat(what);
        this.data = data;
    }


    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public int getWhat() {
        return what;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
