/*
 * Sends Runnables either to a lazily created shared pool or to the main thread through one Handler
 * bound to the main Looper, and tells whether the caller is on the main thread.
 */
package com.solvivik.union.sdk.project_util.utils.thread;

import android.os.Handler;
import android.os.Looper;

import com.solvivik.union.sdk.project_util.utils.LogUtils;

public class ThreadUtil {
    /**
     * Bound to the main Looper when the class loads, so posted tasks run on the UI thread
     * whichever thread posts them.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        LogUtils.e("realUnZip");
        getNormalPool().execute(runnable);
    }

    public static void executeOnMain(Runnable runnable) {
        ThreadUtil.handler.post(runnable);
    }

    /**
     * mills is a delay in milliseconds; for example, 500 runs the task about half a second later
     * on the main thread.
     */
    public static void executeOnMainAtTime(Runnable runnable, int mills) {
        ThreadUtil.handler.postDelayed(runnable, mills);
    }

    static ThreadPoolProxy mNormalPool;

    /**
     * Double-checked creation under the class lock, so callers racing on first use build only one
     * pool.
     */
    public static ThreadPoolProxy getNormalPool() {
        if (mNormalPool == null) {
            synchronized (ThreadUtil.class) {
                if (mNormalPool == null) {
                    LogUtils.e("getNormalPool");
                    mNormalPool = new ThreadPoolProxy(5, 100, 3000L);
                }
            }
        }
        return mNormalPool;
    }

    public static boolean isMainThread() {
        // 获得主线程
        Looper mainLooper = Looper.getMainLooper();
        // 获得当前线程
        Thread currentThread = Thread.currentThread();
        Thread mainT = mainLooper.getThread();
        // Compares the current thread with the thread that owns the main Looper.
        return mainT == currentThread;
    }
}
