/*
 * Which of the three calls fires is up to the producer. Only the list update carries the items
 * together with their code and message.
 */
package com.velvono.common;

import java.util.List;

/**
 * 数据更新回调：有数据、空数据、出错三种结果。
 */
public interface IUpdatable<T>
{
    void onUpdateDataList(List<T> list, int code, String msg);

    void onUpdateEmptyList(String msg);

    void onUpdateError(int code, String msg);
}
