/*
 * Lazily created singleton that owns one background thread with a Looper, and requests queued on
 * that Looper run one at a time. The Handler is created on that thread after it starts, so it can
 * still be null right after construction; the posting methods then fall back to starting a new
 * thread for each task. close quits the Looper and nulls the fields, and after that posts also run
 * on new threads.
 */
package com.solvivik.union.sdk.project_util.http.runnables;

import android.os.Handler;
import android.os.Looper;

public class WorkHandler {
    private static volatile WorkHandler mInstance = null;
    /**
     * Written by the worker thread once its Looper is ready and read by posting threads; volatile
     * makes that write visible to them.
     */
    volatile Handler mWorkHandler;
    private Thread mWorkThread = new Thread(){
        @Override
        public void run() {
            Looper.prepare();
            mWorkHandler = new Handler(Looper.myLooper());
            Looper.loop();
        }
    };

    private WorkHandler(){
        mWorkThread.start();
    }

    public static WorkHandler getInstance(){
        // Double-checked locking on the volatile mInstance.
        if(mInstance == null){
            synchronized (WorkHandler.class){
                if(mInstance == null){
                    mInstance = new WorkHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清除队列中的work
     */
    public void clearTasks(){
        if(mWorkHandler != null){
            // A null token removes every pending callback and message; a task that is already
            // running continues.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    public void close(){
        // Quits the Looper, so the thread ends, and drops the references.
        if (mWorkHandler != null) {
            mWorkHandler.getLooper().quit();
        }
        mWorkThread = null;
        mWorkHandler = null;
    }

    /**
     * 安全提交任务
     */
    public void postRunnableSafely(Runnable action){
        if(mWorkHandler == null)
        {
            new Thread(action).start();
        }else {
            mWorkHandler.post(action);
        }
    }

    /**
     * 延时安全提交任务
     */
    public void postRunnableWithDelaySafely(final Runnable action, final long delayMillis) {
        if(mWorkHandler == null)
        {
            new Thread(){
                @Override
                public void run() {
                    try {
                        // An interrupt ends the wait early, and the action still runs.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    action.run();
                }
            }.start();
        }else {
            mWorkHandler.postDelayed(action, delayMillis);
        }
    }
}
