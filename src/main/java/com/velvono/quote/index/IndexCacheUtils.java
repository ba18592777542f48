/*
 * Keeps per-user chart indicator settings in two preference stores, both chosen by mobileNum, with
 * an empty mobileNum selecting guest stores. The store named by getName holds the full indicator
 * list, as a JSON array of IndexCacheData objects, and the index file version. The store named by
 * getIndexName, reached through PreferencesUtils, holds the main-chart and sub-chart id lists as
 * JSON string arrays, plus the weight type and the first-load flags. Callers read these id lists,
 * filter them by permission or against the full list, and write them back. Display names and
 * descriptions come from string resources or, failing that, from the cached Group in
 * IndexConst.USER_GROUP.
 */
package com.velvono.quote.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvono.R;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存工具类
 */
public class IndexCacheUtils {

	public static final int MAX_SUB_SKILL_COUNT = 5;
	public static final int MAX_MAIN_SKILL_COUNT = 3;
	public static final int MAX_INDEX_COUNT = 22;
	/**
	 * Prefix of the store that holds the chart id lists and the weight type. The guest name is a
	 * separate literal in getIndexName.
	 */
	private static final String INDEX_NAME = "index_name";
	private static final String KEY_MAIN_CHART = "main_chart_view";
	private static final String KEY_MAIN_CHART_WEIGHT = "main_chart_weight_view";
	private static final String KEY_SUB_CHART = "sub_chart_view";
	private static final String KEY_ALL_SKILLS = "key_all_skill";
	private static final String KEY_INDEX_VERSION = "key_index_version";
	/**
	 * Prefixes of the store that holds the full indicator list and the version. A user's store
	 * name is SP_NAME_USER followed by mobileNum.
	 */
	private static final String SP_NAME_USER = "index_cache_user_";
	private static final String SP_NAME_GUEST = "index_cache_guest";

	private IndexCacheUtils() {
	}

	/**
	 * Keeps, in order, only the ids for which IndexPermissionUtils.getIndexPermission returns
	 * exactly 1. Any other value drops the id.
	 */
	private static List<String> getHasPermissionSkillList(List<String> list, Context context) {
		ArrayList<String> result = new ArrayList<>();
		for (String skill : list) {
			skill = checkOutdatedIndexId(skill);
			if (IndexPermissionUtils.getIndexPermission(context, skill) == 1) {
				result.add(skill);
			}
		}
		return result;
	}

	/**
	 * Takes a raw List, so its elements must be Strings or the loop in getHasPermissionSkillList
	 * throws ClassCastException.
	 */
	public static List filterPermittedSkills(List skillList, Context context) {
		return getHasPermissionSkillList(skillList, context);
	}

	/**
	 * A null or empty id never matches, and an empty or null array gives false without looping.
	 */
	private static boolean contains(JSONArray array, String id) {
		if (array == null || array.length() <= 0) {
			return false;
		}

		for (int i = 0, length = array.length(); i < length; i++) {
			String cache = array.optString(i);
			if (!TextUtils.isEmpty(id) && TextUtils.equals(id, cache)) {
				return true;
			}
		}

		return false;
	}

	private static String checkOutdatedIndexId(String id) {
		return id;
	}

	/**
	 * Keeps the ids of localList that are keys of the stored full list, in their original order
	 * and with duplicates kept. A null list gives an immutable empty list.
	 */
	public static List<String> filterSkillFromCommonMap(Context context,
                                                        List<String> localList,
                                                        String mobileNum) {
		if (localList == null) {
			return Collections.emptyList();
		}

		Map<String, IndexCacheData> commonMap = readAllSkillMap(context, mobileNum);
		List<String> filters = new ArrayList<>(localList.size());
		for (String item : localList) {
			IndexCacheData data = commonMap.get(item);
			if (data != null) {
				filters.add(item);
			}
		}
		return filters;
	}

	public static List<IndexCacheData> readAllSkillList(Context context, String mobileNum) {
		return readSkillListBy(context, mobileNum);
	}

	/**
	 * Resolves the list into an id-keyed map via toMap, so a later entry with the same id replaces
	 * an earlier one.
	 */
	public static Map<String, IndexCacheData> readAllSkillMap(Context context, String mobileNum) {
		return toMap(readAllSkillList(context, mobileNum));
	}

	/**
	 * Each stored main-chart id, then each sub-chart id, missing from data is dropped, and a local
	 * "chart.view.change_skill" broadcast is sent for it. The extra is always keyed "mainSkill",
	 * and the entry's flag tells the receiver which chart it came from (true for main, false for
	 * sub). The kept ids are written back in their original order. If none are kept, the empty
	 * default makes the stored value "[]".
	 */
	public static void removeIndexUnchecked(Context context,
                                            List<IndexCacheData> data,
                                            String mobileNum) {

		Map<String, IndexCacheData> currentSkillMap = IndexCacheUtils.toMap(data);
		List<String> oldMain = readMainChart(context, mobileNum);
		List<String> oldSub = readSubChart(context, mobileNum);
		List<String> newMain = new ArrayList<>();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		for (String item : oldMain) {
			IndexCacheData newSkill = currentSkillMap.get(item);
			if (newSkill != null) {
				newMain.add(item);
			} else {
				Intent intent = new Intent("chart.view.change_skill");
				intent.putExtra("mainSkill", new IndexCacheData(item, true));
				localBroadcastManager.sendBroadcast(intent);
			}
		}
		writeMainChart(context, newMain, "", mobileNum);
		// The same list is cleared and reused to collect the kept sub-chart ids.
		newMain.clear();

		for (String item : oldSub) {
			IndexCacheData newSkill = currentSkillMap.get(item);
			if (newSkill != null) {
				newMain.add(item);
			} else {
				Intent intent = new Intent("chart.view.change_skill");
				intent.putExtra("mainSkill", new IndexCacheData(item, false));
				localBroadcastManager.sendBroadcast(intent);
			}
		}
		writeSubChart(context, newMain, "", mobileNum);
		newMain.clear();
	}

	public static void writeAllSkillList(Context context,
                                         List<IndexCacheData> list,
                                         String mobileNum) {
		writeSkillList(context, list, mobileNum);
	}

	/**
	 * Filters on a new background thread and returns before the filtering is done, so a read made
	 * right after this call may still see unfiltered lists. Main and sub lists are each read,
	 * filtered and rewritten in turn, and any exception is only printed.
	 */
	public static void removeNoPermissionIndex(Context context, String mobileNum) {
		new Thread() {
			@Override
			public void run() {
				try {
					List<String> enable = filterPermittedSkills(
							IndexCacheUtils.readMainChart(context, mobileNum), context);
					IndexCacheUtils.writeMainChart(context, enable, "", mobileNum);
					enable = filterPermittedSkills(
							IndexCacheUtils.readSubChart(context, mobileNum), context);
					IndexCacheUtils.writeSubChart(context, enable, "", mobileNum);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Twelve defaults in all: the first five are main-chart entries and the last seven are
	 * sub-chart entries. Each entry's name and description are resolved through getSkillName and
	 * getSkillDesc.
	 */
	public static List<IndexCacheData> getAllDefaultSkillList(Context context) {
		List<IndexCacheData> models = new ArrayList<>(12);
		//主图
		models.add(new IndexCacheData("MA", true));
		models.add(new IndexCacheData("BOLL", true));
		models.add(new IndexCacheData("EMA", true));
		models.add(new IndexCacheData("SAR", true));
		models.add(new IndexCacheData("箱体", true));

		//副图
		models.add(new IndexCacheData("MACD", false));
		models.add(new IndexCacheData("VOL", false));
		models.add(new IndexCacheData("KDJ", false));
		models.add(new IndexCacheData("RSI", false));
		models.add(new IndexCacheData("DMA", false));
		models.add(new IndexCacheData("PSY", false));
		models.add(new IndexCacheData("VR", false));

		for (IndexCacheData model : models) {
			model.name = getSkillName(context, model.id);
			model.desc = getSkillDesc(context, model.id);
		}

		return models;
	}

	/**
	 * This serialised form is the fallback value when no full list has been stored.
	 */
	public static JSONArray getAllDefaultSkillArray(Context context) {
		List<IndexCacheData> models = getAllDefaultSkillList(context);
		JSONArray array = new JSONArray();
		for (IndexCacheData i : models) {
			array.put(i.toJson());
		}
		return array;
	}

	/**
	 * A null list throws NullPointerException. For duplicate ids, the last entry wins.
	 */
	public static Map<String, IndexCacheData> toMap(List<IndexCacheData> list) {
		Map<String, IndexCacheData> map = new HashMap<>(list.size());
		for (IndexCacheData i : list) {
			map.put(i.id, i);
		}
		return map;
	}

	public static List<IndexCacheData> getEnableSkillList(Context context, String mobileNum) {
		return IndexCacheUtils.readAllSkillList(context, mobileNum);
	}

	/**
	 * The version goes to the getName store, not to the store holding the chart id lists.
	 */
	public static void writeIndexFileVersion(Context context, String mobileNum, String version) {
		context.getSharedPreferences(getName(mobileNum), Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_INDEX_VERSION, version)
				.apply();
	}

	public static String readIndexFileVersion(Context context,
                                              String mobileNum,
                                              String defaultVersion) {
		return context.getSharedPreferences(getName(mobileNum), Context.MODE_PRIVATE)
				.getString(KEY_INDEX_VERSION, defaultVersion);
	}

	/**
	 * Replaces the whole stored list. An empty list is stored as "[]".
	 */
	private static void writeSkillList(Context context,
                                       List<IndexCacheData> list,
                                       String mobileNum) {

		SharedPreferences.Editor editor =
				context.getSharedPreferences(getName(mobileNum), Context.MODE_PRIVATE).edit();
		JSONArray array = new JSONArray();
		if (!list.isEmpty()) {
			for (IndexCacheData i : list) {
				array.put(i.toJson());
			}
		}
		editor.putString(KEY_ALL_SKILLS, array.toString()).apply();
	}

	/**
	 * When nothing is stored, the default array is used. Names and descriptions read from storage
	 * are overwritten by fresh lookups, elements that are not objects are skipped, and an
	 * unparsable string yields an empty mutable list.
	 */
	private static List<IndexCacheData> readSkillListBy(Context context, String mobileNum) {
		String skills = context.getSharedPreferences(getName(mobileNum), Context.MODE_PRIVATE)
				.getString(KEY_ALL_SKILLS,
						getAllDefaultSkillArray(context).toString());
		try {
			JSONArray array = new JSONArray(skills);
			List<IndexCacheData> models = new ArrayList<>(array.length());
			for (int i = 0, length = array.length(); i < length; i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					IndexCacheData model = new IndexCacheData();
					model.toAttrs(object);
					model.name = getSkillName(context, model.id);
					model.desc = getSkillDesc(context, model.id);
					models.add(model);
				}
			}
			return models;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ArrayList<>(0);
	}

	/**
	 * Reads a JSON string array, for example ["MA","BOLL"] becomes [MA, BOLL]. A missing, empty or
	 * unparsable value gives an empty mutable list.
	 */
	private static List<String> getNewSkillList(Context context, String oldKey, String mobileNum) {

		String value = PreferencesUtils.getString(context, getIndexName(context, mobileNum),
				oldKey, null);

		if (!TextUtils.isEmpty(value)) {
			try {
				JSONArray array = new JSONArray(value);
				int length = array.length();
				List<String> result = new ArrayList<>(length);
				for (int i = 0; i < length; i++) {
					result.add(array.optString(i));
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<>(0);
	}

	/**
	 * Returns false when no cached group exists or the id is not in it.
	 */
	public static boolean isMainSkill(String id) {
		Index index = getCacheIndexBy(id);
		return index != null && index.isMainSkillType();
	}

	public static Index getCacheIndexBy(String id) {
		Group cache = IndexConst.USER_GROUP.get();
		if (cache != null) {
            return cache.findIndexBy(id);
		}
		return null;
	}

	/**
	 * A fixed set of ids maps to string resources. Any other id takes the cached Index
	 * description, or the id itself when uncached. VOL reuses its name resource as the
	 * description, and any exception returns the id.
	 */
	public static String getSkillDesc(Context context, String id) {
		try {
			if ("济安线".equals(id)) {
				return UIUtils.getString(context, R.string.index_janx_line_desc);
			} else if ("ICHI".equals(id)) {
				return UIUtils.getString(context, R.string.index_ymjh_line_desc);
			} else if ("MA".equals(id)) {
				return UIUtils.getString(context, R.string.ma_line_desc);
			} else if ("BOLL".equals(id)) {
				return UIUtils.getString(context, R.string.index_boll_line_desc);
			} else if ("EMA".equals(id)) {
				return UIUtils.getString(context, R.string.index_ema_line_desc);
			} else if ("SAR".equals(id)) {
				return UIUtils.getString(context, R.string.index_sar_line_desc);
			} else if ("SMA".equals(id)) {
				return UIUtils.getString(context, R.string.index_sma_line_desc);
			} else if ("PBX".equals(id)) {
				return UIUtils.getString(context, R.string.index_pbx_line_desc);
			} else if ("MIKE".equals(id)) {
				return UIUtils.getString(context, R.string.index_mike_line_desc);
			} else if ("KD".equals(id)) {
				return UIUtils.getString(context, R.string.index_kd_line_desc);
			} else if ("ASI".equals(id)) {
				return UIUtils.getString(context, R.string.index_asi_line_desc);
			} else if ("PSY".equals(id)) {
				return UIUtils.getString(context, R.string.index_psy_line_desc);
			} else if ("CR".equals(id)) {
				return UIUtils.getString(context, R.string.index_cr_line_desc);
			} else if ("VR".equals(id)) {
				return UIUtils.getString(context, R.string.index_vr_line_desc);
			} else if ("BRAR".equals(id)) {
				return UIUtils.getString(context, R.string.index_brar_line_desc);
			} else if ("VOL".equals(id)) {
				return UIUtils.getString(context, R.string.index_volume);
			} else {
				Index index = getCacheIndexBy(id);
				return index != null ? index.desc : id;
			}
		} catch (Exception e) {
			return id;
		}
	}

	/**
	 * Only three ids have fixed name resources. Others come from the cached Index, or fall back to
	 * the id.
	 */
	public static String getSkillName(Context context, String id) {
		try {
			if ("济安线".equals(id)) {
				return UIUtils.getString(context, R.string.index_janx_line);
			} else if ("ICHI".equals(id)) {
				return UIUtils.getString(context, R.string.index_ymjh_line);
			} else if ("VOL".equals(id)) {
				return UIUtils.getString(context, R.string.index_volume);
			} else {
				Index index = getCacheIndexBy(id);
				return index != null ? index.name : id;
			}
		} catch (Exception e) {
			return id;
		}
	}

	public static List<String> readSubChart(Context context, String mobileNum) {
		return getNewSkillList(context, KEY_SUB_CHART, mobileNum);
	}

	/**
	 * Returns the stored JSON text as it is, or null if nothing is stored.
	 */
	public static String readSubChartSource(Context context, String mobileNum) {
		return PreferencesUtils.getString(context, getIndexName(context, mobileNum),
				KEY_SUB_CHART, null);
	}

	public static List<String> readMainChart(Context context, String mobileNum) {
		return getNewSkillList(context, KEY_MAIN_CHART, mobileNum);
	}

	/**
	 * Returns 1 when no weight type has been stored.
	 */
	public static int readWeightType(Context context, String mobileNum) {
		return PreferencesUtils.getInt(context, getIndexName(context, mobileNum),
				KEY_MAIN_CHART_WEIGHT, 1);
	}

	public static void writeWeightType(Context context, int type, String mobileNum) {
		PreferencesUtils.putInt(context, getIndexName(context, mobileNum),
				KEY_MAIN_CHART_WEIGHT, type);
	}

	/**
	 * The main-chart defaults are written only when the list is empty and the first-load flag is
	 * still true (its default). The flag is cleared before the writes, and a non-empty list also
	 * clears it. Row 1 of DEFAULT_MAIN_SKILLS2 is used when isIndex is true, row 0 otherwise.
	 */
	public static void setDefaultSkillsAndRemoveNoPermissionIndex(Context context,
                                                                  boolean isIndex,
                                                                  String mobileNum) {
		//首次加载默认指标
		List<String> mainSkills = readMainChart(context, mobileNum);
		String indexName = getIndexName(context, mobileNum);
		if (mainSkills.isEmpty()) {
			if (PreferencesUtils.getBoolean(context, indexName,
					"isFirstLoadMainSkill", true)) {
				PreferencesUtils.putBoolean(context, indexName,
						"isFirstLoadMainSkill", false);
				String[] defaultMaineSkills
						= isIndex ? IndexMathTool.DEFAULT_MAIN_SKILLS2[1]
						: IndexMathTool.DEFAULT_MAIN_SKILLS2[0];
				for (String defaultSkill : defaultMaineSkills) {
                    IndexCacheUtils.writeMainChart(context, defaultSkill, mobileNum);
				}
			}
		} else {
			PreferencesUtils.putBoolean(context, indexName,
					"isFirstLoadMainSkill", false);
		}
		//首次加载默认指标
		List<String> subSkills = readSubChart(context, mobileNum);
		if (subSkills.isEmpty()) {
			if (PreferencesUtils.getBoolean(context, indexName,
					"isFirstLoadSubSkill", true)) {
				List<String> defaultSubSkills
						= IndexPermissionUtils.getDefaultSubSkillsBy(context, isIndex);
				// The sub-chart flag is cleared only when defaults exist, so an empty defaults
				// list lets a later call try again.
				if (defaultSubSkills.size() > 0) {
					for (String defaultSkill : defaultSubSkills) {
						if (!TextUtils.isEmpty(defaultSkill)) {
							IndexCacheUtils.writeSubChart(context, defaultSkill, mobileNum);
						}
					}
					PreferencesUtils.putBoolean(context, indexName,
							"isFirstLoadSubSkill", false);
				}
			}
		}

		// Permission filtering starts asynchronously, after the defaults above have been written.
		IndexCacheUtils.removeNoPermissionIndex(context, mobileNum);
	}

	/**
	 * Replaces the whole stored array. When the list is null or empty, v is stored wrapped in
	 * brackets, so "" gives "[]".
	 */
	public static void writeMainChart(Context context, List<String> list, String v, String mobile) {
		write(context, list, KEY_MAIN_CHART, v, mobile);
	}

	public static void writeSubChart(Context context, List<String> list, String v, String mobile) {
		write(context, list, KEY_SUB_CHART, v, mobile);
	}

	public static void writeMainChart(Context context, String id, String mobileNum) {
		write(context, id, KEY_MAIN_CHART, mobileNum);
	}

	public static void writeSubChart(Context context, String id, String mobileNum) {
		write(context, id, KEY_SUB_CHART, mobileNum);
	}

	/**
	 * Appends one id to a stored array. An empty id is ignored, and a missing or empty stored
	 * value starts a new array. An id already present sets value to null, so nothing is written:
	 * with ["MA"] stored, "BOLL" gives ["MA","BOLL"], while "MA" leaves it unchanged. A stored
	 * value that is not a JSON array throws, and the exception is printed with nothing written.
	 */
	private static void write(Context context,
                              String id,
                              String key,
                              String mobileNum) {
		try {
			if (!TextUtils.isEmpty(id)) {
				String value = PreferencesUtils.getString(context, getIndexName(context, mobileNum),
						key, null);
				if (!TextUtils.isEmpty(value)) {
					JSONArray array = new JSONArray(value);
					if (!contains(array, id)) {
						array.put(id);
						value = array.toString();
					} else {
						value = null;
					}
				} else {
					JSONArray array = new JSONArray();
					array.put(id);
					value = array.toString();
				}

				if (!TextUtils.isEmpty(value)) {
					PreferencesUtils.putString(context, getIndexName(context, mobileNum),
							key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If building or storing the array throws, the bracketed default is written instead.
	 */
	private static void write(Context context,
                              List<String> ids,
                              String key,
                              String defaultValue,
                              String mobileNum) {
		String indexName = getIndexName(context, mobileNum);
		if (ids != null && ids.size() > 0) {
			try {
				JSONArray array = new JSONArray();
				for (String id : ids) {
					array.put(id);
				}
				PreferencesUtils.putString(context, indexName, key,
						array.toString());
			} catch (Exception e) {
				PreferencesUtils.putString(context, indexName, key,
						"[" + defaultValue + "]");
			}
		} else {
			PreferencesUtils.putString(context, indexName, key,
					"[" + defaultValue + "]");
		}
	}

	/**
	 * For mobileNum "abc" this gives "index_name_abc", and an empty or null mobileNum gives
	 * "index_name_guest".
	 */
	private static String getIndexName(Context context, String mobileNum) {
		if (TextUtils.isEmpty(mobileNum)) {
			return "index_name_guest";
		} else {
			return INDEX_NAME + "_" + mobileNum;
		}
	}

	/**
	 * For mobileNum "abc" this gives "index_cache_user_abc", and an empty or null mobileNum gives
	 * "index_cache_guest".
	 */
	private static String getName(String mobileNum) {
		if (!TextUtils.isEmpty(mobileNum)) {
			return SP_NAME_USER + mobileNum;
		} else {
			return SP_NAME_GUEST;
		}
	}
}
