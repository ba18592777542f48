/*
 * Every IUpdatable callback is a no-op, so a subclass can handle only, for example, errors and
 * ignore the data and empty cases.
 */
package com.velvono.common;

import java.util.List;

/**
 * IUpdatable 的空实现，子类只覆写关心的回调。
 */
public class UpdatableAdapter<T> implements IUpdatable<T>
{
    @Override
    public void onUpdateDataList(List<T> list, int code, String msg) {}

    @Override
    public void onUpdateEmptyList(String msg) {}

    @Override
    public void onUpdateError(int code, String msg) {}
}
