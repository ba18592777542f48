package com.velvono.common;

/**
 * 用户操作的回调，返回 true 表示已处理。
 */
public interface IReactCallback<T>
{
    boolean onAction(T data, int code, String msg);
}
