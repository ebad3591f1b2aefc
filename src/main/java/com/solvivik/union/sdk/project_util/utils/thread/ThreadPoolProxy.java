/*
 * Thin wrapper around a ThreadPoolExecutor with an unbounded queue; keepAliveTime is in
 * milliseconds.
 */
package com.solvivik.union.sdk.project_util.utils.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：核心线程数、最大线程数、空闲线程存活时间(毫秒)
 */
public class ThreadPoolProxy {
    private final ThreadPoolExecutor executor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        // The pool adds threads past corePoolSize only when the queue refuses a task, and this
        // unbounded LinkedBlockingQueue never does, so extra tasks wait in the queue instead.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
