/*
 * A single setter that tells a component whether to intercept.
 */
package com.velvono.common;

public interface Intercept
{
    void setNeedIntercept(boolean intercept);
}
