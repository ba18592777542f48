/*
 * Holds one chart indicator entry (id, display name, description and a main-chart flag) and
 * converts it to and from a JSON object for preference storage and an Android Parcel.
 */
package com.velvono.quote.index;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指标缓存的数据结构
 */
public class IndexCacheData implements Parcelable {

	public String id;
	public String name;
	public String desc;
	/**
	 * Defaults to true, so an entry built with the no-arg constructor, or read from JSON without
	 * "flag", counts as main-chart.
	 */
	public boolean isMainSkill = true;

	/**
	 * The flag argument is ignored; the work is delegated to the private Parcel constructor.
	 */
	public IndexCacheData(Parcel in, int flag) {
		this(in);
	}

	/**
	 * A null object leaves the fields untouched. Missing keys become "" and a missing "flag"
	 * becomes true.
	 */
	public void toAttrs(JSONObject o) {
		if (o != null) {
			id = o.optString("id", "");
			desc = o.optString("desc", "");
			name = o.optString("name", "");
			isMainSkill = o.optBoolean("flag", true);
		}
	}

	/**
	 * Null or empty fields are written as "", so a round trip through toAttrs yields "" rather
	 * than null. A JSONException is only printed, and the partly filled object is returned.
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", TextUtils.isEmpty(id) ? "" : id);
			jsonObject.put("desc", TextUtils.isEmpty(desc) ? "" : desc);
			jsonObject.put("name", TextUtils.isEmpty(name) ? "" : name);
			jsonObject.put("flag", isMainSkill);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * The write order (id, name, desc, then the boolean as a one-element array) must match the
	 * read order in the private constructor.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(desc);
		parcel.writeBooleanArray(new boolean[] {isMainSkill});
	}

	private IndexCacheData(Parcel in) {
		id = in.readString();
		name = in.readString();
		desc = in.readString();
		boolean[] array = new boolean[1];
		in.readBooleanArray(array);
		isMainSkill = array[0];
	}

	public IndexCacheData() {
	}

	public IndexCacheData(String id, boolean isMainSkillType) {
		this.id = id;
		this.isMainSkill = isMainSkillType;
	}

	public static final Parcelable.Creator<IndexCacheData> CREATOR
			= new Parcelable.Creator<IndexCacheData>() {
		public IndexCacheData createFromParcel(Parcel in) {
			return new IndexCacheData(in);
		}

		public IndexCacheData[] newArray(int size) {
			return new IndexCacheData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

}
