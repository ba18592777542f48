/*
 * Prints each log entry to standard output as name(priority)：msg and reports a fixed Windows
 * directory as its log root.
 */
package com.velvono.log;

/**
 * 控制台日志输出。
 * console output
 */
public class ConsoleOutput implements Output {
    /**
     * 控制台日志输出。
     */
    @Override
    public void log(String name, String msg, Throwable tr, char priority) {
        String e = Utils.getThrowableMessage(tr);
        // Puts the throwable text on its own line only when there is any, so plain messages stay
        // on one line.
        if (!"".equals(e)) {
            e = "\r\n" + e;
        }

        System.out.println(name + "(" + priority + ")：" + msg + e);
    }

    @Override
    public String getRootFilePath() {
        return "D:\\demo\\user\\dcb\\log\\";
    }
}
