/*
 * Sends log lines to the Android system log and reports a log directory under the app's files
 * directory. The public constructor takes its context from AppContext; without a context the root
 * is empty, and getRootFilePath yields only the fixed relative segment.
 */
package com.velvono.log;

import android.content.Context;
import android.util.Log;

import com.velvono.app.AppContext;
import com.velvono.util.FileUtils;

/**
 * Android平台的日志输出。
 */
public class AndroidOutput implements Output {

    private final String rootFilePath;

    private static String getOutputPath() {
        return "essence/release/1.x";
    }

    public AndroidOutput() {
        this(AppContext.getInstance().getContext());
    }

    /**
     * 构造方法初始化时，如果context==null，则根路径为空。
     */
    private AndroidOutput(Context context) {
        // The trailing slash lets getRootFilePath append the relative segment directly.
        if (context != null)
            rootFilePath = FileUtils.getFileDir(context, "/files/").getPath() + "/";
        else
            rootFilePath = "";
    }

    /**
     * Android平台输出日志。只输出'e'优先级的日志。
     *
     * @param name 输出日志的名字。
     * @param msg 输出的日志内容。
     * @param tr 抛出的异常，可为null。
     * @param priority 输出优先级。
     */
    @Override
    public void log(String name, String msg, Throwable tr, char priority) {
        // Only priority 'e' reaches Log.e and any other priority is dropped; tr only decides which
        // Log.e overload is used.
        if (tr == null) {
            switch (priority) {
                case 'e':
                    Log.e(name, msg);
                    break;
            }
        } else {
            switch (priority) {
                case 'e':
                    Log.e(name, msg, tr);
                    break;
            }
        }
    }

    @Override
    public String getRootFilePath() {
        return rootFilePath + getOutputPath();
    }
}
