/*
 * Base for adapters that report results to a CallbackAdapter as lists. Errors and empty results
 * both deliver a fresh list from createList(0) with the matching code.
 */
package com.velvono.http;

import com.velvono.common.CallbackAdapter;

import java.lang.reflect.ParameterizedType;

/**
 * @Description: Adapter
 * 泛型定义： T
 * 回调中数据列表准备：mCallback.createList(0)
 * @ClassName: VolleyResponseAdapter
 */
public abstract class VolleyResponseAdapter<T> extends VolleyResponseListener {
    protected final CallbackAdapter<T> mCallback;

    public VolleyResponseAdapter(CallbackAdapter<T> callbackAdapter) {
        this.mCallback = callbackAdapter;
    }

    public Class<T> getTClass() {
        // Reads T from the runtime class's direct generic superclass. For new
        // JSONObjectVolleyResponseAdapter<User>(cb){} this gives User; a non-parameterized
        // superclass makes the cast throw.
        ParameterizedType ptype = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<T>) ptype.getActualTypeArguments()[0];
    }

    @Override
    public void onErrorCode(int code, String msg) {
        if (mCallback != null) {
            mCallback.callback(mCallback.createList(0), code, msg);
        }
    }

    /**
     * Reports the EMPTY code with an empty list and the given message.
     */
    public void empty(String msg) {
        if (mCallback != null) {
            mCallback.callback(mCallback.createList(0), EMPTY, msg);
        }
    }
}
