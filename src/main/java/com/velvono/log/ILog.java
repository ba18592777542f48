/*
 * The contract for a named logger: a debug switch, a writable check, a replaceable Output that
 * receives records, and housekeeping through release and delete with a day count. Each level
 * method comes in forms with or without a tag, and some also take a Throwable. The remaining
 * short-named methods take only a message and are left to implementations.
 */
package com.velvono.log;

/**
 * 日志接口。
 */
public interface ILog
{
    String getName();

    boolean isDebug();

    void setDebug(boolean isDebug);

    boolean isWritable();

    Output getOutput();

    void setOutput(Output output);

    void release();

    void delete(int days);

    void i(String msg);

    void i(String msg, Throwable tr);

    void d(String msg);

    void d(String msg, Throwable tr);

    void w(String msg);

    void w(String msg, Throwable tr);

    void e(String msg);

    void e(String msg, Throwable tr);

    void v(String msg);

    void v(String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void pl(String msg);

    void p(String msg);

    void logi(String msg);

    void logi(String msg, Throwable tr);

    void logd(String msg);

    void logd(String msg, Throwable tr);

    void loge(String msg);

    void loge(String msg, Throwable tr);

    void logw(String msg);

    void logw(String msg, Throwable tr);

    void pe(String msg);

    void pel(String msg);
}
