/*
 * A list-result callback whose callback does nothing by default. createList gives subclasses a
 * fresh, modifiable ArrayList with the requested initial capacity.
 */
package com.velvono.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表结果回调，子类覆写 callback。
 */
public class CallbackAdapter<T>
{
    public void callback(List<T> data, int code, String msg) {}

    /**
     * 回调用的可修改列表，capacity 为初始容量。
     */
    public List<T> createList(int capacity)
    {
        return new ArrayList<>(capacity);
    }
}
