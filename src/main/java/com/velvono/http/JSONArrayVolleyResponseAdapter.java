/*
 * Turns a successful response into a list of beans read from its "data" array and hands that list
 * to the CallbackAdapter. A missing or empty array, or a conversion that yields no items, is
 * reported as EMPTY. Any exception is reported as ERROR with an empty list.
 */
package com.velvono.http;

import com.velvono.common.CallbackAdapter;
import com.velvono.util.JsonUtil;
import com.velvono.util.ThreadUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: JSONArrayVolleyCallbackAdapter
 * @ClassName: JSONArrayVolleyResponseAdapter
 */
@SuppressWarnings("all")
public class JSONArrayVolleyResponseAdapter<T> extends VolleyResponseAdapter<T> {

    private final Class<T> dataClass;

    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> callbackAdapter) {
        super(callbackAdapter);
        // getTClass reads T reflectively, so this constructor only works from a subclass that
        // fixes T, such as new JSONArrayVolleyResponseAdapter<Item>(cb){}.
        dataClass = (Class<T>) getTClass();
    }

    public JSONArrayVolleyResponseAdapter(CallbackAdapter<T> callbackAdapter, Class<T> dataClass) {
        super(callbackAdapter);
        // A null class falls back to the same reflective lookup.
        this.dataClass = dataClass == null ? (Class<T>) getTClass() : dataClass;
    }

    @Override
    public void onSuccessCode(JSONObject response) {
        ThreadUtils.doSync(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = response.optJSONArray("data");
                    // For example, {"data":[]} or a response without "data" ends here as EMPTY.
                    if (array == null || array.length() <= 0) {
                        empty(getMessage());
                    } else {
                        List<T> list = JsonUtil.jsonToBeanList(array, dataClass);
                        if (list.isEmpty()) {
                            empty(getMessage());
                        } else if (mCallback != null) {
                            mCallback.callback(list, SUCCESS, getMessage());
                        }
                    }
                } catch (Exception e) {
                    // A conversion exception becomes ERROR with a fresh empty list.
                    if (mCallback != null) {
                        mCallback.callback(mCallback.createList(0), ERROR, getMessage());
                    }
                }
            }
        });
    }
}
