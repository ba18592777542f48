/*
 * Hands one data object to a view so it can show it.
 */
package com.velvono.common;

public interface IUpdateView<T>
{
    void updateView(T data);
}
