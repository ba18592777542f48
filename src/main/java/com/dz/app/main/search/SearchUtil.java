/*
 * Keeps a search history in preferences as a JSON list of stocks, one list per account, UUID
 * suffix and optional sub-key such as warrant or option. Every method first builds its key with
 * getKey. addSearchHistory stamps a stock with the current time and moves it to the end of the
 * stored list. getSearchHistory reads the list back sorted oldest first. A stored flag makes the
 * first read empty that key's history and then lowers the flag.
 */
package com.dz.app.main.search;

import android.content.Context;
import android.text.TextUtils;

import com.dz.app.base.APIConfig;
import com.dz.app.base.BaseStock;
import com.dz.common.AccountUtil;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.JsonUtil;
import com.velvono.util.NumberUtils;
import com.velvono.util.PreferencesUtils;
import com.google.gson.reflect.TypeToken;

import app.text.TextUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchUtil {
    public static final String MAIN_KEY_GLOBAL = "";
    public static final String SUB_KEY_WARRANT = "warrant";
    public static final String SUB_KEY_OPTION = "option";


    public static List<BaseStock> getSearchHistory(Context context, String key) {
        key = getKey(context, key);
        String historyJson = null;
        // Defaults to true, so the reset below also runs when the flag has never been stored.
        boolean shouldClearHistory = PreferencesUtils.getBoolean(context, "clear_history",  "clear_history", true);
        historyJson = PreferencesUtils.getString(context, "search_history", key);
        // One-time reset: the first read clears the stored history and lowers the flag.
        if(shouldClearHistory){
            historyJson = "";
            PreferencesUtils.putString(context,"search_history",key,"");
            PreferencesUtils.putBoolean(context,"clear_history","clear_history",false);
        }
        List<BaseStock> searchHistory;
        // Empty or missing JSON gives a new empty list instead of being parsed.
        if (!TextUtils.isEmpty(historyJson)) {
            searchHistory = JsonUtil.jsonToBeanList(historyJson,
                    new TypeToken<List<BaseStock>>() {
                    }.getType());
        } else {
            searchHistory = new ArrayList<>();
        }
        // Sorted in ascending stored time, so times 200 and 100 come back as 100, 200.
        Collections.sort(searchHistory, SearchUtil::compareByTime);
        return searchHistory;
    }


    /**
     * Also used by SwitchComparator mode 0 as its ordering.
     */
    public static int compareByTime(BaseStock left, BaseStock right) {
        return compareStockTime(left, right);
    }

    private static int compareStockTime(BaseStock left, BaseStock right) {
        // Times are stored as strings, so they are parsed to long before comparing. Comparing the
        // text would put "100" before "99".
        long leftTime = NumberUtils.toLong(left.time);
        long rightTime = NumberUtils.toLong(right.time);
        return Long.compare(leftTime, rightTime);
    }

    public static void addSearchHistory(Context context, BaseStock optionalStock, String key) {
        key = getKey(context, key);
        String historyJson = PreferencesUtils.getString(context, "search_history", key);

        // The current time makes this stock the newest entry when getSearchHistory sorts.
        optionalStock.time = String.valueOf(DateTimeUtils.getCurrentTime());
        List<BaseStock> history;
        if (!TextUtils.isEmpty(historyJson)) {
            history = JsonUtil.jsonToBeanList(historyJson,
                    new TypeToken<List<BaseStock>>() {
                    }.getType());
        } else {
            history = null;
        }
        if (history == null) {
            history = new ArrayList<>();
        }
        // An equal entry already stored is removed and the new one appended, so a repeat search
        // moves the stock to the end instead of duplicating it: [A, B] plus A becomes [B, A].
        if (!history.contains(optionalStock)) {
            history.add(optionalStock);
        } else {
            int index = history.indexOf(optionalStock);
            if (index != -1) {
                history.remove(index);
                history.add(optionalStock);
            }
        }
        // Every entry is passed through formatValueNaN before the list is serialised.
        for (BaseStock baseStock : history) {
            baseStock.formatValueNaN();
        }
        // Replaces the whole stored list for this key with the updated JSON.
        PreferencesUtils.putString(context, "search_history", key, history.isEmpty() ? "" : JsonUtil.beanToJson(history));
    }
    public static void deleteSearchHistory(Context context, String key) {
        key = getKey(context, key);
        // Removes only this account and sub-key's entry. Histories stored under other keys stay.
        PreferencesUtils.remove(context, "search_history", key);
    }
    /**
     * Builds "search_history_" + account + UUID suffix. A non-empty sub-key then adds the result
     * of TextUtilsKt.joinTwo("_", key), and an empty one adds MAIN_KEY_GLOBAL.
     */
    private static String getKey(Context context, String key) {
        StringBuilder builder = new StringBuilder();
        builder.append("search_history_")
                .append(AccountUtil.getAccount(context))
                .append(APIConfig.getUUIDSuffix());

        if (TextUtils.isEmpty(key)) {
            builder.append(MAIN_KEY_GLOBAL);
        } else {
            builder.append(TextUtilsKt.joinTwo("_", key));
        }

        return builder.toString();
    }
}
