/*
 * Lets a page hand out WrapData, looked up by class, and accept WrapData passed to it.
 */
package com.velvono.app;

public interface IGetWrapData
{
    WrapData getWrapData(Class<?> cls);

    void setWrapData(WrapData wrapData);
}
