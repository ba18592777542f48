package com.velvono.common;

/**
 * 以 key 标识的数据。
 */
public interface KeyMark
{
    String getKey();
}
