/*
 * Installs itself as the default uncaught-exception handler. On a crash it builds text from the
 * exception message and full stack trace, prefixes a time from Utils.getSimpleTime, and appends it
 * to a file named after DateTimeUtils.getDateTime plus ".txt" in the directory
 * FileUtils.getFileDir gives. It then kills the process from a ThreadUtils pool thread.
 */
package com.velvono.app;

import androidx.annotation.NonNull;

import com.velvono.log.Utils;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.FileUtils;
import com.velvono.util.ThreadUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @description: 异常捕捉工具类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }

    /**
     * Returns an empty string for null. Otherwise it prints the stack trace through a PrintWriter;
     * if that throws, it builds toString plus each frame joined by CRLF with no trailing
     * separator, so 3 frames give 2 separators.
     */
    private static String getThrowableMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            int N = stackTraceElements.length;
            StringBuilder builder = new StringBuilder(throwable.toString() + "\r\n");
            for (int i = 0; i < N; i++) {
                builder.append(stackTraceElements[i].toString());
                if (i != N - 1) {
                    builder.append("\r\n");
                }
            }
            return builder.toString();
        }
    }

    private void writeLog(String error) {
        String currentTime = DateTimeUtils.getDateTime();
        // Uses SimpleApplication.getApp, which throws until AppContext has been initialized.
        File file = FileUtils.getFileDir(SimpleApplication.getApp(), currentTime + ".txt");
        FileUtils.writeFileGBK(file.getAbsolutePath(), error, true);
    }

    public void init() {
        // The handler returned here is not stored, so after the next line uncaught exceptions go
        // to this handler without being passed on.
        Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, Throwable ex) {
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("\n--------------Crash start--------------\n")
                .append(ex.getMessage())
                .append("\n")
                .append(getThrowableMessage(ex))
                .append("\n--------------Crash end--------------");

        final String error = Utils.getSimpleTime() + " " + errorMessage.toString();

        // The log is written synchronously on the crashing thread, so the file is complete before
        // the kill is scheduled.
        writeLog(error);

        // killProcess and System.exit run on a pool thread rather than the crashing thread.
        ThreadUtils.getService().execute(new Runnable() {
            @Override
            public void run() {
                // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }
}
