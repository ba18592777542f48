/*
 * Tells the caller to go on to its next step, passing a result code and a message.
 */
package com.velvono.common;

/**
 * 下一步回调：结果码和信息。
 */
public interface Callback
{
    void nextStep(int code, String msg);
}
