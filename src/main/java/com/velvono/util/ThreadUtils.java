/*
 * Hands runnables to three lazily built, process-wide executors: a general pool, a request pool
 * and a single-thread push executor. Each submit method returns at once without waiting. The
 * getters are synchronized, so concurrent first calls still create one executor each. Every worker
 * thread comes from MyDefaultThreadFactory, which names it from a shared pool counter and a tag.
 */
package com.velvono.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    public static void doSync(Runnable runnable) {
        ExecutorService service = getService();
        service.execute(runnable);
    }

    /**
     * Push work has one worker and an unbounded queue, so tasks run one at a time in submission
     * order.
     */
    public static void requestPushSync(Runnable runnable) {
        ExecutorService requestService = getPushRequestService();
        requestService.execute(runnable);
    }

    public static void requestSync(Runnable runnable) {
        ExecutorService requestService = getRequestService();
        requestService.execute(runnable);
    }


    /**
     * Thread.sleep clears the interrupt flag when it throws, so the flag is set again here and
     * callers can see the interrupt afterwards.
     */
    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isMainThread() {
        // True only when called on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    private static ExecutorService mService;
    private static ExecutorService mServiceForRequest;
    private static ExecutorService mServiceForPush;


    /**
     * Threads beyond min start only once capacity tasks are queued. With 2, 8 and 128, two threads
     * serve the first tasks, and further threads up to 8 start only after 128 tasks wait. With 8
     * busy and 128 queued, the next task runs on the submitting thread through CallerRunsPolicy,
     * which may be the main thread. Idle threads above min stop after 60 seconds.
     */
    private static ExecutorService newBoundedPool(String name, int min, int max, int capacity) {
        return new ThreadPoolExecutor(min, max, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(capacity),
                new MyDefaultThreadFactory(name), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static synchronized ExecutorService getService() {
        if (mService == null) {
            mService = newBoundedPool("Svc", 2, 8, 128);
        }
        return mService;
    }


    public static synchronized ExecutorService getRequestService() {
        if (mServiceForRequest == null) {
            mServiceForRequest = newBoundedPool("Req", 2, 8, 128);
        }
        return mServiceForRequest;
    }

    public static synchronized ExecutorService getPushRequestService() {
        if (mServiceForPush == null) {
            mServiceForPush = Executors.newSingleThreadExecutor(new MyDefaultThreadFactory("Push"));
        }
        return mServiceForPush;
    }

    public abstract static class AbsRunnable implements Runnable {
        private final String tag;

        public AbsRunnable(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public static class MyDefaultThreadFactory implements ThreadFactory {
        /**
         * Static, so every factory, whatever its tag, takes the next pool number.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final String myTag;

        public MyDefaultThreadFactory(String tag) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
            myTag = tag;
        }

        @Override
        public Thread newThread(Runnable r) {
            String tag = myTag;
            if (r instanceof AbsRunnable) {
                tag = ((AbsRunnable) r).getTag();
            }
            // Gives names like pool-3-thread-1-Req, where an AbsRunnable passed in supplies its
            // own tag in place of the factory's. Stack size 0 asks for the default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement() + "-" + tag, 0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here to keep workers non-daemon at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

}
