package com.velvono.common;

/**
 * MVP 中的 view。
 */
public interface BaseView<P>
{
    void setPresenter(P presenter);
}
