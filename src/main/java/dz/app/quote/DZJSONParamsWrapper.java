/*
 * Builds a JSON object for request bodies through typed put overloads that catch and print
 * JSONException, so a failed put leaves that key unchanged and callers never handle the checked
 * exception. get() returns the same live JSONObject, so puts made after a caller took it still
 * show up there. Nested wrappers are unwrapped into their JSON objects, and lists or arrays become
 * JSONArrays.
 */
package dz.app.quote;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DZJSONParamsWrapper {

    public final JSONObject json = new JSONObject();

    public DZJSONParamsWrapper(String key, String value) {
        put(key, value);
    }

    public DZJSONParamsWrapper() {
    }

    public JSONObject get() {
        return json;
    }

    public void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException, so such a value is logged and
     * the key is not written.
     */
    public void put(String key, double value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Per org.json, a null value removes the key instead of storing JSON null.
     */
    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, float value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list writes nothing; otherwise elements are appended in order with wrappers replaced
     * by their JSONObject, e.g. [w, 5] becomes [{...}, 5].
     */
    public <T> void put(String key, List<T> array) {
        if (array != null) {
            try {
                JSONArray jArr = new JSONArray();
                for (T item : array) {
                    if (item instanceof DZJSONParamsWrapper) {
                        jArr.put(((DZJSONParamsWrapper) item).get());
                    } else {
                        jArr.put(item);
                    }
                }
                json.put(key, jArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public <T> void put(String key, T[] array) {
        if (array != null) {
            try {
                JSONArray jArr = new JSONArray();
                for (T item : array) {
                    if (item instanceof DZJSONParamsWrapper) {
                        jArr.put(((DZJSONParamsWrapper) item).get());
                    } else {
                        jArr.put(item);
                    }
                }
                json.put(key, jArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each entry into this object; a null or empty map does nothing. With T erased, plain
     * values go through put(String, Object), so a null value removes that key and a List value is
     * stored without passing through the list overload.
     */
    public <T> void put(Map<String, T> filters) {
        if (filters != null && filters.size() > 0) {
            Set<String> keys = filters.keySet();
            for (String key : keys) {
                T value = filters.get(key);
                if (value instanceof DZJSONParamsWrapper) {
                    put(key, ((DZJSONParamsWrapper) value).get());
                } else {
                    put(key, filters.get(key));
                }
            }
        }
    }

    /**
     * A null wrapper is ignored, leaving any existing value under key in place.
     */
    public void put(String key, DZJSONParamsWrapper object) {
        if (object != null) {
            try {
                json.put(key, object.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return json != null ? json.toString() : super.toString();
    }
}
