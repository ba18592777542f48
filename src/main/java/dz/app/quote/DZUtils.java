/*
 * Converts between JSON and bean objects for the quote library. In columnar replies, a field-name
 * array is paired with row arrays, which readFields and readRow turn into maps for beans created
 * by a DZBeanFactory. setField fills public fields by reflection, converting numbers, booleans,
 * strings, nested beans and lists. In the other direction, getClassBaseTypeFields and the create
 * helpers build request JSON. The debug flags are static and shared by every caller.
 */
package dz.app.quote;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情库工具: columnar list parsing, reflective field filling and request body helpers.
 */
public final class DZUtils {

    /**
     * Global switches read by callers. debug also decides whether the reflection and JSON errors
     * swallowed here get printed.
     */
    private static boolean debug;
    private static boolean pushDebug;

    private DZUtils() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isPushDebug() {
        return pushDebug;
    }

    public static void setPushDebug(boolean isPushDebug) {
        pushDebug = isPushDebug;
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * Surrounding spaces are trimmed first. Any failure, including null input or text such as
     * "1.5", returns defValue.
     */
    public static int toInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Same rules as toInt, with 0 as the only fallback.
     */
    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 字段名列表; a null array gives an empty list.
     */
    public static List<String> readFields(JSONArray fields) {
        List<String> list = new ArrayList<>();
        if (fields != null) {
            for (int i = 0; i < fields.length(); i++) {
                list.add(fields.optString(i));
            }
        }
        return list;
    }

    /**
     * Turns each row array into a map keyed by the column names, e.g. fields [code, now] and row
     * ["700", 1.5] give {code=700, now=1.5}.
     */
    public static List<Map<String, Object>> readContents(List<String> fields, JSONArray rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Missing field names or missing rows give an empty list, and rows that are not arrays are
        // skipped.
        if (fields == null || rows == null) {
            return list;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row != null) {
                list.add(readRow(fields, row));
            }
        }
        return list;
    }

    private static Map<String, Object> readRow(List<String> fields, JSONArray row) {
        Map<String, Object> map = new HashMap<>();
        // A row whose length differs from the field list is cut to the shorter of the two. Extra
        // values are dropped, and missing columns are simply absent from the map.
        int size = Math.min(fields.size(), row.length());
        for (int i = 0; i < size; i++) {
            map.put(fields.get(i), row.opt(i));
        }
        return map;
    }

    public static <T extends DZBaseBean> List<T> parseList(JSONObject data, String fieldKey, String listKey, DZBeanFactory<T> factory) {
        if (data == null) {
            return new ArrayList<>();
        }
        // Example: data {"f":["code"],"l":[["700"]]} read with keys "f" and "l" gives one bean
        // filled from {code=700}.
        return parseList(data.optJSONArray(fieldKey), data.optJSONArray(listKey), factory);
    }

    /**
     * Rows are arrays read against fields; a row that is an object is read by its own keys.
     */
    public static <T extends DZBaseBean> List<T> parseList(JSONArray fields, JSONArray datas, DZBeanFactory<T> factory) {
        List<T> list = new ArrayList<>();
        if (datas == null) {
            return list;
        }
        // Null fields give no names, so array rows become empty maps while object rows still
        // parse.
        List<String> names = readFields(fields);
        for (int i = 0; i < datas.length(); i++) {
            Object row = datas.opt(i);
            // A bean is created for each row before the row's type is checked. Only array and
            // object rows are added; other values, such as numbers or JSON null, are skipped.
            T bean = factory.create();
            if (row instanceof JSONArray) {
                bean.parse(readRow(names, (JSONArray) row));
            } else if (row instanceof JSONObject) {
                bean.parse((JSONObject) row);
            } else {
                continue;
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * A list of objects, each read by its own keys.
     */
    public static <T extends DZBaseBean> List<T> parseList(JSONArray jsonArray, DZBeanFactory<T> factory) {
        List<T> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    T bean = factory.create();
                    bean.parse(item);
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public static void parse(Object bean, Map<String, Object> params) {
        // Only public fields, including inherited ones, are considered, because getFields is used.
        parse(bean, bean.getClass().getFields(), params);
    }

    public static void parse(Object bean, Field[] fields, Map<String, Object> params) {
        if (params == null) {
            return;
        }
        for (Field field : fields) {
            // containsKey is used, so a key mapped to null still clears a non-primitive field, the
            // same as the JSON path without skipNullValue.
            if (params.containsKey(field.getName())) {
                setField(bean, field, params.get(field.getName()), false);
            }
        }
    }

    public static void parse(Object bean, JSONObject json) {
        parse(bean, bean.getClass().getFields(), json, false);
    }

    public static void parse(Object bean, Field[] fields, JSONObject json) {
        parse(bean, fields, json, false);
    }

    /**
     * Fills each field whose name is a key of json. With skipNullValue a JSON null leaves the field
     * as it is; otherwise it clears an object field.
     */
    public static void parse(Object bean, Field[] fields, JSONObject json, boolean skipNullValue) {
        if (json == null) {
            return;
        }
        for (Field field : fields) {
            // Keys with no matching public field are ignored, and fields with no matching key keep
            // their value.
            if (json.has(field.getName())) {
                setField(bean, field, json.opt(field.getName()), skipNullValue);
            }
        }
    }

    /** A new bean of the type, filled from json. */
    private static DZBaseBean newBean(Class<?> type, JSONObject json) throws ReflectiveOperationException {
        // The type needs an accessible no-argument constructor. Otherwise the exception reaches
        // setField's catch and the field stays unchanged.
        DZBaseBean child = (DZBaseBean) type.getDeclaredConstructor().newInstance();
        child.parse(json);
        return child;
    }

    /** The bean type a list field holds (List<SomeBean>), or null for any other field. */
    private static Class<?> beanItemType(Field field) {
        if (field.getGenericType() instanceof ParameterizedType) {
            // Only the first type argument is read. A raw List or a List of non-bean items gives
            // null, so the elements are copied as plain JSON values.
            java.lang.reflect.Type item = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            if (item instanceof Class && DZBaseBean.class.isAssignableFrom((Class<?>) item)) {
                return (Class<?>) item;
            }
        }
        return null;
    }

    private static void setField(Object bean, Field field, Object value, boolean skipNullValue) {
        int modifiers = field.getModifiers();
        // Static and final fields are never written.
        if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
            return;
        }
        // org.json represents a JSON null as JSONObject.NULL, so it counts as null just like a
        // missing value.
        boolean isNull = value == null || value == JSONObject.NULL;
        if (isNull && skipNullValue) {
            return;
        }
        Class<?> type = field.getType();
        try {
            field.setAccessible(true);
            if (isNull) {
                // Primitives cannot hold null, so they keep their current value when the JSON
                // value is null.
                if (!type.isPrimitive()) {
                    field.set(bean, null);
                }
            } else if (type == int.class || type == Integer.class) {
                field.set(bean, value instanceof Number ? ((Number) value).intValue() : (int) toDouble(value));
            } else if (type == long.class || type == Long.class) {
                field.set(bean, value instanceof Number ? ((Number) value).longValue() : (long) toDouble(value));
            } else if (type == double.class || type == Double.class) {
                // Unparsable text stores NaN here instead of failing.
                field.set(bean, toDouble(value));
            } else if (type == float.class || type == Float.class) {
                field.set(bean, (float) toDouble(value));
            } else if (type == short.class || type == Short.class) {
                field.set(bean, (short) toDouble(value));
            } else if (type == boolean.class || type == Boolean.class) {
                // Booleans come through as is, any non-zero number means true, and any other value
                // is true only when its text is "true", ignoring case.
                field.set(bean, value instanceof Boolean ? (Boolean) value
                        : value instanceof Number ? ((Number) value).intValue() != 0
                        : Boolean.parseBoolean(String.valueOf(value)));
            } else if (type == String.class) {
                // Any non-null value is stored as its string form, so 1.5 becomes "1.5" and a
                // nested JSON value becomes its JSON text.
                field.set(bean, String.valueOf(value));
            } else if (DZBaseBean.class.isAssignableFrom(type) && value instanceof JSONObject) {
                // A nested bean (e.g. a trade day's sessions) is filled the same way.
                field.set(bean, newBean(type, (JSONObject) value));
            } else if (type.isAssignableFrom(ArrayList.class) && value instanceof JSONArray) {
                // A list of nested beans, one per JSON object, or of plain values (a broker's seats).
                JSONArray array = (JSONArray) value;
                // Matches a field declared as ArrayList, List, Collection or Object. When the list
                // holds beans, each element is built with newBean; otherwise elements are copied
                // as they are.
                Class<?> itemType = beanItemType(field);
                ArrayList<Object> list = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    list.add(itemType != null ? newBean(itemType, array.optJSONObject(i)) : array.opt(i));
                }
                field.set(bean, list);
            } else if (type.isInstance(value)) {
                // Any other type is set only when the value is already an instance of it, such as
                // a JSONObject field. Otherwise the field keeps its value.
                field.set(bean, value);
            }
        } catch (Exception e) {
            // Failures are silent unless debug is on, and the field keeps whatever value it had
            // before.
            if (debug) {
                e.printStackTrace();
            }
        }
    }

    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Text is trimmed before parsing, so " 3.5 " gives 3.5; null becomes "null" and yields
            // NaN.
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean isBaseType(Class<?> type) {
        // Boxed numeric types pass through the Number check. Boolean and Character are listed
        // separately because they are not Numbers.
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class;
    }

    /**
     * Public instance fields of base types (primitives, their boxes, String) as a JSON object;
     * null and NaN values are left out.
     */
    public static JSONObject toJsonByClassBaseType(Object object) {
        return getClassBaseTypeFields(object).get();
    }

    public static DZJSONParamsWrapper getClassBaseTypeFields(Object object) {
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        if (object == null) {
            return wrapper;
        }
        for (Field field : object.getClass().getFields()) {
            // Static fields and fields of non-base types, such as lists or nested beans, are left
            // out of the body.
            if (Modifier.isStatic(field.getModifiers()) || !isBaseType(field.getType())) {
                continue;
            }
            try {
                Object value = field.get(object);
                // NaN values are skipped up front. An infinite value makes put throw, and the
                // catch below leaves out just that field.
                if (value != null && !(value instanceof Double && ((Double) value).isNaN())
                        && !(value instanceof Float && ((Float) value).isNaN())) {
                    wrapper.json.put(field.getName(), value);
                }
            } catch (IllegalAccessException | JSONException e) {
                if (debug) {
                    e.printStackTrace();
                }
            }
        }
        return wrapper;
    }

    public static <T> JSONArray createFields(List<T> fields) {
        JSONArray array = new JSONArray();
        if (fields != null) {
            for (T field : fields) {
                // Each item is stored as it is, so strings and numbers keep their JSON types.
                array.put(field);
            }
        }
        return array;
    }

    public static JSONArray createFields(int[] fields) {
        JSONArray array = new JSONArray();
        if (fields != null) {
            for (int field : fields) {
                array.put(field);
            }
        }
        return array;
    }

    /**
     * [[market_id, "code"], …]; null when there are no symbols, so callers can leave the key out.
     */
    public static JSONArray createSymbols(List<DZRequest.DZStockParams> symbols) {
        // Null input returns null, while an empty list gives an empty array.
        if (symbols == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (DZRequest.DZStockParams symbol : symbols) {
            array.put(symbol.getArrayBody());
        }
        return array;
    }

    /**
     * Each item's object body, in order.
     */
    public static <T extends DZGetBody> JSONArray createBodyArray(List<T> items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (T item : items) {
                DZJSONParamsWrapper body = item.getBody();
                // A null body is sent as an empty object, so array indexes stay aligned with the
                // items.
                array.put(body != null ? body.get() : new JSONObject());
            }
        }
        return array;
    }
}
