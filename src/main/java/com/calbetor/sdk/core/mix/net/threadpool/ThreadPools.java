/*
 * Hands out lazily created, shared ManagedPool instances: a network pool and a default pool with
 * three core threads each, plus one-thread pools keyed by name. Each ManagedPool builds its
 * ThreadPoolExecutor on the first execute and builds a new one after shutdown, so callers never
 * start it themselves.
 */
package com.calbetor.sdk.core.mix.net.threadpool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 *
 */
public final class ThreadPools {

    private static ManagedPool networkPool;

    // 默认线程池
    private static ManagedPool defaultPool;
    private static ManagedPool reservePoolA;
    private static ManagedPool reservePoolB;
    private static ManagedPool reservePoolC;

    // 所有命名线程池
    private static Map<String, ManagedPool> pools = new HashMap<String, ManagedPool>();
    // 用于获取单独的线程池的同步锁
    private static final Object lock = new Object();

    public static synchronized ManagedPool getNetworkPool() {
        if (networkPool == null) {
            networkPool = new ManagedPool(3, 5, 5);
        }
        return networkPool;
    }

    /**
     * 获取默认线程池。
     */
    public static synchronized ManagedPool getDefaultPool() {

        if (defaultPool == null) {
            defaultPool = new ManagedPool(3, 5, 5);
        }
        return defaultPool;
    }

    /**
     * 获取命名线程池。
     */
    public static ManagedPool getNamedPool(String poolName) {
        // One lock covers both the lookup and the insert, so two threads asking for the same new
        // name share one pool.
        synchronized (lock) {
            ManagedPool pool = pools.get(poolName);
            if (pool == null) {
                // One core and one maximum thread, so tasks in a named pool run one at a time, in
                // the order they were submitted.
                pool = new ManagedPool(1, 1, 1);
                pools.put(poolName, pool);
            }
            return pool;
        }
    }

    public static ManagedPool getDefaultSinglePool() {
        return getNamedPool("DEFAULT_SINGLE_POOL_NAME");
    }

    /**
     * 线程池。
     *
     */
    public static final class ManagedPool {

        private int corePoolSize;
        private long keepAliveTime;
        private int maximumPoolSize;
        private ThreadPoolExecutor executor;

        private ManagedPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * 执行任务。
         */
        public final synchronized void execute(Runnable r) {
            if (r == null) {
                return;
            }
            // A shut-down executor is replaced rather than reused, because it would reject new
            // tasks.
            if (executor == null || executor.isShutdown()) {
                // Because the queue is unbounded, extra tasks wait in it and no more than
                // corePoolSize threads are started.
                executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(r);
        }

        /**
         * 移除未执行的任务。
         */
        public final synchronized boolean remove(Runnable r) {

            // Only tasks still waiting in the queue can be removed; a running task is not
            // affected. Returns false if nothing has been executed yet or the executor has fully
            // terminated.
            return executor != null && (!executor.isShutdown() || executor.isTerminating())
                    && executor.getQueue().remove(r);
        }
    }

}
