/*
 * Copies between a JSONObject and a subclass's fields by reflection, matching each field name to a
 * JSON key. Only fields declared on the runtime class itself are visited, not inherited ones.
 * Handled types are String, boxed Boolean, Integer, Long and Double, ArrayList or List, and types
 * whose direct superclass is JsonBean; other field types are skipped. Each field runs in its own
 * try, so a bad key is logged and the remaining fields still load.
 */
package com.velvono.quote.index;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBean {

	public void fromJsonString(JSONObject zJson) {
		Field[] sFields = this.getClass().getDeclaredFields();
		for (Field f : sFields) {
			String key = f.getName();
			Class<?> cls = f.getType();
			try {
				if (cls == Boolean.class) {
					Boolean value = (Boolean) zJson.get(key);
					f.set(this, value);
				} else if (cls == String.class) {

					// A null or missing string key leaves the field's current value. For the boxed
					// types, a missing key throws instead, and that exception is caught for this
					// field only.
					if (!zJson.isNull(key)) {
						String value = (String) zJson.get(key);
						f.set(this, value);
					}

				} else if (cls == Integer.class) {
					Integer value = (Integer) zJson.get(key);
					f.set(this, value);
				} else if (cls == Long.class) {
					Long value = (Long) zJson.get(key);
					value.longValue();
					f.set(this, value);
				} else if (cls == Double.class) {
					Double value = (Double) zJson.get(key);
					value.doubleValue();
					f.set(this, value);
				} else if (cls == java.util.ArrayList.class
						|| cls == java.util.List.class) {
					JSONArray items = (JSONArray) zJson.get(key);
					ArrayList<Object> list = new ArrayList<Object>();

					// 将泛型类型强制转换为ParameterizedType类
					ParameterizedType pt = (ParameterizedType) f.getGenericType();
					// 获取ArrayList<?>的类型
					Class<?> entityClass = (Class<?>) pt
							.getActualTypeArguments()[0];

					// Elements that are not JSON objects, or a list whose element type is not a
					// JsonBean, end up in the ClassCastException branch and are stored as the raw
					// JSON value.
					for (int i = 0; i < items.length(); i++) {
						try {
							JSONObject l = (JSONObject) items.get(i);
							JsonBean data = (JsonBean) entityClass
									.newInstance();
							data.fromJsonString(l);
							list.add(data);
						} catch (ClassCastException e) {
							list.add(items.get(i));
							System.err.println("JsonBean:" + key + ">>"
									+ zJson.toString() + "\n" + e.getMessage());
						}
					}
					f.set(this, list);
				} else if (cls.getSuperclass() == JsonBean.class) {
					JsonBean data = (JsonBean) cls.newInstance();
					JSONObject json = (JSONObject) zJson.get(key);
					data.fromJsonString(json);
					f.set(this, data);
				}

			} catch (Exception e) {
				System.err.println(key + ">>" + zJson.toString());
				System.err.println(this.getClass().getName()
						+ ".fromJsonString: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the key is missing, null, or getString fails.
	 */
	public final String getString(JSONObject json, String key) {
		if (!json.isNull(key)) {
			try {
				return json.getString(key);
			} catch (JSONException e) {
			}
		}
		return null;
	}

	/**
	 * Returns 0 for a missing, null or unconvertible value, so a stored 0 and an absent key look
	 * the same.
	 */
	public final int getInt(JSONObject json, String key) {
		if (!json.isNull(key)) {
			try {
				return json.getInt(key);
			} catch (JSONException e) {
			}
		}
		return 0;
	}

	/**
	 * Mirrors fromJsonString over the same field types. A null boxed number or list throws inside
	 * its own try, and that key is left out. A list field must hold an ArrayList at runtime, and
	 * any element that is a bean is serialized recursively.
	 */
	@SuppressWarnings("unchecked")
	public JSONObject toJsonObj() {
		Field[] sFields = this.getClass().getDeclaredFields();
		JSONObject jsonObj = new JSONObject();
		for (Field f : sFields) {
			String key = f.getName();
			Class<?> cls = f.getType();
			try {
				if (cls == Boolean.class) {
					jsonObj.put(key, (Boolean) f.get(this));
				} else if (cls == String.class) {
					jsonObj.put(key, (String) f.get(this));
				} else if (cls == Integer.class) {
					jsonObj.put(key, ((Integer) f.get(this)).intValue());
				} else if (cls == Long.class) {
					jsonObj.put(key, ((Long) f.get(this)).longValue());
				} else if (cls == Double.class) {
					jsonObj.put(key, ((Double) f.get(this)).doubleValue());
				} else if (cls == java.util.ArrayList.class
						|| cls == java.util.List.class) {
					ArrayList<Object> list = (ArrayList<Object>) f.get(this);
					JSONArray items = new JSONArray();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i) instanceof JsonBean) {
							items.put(((JsonBean) list.get(i)).toJsonObj());
						} else {
							items.put(list.get(i));
						}
					}
					jsonObj.put(key, items);
				} else if (cls.getSuperclass() == JsonBean.class) {
					JSONObject jObj = ((JsonBean) f.get(this)).toJsonObj();
					jsonObj.put(key, jObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObj;
	}

	public String toJsonStr() {
		return toJsonObj().toString();
	}
}
