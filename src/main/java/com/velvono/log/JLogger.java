/*
 * Caches one logger per tag in a shared static map, matching tags without regard to case. Each
 * call is routed either to the Output object's own log method (the d/e/i/v/w family) or to a
 * java.util.logging Logger that appends to a per-day text file under the Output's root path (the
 * logi/logd/loge/logw family). A file handler is attached at construction when writing is enabled,
 * and before each file write logi compares the stored day with today; on a change it closes all
 * handlers and opens a file for the new day. If the file handler cannot be built, the logger falls
 * back to a console handler and marks itself not writable. DeleteHistoryLog prunes dated folders
 * under the tag's directory, and LogFormatter prefixes each file line with the time.
 */
package com.velvono.log;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 系统日志类
 */
public class JLogger implements ILog {

    /**
     * 记录器对象-Map
     */
    private static final HashMap<String, ILog> loggerMap = new HashMap<>();
    /**
     * 默认的日志名称
     */
    private static final String DEFAULT_LOG_NAME = "ILog";
    /**
     * 是否开启调试模式
     */
    private boolean debug;
    /***
     * 是否可写
     */
    private boolean isWritable = true;
    /**
     * 日志对应的标记
     */
    private String tag = DEFAULT_LOG_NAME;
    /**
     * 日志输出对象,提供日志的存储根路径
     */
    private Output mOutput;
    /**
     * 当前日期
     */
    private String strCurrentDay = "";
    /**
     * 路径分隔符
     */
    private String strPathSplit = "/";
    /**
     * JDK logger found by tag in the constructor; handlers are added to it and removed from it
     * when the day or the output root changes.
     */
    private Logger logger = null;

    /**
     * 初始化
     *
     * @param logTag    标记
     * @param debug     调试模式
     * @param isWritable 是否可写
     * @param mOutput 输出对象
     */
    private JLogger(String logTag, boolean debug, boolean isWritable, Output mOutput) {
        // The output is set before initHandler runs because getLogFilePath reads its root path,
        // and strCurrentDay is set first so that the first file is named after today.
        this.debug = debug;
        this.tag = checkTag(logTag);
        this.mOutput = mOutput;
        this.strCurrentDay = Utils.getSimpleDate();
        this.isWritable = isWritable;
        //如果输出对象没传入,那么设置输出对象,默认采用Android的输出对象
        if (this.mOutput == null) initOutputObject();
        // Logger.getLogger returns the existing JDK logger for a name it already knows, so the
        // handler attaches to whatever logger already carries this tag.
        logger = Logger.getLogger(this.tag);
        //默认采用记录方式
        if (isWritable) logger.addHandler(initHandler());
    }

    /**
     * 检查记录器根目录文件名称是否合法
     *
     * @param rootFilePath 检查记录器根目录文件名称
     */
    private String checkRootFilePath(String rootFilePath) {
        //默认系统的根目录
        String rootFlag = "/";
        //判断名称是否合法
        boolean flag = null == rootFilePath || "".equals(rootFilePath.trim())
                //既不是"\",又不是"/",那么该名称不合法
                || !(rootFilePath.contains("\\") || rootFilePath.contains("/"));
        // A null or blank path, or one with neither separator, falls back to "/" and leaves
        // strPathSplit as it was.
        if (flag) return rootFlag;
        // One backslash anywhere switches the whole path to backslash style; for example
        // "c:\log/app" becomes "c:\log\app" and then gets a trailing "\" below.
        if (rootFilePath.contains("\\")) {
            this.strPathSplit = "\\";
            rootFilePath = rootFilePath.replace('/', '\\');
        } else this.strPathSplit = "/";
        //当输入的路径是这样的: c:/test/a/---->c:/test/a/
        //当输入的路径是这样的: c:/test/a---->c:/test/a/
        String strSplit = rootFilePath.substring(rootFilePath.length() - 1);
        if (!strPathSplit.equals(strSplit)) rootFilePath = rootFilePath + strPathSplit;
        //检查该路径对应的文件是否已经存在
        File file = new File(rootFilePath);
        // Creates the root and any missing parents so that later files under it have a parent
        // directory.
        if (!file.exists()) file.mkdirs();
        return rootFilePath;
    }

    /**
     * 检查日志标记是否合法
     *
     * @param tag 日志标记
     */
    private static String checkTag(String tag) {
        //如果标记为空,那么就采用默认的记录器名字
        if (null == tag || "".equals(tag.trim())) return DEFAULT_LOG_NAME;
        // Non-blank tags are returned untrimmed, so " a" and "a" become different loggers.
        return tag;
    }

    /**
     * 创建一个新的记录器,该记录器记录日志到系统日志中，并采用默认存储根路径
     *
     * @param tag   日志标签
     * @param debug 是否调试模式
     * @return 返回新的记录器，如果该记录器已经存在时,则返回该记录器
     * @throws IllegalArgumentException 非法参数
     */
    public static ILog create(String tag, boolean debug) throws IllegalArgumentException {
        // Writable by default, and the null output makes the constructor substitute AndroidOutput.
        return create(tag, debug, true, null);
    }

    /**
     * 创建一个新的记录器
     *
     * @param tag   日志标签
     * @param debug 是否调试模式
     * @return 返回新的记录器，如果该记录器已经存在时,则返回该记录器
     * @throws IllegalArgumentException 非法参数
     */
    public static ILog create(String tag, boolean debug, boolean isWritable)
            throws IllegalArgumentException {
        return create(tag, debug, isWritable, null);
    }

    /**
     * 创建一个新的记录器
     *
     * @param tag      日志标签
     * @param debug    是否调试模式
     * @param isWritable 是否日志可写
     * @param mOutput 输出对象
     * @return 返回新的记录器，如果该记录器已经存在时,则返回该记录器
     * @throws IllegalArgumentException 非法参数
     */
    public static ILog create(String tag, boolean debug, boolean isWritable, Output mOutput)
            throws IllegalArgumentException {
        //查找是否存在该标记
        ILog logger = getExistsLog(tag);
        // The first check skips the lock when the tag is already cached. The second check under
        // the lock stops two threads that both missed from creating two loggers for one tag.
        if (null == logger) {
            synchronized (loggerMap) {
                logger = getExistsLog(tag);
                //如果还是没有，那么创建新的记录器
                if (null == logger) {
                    // The key is the checked tag uppercased with Locale.CHINA, as in getExistsLog,
                    // so "app" and "APP" share one logger.
                    logger = new JLogger(tag, debug, isWritable, mOutput);
                    //存入记录器Map中，方便下次使用
                    JLogger.loggerMap.put(logger.getName().toUpperCase(Locale.CHINA), logger);
                }
            }
        }
        // For an existing tag, the debug, isWritable and output arguments are ignored and the
        // cached logger keeps its own settings.
        return logger;
    }

    /**
     * 判断记录器是否存在
     *
     * @param tag 记录器标记
     */
    public static boolean exists(String tag) {
        return null != getExistsLog(tag);
    }

    /**
     * 根据记录器标记得到记录器
     *
     * @param tag 记录器标记
     * @return 返回记录器对象
     */
    private static ILog getExistsLog(String tag) {
        //检查日志标记是否合法
        tag = checkTag(tag);
        // Uppercasing makes lookups ignore case; a blank tag maps to the key "ILOG".
        tag = tag.toUpperCase(Locale.CHINA);
        ILog logger;
        synchronized (loggerMap) {
            logger = loggerMap.get(tag);
        }
        return logger;
    }

    /**
     * 得到当前日志存储路径
     */
    private String getLogFilePath() {
        //例如:c:/log/MyLog/2014-12-10/2014-12-10.txt
        String filePath = new StringBuilder().append(checkRootFilePath(getRootFilePath())).
                append(tag).append(strPathSplit).
                append(strCurrentDay).append(strPathSplit).toString();
        // The layout is root/tag/day/day.txt; for example, root "/sdcard/log/", tag "App" and a
        // day string D give "/sdcard/log/App/D/D.txt".
        File logFilePath = new File(filePath);
        logFilePath.mkdirs();
        //构建日志文件路径
        filePath = new StringBuilder().append(filePath).append(strCurrentDay).append(".txt").toString();
		File file = new File(filePath);
		if (!file.exists()) {
            try {
                // A failure to create the file is only printed; the path is still returned, and
                // FileHandler opens it itself.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * 日志添加时间
     *
     * @param levelDesc 日志级别
     * @param message   日志信息
     * @param tr        异常信息
     */
    private String getLogMessage(String levelDesc, String message, Throwable tr) {
        //构建日志消息
        String strExceptionMessage = Utils.getThrowableMessage(tr);

        // A blank level description falls back to the JDK logger's level name.
        levelDesc = null == levelDesc || "".equals(levelDesc.trim()) ? logger.getLevel().toString() : levelDesc;

        levelDesc += "：";

        message = null == message || "".equals(message.trim()) ? "" : message;

        // getThrowableMessage never returns null, so a CRLF is always appended, followed by the
        // stack trace when tr is given; for example, ("ERROR", "x", null) yields "ERROR：x\r\n".
        message += (strExceptionMessage != null ? "\r\n"
                + strExceptionMessage : "");

        return levelDesc + message;
    }

    /**
     * 得到日志的文件存储根路径
     */
    private String getRootFilePath() {
        // Relies on mOutput being set, which the constructor ensures by substituting AndroidOutput
        // when none is passed.
        return mOutput.getRootFilePath();
    }

    /**
     * 默认采用Android的输出对象
     */
    private void initOutputObject() {
        mOutput = new AndroidOutput();
    }

    /**
     * 响应日志，每隔一段就生成不同的日志文件
     */
    private Handler initHandler() {
        try {
            // Append mode, so reopening on the same day adds to the existing file instead of
            // truncating it.
            Handler handler = new FileHandler(getLogFilePath(), true);
            // logi always writes at INFO, so its records pass this threshold.
            handler.setLevel(Level.INFO);
            handler.setFormatter(new LogFormatter());
            //如果没出错，设置为可写
            setWritable(true);
            return handler;
        } catch (Exception e) {
            // The failure is reported through e(), which goes to the Output rather than to the
            // file being set up.
            e(tag, "初始化日志控制器失败，原因是：" + e.getMessage());
            //不可写
            setWritable(false);
            //转而输出日志到系统中
            return new ConsoleHandler();
        }
    }

    /**
     * 日志是否可写
     */
    @Override
    public boolean isWritable() {
        return this.isWritable;
    }

    /**
     * 设置日志可写
     */
    private void setWritable(boolean writable) {
        this.isWritable = writable;
    }

    /**
     * 设置日志存储对象
     *
     * @param mOutput 日志存储对象
     */
    @Override
    public void setOutput(Output mOutput) {
        // A null output is ignored. If the new root equals the old one ignoring case, the new
        // object is kept but the current handlers stay. Otherwise all handlers are closed and a
        // file handler for the new root is opened.
        if (null != mOutput) {
            String oldRootFilePath = this.mOutput.getRootFilePath();
            this.mOutput = mOutput;
            if (oldRootFilePath.equalsIgnoreCase(mOutput.getRootFilePath())) return;
            this.removeAllHandlers();
            //无论是文件输出对象还是其他输出对象,都要删除之前的硬盘记录器
            logger.addHandler(initHandler());
        }
    }

    /**
     * 当前日期和最新日期不同时，新建一个处理器记录新的任务<br/>
     * 防止一个处理器写文件时重复写到一个文件中去。
     */
    private boolean isNextDay() {
        try {
            // Compares the cached yyyy-MM-dd string with today's. On a change the day is updated
            // before the handlers are rebuilt, so getLogFilePath names the new day's file.
            if (strCurrentDay != null && (strCurrentDay.equals(Utils.getSimpleDate())))
                return false;
            strCurrentDay = Utils.getSimpleDate();
            //删除之前的处理程序写入新的日期文件中
            removeAllHandlers();
            // When the logger is not writable, no handler is added back after removal, and logi
            // sends its messages to d() instead.
            if (isWritable()) logger.addHandler(initHandler());
            return true;
        } catch (Exception e) {
            e(Utils.getThrowableMessage(e));
            return false;
        }
    }

    /***
     * 删除所有的日志控制器
     */
    private void removeAllHandlers() {
        Handler[] handlers = logger.getHandlers();
        if (null == handlers) return;
        for (int i = 0; i < handlers.length; i++) {
            logger.removeHandler(handlers[i]);
            // Closing releases the file the handler holds open.
            handlers[i].close();
        }
    }

    /**
     * 截取指定位数文字
     *
     * @param tag ：log标签
     * @param msg :log信息
     */
    public static void sd(String tag, String msg) {
        int str_length = 3072;
        if (tag == null || tag.length() == 0) return;
        if (msg == null || msg.length() == 0) return;
        int len = str_length;
        if (msg.length() <= len) return;
        while (msg.length() > len) {
            String part = msg.substring(0, len);
            msg = msg.replace(part, "");
        }
    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public Output getOutput() {
        return mOutput;
    }

    @Override
    public void release() {
        // Only detaches handlers; the instance stays in the shared map, so a later create with
        // this tag returns it.
        removeAllHandlers();
    }

    /**
     * 删除指定日志
     *
     * @param days 指定的天数
     */
    @Override
    public void delete(int days) {
        try {
            // Targets root/tag, whose children are the per-day folders made by getLogFilePath.
            String rootPath = checkRootFilePath(getRootFilePath()) + getName();
            DeleteHistoryLog deleteHistoryLog = new DeleteHistoryLog(rootPath, days);
            deleteHistoryLog.delete();
        } catch (Exception e) {
            // The failure is reported through logd, which writes only when debug is on.
            logd("删除" + days + "天前的日志失败。", e);
        }
    }

    // ---------------JLogger---------------------
    @Override
    public final void i(String msg) {
        i(tag, msg, null);
    }

    @Override
    public final void i(String msg, Throwable tr) {
        i(tag, msg, tr);
    }

    @Override
    public final void d(String msg) {
        d(tag, msg, null);
    }

    @Override
    public final void d(String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    @Override
    public final void w(String msg) {
        w(tag, msg, null);
    }

    @Override
    public final void w(String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    @Override
    public final void e(String msg) {
        e(tag, msg, null);
    }

    @Override
    public final void e(String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    @Override
    public final void v(String msg) {
        v(tag, msg);
    }

    @Override
    public final void v(String msg, Throwable tr) {
        v(tag, msg, tr);
    }

    @Override
    public final void pl(String msg) {
        // pl, p, pe and pel print straight to the console, and only in debug mode.
        if (debug) System.out.println(msg);
    }

    @Override
    public final void p(String msg) {
        if (debug) System.out.print(msg);
    }

    /**
     * Synchronized so that the day check, the handler swap and the write happen as one step for
     * each instance.
     */
    private synchronized void logi(String levelDesc, String msg, Throwable tr) {
        // With debug off nothing is written, not even to the file.
        if (!debug) return;
        //每次写之前判断是否要重建渠道，如果要重建渠道的话，不允许其他线程插进来
        if (this.isNextDay()) {
            // d() goes to the Output, not to the file.
            d("日志跨天了，新的日期是：" + strCurrentDay);
        }
        // Falls back to the Output through d() when the file handler could not be opened.
        if (this.isWritable()) logger.info(this.getLogMessage(levelDesc, msg, tr));
        else d(this.getLogMessage(levelDesc, msg, tr));
    }

    @Override
    public void logi(String msg) {
        logi("INFO", msg, null);
    }

    @Override
    public void logi(String msg, Throwable tr) {
        logi("INFO", msg, tr);
    }

    @Override
    public void logd(String msg) {
        logi("DEBUG", msg, null);
    }

    @Override
    public void logd(String msg, Throwable tr) {
        logi("DEBUG", msg, tr);
    }

    @Override
    public void loge(String msg) {
        logi("ERROR", msg, null);
    }

    @Override
    public void loge(String msg, Throwable tr) {
        logi("ERROR", msg, tr);
    }

    @Override
    public void logw(String msg) {
        logi("WARN", msg, null);
    }

    @Override
    public void logw(String msg, Throwable tr) {
        logi("WARN", msg, tr);
    }

    @Override
    public void pe(String msg) {
        if (debug) System.err.print(msg);
    }

    @Override
    public void pel(String msg) {
        if (debug) System.err.println(msg);
    }

    @Override
    public final void d(String tag, String msg) {
        d(tag, msg, null);
    }

    @Override
    public final void d(String tag, String msg, Throwable tr) {
        log(tag, msg, tr, 'd');
    }

    @Override
    public final void e(String tag, String msg) {
        e(tag, msg, null);
    }

    @Override
    public final void e(String tag, String msg, Throwable tr) {
        log(tag, msg, tr, 'e');
    }

    @Override
    public final void i(String tag, String msg) {
        i(tag, msg, null);
    }

    @Override
    public final void i(String tag, String msg, Throwable tr) {
        log(tag, msg, tr, 'i');
    }

    @Override
    public final void v(String tag, String msg) {
        v(tag, msg, null);
    }

    @Override
    public final void v(String tag, String msg, Throwable tr) {
        log(tag, msg, tr, 'v');
    }

    @Override
    public final void w(String tag, String msg) {
        w(tag, msg, null);
    }

    @Override
    public final void w(String tag, String msg, Throwable tr) {
        log(tag, msg, tr, 'w');
    }

    /**
     * 写日志
     */
    private synchronized void log(String tag, String msg, Throwable tr, char level) {
        // Unlike logi, this path never touches the file handler; a blank tag becomes this logger's
        // tag and a blank message becomes empty.
        if (!debug) return;
        tag = null == tag || "".equals(tag.trim()) ? this.tag : tag;
        msg = null == msg || "".equals(msg.trim()) ? "" : msg;
        mOutput.log(tag, msg, tr, level);
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    // -----------------------------------------
    public static class DeleteHistoryLog {
        private final File mRootFile;
        private final long mDays;

        public DeleteHistoryLog(String rootPath, int days) {
            mRootFile = new File(rootPath);
            // Non-positive days are clamped to 1, and the product is a long; for example, 7 days
            // gives 604800000 ms.
            days = days <= 0 ? 1 : days;
            /** 一天的毫秒数*/
            long MILLIS_DAY = 24 * 60 * 60 * 1000;

            /**N 天数要转化为毫秒数*/
            mDays = days * MILLIS_DAY;
        }

        /**
         * 得到当前日期
         */
        private String getCurrentDate() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return simpleDateFormat.format(new Date());
        }

        /**
         * 目录名对应的日期和当前日期相比，大于或等于指定天数则删除；普通文件直接删除
         */
        private void delete(File rootFile, String currentDateStr) {
            // Both names are parsed as yyyy-MM-dd. A name that fails to parse becomes the current
            // time, which gives a negative diff, so such folders are kept.
            if (rootFile.isDirectory()) {
                long diff = getTime(currentDateStr)
                        - getTime(rootFile.getName());
                // Both times are midnights, so with days=3 a folder dated three days back has a
                // diff of exactly 3 days and is deleted.
                if (diff >= mDays) {
                    File[] files = rootFile.listFiles();
                    if (null != files && files.length > 0) for (File file : files) {
                        //递归删除文件
                        delete(file, currentDateStr);
                    }
                    //删除本身
                    rootFile.delete();
                }
            } else {
                // Plain files are deleted whatever their age, including ones directly under the
                // tag directory.
                rootFile.delete();
            }
        }

        /**
         * 根据日期得到时间的毫秒表示
         */
        private long getTime(String dateStr) {
            long time;
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                time = df.parse(dateStr).getTime();
            } catch (ParseException e) {
                time = new Date().getTime();
                e.printStackTrace();
            }
            return time;
        }

        /**
         * 删除历史日志
         */
        public void delete() {
            // Returns quietly when the tag directory is missing or is not a directory. Today's
            // date is computed once, so every entry is compared against the same day.
            if (!mRootFile.exists()) return;
            if (!mRootFile.isDirectory()) return;
            File[] files = mRootFile.listFiles();
            if (null == files || files.length <= 0) return;
            String currentDateStr = getCurrentDate();
            for (File file : files) {
                delete(file, currentDateStr);
            }
        }
    }

    public static class LogFormatter extends Formatter {
        /**
         * The private constructor is reachable only from JLogger.
         */
        private LogFormatter() {}

        @Override
        public String format(LogRecord record) {
            // Each record becomes "HH:mm:ss " plus the message plus CRLF. The level prefix comes
            // from getLogMessage, and the record's own timestamp is not used.
            return Utils.getSimpleTime() + " " + record.getMessage() + "\r\n";
        }
    }

}
