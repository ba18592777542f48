/*
 * Formats arrays and lists into single-line strings and sends them to the DEBUG logger, sending an
 * error line instead when the input is null or empty. write appends a message to a log file named
 * after the current day. The three ILog fields are created once when the class loads and are
 * shared by every caller.
 */
package com.velvono.util;

import android.content.Context;

import com.velvono.log.ILog;
import com.velvono.log.JLogger;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 输出日志的工具类
 */
public class LogUtils {

    public static final boolean CAN_PRINT_HTTP_REQ_RESP = false;//是否可以打印网络请求 http
    private static final boolean CAN_PRINT_PUSH_RECEIVER = false;//是否可以打印推送的回馈
    public static final ILog ERROR = JLogger.create("ERROR", false, false);
    public static final ILog DEBUG = JLogger.create("DEBUG", false, false);
    public static final ILog PUSH = JLogger.create("PUSH", CAN_PRINT_PUSH_RECEIVER, false);

    /**
     * 打印一个对象数组
     */
    public static <T> void printArray(T[] objs) {
        // Null and empty arrays log an error line instead of printing "[]".
        if (objs == null || objs.length == 0) {
            printNull();
            return;
        }
        String str = Arrays.toString(objs);
        // Passing -1 makes printItem show index 0, so [1, 2] logs "print() >>0>>[1, 2]<<".
        printItem(-1, str);
    }

    /**
     * 打印一个double数组
     */
    public static void printDoubleArray(double[] items) {
        if (items == null || items.length == 0) {
            printNull();
            return;
        }
        String str = Arrays.toString(items);
        printItem(-1, str);
    }

    /**
     * 打印一个float数组
     */
    public static void printFloatArray(float[] items) {
        if (items == null || items.length == 0) {
            printNull();
            return;
        }
        String str = Arrays.toString(items);
        printItem(-1, str);
    }

    /**
     * 打印一个int数组
     */
    public static void printIntArray(int[] items) {
        if (items == null || items.length == 0) {
            printNull();
            return;
        }
        String str = Arrays.toString(items);
        printItem(-1, str);
    }

    /**
     * 打印 对象
     */
    private static <T> void printItem(int currentNum, T item) {
        printItem("", currentNum, item);
    }

    /**
     * 打印一个列表
     */
    public static <T> void printList(String logPrefix, List<T> items) {
        if (items == null || items.size() == 0) {
            printNull();
            return;
        }
        int size = items.size();
        StringBuilder builder = new StringBuilder();
        // A prefix "p" with items a and b builds "print() >>p>>{a,b}<<".
        builder.append("print() >>").append(logPrefix);
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                builder.append(">>{");
            }
            T item = items.get(i);
            builder.append(item);
            if (i == size - 1) {
                builder.append("}<<");
            } else {
                builder.append(",");
            }
        }
        DEBUG.i(builder.toString());
    }

    /**
     * 打印一个long数组
     */
    public static void printLongArray(long[] items) {
        if (items == null || items.length == 0) {
            printNull();
            return;
        }
        String str = Arrays.toString(items);
        printItem(-1, str);
    }

    /**
     * 错误日志
     */
    private static void printNull() {
        // This goes to DEBUG at error level, not to the ERROR logger.
        DEBUG.e("print() items is null or length=0");
    }

    /**
     * 写日志到文件当中
     */
    public static void write(Context context, String message) {
        // The file name carries the current date as yyyyMMdd, so each day writes to its own file.
        File targetFile = FileUtils.getFileDir(context, "Log" + DateTimeUtils.getTimeBy("yyyyMMdd") + ".log");
        // A CRLF ending is added so that each message takes its own line in the file.
        FileUtils.writeFileGBK(targetFile.getAbsolutePath(), message + "\r\n", true);
    }

    /**
     * 打印 对象
     */
    private static <T> void printItem(String logPrefix, int currentNum, T item) {
        // currentNum is zero-based and is printed one higher.
        int arrayPrintNum = currentNum + 1;
        StringBuilder builder = new StringBuilder();
        builder.append("print() ").append(logPrefix).append(">>").append(arrayPrintNum).append(">>").append(item).append("<<");
        DEBUG.i(builder.toString());
    }
}
