/*
 * Like Callback, but it also passes a result object along with the code and message.
 */
package com.velvono.common;

/**
 * 带数据的下一步回调。
 */
public interface TCallback<T>
{
    void nextStep(T data, int code, String msg);
}
