package com.velvono.app;

/**
 * 页面间传递的包装数据的基类。
 */
public abstract class WrapData
{
}
