/*
 * Receives each log record as a logger name, a message, an optional throwable and a one-character
 * priority, and reports the root file path used for output.
 */
package com.velvono.log;

/**
 * 日志输出目标。
 */
public interface Output
{
    void log(String name, String msg, Throwable tr, char priority);

    String getRootFilePath();
}
