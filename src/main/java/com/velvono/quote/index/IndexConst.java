/*
 * Shared keys and per-thread flags for the indicator chart code. The seven strings are constants
 * named as broadcast actions for skill, weight, parameter and index-file changes. Each ThreadLocal
 * keeps a separate value per thread, null until that thread sets it.
 */
package com.velvono.quote.index;

import com.velvono.quote.index.entity.Group;

public interface IndexConst {
    String BROADCAST_CHANGE_SKILL = "chart.view.change_skill";
    String BROADCAST_REMOVE_SKILL = "chart.view.remove_skill";
    String BROADCAST_CHANGE_WEIGHT = "chart.view.change_weight";
    String BROADCAST_CHANGE_BUY_SELL_STATUS = "chart.view.change_buy_sell_status";

    String CHANGE_INDEX_PARAM = "broadcast.action.CHANGE_INDEX_PARAM";
    String CHANGE_INDEX_PARAM_FROM_KLINE = "broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE";
    String WRITE_INDEX_FILE = "broadcast.action.WRITE_INDEX_FILE";

    ThreadLocal<Boolean> ALL_SKILL_CHANGED = new ThreadLocal<>();
    ThreadLocal<Boolean> INDEX_PARAM_CHANGED = new ThreadLocal<>();
    ThreadLocal<Group> USER_GROUP = new ThreadLocal<>();
    ThreadLocal<Boolean> CROSS_LINE_SHOWN = new ThreadLocal<>();
}
