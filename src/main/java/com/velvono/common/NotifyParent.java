/*
 * Sends a bus event up to a parent, together with a result code and a message.
 */
package com.velvono.common;

/**
 * 子页面通知父页面。
 */
public interface NotifyParent
{
    void notify(AbsBusEvent data, int resultCode, String msg);
}
