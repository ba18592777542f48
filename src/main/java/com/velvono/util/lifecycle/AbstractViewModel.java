/*
 * Gives each data class a lazily created MutableLiveData that lasts as long as the ViewModel, so
 * every caller asking for the same class shares one instance. A separate instance is kept for
 * lists of that class. ResultAns holds a code, a message and a type, together with either a copied
 * list or a single item.
 */
package com.velvono.util.lifecycle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewModel that keeps one MutableLiveData per data class.
 */

public class AbstractViewModel extends ViewModel {
    private final Map<Class<?>, MutableLiveData<?>> map = new HashMap<>();
    /**
     * Kept apart from map so one class can have both a single-value LiveData and a list LiveData
     * without their casts clashing.
     */
    private final Map<Class<?>, MutableLiveData<?>> map2 = new HashMap<>();

    public <T> MutableLiveData<T> getMutableLiveData(Class<T> tClass) {
        // The unchecked cast holds because each entry is only ever stored under the class it was
        // created for.
        MutableLiveData<T> live = (MutableLiveData<T>) map.get(tClass);
        if (live == null) {
            live = new MutableLiveData<>();
            map.put(tClass, live);
        }
        return live;
    }

    public <T> MutableLiveData<List<T>> getMutableLiveDataList(Class<T> tClass) {
        MutableLiveData<List<T>> live = (MutableLiveData<List<T>>) map2.get(tClass);
        if (live == null) {
            live = new MutableLiveData<>();
            map2.put(tClass, live);
        }
        return live;
    }

    public static class ResultAns<T> {
        public static final int TYPE_NONE = 1;
        private int code;
        private String message;
        private int type;

        private List<T> mList;
        private T mData;

        public ResultAns(int code, String message) {
            this(code, message, TYPE_NONE);
        }

        public ResultAns(int code, String message, int type) {
            this.code = code;
            this.message = message;
            this.type = type;
        }

        /**
         * Copies the list, so later changes to the caller's list do not show here. A null list
         * leaves getList returning null.
         */
        public ResultAns(int code, String message, int type, List<T> list) {
            this(code, message, type);
            if (list != null) {
                mList = new ArrayList<>(list.size());
                mList.addAll(list);
            }
        }

        public ResultAns(int code, String message, int type, T data) {
            this.code = code;
            this.message = message;
            this.type = type;
            mData = data;
        }

        /**
         * Passes TYPE_NONE as the code as well, so a default result has code 1, type 1 and an
         * empty message.
         */
        public ResultAns() {
            this(TYPE_NONE, "");
        }

        public final void set(int code, String message) {
            this.code = code;
            this.message = message;
        }


        public int getCode() {
            return code;
        }

        public T getData() {
            return mData;
        }

        public final int getType() {
            return type;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final List<T> getList() {
            return mList;
        }

        public final boolean isMatch(int type) {
            return this.type == type;
        }

        public String getMessage() {
            return message;
        }
    }
}
