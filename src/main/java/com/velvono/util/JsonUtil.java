/*
 * Converts between Java objects and JSON text, using one shared Gson instance for whole-object
 * work and org.json's JSONObject and JSONArray for key-by-key walks. bean2JsonArray and the
 * JSONArray overload of jsonToBeanList build on beanToJson and jsonToBean. jsonToListHashMap
 * passes each array element through jsonToHashMap, and toJsonToBeanList reshapes a header-row
 * table into objects before Gson reads them. fromJsonString fills an existing object's declared
 * fields by reflection, recursing into nested objects and lists, and takes key names from
 * @SerializedName when present. The reflective, map and map-list methods catch their own failures
 * and return empty results or leave fields unset.
 */
package com.velvono.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json工具类，用户需要导入外部gson库
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so this one static instance serves every caller of the
     * class.
     */
    private static final Gson gson = new Gson();


    /**
     * 对象集合转换为json数组
     *
     * @param list 对象集合
     * @return json字符串
     */
    public static String bean2JsonArray(List<?> list) {
        // A null or empty list yields "[]" rather than null, so callers can always send the result
        // as a JSON array.
        String result = "[]";
        if (list == null || list.size() == 0) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        builder.append("[");
        for (int i = 0; i < size; i++) {
            // Each element is serialized on its own by Gson, so two beans give "[{...},{...}]" and
            // a null element is written as null.
            builder.append(beanToJson(list.get(i)));
            // A comma goes only between elements, so no trailing comma follows the last one.
            if (i != size - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        result = builder.toString();
        return result;
    }


    /**
     * 把对象转换成Json字符串
     *
     * @param t 传入的对象
     * @return 转换成功为string
     */
    public static String beanToJson(Object t) {
        return gson.toJson(t);
    }


    /**
     * 通过反射把jsonobject转换成对象
     *
     * @param obj 原字符串json字符串
     * @param t   动态生成的对象
     * @param <T> 泛型
     */
    public static <T> void fromJsonString(JSONObject obj, T t) {
        // The runtime class of t is used, so the target must already be instantiated by the
        // caller.
        Class<? extends Object> thisClass = t.getClass();
        // getDeclaredFields returns private fields too, which setAccessible below opens, but not
        // inherited fields, so a superclass's fields are never filled.
        Field fields[] = thisClass.getDeclaredFields();

        JSONArray jArray;
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // The JSON key is the @SerializedName value when the field has one, otherwise the Java
            // field name.
            String name = getAnnotationName(field, field.getName());
            Class<?> type = field.getType();
            try {
                field.setAccessible(true);
                if (type == boolean.class) {
                    // Each cast needs the stored value to be exactly that boxed type (any number
                    // for long, float and double). Any other type, or a missing key, throws, and
                    // the catch below leaves this field unchanged.
                    Boolean boolean1 = (Boolean) obj.get(name);
                    field.setBoolean(t, boolean1);
                } else if (type == String.class) {
                    // isNull is true both for a missing key and for JSON null, so in either case
                    // the String field keeps its current value.
                    if (!obj.isNull(name)) {
                        String string = (String) obj.get(name);
                        field.set(t, string);
                    }
                } else if (type == int.class) {
                    Integer integer = (Integer) obj.get(name);
                    field.setInt(t, integer);
                } else if (type == long.class) {
                    // Going through Number lets an integer JSON value fill a long field, so 5
                    // becomes 5L.
                    Long long1 = ((Number) obj.get(name)).longValue();
                    field.setLong(t, long1);
                } else if (type == float.class) {
                    Float float1 = ((Number) obj.get(name)).floatValue();
                    field.setFloat(t, float1);
                } else if (type == double.class) {
                    Double double1 = ((Number) obj.get(name)).doubleValue();
                    field.setDouble(t, double1);
                } else if (type == ArrayList.class || type == List.class) {
                    jArray = (JSONArray) obj.get(name);
                    ArrayList<Object> tmpList = new ArrayList<Object>();
                    // The element class comes from the field's generic type, so the field must be
                    // declared as List of a concrete class; a raw List fails this cast and the
                    // outer catch leaves the field unchanged.
                    ParameterizedType pt = (ParameterizedType) field
                            .getGenericType();
                    Class<?> paraType = (Class<?>) pt.getActualTypeArguments()[0];
                    JSONObject jobj = null;
                    for (int j = 0; j < jArray.length(); j++) {
                        try {
                            // A non-object element such as a number or string fails this cast and
                            // is added as is, so [1,{"a":2}] gives a list holding 1 and one filled
                            // element object.
                            jobj = (JSONObject) jArray.get(j);
                            // Object elements need a no-arg constructor; if creating one throws,
                            // the exception is not a ClassCastException, so the whole list field
                            // is left unchanged.
                            T tmp = (T) paraType.newInstance();
                            fromJsonString(jobj, tmp);
                            tmpList.add(tmp);
                        } catch (ClassCastException e) {
                            tmpList.add(jArray.get(j));
                        }
                    }
                    // A new ArrayList replaces whatever list the field held before.
                    field.set(t, tmpList);
                } else {
                    // Any other field type is treated as a nested object: it is created first and
                    // then filled recursively, so a missing key or non-object value leaves the
                    // field unchanged.
                    T subT = (T) type.newInstance();
                    JSONObject subOb = (JSONObject) obj.get(name);
                    fromJsonString(subOb, subT);
                    field.set(t, subT);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 获取字段的可用名称
     *
     * @param field    字段
     * @param defaultName 没有注解时使用的默认名称
     * @return 注解名称，没有注解时为默认名称
     */
    private static String getAnnotationName(Field field, String defaultName) {
        // Only the primary annotation value is used; alternate names are not consulted.
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (null != annotation) {
            return annotation.value();
        }
        return defaultName;
    }

    /**
     * 把Json字符串转换成JavaBean
     */
    public static <T> T jsonToBean(String bean, Class<T> cls) {
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // text.
        return gson.fromJson(bean, cls);
    }

    /**
     * 把JSON字符串转换成JavaBean
     */
    public static <T> List<T> jsonToBeanList(String json, Type type) {
        // The type must describe a List, for example TypeToken.getParameterized(List.class,
        // X.class).getType(), as toJsonToBeanList builds it.
        return gson.fromJson(json, type);
    }

    /**
     * 把JSON字符串转换成JavaBean
     *
     * 例如：
     *  {"details":{"pin":"123456","gd":"男"},"user_sex":"男"}
     *  HashMap<String, DzResShopcart> hashMap = JsonUtil.jsonToHashMap(str, DzResShopcart.class);
     *
     */
    public static <T> HashMap<String, T> jsonToHashMap(String json, Class<T> cls) {
        // The brace check rejects text with surrounding whitespace, and any rejected input returns
        // an empty map.
        if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                HashMap<String, T> map = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.opt(key);
                    // Nested objects are read by Gson into cls, which is how the javadoc's
                    // "details" object becomes a bean.
                    if (value instanceof JSONObject) {
                        T t = JsonUtil.jsonToBean(((JSONObject) value).toString(), cls);
                        map.put(key, t);
                    } else {
                        if (value != null) {
                            // Values already of class cls are stored unchanged; otherwise a listed
                            // boxed type is parsed from the value's text, so {"a":"5"} with
                            // Integer.class stores 5, and Boolean gives false for anything but
                            // "true".
                            if (cls == value.getClass()) {
                                map.put(key, (T) value);
                            } else if (cls == Integer.class) {
                                // A value that cannot be parsed throws, and the catch discards the
                                // whole map, including entries already added.
                                map.put(key, (T) Integer.valueOf(value.toString()));
                            } else if (cls == Double.class) {
                                map.put(key, (T) Double.valueOf(value.toString()));
                            } else if (cls == Boolean.class) {
                                map.put(key, (T) Boolean.valueOf(value.toString()));
                            } else if (cls == Short.class) {
                                map.put(key, (T) Short.valueOf(value.toString()));
                            } else if (cls == Float.class) {
                                map.put(key, (T) Float.valueOf(value.toString()));
                            } else if (cls == String.class) {
                                // JSON null arrives as a non-null marker whose text is "null", so
                                // a String map stores the string "null".
                                map.put(key, (T) value.toString());
                            }
                        }
                    }
                }
                // Keys whose value matches none of the listed classes are left out of the map.
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new HashMap<>(0);
    }

    /**
     * 把JSON字符串转换成JavaBean
     * 例如：
     * [{"details":{"pin":"123456","gd":"男"},"user_sex":"男"},{"details":{"pin1":"1234561","gd1":"男1"},"user_sex1":"男1"}]
     * List<HashMap<String, DzResShopcart>> hashMapList = JsonUtil.jsonToListHashMap(str, DzResShopcart.class);
     */
    public static <T> List<HashMap<String, T>> jsonToListHashMap(String json, Class<T> cls) {
        if (!TextUtils.isEmpty(json) && json.startsWith("[") && json.endsWith("]")) {
            try {
                JSONArray array = new JSONArray(json);
                int size = array.length();
                List<HashMap<String, T>> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // An element that is not an object makes optJSONObject return null, and the
                    // exception that follows makes the whole call return an empty list.
                    String itemStr = array.optJSONObject(i).toString();
                    // Each item is reparsed by jsonToHashMap, so the same per-value conversion
                    // rules apply to every element.
                    HashMap<String, T> hashMap = jsonToHashMap(itemStr, cls);
                    list.add(hashMap);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * 把Map转换成JSONObject对象
     */
    public static JSONObject map2JSONObject(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        // If params is null or a bracketed value fails to parse, the catch ends the loop and the
        // partly filled object is returned.
        try {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String value = params.get(key);
                // Values that look like JSON are nested as real arrays or objects, so
                // {"ids":"[1,2]"} becomes {"ids":[1,2]}.
                if (value != null && value.startsWith("[") && value.endsWith("]")) {
                    jsonObject.put(key, new JSONArray(value));
                } else if (value != null && value.startsWith("{") && value.endsWith("}")) {
                    jsonObject.put(key, new JSONObject(value));
                } else {
                    // org.json's put with a null value removes the key, so null map values produce
                    // no key at all.
                    jsonObject.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Expects "data" as a table whose first row holds the keys and later rows hold the values. For
     * example, [["id","name"],["1","a"]] becomes [{"id":"1","name":"a"}]. Every value is kept as a
     * string. Each row object is then read by Gson as a cls.
     */
    public static <T> List<T> toJsonToBeanList(JSONObject response, Class<T> cls) {
        // A missing or non-array "data" entry gives an empty list.
        JSONArray data = response.optJSONArray("data");
        if (data != null && data.length() > 0) {
            JSONArray jsonArray = new JSONArray();

            // The loop runs once per value row, with row 0 kept as the header, so a table of three
            // rows yields two objects.
            for (int i = 0; i < data.length() - 1; i++) {
                JSONObject object = new JSONObject();
                for (int j = 0; j < data.optJSONArray(i).length(); j++) {
                    String key = data.optJSONArray(0).optString(j);
                    // optString gives an empty string for a missing cell, so short rows still
                    // produce every key.
                    String o = data.optJSONArray(i + 1).optString(j);
                    try {
                        object.put(key, o);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jsonArray.put(object);
            }
            // The parameterized List type tells Gson to build a List of cls rather than of generic
            // maps.
            return jsonToBeanList(jsonArray.toString(), TypeToken.getParameterized(List.class, cls).getType());
        }
        return new ArrayList<>();
    }

    /**
     * Flattens a JSONArray into a list of cls: objects go through Gson, elements whose class is
     * exactly cls are kept, nested arrays are flattened into the same list, and everything else is
     * skipped; [{"id":1},[{"id":2}],"x"] read as a bean class gives two beans.
     */
    public static <T> List<T> jsonToBeanList(JSONArray jsAry, Class<T> cls) {
        // A null array yields an empty list rather than null.
        if (jsAry == null) return new ArrayList<>(0);
        int length = jsAry.length();
        List<T> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Object obj = jsAry.opt(i);
            if (obj == null) continue;
            if (obj instanceof JSONObject) {
                T t = jsonToBean(((JSONObject) obj).toString(), cls);
                list.add(t);
            } else {
                // The class comparison is exact, with no numeric conversion, so an Integer element
                // is skipped when cls is Long.
                if (obj.getClass() == cls) {
                    list.add((T) obj);
                } else if (obj instanceof JSONArray) {
                    List<T> list2 = jsonToBeanList((JSONArray) obj, cls);
                    if (!list2.isEmpty()) {
                        list.addAll(list2);
                    }
                }
            }
        }
        return list;
    }
}
