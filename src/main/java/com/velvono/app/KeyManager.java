/*
 * Declares shared String key constants. Interface fields are implicitly public static final, so
 * callers and implementers use them directly.
 */
package com.velvono.app;

/**
 * @description: 键管理类
 */
public interface KeyManager {
    String KEY_FRAGMENT_SHOW = "fragmentShow";
    String KEY_ACTION = "action";
    /**
     * 这个下标是创建委托的时候，用来设置下标时指定的下标
     */
    String KEY_INDEX = "currentBtnIndex";
    String KEY_HASH_CODE = "hash_code";
    String KEY_MAIN_SKILL = "mainSkill";
    String KEY_SUB_SKILL = "subSkill";

    /**
     * 是否需要获得创建的Fragment
     */
    String KEY_GET_DATA_CREATING = "needGetDataCreating";
    /**
     * 懒加载
     */
    String KEY_LAZY_LOAD = "lazyLoad";
    /**
     * 是否clear状态
     */
    String KEY_CLEAR_STATE = "isClearData";
    /**
     * 创建完成后，是否需要加载数据
     */
    String KEY_CREATE_AND_LOAD = "createAndLoad";

    String KEY_METHOD_TYPE = "method_type";
    String KEY_MSG_TYPE = "msg_type";

    /**
     * 用于启动Activity时传递参数
     */
    String KEY_TITLE = "title";
    String KEY_FROM = "from";
    String KEY_TO = "to";
    /**
     * KEY_ARG through KEY_ARG7 are eight distinct slots for positional arguments.
     */
    String KEY_ARG = "arg";
    String KEY_ARG1 = "arg1";
    String KEY_ARG2 = "arg2";
    String KEY_ARG3 = "arg3";
    String KEY_ARG4 = "arg4";
    String KEY_ARG5 = "arg5";
    String KEY_ARG6 = "arg6";
    String KEY_ARG7 = "arg7";
    String KEY_DESC = "desc";
    String KEY_WEIGHT = "weight";
    String KEY_OBJECT = "object";
    String KEY_SORT_TYPE = "sort_type";
    String KEY_TYPE = "type";

    /**
     * 参数备注
     */
    String KEY_SUBTITLE = "subtitle";
    String KEY_WHAT = "what";
    /**
     * Notify 参数
     */
    String KEY_NOTIFY_ARG = "notify.what";
    /**
     * Has the same value as KEY_NOTIFY_ARG, so both address one entry: writing one overwrites the
     * other, and reading either returns the same value.
     */
    String KEY_NOTIFY_WHAT = "notify.what";
    String KEY_NOTIFY_TITLE = "notify.title";
    String KEY_NOTIFY_SUBTITLE = "notify.subtitle";
    String KEY_NOTIFY_TYPE = "notify.type";
    String KEY_NOTIFY_ID = "notify.id";
    String KEY_NOTIFY_OBJECT = "notify.object";
    String KEY_ARG_BOOL = "arg_boolean";

    String KEY_URL = "url";
    String KEY_NOTIFY_URL = "notify.url";

    String FROM_INTERNATIONAL_INDEX = "international index";
}
