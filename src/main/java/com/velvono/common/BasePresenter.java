package com.velvono.common;

/**
 * MVP 中 presenter 的标记接口。
 */
public interface BasePresenter
{
}
