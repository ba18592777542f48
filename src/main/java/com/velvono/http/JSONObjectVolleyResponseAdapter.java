/*
 * Converts the whole success response object, not a nested field, into one bean of dataClass and
 * delivers it as a one-element list. A null result is reported as EMPTY, and any exception as
 * ERROR with an empty list.
 */
package com.velvono.http;

import com.velvono.common.CallbackAdapter;
import com.velvono.util.JsonUtil;
import com.velvono.util.ThreadUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description: JSONObjectVolleyCallbackAdapter
 * @ClassName: JSONObjectVolleyResponseAdapter
 */
@SuppressWarnings("all")
public class JSONObjectVolleyResponseAdapter<T> extends VolleyResponseAdapter<T> {
    private final Class<T> dataClass;

    public JSONObjectVolleyResponseAdapter(CallbackAdapter<T> callbackAdapter) {
        super(callbackAdapter);
        // Reflective lookup of T; this needs a subclass that fixes T, otherwise pass the class
        // explicitly.
        dataClass = (Class<T>) getTClass();
    }

    public JSONObjectVolleyResponseAdapter(CallbackAdapter<T> callbackAdapter, Class<T> dataClass) {
        super(callbackAdapter);
        this.dataClass = dataClass == null ? (Class<T>) getTClass() : dataClass;
    }

    @Override
    public void onSuccessCode(JSONObject response) {
        ThreadUtils.doSync(new Runnable() {
            @Override
            public void run() {
                try {
                    Object data = JsonUtil.jsonToBean(response.toString(), dataClass);
                    // When no callback is set, the empty() branch runs, and it also does nothing
                    // without a callback.
                    if (data != null && mCallback != null) {
                        List<T> list = mCallback.createList(1);
                        list.add((T) data);
                        mCallback.callback(list, SUCCESS, getMessage());
                    } else {
                        empty(getMessage());
                    }
                } catch (Exception e) {
                    if (mCallback != null) {
                        mCallback.callback(mCallback.createList(0), ERROR, getMessage());
                    }
                }

            }
        });
    }
}
