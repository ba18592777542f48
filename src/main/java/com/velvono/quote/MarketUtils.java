/*
 * Keeps an in-memory cache of market info and trading times per market id, backed by JSON strings
 * in preferences files, and answers classification questions from it. get and getTradeTime check
 * the static SparseArray first and fall back to preferences only when a Context is given. put
 * stores into memory and also persists when a Context is given. The symbol-type and market-range
 * checks are built on top of get.
 */
package com.velvono.quote;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.entity2.SymbolOCTime;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.JsonUtil;
import com.velvono.util.PreferencesUtils;

public class MarketUtils {

  /**
   * Looks up the in-memory map first, then preferences file "markets" under key "market_" + id
   * (for example "market_5"). It parses the JSON with JsonUtil and caches the result so later
   * calls skip preferences. With a null context only memory is searched. Returns null when neither
   * source has the id.
   */
  public static MarketInfo get(Context context, int marketId) {
    if (mMarketMap == null) {
      mMarketMap = new SparseArray<>();
    }
    if (mMarketMap != null) {
      MarketInfo marketInfo = mMarketMap.get(marketId);
      if (marketInfo != null) {
        return marketInfo;
      } else if (context != null) {
        String cache = PreferencesUtils
            .getString(context, SP_MARKETS, KEY_PR + marketId, null);
        if (!TextUtils.isEmpty(cache)) {
          marketInfo = JsonUtil.jsonToBean(cache, MarketInfo.class);
          mMarketMap.put(marketId, marketInfo);
          return marketInfo;
        }
      }
    }
    return null;
  }

  /**
   * Searches memory only, so a value that was only persisted by an earlier process is not found.
   */
  public static SymbolOCTime getTradeTime(int marketId) {
    return getTradeTime(null, marketId);
  }

  public static MarketInfo get(int marketId) {
    return get(null, marketId);
  }

  /**
   * A null info is ignored. The map is always updated, and preferences only when context is
   * non-null. The value is stored as toJsonString so get can parse it back with JsonUtil.
   */
  public static void put(Context context, int marketId, MarketInfo info) {
    if (mMarketMap == null) {
      mMarketMap = new SparseArray<>();
    }
    if (info != null) {
      mMarketMap.put(marketId, info);
      if (context != null) {
        PreferencesUtils
            .putString(context, SP_MARKETS, KEY_PR + marketId, info.toJsonString());
      }
    }
  }

  public static void put(int marketId, MarketInfo info) {
    put(null, marketId, info);
  }

  public static int getTimeZone() {
    return DateTimeUtils.getTimeZone()[0];
  }

  /**
   * Same lookup order as get, but uses file "trade_time_ids" and key "trade_time_id_" + id.
   */
  public static SymbolOCTime getTradeTime(Context context, int marketId) {
    if (mTradeTimeMap == null) {
      mTradeTimeMap = new SparseArray<>();
    }
    if (mTradeTimeMap != null) {
      SymbolOCTime ocTime = mTradeTimeMap.get(marketId);
      if (ocTime != null) {
        return ocTime;
      }
      if (context != null) {
        String cache = PreferencesUtils
            .getString(context, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + marketId, null);
        if (!TextUtils.isEmpty(cache)) {
          ocTime = JsonUtil.jsonToBean(cache, SymbolOCTime.class);
          mTradeTimeMap.put(marketId, ocTime);
          return ocTime;
        }
      }
    }
    return null;
  }

  /**
   * getSymbolType yields -1 when no info is found, so an unknown market is never reported as type
   * 0.
   */
  public static boolean isCNFutures(Context context, int marketId) {
    return getSymbolType(context, marketId) == 0;
  }

  /**
   * True for symbol types 0 and 5. As in isCNFutures, an unknown market (-1) gives false.
   */
  public static boolean isFutures(Context context, int marketId) {
    int type = getSymbolType(context, marketId);
    return type == 0
        || type == 5;
  }

  /**
   * date must be "yyyy-MM-dd HH:mm:ss". Its date part is joined with beginTime and endTime, so
   * both must be "HH:mm:ss". Both bounds are inclusive. A date without a space returns false. A
   * window whose end is earlier than its start matches nothing.
   */
  public static boolean isInTime(String date, String beginTime, String endTime) {
    int s = date.indexOf(" ");
    if (s == -1) {
      return false;
    }
    String startDate = date.substring(0, s) + " " + beginTime;
    String endDate = date.substring(0, s) + " " + endTime;
    long curr = DateTimeUtils.getTime(date, "yyyy-MM-dd HH:mm:ss");
    long start = DateTimeUtils.getTime(startDate, "yyyy-MM-dd HH:mm:ss");
    long end = DateTimeUtils.getTime(endDate, "yyyy-MM-dd HH:mm:ss");
    return (curr >= start && curr <= end);
  }

  /**
   * Checks fixed id sets: 0–7, 1000–1008, 101, 1101, 2021 and 2016. For example, 1005 and 2016
   * pass, while 8 and 1009 do not.
   */
  public static boolean isHSMarket(int marketId) {
    if ((marketId >= 0 && marketId <= 7)
        || (marketId >= 1000 && marketId <= 1008)
        || marketId == 101
        || marketId == 1101
        || marketId == 2021
        || marketId == 2016
    ) {
      return true;
    }
    return false;
  }

  /**
   * Returns -1 when no MarketInfo is cached or persisted for the id.
   */
  public static int getSymbolType(Context context, int marketId) {
    MarketInfo marketInfo = get(context, marketId);
    int symbolType = -1;
    if (marketInfo != null) {
      symbolType = marketInfo.symbolType;
    }
    return symbolType;
  }

  /**
   * 获取成交量的单位
   */
  public static long getShowVolumeUnit(int marketId) {
    // Returns 100 for ids accepted by Fields.helper.isHSMarket and 1 otherwise; this uses
    // Fields.helper, not the isHSMarket method of this class.
    return Fields.helper.isHSMarket(marketId) ? 100 : 1;
  }

  /**
   * Mirrors put for MarketInfo: null ocTime is ignored, and persistence happens only with a
   * context.
   */
  public static void put(Context context, int marketId, SymbolOCTime ocTime) {
    if (mTradeTimeMap == null) {
      mTradeTimeMap = new SparseArray<>();
    }
    if (ocTime != null) {
      mTradeTimeMap.put(marketId, ocTime);
      if (context != null) {
        PreferencesUtils.putString(context, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + marketId,
            ocTime.toJsonString());
      }
    }
  }

  public static void put(int marketId, SymbolOCTime ocTime) {
    put(null, marketId, ocTime);
  }

  /**
   * These static maps are shared by every caller and created on first use by get, getTradeTime or
   * put.
   */
  private static SparseArray<MarketInfo> mMarketMap;
  private static SparseArray<SymbolOCTime> mTradeTimeMap;

  private static final String SP_MARKETS = "markets";
  private static final String KEY_PR = "market_";

  private static final String SP_TRADE_TIME_IDS = "trade_time_ids";
  private static final String KEY_TRADE_TIME_ID_PR = "trade_time_id_";
}
