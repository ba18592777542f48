/*
 * Manual checks for JLogger that print what each step expects and what happened. test runs
 * testILog, testOutput and testConcurrentCreatation, in that order, on a fresh instance;
 * testNextDay is separate and takes minutes. The checks cover whether create returns one instance
 * per tag, whether a logger created with debug off prints nothing until setDebug(true), and
 * whether setOutput redirects output to MyOutput.
 */
package com.velvono.log;

import java.util.ArrayList;

/**
 * ILog的测试demo
 */
public class ILogDemo {
    /**
     * Both worker threads call this, so each builds loggers named "0" to "9" against the same demo
     * instance.
     */
    public static ArrayList createDefaultILogs(ILogDemo demo) {
        return demo.createILogs(10);
    }

    /**
     * volatile so the polling thread sees the lists that the worker threads assign.
     */
    protected volatile ArrayList<ILog> logs1 = null;
    protected volatile ArrayList<ILog> logs2 = null;

    public void test() throws InterruptedException {
        ILogDemo logDemo = new ILogDemo();
        logDemo.testILog();
        logDemo.testOutput();
        logDemo.testConcurrentCreatation();
    }

    public void testConcurrentCreatation() throws InterruptedException {
        System.out.println("\r\n多线程创建同一个tag的测试：");
        Thread t1 = new Thread() {
            @Override
            public void run() {
                logs1 = createDefaultILogs(ILogDemo.this);
            }
        };

        Thread t2 = new Thread() {
            @Override
            public void run() {
                logs2 = createDefaultILogs(ILogDemo.this);
            }
        };

        t1.start();
        t2.start();

        // Polls every 2 seconds until both workers have published their lists; with 10 loggers at
        // about 100 ms each, that is roughly 1 second of work.
        while (true) {
            if (logs1 == null || logs2 == null) {
                Thread.sleep(2000);
            } else {
                int size = Math.min(logs1.size(), logs2.size());
                for (int i = 0; i < size; i++) {
                    ILog log1 = logs1.get(i);
                    ILog log2 = logs2.get(i);
                    // Compares by reference: "相等" means both threads got the same object for that
                    // index's tag.
                    if (log1 == log2) {
                        System.out.println(i + "相等[" + log1.getName() + "," + log2.getName() + "]");
                    } else {
                        System.out.println(i + "不相等[" + log1.getName() + "," + log2.getName() + "]");
                    }
                }
                break;
            }
        }
    }

    /**
     * 创建若干个日志。
     */
    private ArrayList<ILog> createILogs(int size) {
        ArrayList<ILog> logs = new ArrayList<>();
        // A non-positive size falls back to 10.
        if (size <= 0) {
            size = 10;
        }

        for (int i = 0; i < size; i++) {
            ILog log = JLogger.create(String.valueOf(i), true);
            logs.add(log);
            log.logd(Thread.currentThread().getName());
            try {
                // The pause makes the two threads' create calls interleave, so concurrent creation
                // of the same tag is actually exercised.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return logs;
    }

    private String getASCII() {
        StringBuffer strb = new StringBuffer();
        // Appends chars 32 through 122 inclusive, which is 91 characters from space to 'z'.
        for (char i = 32; i <= 122; i++) {
            strb.append(i);
        }
        return strb.toString();
    }

    /**
     * Exercises the plain methods, the log-prefixed methods labelled as file output, and p/pl
     * labelled as console output.
     */
    private void testOutputILog(ILog log) {
        log.v("日志输出。");
        log.w("日志输出。");
        log.d("日志输出。");
        log.i("日志输出。");
        log.e("日志输出。");

        log.logw("日志输出至文件。tag=" + log.getName());
        log.logd("日志输出至文件。tag=" + log.getName());
        log.logi("日志输出至文件。tag=" + log.getName());
        log.loge("日志输出至文件。tag=" + log.getName());

        log.p("日志输出至控制台。tag=" + log.getName());
        log.pl("日志输出至控制台。tag=" + log.getName());
    }

    public void testILog() {
        System.out.println("\r\n正常创建，同名tag的测试：");
        StringBuffer buffer = new StringBuffer();
        // 创建一些字符串，用于测试日志输出
        for (int i = 0; i < 10; i++) {
            buffer.append(getASCII()).append("\r\n");
        }

        System.out.println("创建一个默认的日志对象。正确的话，tag值会是ILog");
        // Passes a null tag; the printed text expects the default name ILog.
        ILog logDefault = JLogger.create(null, true);
        logDefault.logd(buffer.toString());
        testOutputILog(logDefault);

        System.out.println("创建一个相同的tag值的两个实例，正确的情况下，结果会是同一个实例。");
        ILog log2 = JLogger.create("log2", true);
        ILog log3 = JLogger.create("log2", true);
        if (log2 == log3) {
            log2.loge("两个日志对象是相等的。[log2]");
            log2.loge(buffer.toString());
            log3.logd("两个日志对象是相等的。[log3]");
            log3.logd(buffer.toString());
        } else {
            log2.loge("两个日志对象必须是相等的，执行到这里表示不符合要求。[log2]");
            log3.loge("两个日志对象必须是相等的，执行到这里表示不符合要求。[log3]");
            System.out.println("错误的执行到这里。");
        }

        testOutputILog(log2);
        testOutputILog(log3);

        System.out.println("创建一个日志实例，设置是否可以DEBUG状态判断输出。不可以DEBUG时，无法输出任何日志信息到任何平台。");
        // Created with debug off, so the next testOutputILog call is expected to print nothing.
        ILog log4 = JLogger.create("log4", false);
        System.out.println("是否允许DEBUG:" + log4.isDebug());
        System.out.println("不会输出任何信息，因为不可以DEBUG。");
        testOutputILog(log4);

        System.out.println("设置" + log4.getName() + "允许日志输出。");
        log4.setDebug(true);
        System.out.println(log4.getName() + "日志输出。");
        testOutputILog(log4);

        System.out.println("循环创建10个日志，每个日志实例输出10遍ASCII字符。");
        for (int i = 10; i < 20; i++) {
            // Ten more tags, "10" to "19", each logging ten lines of the ASCII text.
            JLogger.create(String.valueOf(i), true).logi(buffer.toString());
        }
    }

    public void testNextDay() throws InterruptedException {
        System.out.println("\r\n跨天的测试：");
        ILog log = JLogger.create("NextDay", true);
        int i = 0;
        while (true) {
            log.logi(getASCII());
            // Ten writes with 30 seconds between them means 9 pauses, about 4.5 minutes, so
            // crossing a day only happens if it starts close to midnight.
            if (++i >= 10) {
                return;
            }
            Thread.sleep(1000 * 30);
        }
    }

    /**
     * 测试输出接口对象的测试。
     */
    public void testOutput() {
        System.out.println("\r\n测试改变Output接口对象测试：");
        ILog log5 = JLogger.create("log5", true);
        System.out.println("改变前：");
        testOutputILog(log5);
        log5.setOutput(new MyOutput());
        System.out.println("改变后：");
        testOutputILog(log5);
        System.out.println("重新置成MyOutput：");
        // Setting a second MyOutput checks that replacing an output with another of the same type
        // still logs.
        log5.setOutput(new MyOutput());
        testOutputILog(log5);
    }

    /**
     * Writes to standard error with its own class name as prefix, so redirected output stands
     * apart; a throwable is appended in brackets via its toString.
     */
    public class MyOutput implements Output {

        /**
         * 测试Output接口对象。
         *
         * @param name     日志名。
         * @param msg      日志信息。
         * @param tr       抛出的异常。
         * @param priority 优先级。
         */
        @Override
        public void log(String name, String msg, Throwable tr, char priority) {
            if (tr != null) {
                System.err.println(this.getClass().getName() + "/" + name + "(" + priority + ") " + msg + "[" + tr.toString() + "]");
            } else {
                System.err.println(this.getClass().getName() + "/" + name + "(" + priority + ") " + msg);
            }
        }

        @Override
        public String getRootFilePath() {
            return "d:\\log\\myoutput\\";
        }
    }
}
