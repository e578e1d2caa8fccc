/*
 * Lazily creates one shared pool wrapper for long-running tasks. The wrapper delays creating its
 * ThreadPoolExecutor until the first execute call. Both creations are guarded by locks, so
 * concurrent first calls see a single instance.
 */
package com.fenmeto.qzynseller.utils.mananger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理: getLongPool 用于联网等耗时的任务
 */
public class ThreadManager {
    private static ThreadPoolProxy mLongPool = null;
    private static final Object mLongLock = new Object();

    private ThreadManager() {
    }

    /**
     * 耗时任务的线程池, 第一次调用时创建
     */
    public static ThreadPoolProxy getLongPool() {
        synchronized (mLongLock) {
            if (mLongPool == null) {
                // Core and maximum are both 5 with an unbounded LinkedBlockingQueue, so the
                // executor never grows past 5 threads and extra tasks wait in the queue. The 5000
                // ms keep-alive only affects threads above the core size, and there are none.
                mLongPool = new ThreadPoolProxy(5, 5, 5000L);
            }
            return mLongPool;
        }
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private final int mCorePoolSize;
        private final int mMaximumPoolSize;
        private final long mKeepAliveTime;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        /**
         * 执行任务, 线程池在第一次执行时创建
         */
        public synchronized void execute(Runnable run) {
            if (mPool == null) {
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(run);
        }
    }
}
