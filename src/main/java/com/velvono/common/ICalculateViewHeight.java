/*
 * A single callback that delivers a view's width and height once they are calculated.
 */
package com.velvono.common;

public interface ICalculateViewHeight
{
    void onCalculated(int viewWidth, int viewHeight);
}
