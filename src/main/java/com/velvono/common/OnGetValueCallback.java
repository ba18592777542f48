/*
 * Supplies a value on demand; the value is read each time getValue is called.
 */
package com.velvono.common;

public interface OnGetValueCallback<T>
{
    T getValue();
}
